/*
 * Runs the signed-in user's profile page: an avatar ringed by three fading, slowly spinning
 * circles, small icon rings that swing around the avatar and open email, phone, password, device
 * and FAQ pages, warning badges for missing contact data, and a logout button. onCreateView binds
 * the layout, builds the ring views in code, fills texts and icon state from the cached user held
 * by CommonDataUtil, then creates the animations; setUserVisibleHint replays them each time the
 * page is shown and resets them when it is hidden. A new avatar goes from an action sheet to the
 * gallery or camera, an in-page crop view, compression on a background thread, an upload token
 * request, the file upload and a call that records the image key. EventBus events from other pages
 * keep the name, badge, phone icon and texts current, and null checks on bound views guard code
 * that can run after onDestroyView.
 */
package com.syvazo.module.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.SyvaZoApplication;
import com.syvazo.common.ServerApi;
import com.syvazo.config.StoragePaths;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.settting.ui.BindAccountFragment;
import com.syvazo.module.settting.ui.ChangeEmailFragment;
import com.syvazo.module.settting.ui.ChangePasswordFragment;
import com.syvazo.module.settting.ui.ChangePhoneFragment;
import com.syvazo.module.settting.ui.ChangeUidFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.module.settting.ui.FAQFragment;
import com.syvazo.module.settting.ui.MyDeviceFragment;
import com.syvazo.http.TaskQueue;
import com.syvazo.model.BindPhoneSuccessEvent;
import com.syvazo.model.GetAllDataEvent;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.UnBindPhone;
import com.syvazo.model.UserUidChangeEvent;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppUtil;
import com.syvazo.util.AvatarUtils;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.FileUtils;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.Translator;
import com.syvazo.util.anim.AnimationListener;
import com.syvazo.util.anim.ViewAnimator;
import com.syvazo.util.anim.ViewAnimator2;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.rinfon.bridge.R;
import com.rinfonchan.rinfon_annotations.annotations.Safer;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.File;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Page fragment for the user's own account; it also listens to the avatar action sheet, whose
 * button index picks gallery or camera in onOtherButtonClick.
 */
