/*
 * Background loop that reads gifView's tag and posts the matching stage code with pendingType set.
 * It then sleeps 5 s for stages 1 and 2 and 8 s for stage 3, and repeats until the activity's
 * destroyed flag is set.
 */
package com.selrorel.cigaretteholder.setting;

final class TagPollingRunnable implements Runnable {

	private BindingGifActivity activity;

	TagPollingRunnable(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (!activity.destroyed) {
				// A tag outside 1 to 3 matches no case, so the loop repeats at once without
				// sleeping.
				switch (Integer.parseInt("" + activity.gifView.getTag())) {
				case 1:
					BindingGifActivity.handler.post(() -> { BindingGifActivity.pendingType = 2001; activity.timeoutTask.run(); });
					Thread.sleep(5000);
					break;
				case 2:
					BindingGifActivity.handler.post(() -> { BindingGifActivity.pendingType = 2002; activity.timeoutTask.run(); });
					Thread.sleep(5000);
					break;
				case 3:
					BindingGifActivity.handler.post(() -> { BindingGifActivity.pendingType = 2003; activity.timeoutTask.run(); });
					Thread.sleep(8000);
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
