package com.selrorel.cigaretteholder.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.setting.service.SettingService;
import com.umeng.analytics.MobclickAgent;

public class UserFeedbackActivity extends Activity implements View.OnClickListener
{
  private EditText feedbackInput;
  private TextView countView;
  private TextView submitView;

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case 2131428173:
      // Empty text and text over 250 characters are rejected with a toast; exactly 250 is
      // accepted.
      String temp = this.feedbackInput.getText().toString();

      if (temp.equals("")) {
        Toast.makeText(this, getResources().getString(
          2131230881), 0).show();

        return;
      }
      if (temp.length() > 250)
      {
        Toast.makeText(this, getResources().getString(
          2131230882), 0).show();

        return;
      }
      // The text is read again from the field at submission, not taken from temp.
      SettingService.submitFeedback(this, this.feedbackInput
        .getText().toString(), new FeedbackResponseListener(this));

      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903116);
    this.feedbackInput = ((EditText)findViewById(2131428172));
    this.countView = ((TextView)findViewById(2131428170));
    this.submitView = ((TextView)findViewById(2131428173));
    this.feedbackInput.setTypeface(AppUtils.getTypeface());
    this.countView.setTypeface(AppUtils.getTypeface());
    this.submitView.setTypeface(AppUtils.getTypeface());
    this.submitView.setOnClickListener(this);

    ((ImageView)findViewById(2131428171))
      .setOnClickListener(new FinishClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    // Back key: closes with a custom exit transition and consumes the event, so the default back
    // handling does not run.
    case 4:
      finish();
      overridePendingTransition(2130968580, 2130968608);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    // The analytics agent needs paired onResume and onPause calls to time each visit to this
    // screen.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    MobclickAgent.onResume(this);
  }
}
