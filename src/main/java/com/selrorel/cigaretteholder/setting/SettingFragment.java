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

/**
 * Settings screen. Host activities must implement ResultCodeListener; code 999 sent to them means
 * the profile or login state changed, and onSelected(999) redraws this screen.
 */
public class SettingFragment extends BaseFragment
  implements View.OnClickListener, IntCallback
{
  private ScrollView scrollView;

  ResultCodeListener listener;
  private TextView versionLabelView;
  private TextView versionView;

  private LinearLayout limitLayout;

  private TextView limitLabelView;

  TextView limitValueView;

  private SeekBar limitSeekBar;

  private LinearLayout profileLayout;
  private LinearLayout bindingLayout;
  private LinearLayout clearCacheLayout;
  private LinearLayout reminderLayout;
  private LinearLayout unitLayout;
  private LinearLayout aboutLayout;
  private LinearLayout feedbackLayout;
  LinearLayout syncLayout;
  private LinearLayout agencyLayout;
  private TextView profileNameView;
  private RelativeLayout headerLayout;
  private LinearLayout accountLayout;
  private CheckBox notifyCheckBox;
  private TextView logoutView;
  TextView statusView;
  private TextView loginStatusView;
  private TextView percentView;
  private TextView priceView;
  private TextView timeView;
  private TextView nameView;
  private TextView emailView;
  private TextView birthdayView;
  private TextView heightView;
  private TextView weightView;

  private void refreshUi()
  {
    if (AppUtils.isNotifyEnabled(getActivity()))
      this.notifyCheckBox.setChecked(true);
    else {
      this.notifyCheckBox.setChecked(false);
    }

    if (AppUtils.isLoggedIn())
      this.statusView.setText(getResources().getString(2131230864));
    else {
      this.statusView.setText(getResources().getString(2131230863));
    }

    // A limit of -1 means none is set. The seek bar is then left where it was and a text label
    // shows instead of a number.
    if (AppUtils.getUserProfile().getLimit() != -1) {
      this.limitValueView.setText(AppUtils.getUserProfile().getLimit() + "");
      this.limitSeekBar.setProgress(AppUtils.getUserProfile().getLimit());
    } else {
      this.limitValueView.setText(getResources().getString(2131230744));
    }

    // A missing status, or MAC "-1" (no bound device), counts as no status.
    if ((AppUtils.getSmokeStatus() == null) || 
      (AppUtils.getSmokeStatus().getMac().equals("-1"))) {
      this.percentView.setText(getResources().getString(2131230867));
    }
    else {
      int pro = 
        AppUtils.getSmokeStatus().getFilter() / 100;
      this.percentView.setText(pro + "%");
    }

    if ((AppUtils.getSmokeStatus() == null) || 
      (AppUtils.getSmokeStatus().getMac().equals("-1")))
      this.loginStatusView.setText(getResources().getString(2131230867));
    else {
      this.loginStatusView.setText(getResources().getString(2131230866));
    }

    if (AppUtils.isLoggedIn())
      this.syncLayout.setVisibility(0);
    else {
      // INVISIBLE keeps the sync row's space, while the agency row below uses GONE and collapses.
      this.syncLayout.setVisibility(4);
    }

    if (AppUtils.isChinese(getActivity()))
      this.agencyLayout.setVisibility(0);
    else
      this.agencyLayout.setVisibility(8);
  }

  /**
   * Both fades run at once for 300 ms. The outgoing view is made visible first so its fade can be
   * seen, and its listener is handed that view.
   */
  private void crossFade(View showView, View hideView)
  {
    Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(300L);
    fadeIn.setAnimationListener(new EmptySettingAnimationListener(this));
    showView.setVisibility(0);
    showView.startAnimation(fadeIn);
    Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
    fadeOut.setDuration(300L);
    fadeOut.setAnimationListener(new ViewHideAnimationListener(this, hideView));
    hideView.setVisibility(0);
    hideView.startAnimation(fadeOut);
  }

  /**
   * An unbound device ends the session instead of syncing: local user data is cleared, the host is
   * told with 999, and the sync row is hidden.
   */
  private void syncData()
  {
    if (!AppUtils.isDeviceBound(getActivity())) {
      AppUtils.clearUserData();

      this.listener.onResult(999);

      this.syncLayout.setVisibility(4);
      this.statusView.setText(getResources().getString(2131230863));

      Toast.makeText(
        getActivity().getApplicationContext(), getResources()
        .getString(2131230872), 0).show();

      return;
    }

    ((MainActivity)getActivity()).showMessage(null, 5000);

    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      List recordlist = AppUtils.getSmokeRecords(
        true, true, 0, false, getActivity());

      // Records and brand items are uploaded one call each, with null callbacks, so no per-item
      // result is seen here.
      for (int i = 0; i < recordlist.size(); i++) {
        DataSyncApi.uploadSmokeHistory(
          getActivity(), (CigaretteRecord)recordlist.get(i), null);
      }

      List itemlist = AppUtils.getBrandItems(true);

      for (int i = 0; i < itemlist.size(); i++) {
        DataSyncApi.uploadStoreItem(
          getActivity(), (BrandItem)itemlist.get(i), null);
      }

      if (AppUtils.isSyncPending())
        SettingService.syncSettings(getActivity(), null);
    }
    else {
      Toast.makeText(getActivity(), getResources().getString(2131230752), 0).show();
      return;
    }
    // The wait thread starts only after uploads were issued; the offline branch returns before it.
    new Thread(new DeviceWaitRunnable(this)).start();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // Views are looked up through the activity, so the fragment layout must already be in the
    // activity's hierarchy, which holds by onActivityCreated.
    this.headerLayout = ((RelativeLayout)getActivity().findViewById(2131428105));
    this.profileLayout = ((LinearLayout)getActivity().findViewById(2131428108));
    this.scrollView = ((ScrollView)getActivity().findViewById(2131428107));
    this.profileNameView = ((TextView)getActivity().findViewById(2131428106));
    this.notifyCheckBox = ((CheckBox)getActivity().findViewById(2131428127));
    this.accountLayout = ((LinearLayout)getActivity().findViewById(2131428109));

    this.bindingLayout = ((LinearLayout)getActivity().findViewById(2131428116));
    this.clearCacheLayout = ((LinearLayout)getActivity().findViewById(2131428119));
    this.reminderLayout = ((LinearLayout)getActivity().findViewById(2131428122));
    this.unitLayout = ((LinearLayout)getActivity().findViewById(2131428125));
    this.aboutLayout = ((LinearLayout)getActivity().findViewById(2131428134));
    this.feedbackLayout = ((LinearLayout)getActivity().findViewById(2131428131));
    this.syncLayout = ((LinearLayout)getActivity().findViewById(2131428137));
    this.agencyLayout = ((LinearLayout)getActivity().findViewById(2131428128));

    this.statusView = ((TextView)getActivity().findViewById(2131428111));
    this.loginStatusView = ((TextView)getActivity().findViewById(2131428118));
    this.percentView = ((TextView)getActivity().findViewById(2131428121));
    this.priceView = ((TextView)getActivity().findViewById(2131428124));
    this.timeView = ((TextView)getActivity().findViewById(2131428136));

    this.nameView = ((TextView)getActivity().findViewById(2131428110));
    this.emailView = ((TextView)getActivity().findViewById(2131428117));
    this.birthdayView = ((TextView)getActivity().findViewById(2131428120));
    this.heightView = ((TextView)getActivity().findViewById(2131428123));
    this.weightView = ((TextView)getActivity().findViewById(2131428126));

    this.versionView = ((TextView)getActivity().findViewById(2131428135));
    this.versionLabelView = ((TextView)getActivity().findViewById(2131428132));
    this.logoutView = ((TextView)getActivity().findViewById(2131428138));

    this.limitLayout = ((LinearLayout)getActivity().findViewById(2131428112));
    this.limitLabelView = ((TextView)getActivity().findViewById(2131428113));
    this.limitValueView = ((TextView)getActivity().findViewById(2131428114));
    this.limitSeekBar = ((SeekBar)getActivity().findViewById(2131428115));

    this.profileNameView.setTypeface(AppUtils.getTypeface());
    this.statusView.setTypeface(AppUtils.getTypeface());
    this.loginStatusView.setTypeface(AppUtils.getTypeface());
    this.percentView.setTypeface(AppUtils.getTypeface());
    this.priceView.setTypeface(AppUtils.getTypeface());
    this.timeView.setTypeface(AppUtils.getTypeface());

    this.nameView.setTypeface(AppUtils.getTypeface());
    this.emailView.setTypeface(AppUtils.getTypeface());
    this.birthdayView.setTypeface(AppUtils.getTypeface());
    this.heightView.setTypeface(AppUtils.getTypeface());
    this.weightView.setTypeface(AppUtils.getTypeface());

    this.versionView.setTypeface(AppUtils.getTypeface());
    this.versionLabelView.setTypeface(AppUtils.getTypeface());
    this.logoutView.setTypeface(AppUtils.getTypeface());

    this.notifyCheckBox.setOnCheckedChangeListener(
      new SettingSwitchListener(this));

    // The limit can be set from 0 to 60.
    this.limitSeekBar.setMax(60);
    this.limitSeekBar.setOnSeekBarChangeListener(
      new SettingSeekBarListener(this));
    this.limitLayout.setOnClickListener(this);

    this.headerLayout.setOnClickListener(this);
    this.scrollView.setOnClickListener(this);
    this.profileLayout.setOnClickListener(this);
    this.accountLayout.setOnClickListener(this);

    this.bindingLayout.setOnClickListener(this);
    this.clearCacheLayout.setOnClickListener(this);
    this.reminderLayout.setOnClickListener(this);

    this.unitLayout.setOnClickListener(this);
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
      // The host activity must implement ResultCodeListener; otherwise attaching fails with the
      // host named in the message.
      this.listener = ((ResultCodeListener)activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
    }
  }

  @Override
  public void onClick(View v)
  {
    // The limit value's tag tracks the editor: 1 means the label shows, 2 means the seek bar
    // shows. It must be an integer or parseInt throws. While the editor is open, any click closes
    // and commits it and skips the switch.
    if (Integer.parseInt(this.limitValueView.getTag() + "") == 2) {
      crossFade(this.limitLabelView, this.limitSeekBar);
      this.limitValueView.setTag(Integer.valueOf(1));
      this.limitValueView.setTextColor(Color.parseColor("#999999"));
      this.limitValueView.setTextSize(16.0F);

      String temp = this.limitValueView.getText().toString();

      // Only text of one or two characters is parsed and saved. The seek bar tops out at 60, so a
      // numeric value always fits.
      if ((temp != null) && (temp.length() < 3) && (!temp.equals(""))) {
        AppUtils.getUserProfile().setLimit(Integer.parseInt(temp));
        AppUtils.saveUserProfile();
        // Saving a new limit notifies the host with 999, the same code that redraws this fragment.
        this.listener.onResult(999);
      }
      return;
    }

    Intent intent = new Intent();

    switch (v.getId()) {
    case 2131428109:
      if (AppUtils.isLoggedIn()) {
        intent.setClass(getActivity(), UserProfileActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(2130968607, 
          2130968580);
        return;
      }

      intent.setClass(getActivity(), LoginActivity.class);
      getActivity().startActivity(intent);
      getActivity().overridePendingTransition(2130968589, 2130968580);
      break;
    case 2131428112:
      // The editor opens only from the closed state. With no limit set (-1) it starts at "0".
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
          2131361805));
        this.limitValueView.setTextSize(20.0F);
      }
      break;
    case 2131428128:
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
      getActivity().overridePendingTransition(2130968589, 2130968580);
      break;
    case 2131428116:
      intent.setClass(getActivity(), BindingGifActivity.class);
      // The activity starts this with request code 2, so the result goes to the activity's
      // onActivityResult, not this fragment's.
      getActivity().startActivityForResult(intent, 2);
      getActivity().overridePendingTransition(2130968589, 2130968580);
      break;
    case 2131428134:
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
      getActivity().overridePendingTransition(2130968589, 2130968580);
      break;
    case 2131428119:
      AlertDialogBuilder dialog = AlertDialogBuilder.create(
        getActivity());

      dialog.setCancelableOutside(true)
        .setDuration(500)
        .setMessage(getResources().getString(2131230871))
        .setAnimationType(AnimationType.Fadein)
        .setConfirmCallback(new ConfirmDialogListener(this)).show();

      // The dismiss listener is attached after show(); it covers every dismissal after that point.
      dialog.setOnDismissListener(new EmptyDismissListener(this));

      break;
    case 2131428131:
      intent.setClass(getActivity(), UserFeedbackActivity.class);
      getActivity().startActivity(intent);
      getActivity().overridePendingTransition(2130968607, 
        2130968580);
      break;
    case 2131428137:
      syncData();
      break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(2130903111, container, false);
  }

  @Override
  public void onHiddenChanged(boolean hidden)
  {
    // Show and hide leave the view in place, so data is reloaded each time the fragment becomes
    // visible again.
    super.onHiddenChanged(hidden);
    if (!hidden)
      refreshUi();
  }

  @Override
  public final void onSelected(int callCode)
  {
    // Code 1 is only logged. Code 999 redraws the screen.
    switch (callCode) {
    case 1:
      com.github.mikephil.charting.a.b.e("settingfragment 更新界面信息");
      break;
    case 999:
      refreshUi();
    }
  }
}
