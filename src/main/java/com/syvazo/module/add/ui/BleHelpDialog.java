/*
 * A dialog asking the user to turn on Bluetooth on the device. On construction it inflates its
 * layout, binds the text views and OK button, and fills them with localized strings. Each show
 * sizes the window and plays a looping animation. Tapping OK dismisses the dialog, which stops the
 * animation and releases the bindings.
 */
package com.syvazo.module.add.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.DisplayUtil;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;

public class BleHelpDialog extends Dialog {
	private View contentView;
	private Context mContext;
	private Unbinder unbinder;

	public BleHelpDialog(Context context) {
		super(context, R.style.SosDialogStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		contentView = LayoutInflater.from(mContext).inflate(R.layout.ble_open_bluetooth_dialog, null, false);
		// Binding has to happen before the setLocalText calls below, which read the bound fields.
		unbinder = ButterKnife.bind(this, contentView);

		setContentView(contentView);

		dialogTitle.setLocalText(context.getResources().getString(R.string.ble_title_open_device_bletooth));
		hint.setLocalText(context.getResources().getString(R.string.ble_hint_open_bluetooth));
		btnOk.setLocalText(context.getResources().getString(R.string.ok));

		// centerIcon has no @BindView, so it is looked up by hand after binding, and unbind never
		// clears it.
		centerIcon = (ImageView) contentView.findViewById(R.id.center_icon);
	}

	@Override public void show() {
		super.show();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The window is the display size minus fixed margins. For example, if dip2px gives 280 px
		// for 140 and 72 px for 36 on a 1920 by 1080 display, the dialog is 1640 px tall and 1008
		// px wide.
		lp.height = display.getHeight() - DisplayUtil.dip2px(getContext(), 140);
		lp.width = display.getWidth() - DisplayUtil.dip2px(getContext(), 36);
		dialogWindow.setGravity(Gravity.CENTER);

		dialogWindow.setAttributes(lp);

		// The animation is loaded on every show, after the window has been sized and centered.
		ApngImageLoader.getInstance().displayApng("assets://apng/animation_open_bluetooth.png", centerIcon,
				new ApngImageLoader.ApngConfig(Integer.MAX_VALUE - 1, true));
	}

	@Override public void dismiss() {
		super.dismiss();
		stopApngAnimation();
		// The binding's unbind throws once it has been cleared, so each constructed dialog can be
		// dismissed only once.
		unbinder.unbind();
	}

	@BindView(R.id.dialog_title) LocalTextView dialogTitle;
	@BindView(R.id.hint) LocalTextView hint;
	@BindView(R.id.btn_ok) LocalCustomButton btnOk;
	@BindView(R.id.ble_dialog_layout) RelativeLayout bleDialogLayout;
	private ImageView centerIcon;

	@OnClick(R.id.btn_ok)
	public void onViewClicked() {
		dismiss();
	}

	private void stopApngAnimation() {
		if (centerIcon == null)
			return;
		ApngDrawable apngDrawable = ApngDrawable.getFromView(centerIcon);
		if (apngDrawable == null) return;
		if (apngDrawable.isRunning()) {
			apngDrawable.stop();
		}
	}
}
