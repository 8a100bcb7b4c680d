/*
 * Seeks a finished MediaPlayer back to the start, so the next beep plays from the beginning.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.media.MediaPlayer;

final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

	RewindOnCompletionListener(PromotionCapture capture) {
	}
	
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
