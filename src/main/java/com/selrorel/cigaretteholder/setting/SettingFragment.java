/*
 * Settings screen of the main activity: it finds its rows in the host activity's view tree once
 * that activity exists, sends every row click through one onClick switch, and redraws the status
 * texts from AppUtils in refreshUi. refreshUi runs when the fragment is shown again and when
 * onSelected receives code 999. The host must implement ResultCodeListener, and the fragment
 * reports 999 to it after a logout or after a daily limit is saved. The limit row switches between
 * a label and a SeekBar. The current mode lives in the tag of limitValueView (1 for the label, 2
 * for editing), and onClick checks that mode before it looks at which view was tapped.
 */
package com.selrorel.cigaretteholder.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.util.NetworkUtils;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.DataSyncApi;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.common.fragment.BaseFragment;
import com.selrorel.cigaretteholder.main.IntCallback;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.setting.service.SettingService;
import com.selrorel.cigaretteholder.user.LoginActivity;
import com.selrorel.cigaretteholder.view.dialog.AlertDialogBuilder;
import com.selrorel.cigaretteholder.view.dialog.AnimationType;
import com.store.data.model.BrandItem;

import java.util.List;

public class SettingFragment extends BaseFragment
  implements View.OnClickListener, IntCallback
{
  private ScrollView scrollView;

  /**
   * Host activity, cast in onAttach; it receives result code 999 after a logout in syncData or
   * after a limit is saved in onClick.
   */
  ResultCodeListener listener;
  private TextView feedbackTextView;
  private TextView aboutTextView;

  private LinearLayout limitLayout;

  private TextView limitLabelView;

  /**
   * Its tag holds the limit editing mode read at the top of onClick: 2 while the SeekBar is
   * showing, 1 otherwise.
   */
  TextView limitValueView;

  private SeekBar limitSeekBar;

  private LinearLayout profileLayout;
  private LinearLayout bindingLayout;
  private LinearLayout filterLayout;
  private LinearLayout priceLayout;
  private LinearLayout notifyLayout;
  private LinearLayout aboutLayout;
  private LinearLayout feedbackLayout;
  /**
   * Shown only while logged in, in refreshUi; syncData hides it again on logout.
   */
  LinearLayout syncLayout;
  private LinearLayout agencyLayout;
  private TextView profileNameView;
  private RelativeLayout headerLayout;
  private LinearLayout accountLayout;
  private CheckBox notifyCheckBox;
  private TextView syncTextView;
  TextView statusView;
  private TextView bindingStatusView;
  private TextView percentView;
  private TextView priceView;
  private TextView versionTextView;
  private TextView accountLabelView;
  private TextView bindingLabelView;
  private TextView filterLabelView;
  private TextView priceLabelView;
  private TextView notifyLabelView;

  /**
   * Rereads the notification flag, login state, daily limit and device info from AppUtils and
   * writes each of them into its row, so it can be called again at any time to redraw.
   */
  private void refreshUi()
  {
    if (AppUtils.isNotifyEnabled(getActivity()))
      this.notifyCheckBox.setChecked(true);
    else {
      this.notifyCheckBox.setChecked(false);
    }

    if (AppUtils.isLoggedIn())
      this.statusView.setText(getResources().getString(R.string.setting_logged_in));
    else {
      this.statusView.setText(getResources().getString(R.string.setting_status_init));
    }

    // -1 marks an unset limit. In that case only the text changes, and the SeekBar keeps whatever
    // progress it already had.
    if (AppUtils.getUserProfile().getLimit() != -1) {
      this.limitValueView.setText(AppUtils.getUserProfile().getLimit() + "");
      this.limitSeekBar.setProgress(AppUtils.getUserProfile().getLimit());
    } else {
      this.limitValueView.setText(getResources().getString(R.string.setting_limit_not_set));
    }

    // A missing status, or MAC "-1" (no bound device), counts as no status.
    if ((AppUtils.getDeviceInfo() == null) || 
      (AppUtils.getDeviceInfo().getMac().equals("-1"))) {
      this.percentView.setText(getResources().getString(R.string.setting_none));
    }
    else {
      // Integer division of the stored filter value, so a value of 4567 is shown as 45%.
      int pro = 
        AppUtils.getDeviceInfo().getFilter() / 100;
      this.percentView.setText(pro + "%");
    }

    if ((AppUtils.getDeviceInfo() == null) || 
      (AppUtils.getDeviceInfo().getMac().equals("-1")))
      this.bindingStatusView.setText(getResources().getString(R.string.setting_none));
    else {
      this.bindingStatusView.setText(getResources().getString(R.string.setting_device_bound));
    }

    // INVISIBLE keeps the row's space in the layout, while the agency row below uses GONE and
    // collapses.
    if (AppUtils.isLoggedIn())
      this.syncLayout.setVisibility(View.VISIBLE);
    else {
      this.syncLayout.setVisibility(View.INVISIBLE);
    }

    if (AppUtils.isChinese(getActivity()))
      this.agencyLayout.setVisibility(View.VISIBLE);
    else
      this.agencyLayout.setVisibility(View.GONE);
  }

  /**
   * Fades showView in and hideView out over 300 ms each, with both animations running at the same
   * time. hideView is forced visible first so its fade-out can be seen, and it is handed to
   * ViewHideAnimationListener for when the fade ends.
   */
  private void crossFade(View showView, View hideView)
  {
    Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(300L);
    fadeIn.setAnimationListener(new EmptySettingAnimationListener(this));
    showView.setVisibility(View.VISIBLE);
    showView.startAnimation(fadeIn);
    Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
    fadeOut.setDuration(300L);
    fadeOut.setAnimationListener(new ViewHideAnimationListener(this, hideView));
    hideView.setVisibility(View.VISIBLE);
    hideView.startAnimation(fadeOut);
  }

  /**
   * When AppUtils.isBound() is false, the sync row acts as a logout: the session is cleared, the
   * host gets 999, the row is hidden and a logged-out toast appears. Otherwise it uploads local
   * data, but only when a network is available.
   */
  private void syncData()
  {
    if (!AppUtils.isBound()) {
      AppUtils.clearSession();

      this.listener.onResult(999);

      this.syncLayout.setVisibility(View.INVISIBLE);
      this.statusView.setText(getResources().getString(R.string.setting_status_init));

      Toast.makeText(
        getActivity().getApplicationContext(), getResources()
        .getString(R.string.setting_logged_out), Toast.LENGTH_SHORT).show();

      return;
    }

    ((MainActivity)getActivity()).showMessage(null, 5000);

    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      // Each record is uploaded in its own call with a null callback, so no upload result is
      // observed here.
      List recordlist = AppUtils.getRecords(
        true, true, 0, false, getActivity());

      for (int i = 0; i < recordlist.size(); i++) {
        DataSyncApi.uploadSmokeHistory(
          getActivity(), (CigaretteRecord)recordlist.get(i), null);
      }

      List itemlist = AppUtils.getBrandItems(true);

      for (int i = 0; i < itemlist.size(); i++) {
        DataSyncApi.uploadStoreItem(
          getActivity(), (BrandItem)itemlist.get(i), null);
      }

      // Settings are pushed only when AppUtils reports that they need a sync.
      if (AppUtils.needsSettingSync())
        SettingService.syncSettings(getActivity(), null);
    }
    else {
      // Without a network it returns here, before the background wait thread is started.
      Toast.makeText(getActivity(), getResources().getString(R.string.setting_no_network), Toast.LENGTH_SHORT).show();
      return;
    }
    // Started only after every record and brand item upload call has been made.
    new Thread(new DeviceWaitRunnable(this)).start();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // Views are looked up through the activity rather than the fragment's own view, which is why
    // this waits for onActivityCreated.
    this.headerLayout = ((RelativeLayout)getActivity().findViewById(R.id.setting_header));
    this.profileLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_profile_layout));
    this.scrollView = ((ScrollView)getActivity().findViewById(R.id.setting_scroll));
    this.profileNameView = ((TextView)getActivity().findViewById(R.id.setting_profile_name));
    this.notifyCheckBox = ((CheckBox)getActivity().findViewById(R.id.setting_notify_switch));
    this.accountLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_account_row));

    this.bindingLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_binding_row));
    this.filterLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_filter_row));
    this.priceLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_price_row));
    this.notifyLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_notify_row));
    this.aboutLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_about_row));
    this.feedbackLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_feedback_row));
    this.syncLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_sync_row));
    this.agencyLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_agency_row));

    this.statusView = ((TextView)getActivity().findViewById(R.id.setting_account_status));
    this.bindingStatusView = ((TextView)getActivity().findViewById(R.id.setting_binding_status));
    this.percentView = ((TextView)getActivity().findViewById(R.id.setting_filter_percent));
    this.priceView = ((TextView)getActivity().findViewById(R.id.setting_price_value));
    this.versionTextView = ((TextView)getActivity().findViewById(R.id.setting_version_text));

    this.accountLabelView = ((TextView)getActivity().findViewById(R.id.setting_account_label));
    this.bindingLabelView = ((TextView)getActivity().findViewById(R.id.setting_binding_label));
    this.filterLabelView = ((TextView)getActivity().findViewById(R.id.setting_filter_label));
    this.priceLabelView = ((TextView)getActivity().findViewById(R.id.setting_price_label));
    this.notifyLabelView = ((TextView)getActivity().findViewById(R.id.setting_notify_label));

    this.aboutTextView = ((TextView)getActivity().findViewById(R.id.setting_about_text));
    this.feedbackTextView = ((TextView)getActivity().findViewById(R.id.setting_feedback_text));
    this.syncTextView = ((TextView)getActivity().findViewById(R.id.setting_sync_text));

    this.limitLayout = ((LinearLayout)getActivity().findViewById(R.id.setting_limit_row));
    this.limitLabelView = ((TextView)getActivity().findViewById(R.id.setting_limit_label));
    this.limitValueView = ((TextView)getActivity().findViewById(R.id.setting_limit_value));
    this.limitSeekBar = ((SeekBar)getActivity().findViewById(R.id.setting_limit_seekbar));

    this.profileNameView.setTypeface(AppUtils.getTypeface());
    this.statusView.setTypeface(AppUtils.getTypeface());
    this.bindingStatusView.setTypeface(AppUtils.getTypeface());
    this.percentView.setTypeface(AppUtils.getTypeface());
    this.priceView.setTypeface(AppUtils.getTypeface());
    this.versionTextView.setTypeface(AppUtils.getTypeface());

    this.accountLabelView.setTypeface(AppUtils.getTypeface());
    this.bindingLabelView.setTypeface(AppUtils.getTypeface());
    this.filterLabelView.setTypeface(AppUtils.getTypeface());
    this.priceLabelView.setTypeface(AppUtils.getTypeface());
    this.notifyLabelView.setTypeface(AppUtils.getTypeface());

    this.aboutTextView.setTypeface(AppUtils.getTypeface());
    this.feedbackTextView.setTypeface(AppUtils.getTypeface());
    this.syncTextView.setTypeface(AppUtils.getTypeface());

    this.notifyCheckBox.setOnCheckedChangeListener(
      new SettingSwitchListener(this));

    // A maximum of 60 keeps any limit picked on the SeekBar to one or two digits, which the length
    // check in onClick relies on when saving.
    this.limitSeekBar.setMax(60);
    this.limitSeekBar.setOnSeekBarChangeListener(
      new SettingSeekBarListener(this));
    // Every row shares this fragment as its click listener, so the editing-mode check at the top
    // of onClick runs for a tap on any of them.
    this.limitLayout.setOnClickListener(this);

    this.headerLayout.setOnClickListener(this);
    this.scrollView.setOnClickListener(this);
    this.profileLayout.setOnClickListener(this);
    this.accountLayout.setOnClickListener(this);

    this.bindingLayout.setOnClickListener(this);
    this.filterLayout.setOnClickListener(this);
    this.priceLayout.setOnClickListener(this);

    this.notifyLayout.setOnClickListener(this);
    this.priceView.setTag(Integer.valueOf(1));
    this.priceView.setOnClickListener(this);
    this.aboutLayout.setOnClickListener(this);
    this.feedbackLayout.setOnClickListener(this);
    this.syncLayout.setOnClickListener(this);
    this.agencyLayout.setOnClickListener(this);

    new Handler();
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try {
      // A host without ResultCodeListener makes attachment fail with a ClassCastException.
      this.listener = ((ResultCodeListener)activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
    }
  }

  @Override
  public void onClick(View v)
  {
    // Mode 2 means the SeekBar is open. Any click on a registered view then only closes editing
    // and saves, and the tapped row's own action does not run.
    if (Integer.parseInt(this.limitValueView.getTag() + "") == 2) {
      crossFade(this.limitLabelView, this.limitSeekBar);
      this.limitValueView.setTag(Integer.valueOf(1));
      this.limitValueView.setTextColor(Color.parseColor("#999999"));
      this.limitValueView.setTextSize(16.0F);

      String temp = this.limitValueView.getText().toString();

      // Only texts of one or two characters are saved. For example, "45" becomes limit 45, while
      // "" or any text of three or more characters leaves the stored limit unchanged.
      if ((temp != null) && (temp.length() < 3) && (!temp.equals(""))) {
        AppUtils.getUserProfile().setLimit(Integer.parseInt(temp));
        AppUtils.saveUserInfo();
        this.listener.onResult(999);
      }
      return;
    }

    Intent intent = new Intent();

    switch (v.getId()) {
    // A logged-in user goes to the profile screen, which slides in from the right; otherwise the
    // login screen is pushed up from the bottom.
    case R.id.setting_account_row:
      if (AppUtils.isLoggedIn()) {
        intent.setClass(getActivity(), UserProfileActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, 
          R.anim.common_stay);
        return;
      }

      intent.setClass(getActivity(), LoginActivity.class);
      getActivity().startActivity(intent);
      getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
      break;
    case R.id.setting_limit_row:
      // Opening the editor seeds the text with the current limit, or "0" when the limit is -1.
      if (Integer.parseInt(this.limitValueView.getTag() + "") == 1) {
        if (AppUtils.getUserProfile().getLimit() == -1)
          this.limitValueView.setText("0");
        else {
          this.limitValueView.setText(AppUtils.getUserProfile()
            .getLimit() + "");
        }
        crossFade(this.limitSeekBar, this.limitLabelView);
        this.limitValueView.setTag(Integer.valueOf(2));
        this.limitValueView.setTextColor(getResources().getColor(
          R.color.common_base_09d7a4));
        this.limitValueView.setTextSize(20.0F);
      }
      break;
    case R.id.setting_agency_row:
      intent.setClass(getActivity(), CommonWebActivity.class);
      if (AppUtils.isChinese(getActivity())) {
        intent.putExtra("url", 
          "http://www.vendor.example/app_agency.html");
      }
      else {
        intent.putExtra("url", 
          "http://www.vendor.example/en/app_agency.html");
      }
      getActivity().startActivity(intent);
      getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
      break;
    // startActivityForResult is called on the activity with request code 2, so the result reaches
    // the host activity's onActivityResult, not this fragment.
    case R.id.setting_binding_row:
      intent.setClass(getActivity(), BindingGifActivity.class);
      getActivity().startActivityForResult(intent, 2);
      getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
      break;
    case R.id.setting_about_row:
      intent.setClass(getActivity(), CommonWebActivity.class);
      if (AppUtils.isChinese(getActivity())) {
        intent.putExtra("url", 
          "http://www.vendor.example/app_about.html");
      }
      else {
        intent.putExtra("url", 
          "http://www.vendor.example/en/app_about.html");
      }
      getActivity().startActivity(intent);
      getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
      break;
    case R.id.setting_filter_row:
      // Asks for confirmation before resetting the filter; ConfirmDialogListener is the callback
      // for confirming.
      AlertDialogBuilder dialog = AlertDialogBuilder.create(
        getActivity());

      dialog.setCancelableOutside(true)
        .setDuration(500)
        .setMessage(getResources().getString(R.string.setting_reset_filter_confirm))
        .setAnimationType(AnimationType.Fadein)
        .setConfirmCallback(new ConfirmDialogListener(this)).show();

      dialog.setOnDismissListener(new EmptyDismissListener(this));

      break;
    case R.id.setting_feedback_row:
      intent.setClass(getActivity(), UserFeedbackActivity.class);
      getActivity().startActivity(intent);
      getActivity().overridePendingTransition(R.anim.slide_right_in, 
        R.anim.common_stay);
      break;
    case R.id.setting_sync_row:
      syncData();
      break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager adds the returned view itself.
    return inflater.inflate(R.layout.setting_fragment, container, false);
  }

  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    // Redraws only when the fragment becomes visible, not when it is hidden.
    if (!hidden)
      refreshUi();
  }

  @Override
  public final void onSelected(int callCode)
  {
    // Code 999 redraws the screen, code 1 only writes a log line, and any other code is ignored.
    switch (callCode) {
    case 1:
      com.github.mikephil.charting.a.b.e("settingfragment 更新界面信息");
      break;
    case 999:
      refreshUi();
    }
  }
}
