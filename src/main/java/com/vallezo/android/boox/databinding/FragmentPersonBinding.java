/*
 * Gives typed access to the views of the fragment_person layout and holds five bindable model
 * values: an OnyxAccountModel and four BindingListItem entries. Callers get an instance through
 * one of the static inflate or bind methods. Each routes through ViewDataBinding with
 * R.layout.fragment_person and a binding component, which is DataBindingUtil's default unless one
 * is passed. The constructor then stores every view reference exactly once. Models go in through
 * the abstract setters, whose bodies live in a concrete subclass, and come back out through
 * getters that only read the m-prefixed fields.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.me.data.BindingListItem;

/**
 * Abstract because the five setters have no body here, so the object that inflate or bind returns
 * is always a concrete subtype produced by ViewDataBinding.
 */
public abstract class FragmentPersonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final ImageView aboutJumpIcon;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ImageView deviceMgnIcon;

  @NonNull
  public final ImageView deviceMgnJumpIcon;

  @NonNull
  public final TextView deviceMgnSubTitle;

  @NonNull
  public final TextView deviceMgnTitle;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView emailJumpIcon;

  @NonNull
  public final TextView emailSubTitle;

  @NonNull
  public final TextView emailTitle;

  /**
   * Each frgmPersionRl container shares its suffix with an icon and title group declared elsewhere
   * in this class, for example About with aboutIcon, aboutJumpIcon and aboutTitle; which children
   * a container actually holds is decided by the layout, not by this class.
   */
  @NonNull
  public final RelativeLayout frgmPersionRlAbout;

  @NonNull
  public final RelativeLayout frgmPersionRlDeviceMgn;

  @NonNull
  public final RelativeLayout frgmPersionRlEmail;

  @NonNull
  public final RelativeLayout frgmPersionRlGiftCenter;

  @NonNull
  public final RelativeLayout frgmPersionRlLanguage;

  @NonNull
  public final RelativeLayout frgmPersionRlPhoneNum;

  @NonNull
  public final RelativeLayout frgmPersionRlQFeedback;

  @NonNull
  public final RelativeLayout frgmPersionRlRepair;

  @NonNull
  public final RelativeLayout frgmPersionRlServerInfo;

  @NonNull
  public final RelativeLayout frgmPersionRlThemeMode;

  @NonNull
  public final RelativeLayout frgmPersionRlWechat;

  @NonNull
  public final LinearLayout frgmPersonBody;

  @NonNull
  public final ConstraintLayout frgmPersonHeader;

  @NonNull
  public final ImageView giftCenterIcon;

  @NonNull
  public final ImageView giftCenterJumpIcon;

  @NonNull
  public final TextView giftCenterTitle;

  @NonNull
  public final ImageView imgVBg;

  @NonNull
  public final ImageView ivModifyInfo;

  @NonNull
  public final ImageView ivScanIcon;

  @NonNull
  public final ImageView ivSettingIcon;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final ImageView languageJumpIcon;

  @NonNull
  public final TextView languageSubTitle;

  @NonNull
  public final TextView languageTitle;

  /**
   * The line fields are typed only as View, so anything beyond plain View methods needs a cast by
   * the caller.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line10;

  @NonNull
  public final View line11;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  @NonNull
  public final TextView loginTips;

  @NonNull
  public final ImageView loginUserIcon;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView phoneNumIcon;

  @NonNull
  public final ImageView phoneNumJumpIcon;

  @NonNull
  public final TextView phoneNumSubTitle;

  @NonNull
  public final TextView phoneNumTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView qFeedbackIcon;

  @NonNull
  public final ImageView qFeedbackJumpIcon;

  @NonNull
  public final ImageView qFeedbackNotifyRedDot;

  @NonNull
  public final TextView qFeedbackTitle;

  @NonNull
  public final ImageView repairIcon;

  @NonNull
  public final ImageView repairJumpIcon;

  @NonNull
  public final TextView repairTitle;

  @NonNull
  public final ImageView serverInfoIcon;

  @NonNull
  public final ImageView serverInfoJumpIcon;

  @NonNull
  public final TextView serverInfoSubTitle;

  @NonNull
  public final TextView serverInfoTitle;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final RelativeLayout syncSetting;

  @NonNull
  public final ImageView themeModeIcon;

  @NonNull
  public final ImageView themeModeJumpIcon;

  @NonNull
  public final TextView themeModeTitle;

  @NonNull
  public final TextView tvStorageUseProgress;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final ImageView wechatJumpIcon;

  @NonNull
  public final TextView wechatSubTitle;

  @NonNull
  public final TextView wechatTitle;

  /**
   * Public and non-final, so code can assign it directly; doing so bypasses setAccount and
   * whatever refresh work the concrete setter performs.
   */
  @Bindable
  public OnyxAccountModel mAccount;

  /**
   * All four BindingListItem slots share one type, so passing the email item to the phone setter
   * still compiles; only the setter name tells them apart.
   */
  @Bindable
  public BindingListItem mDeviceBindingItem;

  @Bindable
  public BindingListItem mEmailBindingItem;

  @Bindable
  public BindingListItem mPhoneBindingItem;

  @Bindable
  public BindingListItem mWechatBindingItem;

  /**
   * Arguments are positional and follow the same order as the assignments below, which is
   * lexicographic by name: line10 and line11 come before line2, so a caller ordering the line
   * views numerically would silently swap them.
   */
  public FragmentPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aboutIcon, ImageView aboutJumpIcon, TextView aboutTitle, TextView btnLogout,
      ImageView deviceMgnIcon, ImageView deviceMgnJumpIcon, TextView deviceMgnSubTitle,
      TextView deviceMgnTitle, ImageView emailIcon, ImageView emailJumpIcon,
      TextView emailSubTitle, TextView emailTitle, RelativeLayout frgmPersionRlAbout,
      RelativeLayout frgmPersionRlDeviceMgn, RelativeLayout frgmPersionRlEmail,
      RelativeLayout frgmPersionRlGiftCenter, RelativeLayout frgmPersionRlLanguage,
      RelativeLayout frgmPersionRlPhoneNum, RelativeLayout frgmPersionRlQFeedback,
      RelativeLayout frgmPersionRlRepair, RelativeLayout frgmPersionRlServerInfo,
      RelativeLayout frgmPersionRlThemeMode, RelativeLayout frgmPersionRlWechat,
      LinearLayout frgmPersonBody, ConstraintLayout frgmPersonHeader, ImageView giftCenterIcon,
      ImageView giftCenterJumpIcon, TextView giftCenterTitle, ImageView imgVBg,
      ImageView ivModifyInfo, ImageView ivScanIcon, ImageView ivSettingIcon,
      ImageView languageIcon, ImageView languageJumpIcon, TextView languageSubTitle,
      TextView languageTitle, View line1, View line10, View line11, View line2, View line3,
      View line4, View line5, View line6, View line7, View line8, View line9,
      TextView loginTips, ImageView loginUserIcon, NestedScrollView nestedScrollView,
      ImageView phoneNumIcon, ImageView phoneNumJumpIcon, TextView phoneNumSubTitle,
      TextView phoneNumTitle, ProgressBar progressBar, ImageView qFeedbackIcon,
      ImageView qFeedbackJumpIcon, ImageView qFeedbackNotifyRedDot, TextView qFeedbackTitle,
      ImageView repairIcon, ImageView repairJumpIcon, TextView repairTitle,
      ImageView serverInfoIcon, ImageView serverInfoJumpIcon, TextView serverInfoSubTitle,
      TextView serverInfoTitle, ImageView syncIcon, RelativeLayout syncSetting,
      ImageView themeModeIcon, ImageView themeModeJumpIcon, TextView themeModeTitle,
      TextView tvStorageUseProgress, TextView userName, ImageView wechatIcon,
      ImageView wechatJumpIcon, TextView wechatSubTitle, TextView wechatTitle) {
    // Java requires the super call first; it hands the binding component, root view and local
    // field count to ViewDataBinding, which keeps them, before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutIcon = aboutIcon;
    this.aboutJumpIcon = aboutJumpIcon;
    this.aboutTitle = aboutTitle;
    this.btnLogout = btnLogout;
    this.deviceMgnIcon = deviceMgnIcon;
    this.deviceMgnJumpIcon = deviceMgnJumpIcon;
    this.deviceMgnSubTitle = deviceMgnSubTitle;
    this.deviceMgnTitle = deviceMgnTitle;
    this.emailIcon = emailIcon;
    this.emailJumpIcon = emailJumpIcon;
    this.emailSubTitle = emailSubTitle;
    this.emailTitle = emailTitle;
    this.frgmPersionRlAbout = frgmPersionRlAbout;
    this.frgmPersionRlDeviceMgn = frgmPersionRlDeviceMgn;
    this.frgmPersionRlEmail = frgmPersionRlEmail;
    this.frgmPersionRlGiftCenter = frgmPersionRlGiftCenter;
    this.frgmPersionRlLanguage = frgmPersionRlLanguage;
    this.frgmPersionRlPhoneNum = frgmPersionRlPhoneNum;
    this.frgmPersionRlQFeedback = frgmPersionRlQFeedback;
    this.frgmPersionRlRepair = frgmPersionRlRepair;
    this.frgmPersionRlServerInfo = frgmPersionRlServerInfo;
    this.frgmPersionRlThemeMode = frgmPersionRlThemeMode;
    this.frgmPersionRlWechat = frgmPersionRlWechat;
    this.frgmPersonBody = frgmPersonBody;
    this.frgmPersonHeader = frgmPersonHeader;
    this.giftCenterIcon = giftCenterIcon;
    this.giftCenterJumpIcon = giftCenterJumpIcon;
    this.giftCenterTitle = giftCenterTitle;
    this.imgVBg = imgVBg;
    this.ivModifyInfo = ivModifyInfo;
    this.ivScanIcon = ivScanIcon;
    this.ivSettingIcon = ivSettingIcon;
    this.languageIcon = languageIcon;
    this.languageJumpIcon = languageJumpIcon;
    this.languageSubTitle = languageSubTitle;
    this.languageTitle = languageTitle;
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.loginTips = loginTips;
    this.loginUserIcon = loginUserIcon;
    this.nestedScrollView = nestedScrollView;
    this.phoneNumIcon = phoneNumIcon;
    this.phoneNumJumpIcon = phoneNumJumpIcon;
    this.phoneNumSubTitle = phoneNumSubTitle;
    this.phoneNumTitle = phoneNumTitle;
    this.progressBar = progressBar;
    this.qFeedbackIcon = qFeedbackIcon;
    this.qFeedbackJumpIcon = qFeedbackJumpIcon;
    this.qFeedbackNotifyRedDot = qFeedbackNotifyRedDot;
    this.qFeedbackTitle = qFeedbackTitle;
    this.repairIcon = repairIcon;
    this.repairJumpIcon = repairJumpIcon;
    this.repairTitle = repairTitle;
    this.serverInfoIcon = serverInfoIcon;
    this.serverInfoJumpIcon = serverInfoJumpIcon;
    this.serverInfoSubTitle = serverInfoSubTitle;
    this.serverInfoTitle = serverInfoTitle;
    this.syncIcon = syncIcon;
    this.syncSetting = syncSetting;
    this.themeModeIcon = themeModeIcon;
    this.themeModeJumpIcon = themeModeJumpIcon;
    this.themeModeTitle = themeModeTitle;
    this.tvStorageUseProgress = tvStorageUseProgress;
    this.userName = userName;
    this.wechatIcon = wechatIcon;
    this.wechatJumpIcon = wechatJumpIcon;
    this.wechatSubTitle = wechatSubTitle;
    this.wechatTitle = wechatTitle;
  }

  /**
   * Null is accepted; what a null account does to the bound views depends on the concrete
   * implementation.
   */
  public abstract void setAccount(@Nullable OnyxAccountModel account);

  /**
   * Reads the field only, so it returns null until something assigns mAccount, either through the
   * concrete setter or a direct write.
   */
  @Nullable
  public OnyxAccountModel getAccount() {
    return mAccount;
  }

  /**
   * Like the other binding-item setters, this takes a nullable item and has no body in this class.
   */
  public abstract void setDeviceBindingItem(@Nullable BindingListItem deviceBindingItem);

  /**
   * Returns mDeviceBindingItem as last stored, with no copy and no default.
   */
  @Nullable
  public BindingListItem getDeviceBindingItem() {
    return mDeviceBindingItem;
  }

  public abstract void setEmailBindingItem(@Nullable BindingListItem emailBindingItem);

  @Nullable
  public BindingListItem getEmailBindingItem() {
    return mEmailBindingItem;
  }

  public abstract void setPhoneBindingItem(@Nullable BindingListItem phoneBindingItem);

  @Nullable
  public BindingListItem getPhoneBindingItem() {
    return mPhoneBindingItem;
  }

  public abstract void setWechatBindingItem(@Nullable BindingListItem wechatBindingItem);

  @Nullable
  public BindingListItem getWechatBindingItem() {
    return mWechatBindingItem;
  }

  /**
   * Convenience overload that supplies DataBindingUtil's default component; prefer it over the
   * deprecated variant that takes a component explicitly.
   */
  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the inflated tree to root; with false, root is
    // used only for layout parameters, and a null root means none are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because the component is better set once through DataBindingUtil than passed on
   * every call.
   */
  @NonNull
  @Deprecated
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_person and returns it as this type; the explicit
    // type argument is needed because the call itself does not name the binding class.
    return ViewDataBinding.<FragmentPersonBinding>inflateInternal(inflater, R.layout.fragment_person, root, attachToRoot, component);
  }

  /**
   * Single-argument form for when no parent is known yet, such as before the fragment's view has
   * been attached.
   */
  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated component overload, which keeps the inflate path in one place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned tree is detached and carries no layout
    // parameters from any parent; the caller must attach it.
    return ViewDataBinding.<FragmentPersonBinding>inflateInternal(inflater, R.layout.fragment_person, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one, using the default component.
   */
  public static FragmentPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves a binding for the view against R.layout.fragment_person; the
    // cast is required because that call is declared to return the base ViewDataBinding type.
    return (FragmentPersonBinding)bind(component, view, R.layout.fragment_person);
  }
}