public class UserZoneFragment extends BaseFragment implements ActionSheet.ActionSheetListener {
    /**
     * Source of the random ring sizes, so each new view draws the five rings at slightly different
     * sizes.
     */
    Random random = new Random();
    /**
     * Root layout that the code-built ring views are added to in setupRingViews, so it has to be
     * bound before that method runs.
     */
    @BindView(com.syvazo.dinnet.R.id.user_zone)
    RelativeLayout userZone;
    @BindView(com.syvazo.dinnet.R.id.user_zone_avatar)
    CircularView userZoneAvatar;
    @BindView(com.syvazo.dinnet.R.id.user_zone_name)
    LocalTextView userZoneName;
    @BindView(com.syvazo.dinnet.R.id.user_zone_phone_hint_layout)
    RelativeLayout userZonePhoneHintLayout;
    @BindView(com.syvazo.dinnet.R.id.user_zone_phone_hint)
    LocalTextView userZonePhoneHint;
    @BindView(com.syvazo.dinnet.R.id.user_zone_email_hint_layout)
    RelativeLayout userZoneEmailHintLayout;
    @BindView(com.syvazo.dinnet.R.id.user_zone_email_hint)
    LocalTextView userZoneEmailHint;
    @BindView(com.syvazo.dinnet.R.id.user_zone_faq_hint)
    LocalTextView userZoneFaqHint;
    @BindView(com.syvazo.dinnet.R.id.user_zone_password_hint_layout)
    RelativeLayout userZonePasswordHintLayout;
    @BindView(com.syvazo.dinnet.R.id.user_zone_password_hint)
    LocalTextView userZonePasswordHint;
    @BindView(com.syvazo.dinnet.R.id.user_zone_device_hint_layout)
    RelativeLayout userZoneDeviceHintLayout;
    @BindView(com.syvazo.dinnet.R.id.user_zone_faq_hint_layout)
    RelativeLayout userZoneFaqHintLayout;
    @BindView(com.syvazo.dinnet.R.id.user_zone_device_hint)
    LocalTextView userZoneDeviceHint;
    /**
     * The outer, middle and inner circles fade in around the avatar; the two layouts are what
     * spin, while the circle views carry the alpha.
     */
    @BindView(com.syvazo.dinnet.R.id.user_zone_out_circle)
    View userZoneOutCircle;
    @BindView(com.syvazo.dinnet.R.id.user_zone_out_circle_layout)
    RelativeLayout userZoneOutCircleLayout;
    @BindView(com.syvazo.dinnet.R.id.user_zone_inner_circle)
    View userZoneInnerCircle;
    @BindView(com.syvazo.dinnet.R.id.user_zone_middle_circle)
    View userZoneMiddleCircle;
    @BindView(com.syvazo.dinnet.R.id.user_zone_middle_circle_layout)
    RelativeLayout userZoneMiddleCircleLayout;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.user_zone_logout_text)
    LocalCustomButton userZoneLogoutText;
    @BindView(com.syvazo.dinnet.R.id.user_zone_more_setting)
    LocalCustomButton userZoneMoreSetting;
    /**
     * The crop view and its three buttons form an overlay that startPhotoZoom shows and the save
     * and cancel handlers hide again.
     */
    @BindView(com.syvazo.dinnet.R.id.user_zone_cropimage)
    CropImageView userZoneCropimage;
    @BindView(com.syvazo.dinnet.R.id.user_zone_crop_rota)
    LocalCustomButton userZoneCropRota;
    @BindView(com.syvazo.dinnet.R.id.user_zone_crop_save)
    LocalCustomButton userZoneCropSave;
    @BindView(com.syvazo.dinnet.R.id.user_zone_crop_cancel)
    LocalCustomButton userZoneCropCancel;
    @BindView(com.syvazo.dinnet.R.id.user_zone_crop_layout)
    RelativeLayout userZoneCropLayout;
    /**
     * Badge shown by toUpdataBadge while the account is not bound.
     */
    @BindView(com.syvazo.dinnet.R.id.user_zone_badgeview)
    ImageView userZoneBadgeview;
    /**
     * Retrofit calls kept in fields only so onDestroyView can cancel whatever is still in flight
     * when the view goes away.
     */
    private Call<StringResponseEntry> avatarTokenCall;
    private Call<StringResponseEntry> uploadKeyCall;
    private Call<StringResponseEntry> logoutCall;
    /**
     * Returned by ButterKnife.bind; unbind in onDestroyView clears the bound view fields, which
     * the null checks on userZoneAvatar and commonBarBack rely on.
     */
    private Unbinder bindingUnbinder;
    /**
     * Cold observable that compresses, saves and uploads pendingAvatarBitmap each time it is
     * subscribed; the work runs on a new thread and results come back on the main thread, and
     * onCreateView ties it to the view's lifetime.
     */
    private Observable<String> avatarSaveObservable = Observable.create(new Observable.OnSubscribe<String>() {
        @Override
        public void call(final Subscriber<? super String> subscriber) {
            // Reads the shared field at subscription time, so the crop save handler must store the
            // cropped bitmap before it subscribes; the emitted string is always empty and is
            // ignored by the subscriber.
            subscriber.onNext(compressAndSaveBitmap(pendingAvatarBitmap));
            subscriber.onCompleted();
        }
    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    /**
     * Icons and warning badges created in setupRingViews rather than bound from the layout;
     * updateUserName and the phone events swap their images and visibility.
     */
    ImageView emailIcon;
    ImageView phoneIcon;
    ImageView keyIcon;
    ImageView deviceIcon;
    ImageView passwordIcon;
    ImageView emailWarningIcon;
    ImageView phoneWarningIcon;
    ImageView deviceWarningIcon;
    ImageView passwordWarningIcon;
    /**
     * Ring sizes in pixels, chosen at random in setupRingViews and reused by createAnimations for
     * pivots and hint positions, so both must see the same values.
     */
    private int emailRingSize;
    private int phoneRingSize;
    private int keyRingSize;
    private int deviceRingSize;
    private int passwordRingSize;
    /**
     * Each ring is a padded outer layout that orbits the avatar and an inner layout that
     * counter-rotates so the icon stays upright; the key ring has only the outer layout.
     */
    RelativeLayout emailRingLayout;
    RelativeLayout emailRing;
    RelativeLayout phoneRingLayout;
    RelativeLayout phoneRing;
    RelativeLayout keyRingLayout;
    RelativeLayout deviceRingLayout;
    RelativeLayout deviceRing;
    RelativeLayout passwordRingLayout;
    RelativeLayout passwordRing;
    /**
     * Bottom margins that place each ring just above the avatar, inside the circle it belongs to.
     */
    int phoneRingOffset;
    int emailRingOffset;
    int keyRingOffset;
    int deviceRingOffset;
    int passwordRingOffset;
    /**
     * Extra pixels added to each ring box around its icon, so the warning badge in the
     * bottom-right corner sticks out past the icon edge.
     */
    int padding = 10;
    /**
     * Cropped bitmap handed from the crop save click to avatarSaveObservable.
     */
    private Bitmap pendingAvatarBitmap;
    /**
     * Animations are built once in createAnimations and started later from setUserVisibleHint, the
     * delayed start runnables and the onStop listeners.
     */
    ViewAnimator emailRingAnim;
    ViewAnimator phoneRingAnim;
    ViewAnimator keyRingAnim;

    ViewAnimator avatarFadeAnim;
    ViewAnimator innerCircleAnim;
    ViewAnimator middleCircleAnim;
    ViewAnimator middleCircleSpinAnim;
    ViewAnimator outCircleAnim;
    ViewAnimator outCircleSpinAnim;
    ViewAnimator deviceRingAnim;
    ViewAnimator passwordRingAnim;
    ViewAnimator titleFadeAnim;
    ViewAnimator phoneHintFlashAnim;
    ViewAnimator emailHintFlashAnim;
    ViewAnimator deviceHintFlashAnim;
    ViewAnimator passwordHintFlashAnim;
    ViewAnimator faqHintFlashAnim;
    ViewAnimator emailWarningFlashAnim;
    ViewAnimator phoneWarningFlashAnim;
    ViewAnimator deviceWarningFlashAnim;
    ViewAnimator passwordWarningFlashAnim;
    /**
     * Handlers that post the warning flash 170 ms after each hint appears.
     */
    Handler phoneHandler;
    Handler emailHandler;
    Handler deviceHandler;
    Handler passwordHandler;
    /**
     * Angles are in degrees and times in milliseconds; for example the email ring waits 450 ms,
     * then orbits from -45 to 34 degrees over 550 ms while fading in.
     */
    private static float emailRotationEnd = 34;
    private static float emailRotationStart = -45;
    private static long emailStartDelay = 450;
    private static long emailAnimDuration = 550;
    private static long avatarFadeDuration = 850;
    private static long innerCircleFadeDuration = 620;
    private static float innerCircleTargetAlpha = 0.7f;
    private static long innerCircleStartDelay = 170;
    private static float middleCircleTargetAlpha = 0.3f;
    private static long middleCircleStartDelay = 270;
    private static long middleCircleFadeDuration = 400;
    private static long outCircleStartDelay = 430;
    private static long outCircleFadeDuration = 480;
    private static float outCircleTargetAlpha = 0.15f;
    private static float deviceRotationEnd = 337;
    private static float deviceRotationStart = 290;
    private static long deviceStartDelay = 1070;
    private static long deviceAnimDuration = 520;
    private static float passwordRotationEnd = 192;
    private static float passwordRotationStart = 90;
    private static long spareFadeDuration = 800;
    private static long passwordAnimDuration = 520;
    private static long titleFadeDuration = 1000;
    /**
     * Handlers for the delayed ring starts; resetAnimationState removes their pending runnables so
     * a hidden page does not start rings later.
     */
    private Handler emailStartHandler;
    private Handler phoneStartHandler;
    private Handler deviceStartHandler;
    private Handler keyStartHandler;
    /**
     * Path the camera is told to write to; onActivityResult reads it for request 500 and
     * compressAndSaveBitmap deletes it once the compressed copy is saved.
     */
    private String cameraPhotoPath;
    private Uri lastPhotoUri = null;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static UserZoneFragment newInstance() {
        UserZoneFragment userZoneFragment = new UserZoneFragment();
        return userZoneFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: views must be bound before the rings are added to userZone, the
        // rings must exist before initData sets their icons, and the animations need both the ring
        // views and their sizes.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.user_zone_layout, container, false);
        bindingUnbinder = ButterKnife.bind(this, view);
        // Ends the avatar save subscription when the view is destroyed, so the background work no
        // longer reports back to unbound views.
        avatarSaveObservable = avatarSaveObservable.compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        // Sets the activity theme used by the ActionSheet that toSetAvatar shows.
        getDelegateActivity().setTheme(R.style.ActionSheetStyleiOS7);
        setupRingViews();
        initData();
        createAnimations();
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Builds the five ring views in code and adds them to userZone, each placed centred above the
     * avatar with a bottom margin, then wires their clicks.
     */
    private void setupRingViews() {
        // nextInt(13) gives 0 to 12, so the size is 28 to 40 dp, for example 34 dp, before dip2px
        // converts it to pixels.
        emailRingSize = DisplayUtil.dip2px(getDelegateActivity(), 28 + random.nextInt(13));
        // Half of the space left inside the inner circle after the avatar and the ring; for
        // example with an inner circle of 240 px, an avatar of 120 px and a ring of 70 px the
        // margin is (240 - 120 - 70) / 2 = 25 px.
        emailRingOffset = (getResources().getDimensionPixelOffset(R.dimen.user_zone_inner_circle_size) - getResources().getDimensionPixelOffset(R.dimen.user_zone_avatar_size) - emailRingSize) / 2;
        emailRingLayout = new RelativeLayout(getDelegateActivity());
        // The outer box is the ring size plus padding, so rotation in createAnimations pivots
        // relative to this padded box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(emailRingSize + padding, emailRingSize + padding);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ABOVE refers to the bound avatar id, so the avatar must be a sibling inside userZone for
        // this rule to apply.
        layoutParams.addRule(RelativeLayout.ABOVE, com.syvazo.dinnet.R.id.user_zone_avatar);
        layoutParams.setMargins(0, 0, 0, emailRingOffset);
        emailRingLayout.setLayoutParams(layoutParams);
        emailRing = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams emailRingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emailRing.setLayoutParams(emailRingLayoutParams);
        emailRingLayout.addView(emailRing);
        emailIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams emailIconparams = new RelativeLayout.LayoutParams(emailRingSize, emailRingSize);
        emailIcon.setLayoutParams(emailIconparams);
        emailIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_email_sel);
        emailRing.addView(emailIcon);
        emailWarningIcon = new ImageView(getDelegateActivity());
        // Badge side is about 19/41 of the ring, integer divided; a 68 px ring gives 68 * 19 / 41
        // = 31 px.
        RelativeLayout.LayoutParams emailWarningparams = new RelativeLayout.LayoutParams(emailRingSize * 19 / 41 / 1, emailRingSize * 19 / 41 / 1);
        emailWarningparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailWarningparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        emailWarningIcon.setLayoutParams(emailWarningparams);
        emailWarningIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        emailWarningIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_userpage_warning);
        emailRing.addView(emailWarningIcon);
        // Added last so the ring draws above the views already in userZone.
        userZone.addView(emailRingLayout);
        phoneRingSize = DisplayUtil.dip2px(getDelegateActivity(), 28 + random.nextInt(13));
        phoneRingOffset = (getResources().getDimensionPixelOffset(R.dimen.user_zone_inner_circle_size) - getResources().getDimensionPixelOffset(R.dimen.user_zone_avatar_size) - phoneRingSize) / 2;
        phoneRingLayout = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams phoneRingParams = new RelativeLayout.LayoutParams(phoneRingSize + padding, phoneRingSize + padding);
        phoneRingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        phoneRingParams.addRule(RelativeLayout.ABOVE, com.syvazo.dinnet.R.id.user_zone_avatar);
        phoneRingParams.setMargins(0, 0, 0, phoneRingOffset);
        phoneRingLayout.setLayoutParams(phoneRingParams);
        phoneRing = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams phoneRingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        phoneRing.setLayoutParams(phoneRingLayoutParams);
        phoneRingLayout.addView(phoneRing);
        phoneIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams phoneIconParams = new RelativeLayout.LayoutParams(phoneRingSize, phoneRingSize);
        phoneIcon.setLayoutParams(phoneIconParams);
        phoneIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_phone_sel);
        phoneRing.addView(phoneIcon);
        phoneWarningIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams phoneWarningIconParams = new RelativeLayout.LayoutParams(phoneRingSize * 19 / 41 / 1, phoneRingSize * 19 / 41 / 1);
        phoneWarningIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneWarningIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phoneWarningIcon.setLayoutParams(phoneWarningIconParams);
        phoneWarningIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        phoneWarningIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_userpage_warning);
        phoneRing.addView(phoneWarningIcon);
        userZone.addView(phoneRingLayout);

        // The key ring has no inner layout or badge; its box wraps the icon, and keyRingAnim fades
        // and counter-rotates the icon itself.
        keyRingSize = DisplayUtil.dip2px(getDelegateActivity(), 28 + random.nextInt(13));
        keyRingOffset = (getResources().getDimensionPixelOffset(R.dimen.user_zone_inner_circle_size) - getResources().getDimensionPixelOffset(R.dimen.user_zone_avatar_size) - keyRingSize) / 2;
        keyRingLayout = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams keyRingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        keyRingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        keyRingParams.addRule(RelativeLayout.ABOVE, com.syvazo.dinnet.R.id.user_zone_avatar);
        keyRingParams.setMargins(0, 0, 0, keyRingOffset);
        keyRingLayout.setLayoutParams(keyRingParams);
        keyIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams keyIconParams = new RelativeLayout.LayoutParams(keyRingSize, keyRingSize);
        keyIcon.setLayoutParams(keyIconParams);
        keyIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        keyIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_key_sel);
        keyRingLayout.addView(keyIcon);
        userZone.addView(keyRingLayout);

        // The device and password rings use the middle circle size, so they sit farther out than
        // the email, phone and key rings.
        deviceRingSize = DisplayUtil.dip2px(getDelegateActivity(), 28 + random.nextInt(13));
        deviceRingOffset = (getResources().getDimensionPixelOffset(R.dimen.user_zone_middle_circle_size) - getResources().getDimensionPixelOffset(R.dimen.user_zone_avatar_size) - deviceRingSize) / 2;
        deviceRingLayout = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams deviceRingParams = new RelativeLayout.LayoutParams(deviceRingSize + padding, deviceRingSize + padding);
        deviceRingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        deviceRingParams.addRule(RelativeLayout.ABOVE, com.syvazo.dinnet.R.id.user_zone_avatar);
        deviceRingParams.setMargins(0, 0, 0, deviceRingOffset);
        deviceRingLayout.setLayoutParams(deviceRingParams);
        deviceRing = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams deviceRingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deviceRing.setLayoutParams(deviceRingLayoutParams);
        deviceRingLayout.addView(deviceRing);
        deviceIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams deviceIconParams = new RelativeLayout.LayoutParams(deviceRingSize, deviceRingSize);
        deviceIcon.setLayoutParams(deviceIconParams);
        deviceIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        deviceIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_device_sel);
        deviceRing.addView(deviceIcon);
        deviceWarningIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams deviceWarningIconParams = new RelativeLayout.LayoutParams(deviceRingSize * 19 / 41 / 1, deviceRingSize * 19 / 41 / 1);
        deviceWarningIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deviceWarningIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deviceWarningIcon.setLayoutParams(deviceWarningIconParams);
        deviceWarningIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        deviceWarningIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_userpage_warning);
        deviceRing.addView(deviceWarningIcon);
        userZone.addView(deviceRingLayout);
        passwordRingSize = DisplayUtil.dip2px(getDelegateActivity(), 28 + random.nextInt(13));
        passwordRingOffset = (getResources().getDimensionPixelOffset(R.dimen.user_zone_middle_circle_size) - getResources().getDimensionPixelOffset(R.dimen.user_zone_avatar_size) - passwordRingSize) / 2;
        passwordRingLayout = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams passwordRingParams = new RelativeLayout.LayoutParams(passwordRingSize + padding, passwordRingSize + padding);
        passwordRingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        passwordRingParams.addRule(RelativeLayout.ABOVE, com.syvazo.dinnet.R.id.user_zone_avatar);
        passwordRingParams.setMargins(0, 0, 0, passwordRingOffset);
        passwordRingLayout.setLayoutParams(passwordRingParams);
        passwordRing = new RelativeLayout(getDelegateActivity());
        RelativeLayout.LayoutParams passwordRingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        passwordRing.setLayoutParams(passwordRingLayoutParams);
        passwordRingLayout.addView(passwordRing);
        passwordIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams passwordIconParams = new RelativeLayout.LayoutParams(passwordRingSize, passwordRingSize);
        passwordIcon.setLayoutParams(passwordIconParams);
        passwordIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        passwordIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_flay_nor);
        passwordRing.addView(passwordIcon);
        passwordWarningIcon = new ImageView(getDelegateActivity());
        RelativeLayout.LayoutParams passwordWarningIconParams = new RelativeLayout.LayoutParams(deviceRingSize * 19 / 41 / 1, deviceRingSize * 19 / 41 / 1);
        passwordWarningIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        passwordWarningIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        passwordWarningIcon.setLayoutParams(passwordWarningIconParams);
        passwordWarningIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        passwordWarningIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_userpage_warning);
        passwordRing.addView(passwordWarningIcon);
        userZone.addView(passwordRingLayout);
        // Runs after every ring exists, since it sets listeners on all of them.
        setupRingClicks();
    }

    /**
     * Opens the page for each ring through the delegate activity and refreshes the unbound badge;
     * the key ring opens the password page and the password ring opens the FAQ page.
     */
    private void setupRingClicks() {
        passwordRingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDelegateActivity().addCommonFragment(FAQFragment.newInstance());
            }
        });
        emailRingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDelegateActivity().addCommonFragment(ChangeEmailFragment.newInstance());
            }
        });
        phoneRingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDelegateActivity().addCommonFragment(ChangePhoneFragment.newInstance());
            }
        });
        deviceRingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDelegateActivity().addCommonFragment(MyDeviceFragment.newInstance());
            }
        });
        keyRingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPassword();
            }
        });
        toUpdataBadge();
    }

    private void toPassword() {
        getDelegateActivity().addCommonFragment(ChangePasswordFragment.newInstance());
    }

    /**
     * Shows the badge only when a user is cached and that user is not bound; with no user it hides
     * it, so callers need not check first.
     */
    public void toUpdataBadge() {
        if (CommonDataUtil.getInstance().checkHasUser()) {
            if (!CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
                userZoneBadgeview.setVisibility(View.VISIBLE);
            } else {
                userZoneBadgeview.setVisibility(View.GONE);
            }
        } else {
            userZoneBadgeview.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the name or the more-setting button leads to binding for an unbound account and to
     * changing the uid otherwise; it reads the cached user without checkHasUser, so it expects a
     * logged-in user.
     */
    @OnClick({com.syvazo.dinnet.R.id.user_zone_name, com.syvazo.dinnet.R.id.user_zone_more_setting})
    public void toChangeUserName() {

        if (!CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
            getDelegateActivity().addCommonFragment(BindAccountFragment.newInstance());
        } else {
            getDelegateActivity().addCommonFragment(ChangeUidFragment.newInstance());
        }
    }

    /**
     * Fills texts, name and avatar from resources and the cached user; called from onCreateView
     * before createAnimations.
     */
    @Override
    public void initData() {
        refreshHintTexts();
        updateUserName();
        updateUserAvatar();
    }

    /**
     * Sets every static label through setLocalText; also rerun on LanguageUpdataEvent so labels
     * follow a language change.
     */
    private void refreshHintTexts() {
        commonBarTitle.setLocalText(getResources().getString(R.string.user_zone_title));
        userZonePhoneHint.setLocalText(getResources().getString(R.string.user_zone_phone_hint));
        userZoneEmailHint.setLocalText(getResources().getString(R.string.user_zone_email_hint));
        userZoneDeviceHint.setLocalText(getResources().getString(R.string.user_zone_device_hint));
        userZoneFaqHint.setLocalText(getResources().getString(R.string.user_zone_password_hint));
        userZoneLogoutText.setLocalText(getResources().getString(R.string.user_zone_logout));
        userZoneMoreSetting.setLocalText(getResources().getString(R.string.user_zone_more_setting_text));
        userZoneCropRota.setLocalText(getResources().getString(R.string.Rota));
        userZoneCropSave.setLocalText(getResources().getString(R.string.Confirm));
        userZoneCropCancel.setLocalText(getResources().getString(R.string.Cancel));
    }

    /**
     * Reflects the cached user on the page and does nothing when no user is cached.
     */
    @Safer
    private void updateUserName() {
        if (CommonDataUtil.getInstance().checkHasUser()) {
            userZoneName.setText(CommonDataUtil.getInstance().getUser().getResult().getUid());
            // An unbound account shows its uid in the logout color with an edit icon and the
            // more-setting button, inviting the user to bind it.
            if (!CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
                userZoneName.setTextColor(getResources().getColor(R.color.colorLogout));
                userZoneName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_userpage_edit), null);
                userZoneMoreSetting.setVisibility(View.VISIBLE);
            } else {
                userZoneName.setTextColor(getResources().getColor(R.color.colorUserZoneName));
                userZoneName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                userZoneMoreSetting.setVisibility(View.GONE);
            }
            // An empty mail or phone switches its ring to the plain icon and shows the warning
            // badge; a filled value shows the selected icon and hides the badge.
            if (TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getMail())) {
                emailIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_email_nor);
                emailWarningIcon.setVisibility(View.VISIBLE);
            } else {
                emailIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_email_sel);
                emailWarningIcon.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhone())) {
                phoneIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_phone_nor);
                phoneWarningIcon.setVisibility(View.VISIBLE);
            } else {
                phoneIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_phone_sel);
                phoneWarningIcon.setVisibility(View.INVISIBLE);
            }
            // Device and password badges are hidden each time the name is refreshed.
            deviceWarningIcon.setVisibility(View.INVISIBLE);
            passwordWarningIcon.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Offers gallery (index 0) or camera (index 1) through the action sheet; the choice arrives in
     * onOtherButtonClick.
     */
    @OnClick(com.syvazo.dinnet.R.id.user_zone_avatar)
    public void toSetAvatar() {
        ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(Translator.s(getResources().getString(R.string.device_management_add_cancel)))
                .setOtherButtonTitles(Translator.s(getResources().getString(R.string.user_zone_get_from_media)), Translator.s(getResources().getString(R.string.user_zone_get_from_camera)))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * The back arrow returns to the home page of the main activity instead of popping this
     * fragment.
     */
    @OnClick(R.id.common_bar_back)
    public void close() {
        getMainActivity().smoothToHome();
    }

    /**
     * Cancels in-flight calls so their callbacks stop running against this fragment, then unbinds
     * views and leaves EventBus to balance onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (logoutCall != null) {
            logoutCall.cancel();
        }
        if (uploadKeyCall != null) {
            uploadKeyCall.cancel();
        }
        if (avatarTokenCall != null) {
            avatarTokenCall.cancel();
        }
        bindingUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds every animation object once; pivots are computed so each ring orbits the avatar, and
     * onStop listeners chain the hint flash and the repeating badge flash after each ring lands.
     */
    private void createAnimations() {
        // Integer division happens before the float assignment, so a 67 px ring gives a pivot of
        // 33, not 33.5.
        float emailRotationFinished = emailRingSize / 2;
        // The pivot sits below the ring box by half the inner circle, so rotating the box swings
        // the ring along a circle around the avatar; a 68 px ring and 240 px circle give pivotX 34
        // and pivotY 34 + 120 = 154.
        float pivotY1 = emailRotationFinished + getResources().getDimensionPixelOffset(R.dimen.user_zone_inner_circle_size) / 2;

        float phoneRotationFinished = phoneRingSize / 2;
        float phonePivotY = phoneRotationFinished + getResources().getDimensionPixelOffset(R.dimen.user_zone_inner_circle_size) / 2;

        float keyRotationFinished = keyRingSize / 2;
        float keyPivotY = keyRotationFinished + getResources().getDimensionPixelOffset(R.dimen.user_zone_inner_circle_size) / 2;

        float deviceRotationFinished = deviceRingSize / 2;
        float deviceRotationY = deviceRotationFinished + getResources().getDimensionPixelOffset(R.dimen.user_zone_middle_circle_size) / 2;

        float passwordRotationFinished = passwordRingSize / 2;
        float passwordRotatioY = passwordRotationFinished + getResources().getDimensionPixelOffset(R.dimen.user_zone_middle_circle_size) / 2;

        emailHandler = new Handler();
        phoneHandler = new Handler();
        deviceHandler = new Handler();
        passwordHandler = new Handler();

        /// hint flash
        emailHintFlashAnim = ViewAnimator2.animate(userZoneEmailHintLayout)
                .duration(130).flash();

        // Each badge flash re-arms itself: when a 100 ms flash ends, another is posted 9 seconds
        // later, and the loop stops only once the fragment is no longer visible.
        emailWarningFlashAnim = ViewAnimator2.animate(emailWarningIcon)
                .duration(100).flash()
                .onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable fires long after the flash, so this check keeps a
                                // hidden page from flashing again.
                                if (!isVisible()) return;
                                emailWarningFlashAnim.start();
                            }
                        }, 9000);
                    }
                });

        phoneWarningFlashAnim = ViewAnimator2.animate(phoneWarningIcon)
                .duration(100).flash()
                .onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        Handler phoneWarninghandler = new Handler();
                        phoneWarninghandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isVisible()) return;
                                phoneWarningFlashAnim.start();
                            }
                        }, 9000);
                    }
                });


        deviceWarningFlashAnim = ViewAnimator2.animate(deviceWarningIcon)
                .duration(100).flash()
                .onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        Handler deviceWarninghandler = new Handler();
                        deviceWarninghandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isVisible()) return;
                                deviceWarningFlashAnim.start();
                            }
                        }, 9000);
                    }
                });

        passwordWarningFlashAnim = ViewAnimator2.animate(passwordWarningIcon)
                .duration(100).flash()
                .onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        Handler passwordWarninghandler = new Handler();
                        passwordWarninghandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isVisible()) return;
                                passwordWarningFlashAnim.start();
                            }
                        }, 9000);
                    }
                });
        deviceHintFlashAnim = ViewAnimator2.animate(userZoneDeviceHintLayout)
                .duration(130).flash();

        passwordHintFlashAnim = ViewAnimator2.animate(userZonePasswordHintLayout)
                .duration(130).flash();

        faqHintFlashAnim = ViewAnimator2.animate(userZoneFaqHintLayout)
                .duration(130).flash();

        // The box rotates from start to end around the avatar while the inner ring rotates by the
        // negated angles and fades in, so the icon moves along the arc but stays upright.
        emailRingAnim = ViewAnimator2.animate(emailRingLayout).rotation(emailRotationStart, emailRotationEnd).pivotY(pivotY1).pivotX(emailRotationFinished).duration(emailAnimDuration)
                .andAnimate(emailRing).alpha(0, 1).rotation(-1 * emailRotationStart, -1 * emailRotationEnd).duration(emailAnimDuration)
                .onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        // Skips hint placement if the page was hidden while the ring was moving.
                        if (!isVisible()) return;
                        int[] locations = new int[2];
                        emailRingLayout.getLocationOnScreen(locations);
                        int x = locations[0];
                        int y = locations[1];
                        // Puts the hint to the right of the ring and above it; with a 78 px ring
                        // box the shift up is 78 * 6 / 5 = 93 px.
                        x = x + emailRingSize * 3 / 5;
                        y = y - emailRingLayout.getHeight() * 6 / 5;
                        // Shrinks the hint when it would pass the screen's right edge; for example
                        // a 300 px hint at x 900 on a 1080 px screen overflows by 120, so it
                        // becomes 300 - 120 - 10 = 170 px wide and ends at 1070.
                        if (userZoneEmailHintLayout.getWidth() + x >= AppUtil.getDeviceWidth(getActivity())) {
                            int outWidth = userZoneEmailHintLayout.getWidth() + x - AppUtil.getDeviceWidth(getActivity());
                            userZoneEmailHint.setWidth(userZoneEmailHint.getWidth() - outWidth - 10);
                            userZoneEmailHintLayout.getLayoutParams().width = userZoneEmailHintLayout.getWidth() - outWidth - 10;
                        }
                        userZoneEmailHintLayout.setX(x);
                        userZoneEmailHintLayout.setY(y);
                        // Starts transparent so the flash animation brings it in, rather than the
                        // hint popping up at its new spot.
                        userZoneEmailHintLayout.setAlpha(0);
                        emailHintFlashAnim.start();
                        emailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emailWarningFlashAnim.start();
                            }
                        }, 170);
                    }
                });
        // Avatar and name fade in together over 850 ms.
        avatarFadeAnim = ViewAnimator2.animate(userZoneAvatar).alpha(0, 1).duration(avatarFadeDuration)
                .andAnimate(userZoneName).alpha(0, 1).duration(avatarFadeDuration);
        innerCircleAnim = ViewAnimator2.animate(userZoneInnerCircle).alpha(0, innerCircleTargetAlpha).duration(innerCircleFadeDuration);
        middleCircleAnim = ViewAnimator2.animate(userZoneMiddleCircle).alpha(0, middleCircleTargetAlpha).duration(middleCircleFadeDuration);
        // Spins the middle layout once every 43.7 s without easing and repeats without end; the
        // outer one turns the other way every 70.5 s.
        middleCircleSpinAnim = ViewAnimator2.animate(userZoneMiddleCircleLayout).rotation(0, 360).duration(43700).interpolator(new LinearInterpolator()).repeatCount(-1);
        outCircleAnim = ViewAnimator2.animate(userZoneOutCircle).alpha(0, outCircleTargetAlpha).duration(outCircleFadeDuration);
        outCircleSpinAnim = ViewAnimator2.animate(userZoneOutCircleLayout).rotation(0, -360).duration(70500).interpolator(new LinearInterpolator()).repeatCount(-1);

        phoneHintFlashAnim = ViewAnimator2.animate(userZonePhoneHintLayout)
                .duration(130).flash();

        // The phone ring swings from 40 to 115 degrees over 470 ms with the same counter-rotation
        // as the email ring.
        phoneRingAnim = ViewAnimator2.animate(phoneRingLayout).rotation(40, 115).pivotY(phonePivotY).pivotX(phoneRotationFinished).duration(470)
                .andAnimate(phoneRing).alpha(0, 1).rotation(-40, -115).duration(470).onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        if (!isVisible()) return;
                        int[] locations = new int[2];
                        Logger.i("width", "" + AppUtil.getDeviceWidth(getActivity()));
                        phoneRingLayout.getLocationOnScreen(locations);
                        int x = locations[0];
                        int y = locations[1];
                        // Places the phone hint half a ring to the left and just below the top of
                        // the ring box, then applies the same right-edge shrink as the email hint.
                        x = x - phoneRingSize / 2;
                        y = y + 5 + padding;
                        if (userZonePhoneHintLayout.getWidth() + x >= AppUtil.getDeviceWidth(getActivity())) {
                            int outWidth = userZonePhoneHintLayout.getWidth() + x - AppUtil.getDeviceWidth(getActivity());
                            userZonePhoneHint.setWidth(userZonePhoneHint.getWidth() - outWidth - 10);
                            userZonePhoneHintLayout.getLayoutParams().width = userZonePhoneHintLayout.getWidth() - outWidth - 10;
                        }
                        userZonePhoneHintLayout.setX(x);
                        userZonePhoneHintLayout.setY(y);
                        userZonePhoneHintLayout.setAlpha(0);
                        phoneHintFlashAnim.start();
                        phoneHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                phoneWarningFlashAnim.start();
                            }
                        }, 170);
                    }
                });

        // The key ring swings from 205 to 265 degrees over 370 ms; only the icon counter-rotates
        // and fades, since it has no inner layout.
        keyRingAnim = ViewAnimator2.animate(keyRingLayout).rotation(205, 265).pivotY(keyPivotY).pivotX(keyRotationFinished).duration(370)
                .andAnimate(keyIcon).alpha(0, 1).rotation(-205, -265).duration(370).onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        if (!isVisible()) return;
                        int[] locations = new int[2];
                        keyRingLayout.getLocationOnScreen(locations);
                        int x = locations[0];
                        int y = locations[1];
                        // Puts the FAQ hint's bottom-right corner at the key ring's top-left
                        // corner; this hint has no edge clamp and no badge flash.
                        x = x - userZoneFaqHintLayout.getWidth();
                        y = y - userZoneFaqHintLayout.getHeight();
                        userZoneFaqHintLayout.setX(x);
                        userZoneFaqHintLayout.setY(y);
                        userZoneFaqHintLayout.setAlpha(0);
                        faqHintFlashAnim.start();
                    }
                });
        // The device ring orbits on the middle circle from 290 to 337 degrees over 520 ms.
        deviceRingAnim = ViewAnimator2.animate(deviceRingLayout).rotation(deviceRotationStart, deviceRotationEnd).pivotY(deviceRotationY).pivotX(deviceRotationFinished).duration(deviceAnimDuration)
                .andAnimate(deviceRing).alpha(0, 1).rotation(-1 * deviceRotationStart, -1 * deviceRotationEnd).duration(deviceAnimDuration).onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        if (!isVisible()) return;
                        int[] locations = new int[2];
                        deviceRingLayout.getLocationOnScreen(locations);
                        int x = locations[0];
                        int y = locations[1];
                        // Puts the device hint to the left of the ring, overlapping it by a fifth
                        // of its size, and above it by four fifths of the ring plus the hint
                        // height.
                        x = x - userZoneDeviceHintLayout.getWidth() + deviceRingSize / 5;
                        y = y - deviceRingSize * 4 / 5 - userZoneDeviceHintLayout.getHeight();
                        // Clamps the left edge at 10 px by shrinking the width by the same amount,
                        // so the right edge stays put; a 260 px hint at x -47 becomes 203 px wide
                        // at x 10 and still ends at 213.
                        if (x < 10) {
                            userZoneDeviceHint.setWidth(userZoneDeviceHint.getWidth() + x - 10);
                            userZoneDeviceHintLayout.getLayoutParams().width = userZoneDeviceHintLayout.getWidth() + x - 10;
                            x = 10;
                        }
                        userZoneDeviceHintLayout.setX(x);
                        userZoneDeviceHintLayout.setY(y);
                        userZoneDeviceHintLayout.setAlpha(0);
                        deviceHintFlashAnim.start();
                        deviceHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deviceWarningFlashAnim.start();
                            }
                        }, 170);
                    }
                });


        // The password ring orbits on the middle circle from 90 to 192 degrees over 520 ms, with
        // its hint placed to the left and the same 10 px left clamp.
        passwordRingAnim = ViewAnimator2.animate(passwordRingLayout).rotation(passwordRotationStart, passwordRotationEnd).pivotY(passwordRotatioY).pivotX(passwordRotationFinished).duration(passwordAnimDuration)
                .andAnimate(passwordRing).alpha(0, 1).rotation(-1 * passwordRotationStart, -1 * passwordRotationEnd).duration(passwordAnimDuration).onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        if (!isVisible()) return;
                        int[] locations = new int[2];
                        passwordRingLayout.getLocationOnScreen(locations);
                        int x = locations[0];
                        int y = locations[1];
                        x = x - passwordRingSize * 4 / 5 - userZonePasswordHintLayout.getWidth();
                        y = y - userZonePasswordHintLayout.getHeight();
                        if (x < 10) {
                            userZonePasswordHint.setWidth(userZonePasswordHint.getWidth() + x - 10);
                            userZonePasswordHintLayout.getLayoutParams().width = userZonePasswordHintLayout.getWidth() + x - 10;
                            x = 10;
                        }
                        userZonePasswordHintLayout.setX(x);
                        userZonePasswordHintLayout.setY(y);
                        userZonePasswordHintLayout.setAlpha(0);
                        passwordHintFlashAnim.start();
                        passwordHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                passwordWarningFlashAnim.start();
                            }
                        }, 170);
                    }
                });
        // Fades in the back arrow over one second each time the page is shown.
        titleFadeAnim = ViewAnimator2.animate(commonBarBack).alpha(0, 1).duration(titleFadeDuration);
        // Hides everything at once so the first display starts from transparent views.
        resetAnimationState();
    }

    /**
     * Cancels pending ring starts and sets every animated view back to transparent, so the next
     * entrance starts clean.
     */
    private void resetAnimationState() {
        // The four start handlers are created together in playEntranceAnimation, so checking one
        // is enough to know whether they exist.
        if (emailStartHandler != null) {
            emailStartHandler.removeCallbacksAndMessages(null);
            phoneStartHandler.removeCallbacksAndMessages(null);
            deviceStartHandler.removeCallbacksAndMessages(null);
            keyStartHandler.removeCallbacksAndMessages(null);
        }
        // The null check covers calls made before the view is created or after it is unbound,
        // since setUserVisibleHint can arrive at either time.
        if (userZoneAvatar != null) {
            keyIcon.setAlpha(0);
            userZoneAvatar.setAlpha(0);
            userZoneInnerCircle.setAlpha(0);
            userZoneMiddleCircle.setAlpha(0);
            userZoneOutCircle.setAlpha(0);
            userZoneName.setAlpha(0);
            userZonePhoneHintLayout.setAlpha(0);
            userZoneDeviceHintLayout.setAlpha(0);
            userZoneEmailHintLayout.setAlpha(0);
            userZonePasswordHintLayout.setAlpha(0);
            userZoneFaqHintLayout.setAlpha(0);
            emailRing.setAlpha(0);
            deviceRing.setAlpha(0);
            passwordRing.setAlpha(0);
            phoneRing.setAlpha(0);
            userZoneFaqHintLayout.setAlpha(0);

        }
    }

    /**
     * Full entrance: resets, fades in the avatar and circles, then starts the phone ring at 350
     * ms, email at 450 ms, key at 500 ms and device at 1070 ms.
     */
    private void playEntranceAnimation() {
        // Resetting first clears runnables left by an earlier entrance, which would otherwise
        // start rings twice.
        resetAnimationState();
        playFadeInAnimation();
        emailStartHandler = new Handler();
        emailStartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                emailRingAnim.start();
            }
        }, emailStartDelay);
        phoneStartHandler = new Handler();
        phoneStartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneRingAnim.start();
            }
        }, 350);
        deviceStartHandler = new Handler();
        deviceStartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                i("start deviceanim");
                deviceRingAnim.start();
            }
        }, deviceStartDelay);
        keyStartHandler = new Handler();
        keyStartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyRingAnim.start();
            }
        }, 500);
    }

    /**
     * Fades the avatar in at once, the inner circle after 170 ms, then the middle circle and its
     * spin after 270 ms and the outer circle and its spin after 430 ms.
     */
    private void playFadeInAnimation() {
        avatarFadeAnim.start();
        // These handlers are local, so resetAnimationState cannot remove their runnables.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                innerCircleAnim.start();
            }
        }, innerCircleStartDelay);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                middleCircleAnim.start();
                middleCircleSpinAnim.start();
            }
        }, middleCircleStartDelay);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outCircleAnim.start();
                outCircleSpinAnim.start();
            }
        }, outCircleStartDelay);
    }

    /**
     * Called as the page is shown or hidden, possibly before the view exists, which is why view
     * fields are null-checked here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes name and avatar from the cache every time the page comes into view, since
        // other pages may have changed them.
        if (isVisibleToUser) {
            updateUserName();
            updateUserAvatar();
            // Only a bound account gets the rings; an unbound one, or one with no cached user,
            // gets the avatar and circle fade alone.
            if (userZoneAvatar != null && CommonDataUtil.getInstance().checkHasUser() && CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
                playEntranceAnimation();
            } else if (userZoneAvatar != null) {
                playFadeInAnimation();
            }
            if (commonBarBack != null) {
                titleFadeAnim.start();
            }
            if (CommonDataUtil.getInstance().checkHasUser()) {
                // When mail or phone is missing locally, it fetches fresh user data in case they
                // were set elsewhere; failures are ignored and the page keeps the cached values.
                if (TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getMail()) || TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhone())) {
                    ServerApi.getApi().getUserDataCall().enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            LoginResponse data = response.body();
                            // A status of 1 is treated as success; anything else leaves the cache
                            // untouched.
                            if (data != null && data.getStatus() == 1) {
                                // An empty or null field from the server is stored as an empty
                                // string, so the cached value and the server agree on absence.
                                if (!TextUtils.isEmpty(data.getResult().getMail())) {
                                    CommonDataUtil.getInstance().getUser().getResult().setMail(data.getResult().getMail());
                                } else {
                                    CommonDataUtil.getInstance().getUser().getResult().setMail("");
                                }
                                if (!TextUtils.isEmpty(data.getResult().getPhone())) {
                                    CommonDataUtil.getInstance().getUser().getResult().setPhone(data.getResult().getPhone());
                                } else {
                                    CommonDataUtil.getInstance().getUser().getResult().setPhone("");
                                }
                                // Redraws icons and badges from the updated cache.
                                updateUserName();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {

                        }
                    });
                }

            }
        } else {
            // Hiding the page cancels pending ring starts and makes the animated views transparent
            // again.
            resetAnimationState();
        }

    }

    /**
     * Returning null means no fragment transition animation; the page relies on its own
     * animations.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * Nothing is needed on dismiss; choices arrive in onOtherButtonClick.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * Index 0 is the gallery and index 1 the camera, matching the order of the titles in
     * toSetAvatar.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // When the permission check fails, a request is made and this tap ends; the user has to
        // choose again after granting.
        if (AppUtil.isMarshmallow() && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        }
        if (index == 0) {
            getPhotoClick(501);
        } else if (index == 1) {
            openCamera(500);
        }
    }

    /**
     * Handles the results of the camera (500) and gallery (501) requests; 502 is accepted and
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set on return just as it was before leaving for the other app.
        getMainActivity().setNotNeedToLogin(true);
        // The camera result is judged by whether the photo file exists, not by resultCode, so a
        // cancelled capture leaves no file and is skipped.
        if (requestCode == 500) {
            try {
                // The path comes from openCamera; the catch covers a null path.
                File file = new File(cameraPhotoPath);
                if (!file.exists()) {
                    return;
                }
                startPhotoZoom(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 502) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
        } else if (requestCode == 501) {
            // A null intent means the pick was cancelled or returned nothing.
            if (data != null) {
                final Uri avatarUri = data.getData();
                // Converts the content URI to a file path so it can be decoded like a camera
                // photo.
                String avatarPath1 = AvatarUtils.getRealPathFromURI(avatarUri, getContext());
                Bitmap bitmap = AvatarUtils.decodeFile(new File(avatarPath1));
                // A null bitmap means the file could not be decoded, so the user gets a toast
                // instead of the crop view.
                if (bitmap == null) {
                    showToast("您选择的图片已经被删除或者是图片不存在");
                } else {
                    startPhotoZoom(bitmap);
                }
            }
        }
    }

    /**
     * Runs on the background thread of avatarSaveObservable: compresses the bitmap, saves it as a
     * PNG named by the current time in the image cache folder, then starts the upload.
     */
    private String compressAndSaveBitmap(Bitmap photo) {
        try {
            // If compression throws, the original bitmap is kept and still saved.
            photo = AvatarUtils.compressImage(photo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photo != null) {
            // Removes the camera photo once a compressed copy is about to be written, so it does
            // not build up in the cache folder.
            FileUtils.deleteFile(cameraPhotoPath);
            // The millisecond timestamp makes a new file name per save, for example a key of
            // 1700000000000 gives that name under imageCacheDir.
            String key = "" + System.currentTimeMillis();
            AvatarUtils.saveBitmap(photo, StoragePaths.imageCacheDir + key, Bitmap.CompressFormat.PNG, true);
            uploadAvatar(StoragePaths.imageCacheDir + key);
        }
        // The return value carries no data; the observable emits it only to complete.
        return "";
    }

    /**
     * First step of the upload chain: asks the server for an upload token, then hands the file to
     * putAvatarToQiniu; a missing token or a failed call closes the loading view and shows a
     * toast.
     */
    private void uploadAvatar(final String avatarPath) {
        // Stored in a field so onDestroyView can cancel it.
        avatarTokenCall = ServerApi.getApi().getUploadToken();
        avatarTokenCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry tokenEntry = response.body();
                // An empty token counts as failure, since the upload cannot be authorized without
                // one.
                if (tokenEntry != null && !TextUtils.isEmpty(tokenEntry.getResult())) {
                    putAvatarToQiniu(tokenEntry, avatarPath);
                } else {
                    closeLoadingFragment();
                    showToast("上传头像失败");
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeLoadingFragment();
                // isAdded guards the toast because the callback may arrive after the fragment has
                // been removed.
                if (isAdded()) showToast("上传头像失败");
            }
        });
    }

    /**
     * Second step: uploads the saved file with the token through the application's upload manager,
     * letting the service choose the key, then records the key on success.
     */
    private void putAvatarToQiniu(StringResponseEntry tokenEntry, final String avatarPath) {
        showLoadingFragment(0, getResources().getString(R.string.uploading_hint));
        // The null key lets the storage service name the file; the key it chose comes back in the
        // response JSON.
        SyvaZoApplication.getUploadManager().put(avatarPath, null, tokenEntry.getResult(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload closes the loading view; the toast is shown only while the
                // fragment is still added.
                if (info.isOK()) {
                    bindAvatarKey(response, avatarPath);
                } else {
                    closeLoadingFragment();
                    if (isAdded()) showToast("上传头像失败");
                }
            }
        }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {
            // The upload counts as cancelled once the view is unbound, because unbind clears
            // userZoneAvatar.
            @Override
            public boolean isCancelled() {
                return userZoneAvatar == null;
            }
        }));
    }

    /**
     * Last step: sends the stored key to the server, then shows the local file as the avatar and
     * saves the key as the user's photo in the cache.
     */
    private void bindAvatarKey(JSONObject response, final String avatarPath) {
        try {
            // The key comes from the upload response; if it is absent the JSONException is printed
            // and nothing more happens.
            final String imageKey = response.getString("key");
            uploadKeyCall = ServerApi.getApi().uploadImageKey(imageKey);
            uploadKeyCall.enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    // Shows the local file so the new avatar appears without downloading it again.
                    if (userZoneAvatar != null) userZoneAvatar.setImageURI(Uri.parse(avatarPath));
                    // Saving the key means updateUserAvatar later builds the image URL from it.
                    CommonDataUtil.getInstance().getUser().getResult().setPhoto(imageKey);
                    CommonDataUtil.getInstance().saveUser();
                    closeLoadingFragment();
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    closeLoadingFragment();
                    if (isAdded()) showToast("上传头像失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the crop overlay with a decoded gallery image and rebinds save, cancel and rotate, so
     * each call replaces the previous listeners.
     */
    public void startPhotoZoom(Bitmap bitmap) {
        userZoneCropLayout.setVisibility(View.VISIBLE);
        // Guideline mode 2 is passed to the crop view as is.
        userZoneCropimage.setGuidelines(2);
        if (bitmap != null) {
            userZoneCropimage.setImageBitmap(bitmap);
        }
        // Save hides the overlay, shows the loading view and disables itself until the background
        // save ends, which blocks a second upload meanwhile.
        userZoneCropSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingFragment(0, getResources().getString(R.string.uploading_hint));
                userZoneCropSave.setEnabled(false);
                userZoneCropLayout.setVisibility(View.GONE);
                // The cropped bitmap is taken before subscribing because the observable reads it
                // from pendingAvatarBitmap on another thread.
                Bitmap bitmap = userZoneCropimage.getCroppedImage();
                if (bitmap != null) {
                    pendingAvatarBitmap = bitmap;
                    // Each subscription runs compression and upload again; onCompleted and onError
                    // both re-enable save, but the loading view is closed only by the upload
                    // callbacks.
                    avatarSaveObservable.subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            userZoneCropSave.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            userZoneCropSave.setEnabled(true);
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
                }
            }
        });
        userZoneCropCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userZoneCropLayout.setVisibility(View.GONE);
            }
        });
        userZoneCropRota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the image a further 90 degrees.
                userZoneCropimage.rotateImage(90);
            }
        });
    }

    /**
     * Same overlay as the Bitmap variant, but decodes the camera photo file first; if decoding
     * fails the crop view keeps whatever image it had.
     */
    public void startPhotoZoom(File file) {
        userZoneCropLayout.setVisibility(View.VISIBLE);
        userZoneCropimage.setGuidelines(2);
        Bitmap bitmap = AvatarUtils.decodeFile(file);
        if (bitmap != null) {
            userZoneCropimage.setImageBitmap(bitmap);
        }
        userZoneCropSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingFragment(0, getResources().getString(R.string.uploading_hint));
                userZoneCropSave.setEnabled(false);
                userZoneCropLayout.setVisibility(View.GONE);
                Bitmap bitmap = userZoneCropimage.getCroppedImage();
                if (bitmap != null) {
                    pendingAvatarBitmap = bitmap;
                    avatarSaveObservable.subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            userZoneCropSave.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            userZoneCropSave.setEnabled(true);
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
                }
            }
        });
        userZoneCropCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userZoneCropLayout.setVisibility(View.GONE);
            }
        });
        userZoneCropRota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userZoneCropimage.rotateImage(90);
            }
        });
    }

    /**
     * Starts the camera writing into a new timestamped file in the image cache folder; when
     * external storage is not mounted nothing is launched.
     */
    protected void openCamera(int requestCode) {
        // Set before leaving for the camera and again in onActivityResult.
        getMainActivity().setNotNeedToLogin(true);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String storageDirectory = StoragePaths.imageCacheDir;
            File storage = new File(storageDirectory);
            // Creates the cache folder so the camera app has somewhere to write.
            if (!storage.exists())
                storage.mkdirs();
            // The path is kept in a field because the camera result only reports success, not
            // where the file is.
            cameraPhotoPath = storageDirectory + System.currentTimeMillis() + ".jpg";
            File photoFile = new File(cameraPhotoPath);
            // From API 24 a file URI may not be shared with another app, so a FileProvider content
            // URI is used with the package name plus .fileProvider as its authority.
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", photoFile));
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(cameraIntent, requestCode);
        }
    }

    /**
     * Opens the system picker for images in external media; the result arrives as request 501.
     */
    public void getPhotoClick(int requestCode) {
        getMainActivity().setNotNeedToLogin(true);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Loads the avatar from the image host using the stored photo key, or shows the add icon when
     * there is no user or no photo; view null checks let it run before binding.
     */
    public void updateUserAvatar() {
        if (CommonDataUtil.getInstance().checkHasUser() && !TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhoto())) {
            if (userZoneAvatar != null) {
                ImageLoader.getInstance().displayImage("http://images.example/" + CommonDataUtil.getInstance().getUser().getResult().getPhoto(), userZoneAvatar);
            }
        } else {
            if (userZoneAvatar != null) {
                userZoneAvatar.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_add);
            }
        }
    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread; it refreshes name and
     * badge and replays the ring entrance once the account is bound.
     */
    @Subscribe
    public void onEventMainThread(UserUidChangeEvent event) {
        updateUserName();
        toUpdataBadge();
        if (CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
            playEntranceAnimation();
        }
    }

    /**
     * Only a successful data refresh updates the badge; a failed one leaves it as it was.
     */
    @Subscribe
    public void onEventMainThread(GetAllDataEvent event) {
        if (!event.isSuccess())
            return;
        toUpdataBadge();
    }

    /**
     * Phone bound elsewhere: shows the selected icon and hides the badge without waiting for a
     * user refresh.
     */
    @Subscribe
    public void onEventMainThread(BindPhoneSuccessEvent event) {
        phoneIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_phone_sel);
        phoneWarningIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Phone unbound elsewhere: shows the plain icon and the badge.
     */
    @Subscribe
    public void onEventMainThread(UnBindPhone phone) {
        phoneIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_phone_nor);
        phoneWarningIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Bound accounts log out at once; unbound ones must confirm first, since the dialog warns
     * about leaving an unbound account.
     */
    @OnClick(com.syvazo.dinnet.R.id.user_zone_logout_text)
    public void toLogout() {
        // Returns early when no user_key preference exists.
        if (!SharedPrefs.Exists("user_key"))
            return;
        if (CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
            logout();
        } else {
            ConfirmDialog.createBuilder(getDelegateActivity())
                    .setContent(getResources().getString(R.string.exit_unbind_hint))
                    .setOk(getResources().getString(R.string.user_zone_logout))
                    .setOkColor(getResources().getColor(R.color.text_pink))
                    .setOKListener(new ConfirmDialog.OkClickListener() {
                        @Override
                        public void onOkClick() {
                            logout();
                        }
                    })
                    .setCancel(getResources().getString(R.string.Cancel))
                    .preBuilder().show();
        }
    }

    /**
     * Disables the button, then on any server response clears local account data, tasks and
     * fragments, goes home and shows the welcome page; a network failure only re-enables the
     * button.
     */
    public void logout() {
        userZoneLogoutText.setEnabled(false);
        logoutCall = ServerApi.getApi().logout();
        logoutCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                // Any response counts, including error status codes, so local logout proceeds even
                // when the server reports a problem.
                CommonDataUtil.getInstance().unSetAlias();
                CommonDataUtil.getInstance().clearDB();
                TaskQueue.getInstance().clearTask();
                getMainActivity().smoothToHome();
                // The user is cleared only after leaving this page, so code that reads the cached
                // user during the switch still finds it.
                CommonDataUtil.getInstance().setUser(null);
                getDelegateActivity().removeAllCommonFragment();
                getMainActivity().showSOSLayout(false);
                getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance());
                getMainActivity().toCloseWs();
                // This runs without a null check, while onFailure checks the view first.
                userZoneLogoutText.setEnabled(true);
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                if (userZoneLogoutText != null) {
                    userZoneLogoutText.setEnabled(true);
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the labels can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent event) {
        refreshHintTexts();
    }
}
