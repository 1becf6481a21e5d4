/*
 * Looks up the views of UserZoneFragment's layout by id and stores them in the fragment's fields.
 * It also wires five clickable views to fragment methods: logout, avatar, back, name and more
 * setting. Each required lookup throws, with a message naming the field, when the id is absent or
 * the view has the wrong type. The constructor runs once with the inflated root. unbind clears
 * every field and listener the constructor set, and may be called just once.
 */
package com.syvazo.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.edmodo.cropper.CropImageView;

public class UserZoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private UserZoneFragment target;

  /**
   * Clicked views are kept so unbind can detach their listeners after the fragment's fields are
   * nulled.
   */
  private View logoutView;
  private View avatarView;
  private View backView;
  private View nameView;
  private View moreSettingView;

  /**
   * source must be the root holding every id below; construction stops at the first id the layout
   * lacks.
   */
  public UserZoneFragment_ViewBinding(final UserZoneFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first, kept, then cast into the
    // field.
    View view;
    target.userZoneFaqHintLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_faq_hint_layout, "field 'userZoneFaqHintLayout'", RelativeLayout.class);
    target.userZoneDeviceHint = Utils.findRequiredViewAsType(source, R.id.user_zone_device_hint, "field 'userZoneDeviceHint'", LocalTextView.class);
    target.userZonePasswordHint = Utils.findRequiredViewAsType(source, R.id.user_zone_password_hint, "field 'userZonePasswordHint'", LocalTextView.class);
    target.userZoneFaqHint = Utils.findRequiredViewAsType(source, R.id.user_zone_faq_hint, "field 'userZoneFaqHint'", LocalTextView.class);
    // The description names both the field and the click method, so a failed lookup says what it
    // was bound for.
    view = Utils.findRequiredView(source, R.id.user_zone_logout_text, "field 'userZoneLogoutText' and method 'toLogout'");
    target.userZoneLogoutText = Utils.castView(view, R.id.user_zone_logout_text, "field 'userZoneLogoutText'", LocalCustomButton.class);
    logoutView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // fast double tap calls toLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogout();
      }
    });
    // The crop image, save, cancel, rotate and layout views get fields only; no click listener is
    // set for them here.
    target.userZoneCropimage = Utils.findRequiredViewAsType(source, R.id.user_zone_cropimage, "field 'userZoneCropimage'", CropImageView.class);
    target.userZoneCropSave = Utils.findRequiredViewAsType(source, R.id.user_zone_crop_save, "field 'userZoneCropSave'", LocalCustomButton.class);
    target.userZoneCropCancel = Utils.findRequiredViewAsType(source, R.id.user_zone_crop_cancel, "field 'userZoneCropCancel'", LocalCustomButton.class);
    target.userZoneCropLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_crop_layout, "field 'userZoneCropLayout'", RelativeLayout.class);
    target.userZoneCropRota = Utils.findRequiredViewAsType(source, R.id.user_zone_crop_rota, "field 'userZoneCropRota'", LocalCustomButton.class);
    target.userZoneBadgeview = Utils.findRequiredViewAsType(source, R.id.user_zone_badgeview, "field 'userZoneBadgeview'", ImageView.class);
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.user_zone_avatar, "field 'userZoneAvatar' and method 'toSetAvatar'");
    target.userZoneAvatar = Utils.castView(view, R.id.user_zone_avatar, "field 'userZoneAvatar'", CircularView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetAvatar();
      }
    });
    target.userZone = Utils.findRequiredViewAsType(source, R.id.user_zone, "field 'userZone'", RelativeLayout.class);
    // The three circle views use findRequiredView with no type, so their fields take any View.
    target.userZoneInnerCircle = Utils.findRequiredView(source, R.id.user_zone_inner_circle, "field 'userZoneInnerCircle'");
    target.userZoneMiddleCircle = Utils.findRequiredView(source, R.id.user_zone_middle_circle, "field 'userZoneMiddleCircle'");
    target.userZoneMiddleCircleLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_middle_circle_layout, "field 'userZoneMiddleCircleLayout'", RelativeLayout.class);
    target.userZoneOutCircle = Utils.findRequiredView(source, R.id.user_zone_out_circle, "field 'userZoneOutCircle'");
    target.userZoneOutCircleLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_out_circle_layout, "field 'userZoneOutCircleLayout'", RelativeLayout.class);
    // The back button's id comes from the com.rinfon.bridge R class rather than this app's R.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // This listener, like the others, holds target, so unbind must remove it to release the
    // fragment.
    view = Utils.findRequiredView(source, R.id.user_zone_name, "field 'userZoneName' and method 'toChangeUserName'");
    target.userZoneName = Utils.castView(view, R.id.user_zone_name, "field 'userZoneName'", LocalTextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeUserName();
      }
    });
    target.userZonePhoneHint = Utils.findRequiredViewAsType(source, R.id.user_zone_phone_hint, "field 'userZonePhoneHint'", LocalTextView.class);
    target.userZonePhoneHintLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_phone_hint_layout, "field 'userZonePhoneHintLayout'", RelativeLayout.class);
    target.userZoneEmailHint = Utils.findRequiredViewAsType(source, R.id.user_zone_email_hint, "field 'userZoneEmailHint'", LocalTextView.class);
    target.userZoneEmailHintLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_email_hint_layout, "field 'userZoneEmailHintLayout'", RelativeLayout.class);
    target.userZoneDeviceHintLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_device_hint_layout, "field 'userZoneDeviceHintLayout'", RelativeLayout.class);
    target.userZonePasswordHintLayout = Utils.findRequiredViewAsType(source, R.id.user_zone_password_hint_layout, "field 'userZonePasswordHintLayout'", RelativeLayout.class);
    // Clicks on more setting call toChangeUserName, the same handler as the name view.
    view = Utils.findRequiredView(source, R.id.user_zone_more_setting, "field 'userZoneMoreSetting' and method 'toChangeUserName'");
    target.userZoneMoreSetting = Utils.castView(view, R.id.user_zone_more_setting, "field 'userZoneMoreSetting'", LocalCustomButton.class);
    moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeUserName();
      }
    });
  }

  /**
   * Nulls the fragment's view fields, then detaches the five click listeners so the views no
   * longer hold the fragment.
   */
  @Override
  public void unbind() {
    UserZoneFragment target = this.target;
    // Calling unbind twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field is null, so fragment code that touches these views after
    // unbind gets null.
    target.userZoneFaqHintLayout = null;
    target.userZoneDeviceHint = null;
    target.userZonePasswordHint = null;
    target.userZoneFaqHint = null;
    target.userZoneLogoutText = null;
    target.userZoneCropimage = null;
    target.userZoneCropSave = null;
    target.userZoneCropCancel = null;
    target.userZoneCropLayout = null;
    target.userZoneCropRota = null;
    target.userZoneBadgeview = null;
    target.commonBarTitle = null;
    target.userZoneAvatar = null;
    target.userZone = null;
    target.userZoneInnerCircle = null;
    target.userZoneMiddleCircle = null;
    target.userZoneMiddleCircleLayout = null;
    target.userZoneOutCircle = null;
    target.userZoneOutCircleLayout = null;
    target.commonBarBack = null;
    target.userZoneName = null;
    target.userZonePhoneHint = null;
    target.userZonePhoneHintLayout = null;
    target.userZoneEmailHint = null;
    target.userZoneEmailHintLayout = null;
    target.userZoneDeviceHintLayout = null;
    target.userZonePasswordHintLayout = null;
    target.userZoneMoreSetting = null;

    // These views were saved in the constructor, and all five are non-null here because a missing
    // one would have stopped construction.
    logoutView.setOnClickListener(null);
    logoutView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    backView.setOnClickListener(null);
    backView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
  }
}
