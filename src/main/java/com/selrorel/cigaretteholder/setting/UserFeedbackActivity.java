/*
 * Feedback form: onClick checks the typed text and, when it is between 1 and 250 characters long,
 * sends it through SettingService.submitFeedback with a FeedbackResponseListener for the reply.
 * The back key finishes with a slide-out, the back image gets a FinishClickListener, and
 * onResume/onPause report the screen to MobclickAgent.
 */
package com.selrorel.cigaretteholder.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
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
    case R.id.feedback_submit:
      String temp = this.feedbackInput.getText().toString();

      // Only exactly empty text is rejected, so text made of spaces alone still passes.
      if (temp.equals("")) {
        Toast.makeText(this, getResources().getString(
          R.string.feedback_empty), Toast.LENGTH_SHORT).show();

        return;
      }
      // The limit is inclusive: 250 characters are sent and 251 are refused.
      if (temp.length() > 250)
      {
        Toast.makeText(this, getResources().getString(
          R.string.feedback_too_long), Toast.LENGTH_SHORT).show();

        return;
      }
      SettingService.submitFeedback(this, this.feedbackInput
        .getText().toString(), new FeedbackResponseListener(this));

      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_feedback_activity);
    this.feedbackInput = ((EditText)findViewById(R.id.feedback_input));
    this.countView = ((TextView)findViewById(R.id.feedback_count));
    this.submitView = ((TextView)findViewById(R.id.feedback_submit));
    this.feedbackInput.setTypeface(AppUtils.getTypeface());
    this.countView.setTypeface(AppUtils.getTypeface());
    this.submitView.setTypeface(AppUtils.getTypeface());
    this.submitView.setOnClickListener(this);

    ((ImageView)findViewById(R.id.feedback_back))
      .setOnClickListener(new FinishClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    // Finishing with slide_right_out matches the slide_right_in that SettingFragment uses to open
    // this screen.
    case KeyEvent.KEYCODE_BACK:
      finish();
      overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    // Kept paired with the onResume call so MobclickAgent sees each visit to this screen begin and
    // end.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    MobclickAgent.onResume(this);
  }
}
