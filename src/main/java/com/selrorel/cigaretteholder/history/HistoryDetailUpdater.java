/*
 * Runnable posted by HistoryDetailAnimationRunnable that applies the step that runnable last
 * recorded in selectedIndex on the thread that runs it.
 */
package com.selrorel.cigaretteholder.history;

final class HistoryDetailUpdater implements Runnable {
	
	private HistoryDetailActivity activity;
	
	HistoryDetailUpdater(HistoryDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// 1001: show the current progress, 1002: switch the layouts
		switch(activity.selectedIndex) {
		case 1001:
			// Shows the shared progress counter as plain text.
			activity.labelText.setText(activity.progress + "");
			break;
		case 1002:
			HistoryDetailActivity.swapLayouts(activity,
					activity.infoLayout,
					activity.contentLayout);
			break;
		// Any other code, including the default 0, does nothing.
		default:
			break;
		}
	}
}
