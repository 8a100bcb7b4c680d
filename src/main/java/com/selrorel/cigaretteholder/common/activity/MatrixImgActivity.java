/*
 * Shows one image from the "uri" extra that the user can drag and pinch-zoom. MatrixTouchListener
 * holds the gesture logic and changes this activity's package-visible fields directly. A failure
 * placeholder is set before loading starts, and the matrix is shifted down before the first touch.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.R;
import com.github.mikephil.charting.a.b;

/**
 * 双指可以放大，缩小的图片显示Activity
 */
public class MatrixImgActivity extends Activity {
	/**
	 * 0 means idle, 1 a one-finger drag and 2 a pinch. An actionState of 3 marks a press that has
	 * not moved yet, which MatrixTouchListener treats as a tap that closes the screen.
	 */
	int mode = 0;
	int actionState = 0;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	PointF startPoint = new PointF();
	PointF midPoint = new PointF();

	ImageView imageView;

	float oldDistance;

	boolean ready = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_img_view);
		imageView = ((ImageView)findViewById(R.id.id_show_img));
		Intent intent = getIntent();
		String uri = intent.getStringExtra("uri");
		int type = intent.getIntExtra("type", 0);
		imageView.setImageResource(R.drawable.image_download_fail_icon);
		b.a(uri, imageView);

		matrix.postTranslate(0, b.a(this, 2) / 4.0F);
		
		imageView.setImageMatrix(this.matrix);

		imageView.setOnClickListener(new MatrixCloseListener(this));
		imageView.setOnTouchListener(new MatrixTouchListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
		
		return true;
	}
}
