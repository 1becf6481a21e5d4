/*
 * Builds and drives a configurable step dialog with a title, an animated icon, hint, type and id
 * lines, up to two buttons, an optional title-bar icon and a hidden Wi-Fi form. A Builder collects
 * text, flags and listeners, and preBuilder() hands itself to the constructor. The constructor
 * inflates the layout, sizes the window and applies those settings once. The Wi-Fi fields are
 * annotation-bound: dismiss() unbinds them and show() binds them again, so their accessors work
 * only while the dialog is showing. The other views are found by id and stay usable at any time,
 * through setters the caller invokes while the flow runs.
 */
package com.syvazo.module.settting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.SyvaZoApplication;
import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.StringUtils;
import com.github.sahasbhop.apngview.ApngDrawable;

public class TiggleDialog extends Dialog {

    /**
     * The six annotated members belong to the Wi-Fi form inside wifiLayout. They are null between
     * dismiss() and the next show().
     */
    @BindView(R.id.tuya_edit_wifi_ssid)
    EditText tuyaEditWifiSsid;

    @BindView(R.id.tuya_edit_wifi_ssid_nor)
    ImageView tuyaEditWifiSsidNor;

    @BindView(R.id.tuya_edit_remember)
    CheckBox tuyaEditRemember;

    @BindView(R.id.tuya_edit_wifi_hint)
    LocalTextView tuyaEditWifiHint;

    @BindView(R.id.tuya_edit_wifi_password)
    EditText tuyaEditWifiPassword;

    @BindView(R.id.tuya_edit_wifi_password_icon)
    ImageView tuyaEditWifiPasswordIcon;

    ImageView staticIcon;

    Activity activity;

    int layoutId;

    LocalCustomButton okButton;

    LocalCustomButton cancelButton;

    LocalTextView mTitle;

    LocalTextView hintText;

    LocalTextView typeText;

    LocalTextView idText;

    ImageView mIcon;

    ImageView titleRightIcon;

    LinearLayout wifiLayout;

    private Unbinder unbinder;

    private SsidClickListener ssidClickListener;

    private WindowFocusListener windowFocusListener;

    /**
     * Each click listener below reads builder fields at click time. A change to the Builder after
     * preBuilder() therefore still affects autoDismiss, the tuya flag and both listeners.
     */
    public TiggleDialog(final Activity activity, final Builder builder) {
        super(activity, com.rinfon.bridge.R.style.SosDialogStyle);
        this.activity = activity;
        layoutId = R.layout.tiggle_dialog;
        final View view = LayoutInflater.from(this.activity).inflate(layoutId, null);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        // The window height is the display height minus 140 dp. For example, a 1920 px display
        // where 140 dp comes to 420 px gives a 1500 px dialog.
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取Dialog布局参数
        int height = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
        params.height = height - DisplayUtil.dip2px(getContext(), 140);
        dialogWindow.setAttributes(params);

        // Binds the annotated fields and @OnClick handlers to this inflated view. The views found
        // below with findViewById are not touched by unbind, so their setters keep working after
        // dismiss().
        unbinder = ButterKnife.bind(this, view);

        okButton = view.findViewById(R.id.tiggle_dialog_next);
        cancelButton = view.findViewById(R.id.tiggle_dialog_cancel);
        hintText = view.findViewById(R.id.tiggle_hint);
        typeText = view.findViewById(R.id.tiggle_dialog_type);
        idText = view.findViewById(R.id.tiggle_dialog_id);
        mTitle = view.findViewById(R.id.tiggle_dialog_title);
        mIcon = view.findViewById(R.id.tiggle_dialog_icon);
        titleRightIcon = view.findViewById(R.id.title_right_icon);
        titleRightIcon.setVisibility(View.GONE);
        wifiLayout = view.findViewById(R.id.layout_wifi);
        wifiLayout.setVisibility(View.GONE);
        staticIcon = view.findViewById(R.id.tiggle_dialog_icon_2);
        staticIcon.setVisibility(View.GONE);
        mTitle.setLocalText(builder.title);
        // Passes Integer.MAX_VALUE - 1 in the same position where setApng passes its times
        // argument.
        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().displayApng(builder.iconUrl, mIcon, new com.github.sahasbhop.apngview.ApngImageLoader.ApngConfig(Integer.MAX_VALUE - 1, true));
        hintText.setLocalText(builder.hintText);

        // An empty type or id hides its line as INVISIBLE, which keeps the line's space in the
        // layout.
        if (!TextUtils.isEmpty(builder.typeString)) {
            typeText.setLocalText(builder.typeString);
            typeText.setVisibility(View.VISIBLE);
        } else {
            typeText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(builder.id)) {
            idText.setLocalText(builder.id);
            idText.setVisibility(View.VISIBLE);
        } else {
            idText.setVisibility(View.INVISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the tuya flag set, Cancel leaves the dialog open and only notifies the
                // listener, which then decides whether to dismiss.
                if (!builder.tuya) {
                    dismiss();
                }
                if (builder.actionListener != null) {
                    builder.actionListener.onCancel(TiggleDialog.this);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before onOkClick. With autoDismiss on, the listener therefore
                // sees the Wi-Fi fields already unbound. A caller that reads the SSID or password
                // inside the callback needs setAutoDismiss(false).
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.actionListener != null) {
                    builder.actionListener.onOkClick(TiggleDialog.this);
                }
            }
        });

