/*
 * Rewinds the finished beep player to the start so its next start() plays the whole sound again.
 */
package com.selrorel.cigaretteholder.zxing;

import android.media.MediaPlayer;

final class PlaybackRewindListener implements MediaPlayer.OnCompletionListener {

	PlaybackRewindListener(MipcaActivityCapture capture) {
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
