/*
 * Sets the screen's layout in onCreate and immediately starts one animation on each of the two
 * images. The back key is caught so that the screen leaves with a fade instead of the default
 * transition.
 */
package com.selrorel.cigaretteholder.blow;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;

/**
 * The blow screen opened from the drawer: shows the character and the fan with their animations
 * and closes on back.
 */
public class BlowBallonActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blowballon_activity);
		ImageView character = (ImageView) findViewById(R.id.blow_character_img);
		ImageView fan = (ImageView) findViewById(R.id.blow_fan_img);
		character.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blow_character_1_anim));
		fan.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blow_fan_anim));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithTransition(R.anim.fade_in, R.anim.fade_out);
			// Returning true consumes the key, so super does not also finish the activity with its
			// own transition.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