        // Buttons appear only when setOk or setCancel was called on the Builder. A call with empty
        // text still shows the button.
        if (builder.hasOkText) {
            okButton.setLocalText(builder.okText);
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }

        if (builder.hasCancelText) {
            cancelButton.setLocalText(builder.cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // Values other than 1 and 2 hide the title icon, the same as 0. setTitleIconVisibility and
        // setTitleIconRes can change it later.
        switch (builder.titleIconType) {
            case 0:
                titleRightIcon.setVisibility(View.GONE);
                break;
            case 1:
                titleRightIcon.setVisibility(View.VISIBLE);
                titleRightIcon.setImageResource(R.drawable.icon_trigger_tuya_help);
                break;
            case 2:
                titleRightIcon.setVisibility(View.VISIBLE);
                titleRightIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_define_setting_select);
                break;
            default:
                titleRightIcon.setVisibility(View.GONE);
                break;
        }

        titleRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.titleIconListener != null) {
                    builder.titleIconListener.onClick(TiggleDialog.this);
                }
            }
        });

        // The remember box starts checked on every new dialog.
        tuyaEditRemember.setChecked(true);

        tuyaEditRemember.setText(StringUtils.s(getContext().getResources().getString(com.rinfon.bridge.R.string.remember_password)));
        tuyaEditWifiHint.setLocalText(getContext().getResources().getString(com.rinfon.bridge.R.string.tuya_edit_wifi_hint));
        tuyaEditWifiPassword.setHint(StringUtils.s(getContext().getResources().getString(com.rinfon.bridge.R.string.tuya_edit_wifi_password_hint)));
    }

    @Override
    public void show() {
        // Rebinds the fields and click handlers that a previous dismiss() cleared. On the first
        // show() the constructor's binding is still present, so nothing is rebound.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        super.show();
    }

    @OnClick(R.id.tuya_edit_remember)
    public void toRemember() {

    }

    @Override
    public void dismiss() {
        // Unbinding only while showing avoids ButterKnife's exception on a second unbind when
        // dismiss runs again. It also nulls the @BindView fields until show() binds them again, so
        // the Wi-Fi accessors must not be used while the dialog is dismissed.
        if (isShowing()) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
        // After the window closes, any running icon animation is stopped. The method returns early
        // when mIcon holds no ApngDrawable.
        ApngDrawable drawable = ApngDrawable.getFromView(mIcon);
        if (drawable == null) {
            return;
        }
        if (drawable.isRunning()) {
            drawable.stop();
        }
    }

    public static Builder createBuilder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Left empty, so cancel() does nothing here. That includes the calls Dialog makes for the back
     * key or an outside touch, so the dialog closes only through dismiss().
     */
    @Override
    public void cancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * An empty or null text hides the OK button instead of showing a blank one.
     */
    public void setOkText(String okText) {
        if (TextUtils.isEmpty(okText)) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);
            okButton.setLocalText(okText);
        }

    }

    /**
     * Any alpha below 1 also disables the button. For example, 0.5 gives a half-transparent button
     * that ignores taps, while 1 re-enables it.
     */
    public void setOkTextAlpha(float alpha) {
        if (alpha < 1) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
        okButton.setAlpha(alpha);
    }

    public void setTitleString(String title) {
        mTitle.setLocalText(title);
    }

    /**
     * Loads the new animation, played the given number of times, only when mIcon already holds an
     * ApngDrawable. After setMiddleIcon has put a static image there, this returns without change.
     */
    public void setApng(String apngUrl, int times) {
        ApngDrawable drawable = ApngDrawable.getFromView(mIcon);
        if (drawable == null) {
            return;
        }
        if (drawable.isRunning()) {
            drawable.stop();
        }
        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().displayApng(apngUrl, mIcon, new com.github.sahasbhop.apngview.ApngImageLoader.ApngConfig(times, true));
    }

    /**
     * The width and height are written into the existing layout params. The cast assumes mIcon's
     * parent is a RelativeLayout, as the margins are set through that type.
     */
    public void setApngSize(int width, int height, int margeTop, int margeBottom) {
        mIcon.getLayoutParams().width = width;
        mIcon.getLayoutParams().height = height;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
        layoutParams.setMargins(0, margeTop, 0, margeBottom);
        mIcon.setLayoutParams(layoutParams);
    }

    /**
     * Only text equal to the tiggle_success string is centered. Any other text, including a
     * different localized wording, is left-aligned.
     */
    public void setContent(String content) {
        hintText.setLocalText(content);
        if (getContext().getResources().getString(com.rinfon.bridge.R.string.tiggle_success).equals(content)) {
            hintText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            hintText.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Both the label and the type go through StringUtils.s and are joined with a colon and no
     * space. The line is always made visible, even for an empty type.
     */
    public void setTypeName(String type) {
        final String sh = StringUtils.s("Plugin Type") + ":" + StringUtils.s(type);
        typeText.setText(sh);
        typeText.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the type, the id itself is not passed through StringUtils.s. An empty id hides the
     * line as GONE, so its space collapses, unlike the INVISIBLE used by the constructor.
     */
    public void setTypeID(String id) {

        String showId = StringUtils.s("Plugin ID") + ":" + id;

        if (TextUtils.isEmpty(id)) {
            idText.setVisibility(View.GONE);
        } else {
            idText.setText(showId);
            idText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the animation for a static resource only when mIcon currently holds an ApngDrawable.
     * The animation is stopped first so it no longer draws over the new image.
     */
    public void setMiddleIcon(int id) {
        ApngDrawable drawable = ApngDrawable.getFromView(mIcon);
        if (drawable == null) {
            return;
        }
        if (drawable.isRunning()) {
            drawable.stop();
        }
        mIcon.setImageResource(id);
    }

    public void setCancelVisibility(boolean show) {
        if (show) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setOKVisibility(boolean show) {
        if (show) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
    }

    public void setTitleIconVisibility(boolean show) {
        if (show) {
            titleRightIcon.setVisibility(View.VISIBLE);
        } else {
            titleRightIcon.setVisibility(View.GONE);
        }
    }

    public void setTitleIconRes(int id) {
        titleRightIcon.setImageResource(id);
    }

    public void setLayoutWifiVisibility(boolean show) {
        if (show) {
            wifiLayout.setVisibility(View.VISIBLE);
        } else {
            wifiLayout.setVisibility(View.GONE);
        }
    }

    public void setCanCelText(String text) {
        cancelButton.setLocalText(text);
    }

    public void setStaticIcon(int id) {
        staticIcon.setImageResource(id);
    }

    public void setStaticIconVisibility(boolean show) {
        if (show) {
            staticIcon.setVisibility(View.VISIBLE);
        } else {
            staticIcon.setVisibility(View.GONE);
        }
    }

    public void setMIconVisibility(boolean show) {
        if (show) {
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    public void setTuyaEditWifiSsid(String text) {
        tuyaEditWifiSsid.setText(text);
    }

    public String getTuyaEditWifiSsid() {
        return tuyaEditWifiSsid.getText().toString();
    }

    public void setTuyaEditWifiPassword(String text) {
        tuyaEditWifiPassword.setText(text);
    }

    public String getTuyaEditWifiPassword() {
        return tuyaEditWifiPassword.getText().toString();
    }

    public Boolean getTuyaWifiIsRemember() {
        return tuyaEditRemember.isChecked();
    }

    /**
     * Sets hintText to the has-Wi-Fi prefix followed by the SSID and colors only the SSID part.
     * For example, a 10-character prefix and "Home" give a span from 10 to 14. Text appended at
     * the end would inherit the color, because the span is inclusive at its end.
     */
    public void setConnectionWifi(String ssid) {

        String hasWifi = StringUtils.s(getContext().getResources().getString(com.rinfon.bridge.R.string.add_tuya_has_wifi));

        SpannableString spannableString = new SpannableString(hasWifi + ssid);
        spannableString.setSpan(new ForegroundColorSpan(SyvaZoApplication.getAppContext().getResources().getColor(com.rinfon.bridge.R.color.colorLogout)), hasWifi.length(), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        hintText.setText(spannableString);
    }

    /**
     * Clicks on the SSID field and its icon both go to the listener from
     * setHasNoPwdSSIDClickListener, which must be set before either is clicked.
     */
    @OnClick({R.id.tuya_edit_wifi_ssid, R.id.tuya_edit_wifi_ssid_nor})
    public void toSsid() {
        ssidClickListener.onClick();
    }

    @OnClick({R.id.tuya_edit_wifi_password_icon})
    public void toClickEye() {
        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 | 128), the same value the else
        // branch sets. So the password is masked exactly when this test is true, and each tap
        // flips between masked and plain text.
        if (tuyaEditWifiPassword.getInputType() == 129) {
            tuyaEditWifiPasswordIcon.setImageResource(R.drawable.icon_trigger_tuya_password_show);
            tuyaEditWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            tuyaEditWifiPasswordIcon.setImageResource(R.drawable.icon_trigger_tuya_password_notshow);
            tuyaEditWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type resets the cursor, so the selection is moved back to the end of
        // the text.
        tuyaEditWifiPassword.setSelection(tuyaEditWifiPassword.getText().length());
    }

    public void setHasNoPwdSSIDClickListener(SsidClickListener ssidClickListener) {
        this.ssidClickListener = ssidClickListener;
    }

    /**
     * Forces the password back to masked with the matching icon, whatever the eye toggle last did.
     */
    public void resetPwdInvisible() {
        tuyaEditWifiPasswordIcon.setImageResource(R.drawable.icon_trigger_tuya_password_notshow);
        tuyaEditWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setOnWindowFocusChangedListener(WindowFocusListener windowFocusListener) {
        this.windowFocusListener = windowFocusListener;
    }

    /**
     * super is not called. The listener fires on both gaining and losing focus and is not told
     * which happened.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (windowFocusListener != null) {
            windowFocusListener.onWindowFocusChanged();
        }
    }

    /**
     * Collects settings for a single dialog. Every setter returns the Builder so calls can be
     * chained, and preBuilder() creates the dialog without showing it.
     */
    public static class Builder {

        private boolean hasOkText = false;

        private boolean hasCancelText = false;

        private String iconUrl;

        private String okText;

        private String cancelText;

        private String hintText;

        private String typeString;

        private String id;

        private Activity activity;

        private String title;

        private DialogActionListener actionListener;

        /**
         * When true, OK closes the dialog before notifying the listener. When false, the listener
         * must close it.
         */
        private boolean autoDismiss = true;

        private TitleIconListener titleIconListener;

        /**
         * When true, Cancel notifies the listener without closing the dialog.
         */
        private boolean tuya = false;

        private int titleIconType = 0;// 0 no icon, 1 help icon, 2 setting icon

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOKListener(DialogActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTiggleHint(String hint) {
            this.hintText = hint;
            return this;
        }

        public Builder setTypeString(String type) {
            typeString = type;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setOk(String okString) {
            this.hasOkText = true;
            this.okText = okString;
            return this;
        }

        public Builder setCancel(String cancelString) {
            this.hasCancelText = true;
            this.cancelText = cancelString;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Clearing these window flags lets the dialog take focus and lets the input method serve
         * the SSID and password fields.
         */
        public TiggleDialog preBuilder() {
            TiggleDialog dialog = new TiggleDialog(activity, this);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            return dialog;
        }

        public Builder setTitleIconType(int titleIconType) {
            this.titleIconType = titleIconType;
            return this;
        }

        public Builder setTitleIconListener(TitleIconListener titleIconListener) {
            this.titleIconListener = titleIconListener;
            return this;
        }

        public Builder isTuya(boolean tuya) {
            this.tuya = tuya;
            return this;
        }

    }

    public interface DialogActionListener {
        void onCancel(TiggleDialog dialog);

        void onOkClick(TiggleDialog dialog);
    }

    public interface TitleIconListener {
        void onClick(TiggleDialog tiggleDialog);
    }

    public interface SsidClickListener {
        void onClick();
    }

    public interface WindowFocusListener {
        void onWindowFocusChanged();
    }

}
