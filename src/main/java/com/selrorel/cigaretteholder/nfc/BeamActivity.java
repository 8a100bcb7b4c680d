/*
 * Screen that checks an NFC tag's payload against two fixed marker strings. onCreate inflates the
 * layout and passes the launching intent to handleIntent when NFC is present and enabled;
 * otherwise it shows a message and finishes. onNewIntent routes later intents through the same
 * method. handleIntent shows a fixed product message on a match and clears the status text
 * otherwise. The back key and taps on the image both leave with the reverse animations.
 */
package com.selrorel.cigaretteholder.nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.github.mikephil.charting.a.b;

public class BeamActivity extends BaseActivity {
	
	private TextView statusText;
	private ImageView imageView;
	private NfcAdapter nfcAdapter;
	
	public BeamActivity() {
		byte[] data = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	}
	
	/**
	 * Acts only on ACTION_TECH_DISCOVERED intents; any other action leaves the status text as it
	 * was.
	 */
	private void handleIntent(Intent intent) {
		
		String msg;

		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
			Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

			if (rawMsgs != null) {
				// Reads only the first message and its first record; further messages or records
				// are ignored.
				NdefMessage msgs = (NdefMessage)rawMsgs[0];
				NdefRecord[] records = msgs.getRecords();
				NdefRecord record = records[0];

				if (record != null) {
					b.e(""+new String(record.getPayload()));
					// The payload bytes become a String in the platform default charset. The
					// marker only has to appear somewhere in the text, not equal it.
					if(("" + new String(record.getPayload())).contains("df91b713c19c46d896d669137e8d0cdc")
							|| ("" + new String(record.getPayload())).contains("6480f1e3ee1f44b9ad3ff8a00c43387e")) {
						msg = "这是真烟哦，请放心购买！\n\n烟名：好猫（硬红）\n生成日期：2015-09-16 10:24:01\n产地：西安\n烟厂：示例厂商";
						statusText.setText(msg);
					} else {
						statusText.setText("");
					}
					
				}

			} else {
				statusText.setText("");
			}

			
		}

	}
	

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.nfc);
		statusText = ((TextView) findViewById(R.id.nfc_status_text));
		imageView = ((ImageView) findViewById(R.id.nfc_img));
		findViewById(R.id.nfc_title);
		
		imageView.setOnClickListener(new NfcImageClickListener(this));
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		
		// Both failure paths set a message and then call finish, so handleIntent runs only with an
		// adapter that exists and is enabled.
		if (nfcAdapter == null) {
			this.statusText.setText("设备不支持NFC！");
			finish();
		} else if (!this.nfcAdapter.isEnabled()) {
			this.statusText.setText("请在系统设置中先启用NFC功能！");
			finish();
		} else {
			handleIntent(getIntent());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFinished = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returns true so the back key is consumed here and the reverse transition is the one
			// used.
			finishWithTransition(R.anim.entry_reverse, R.anim.exit_reverse);
			break;
		default:
			isFinished = super.onKeyDown(keyCode, event);
		}
		return isFinished;
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		b.e("oonNewIntentxxxxx:" + intent.getAction());
		handleIntent(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		b.e("onResumexxxxx");
	}
}
