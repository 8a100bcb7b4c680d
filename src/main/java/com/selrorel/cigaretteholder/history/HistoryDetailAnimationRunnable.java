/*
 * Animates the detail arc from 0 up to the record's strength, blocking with sleeps and handing UI
 * updates to the activity's handler. It writes the shared progress and selectedIndex fields before
 * each post, which HistoryDetailUpdater reads to show the number and finally swap layouts.
 */
package com.selrorel.cigaretteholder.history;

final class HistoryDetailAnimationRunnable implements Runnable {

	private HistoryDetailActivity activity;
	
	HistoryDetailAnimationRunnable(HistoryDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(500);
			activity.progress = 0;
			// With a strength of 0 the loop never runs, and only the 1002 post happens after about
			// 800 ms.
			while (activity.progress < activity.record.getStrength()) {
				activity.arc.setSweep(activity.progress);
				// Steps by 3 between 10% and 80% of strength, else by 1; with strength 100 it
				// counts 0 to 10 singly, 10 to 82 in threes, then singly to 100.
				if (activity.progress <= (int) (activity.record.getStrength() * .8f) && activity.progress >= (int) (activity.record.getStrength() * .1f) && activity.progress <= (int) (activity.record.getStrength() * .8f))
					activity.progress += 3;
				else
					activity.progress++;
				// The posted runnable reads selectedIndex when it runs, not when posted, so the
				// code is set before each post.
				activity.selectedIndex = 1001;
				activity.handler.post(activity.timeoutTask);
				// about one frame per step
				Thread.sleep(16);
			}
			Thread.sleep(300);
			activity.selectedIndex = 1002;
			activity.handler.post(activity.timeoutTask);
		} catch (InterruptedException e) {
			// An interruption stops the animation, and the final 1002 switch is never posted.
			e.printStackTrace();
		}
	}
}
