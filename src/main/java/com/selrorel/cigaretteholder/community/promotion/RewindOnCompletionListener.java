package com.selrorel.cigaretteholder.community.promotion;

import android.media.MediaPlayer;

final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

	RewindOnCompletionListener(PromotionCapture photoScanActivity) {
	}
	
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
