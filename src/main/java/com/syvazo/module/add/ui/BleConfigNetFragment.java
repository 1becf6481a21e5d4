/*
 * Drives the Bluetooth step of network setup. It shows a device animation and, once the user
 * confirms in a dialog, scans for a BLE device whose name equals the current device id and hands
 * it to BleController to connect. Results come back as EventBus events. A notify-success event
 * moves on to BleStepCheckPasswordFragment. Stop or fail events, or a one-shot timeout, run fail,
 * which shows an error, disconnects and then calls clean. clean stops the timer and the scan and
 * closes the loading screen, and onDestroyView runs it before disconnecting and unregistering.
 */
package com.syvazo.module.add.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.syvazo.ble.BleController;
import com.syvazo.dinnet.R;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.model.BleConnectFailEvent;
import com.syvazo.model.BleConnectStopEvent;
import com.syvazo.model.BleOpenNotifySuccessEvent;
import com.syvazo.model.WindowFocusChangedEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class BleConfigNetFragment extends BaseFragment {

	private Unbinder unbinder;

	public static BleConfigNetFragment newInstance() {
		BleConfigNetFragment fragment = new BleConfigNetFragment();
		return fragment;
	}

	@BindView(R.id.common_bar_back) ImageView commonBarBack;
	@BindView(R.id.common_bar_title) LocalTextView commonBarTitle;
	@BindView(R.id.common_title_bar) RelativeLayout commonTitleBar;
	@BindView(R.id.center_icon) ImageView centerIcon;
	@BindView(R.id.hint_to_open_device_ble) LocalTextView hintToOpenDeviceBle;
	@BindView(R.id.offline_next) LocalCustomButton offlineNext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.ble_config_net_layout, container, false);
		// Registered here and unregistered in onDestroyView, so the event handlers below only run
		// while this view exists.
		EventBus.getDefault().register(this);
		// Binding must come before initData, which writes to the bound text views and the icon.
		unbinder = ButterKnife.bind(this, v);
		initData();
		return v;
	}

	@Override
	public void initData() {
		commonBarTitle.setLocalText(getResources().getString(R.string.ble_btn_set_net));
		hintToOpenDeviceBle.setLocalText(getResources().getString(R.string.ble_config_net_hint));
		offlineNext.setLocalText(getResources().getString(R.string.Next));
		// This only loads the animation. Playback is started and stopped through
		// startApngAnimation and stopApngAnimation from the lifecycle and focus hooks below.
		ApngImageLoader.getInstance().displayApng("assets://apng/animation_open_device_ap.png", centerIcon,
				new ApngImageLoader.ApngConfig(Integer.MAX_VALUE - 1, false));
	}

	@OnClick(R.id.offline_next)
	public void toNext() {
		showConfirmDialog();
	}

	private void startApngAnimation() {
		if (centerIcon == null)
			return;
		// If no drawable is attached to the view, the method returns and does nothing. The same
		// holds for stopApngAnimation.
		ApngDrawable apngDrawable = ApngDrawable.getFromView(centerIcon);
		if (apngDrawable == null) return;
		if (!apngDrawable.isRunning()) {
			apngDrawable.start();
		}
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

	@Override public void onEnterFragment() {
		super.onEnterFragment();
		startApngAnimation();
	}

	@Override public void onPauseFragment() {
		super.onPauseFragment();
		stopApngAnimation();
	}

	@Override public void onExitFragment() {
		super.onExitFragment();
		stopApngAnimation();
	}

	@Override public void onResume() {
		super.onResume();
		startApngAnimation();
	}

	/**
	 * When BleController.isOpenBlue reports false after the entry animation, the user gets a toast
	 * and the animation is not started.
	 */
	@Override public void onFinishAnim() {
		super.onFinishAnim();
		if (!BleController.isOpenBlue()) {
			showOpenBleToast();
		} else {
			startApngAnimation();
		}
	}

	@OnClick(R.id.common_bar_back)
	public void toBack() {
		removeSelf();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clean();
		// Disconnecting after clean drops any connection that startConnect began, even when the
		// user leaves before a result event arrives.
		BleController.disconnectBle();
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			startApngAnimation();
		} else {
			stopApngAnimation();
		}
	}

	private void showOpenBleToast() {
		showToast(StringUtils.s(getResources().getString(R.string.ble_open_device_blue)));
	}

	private void showConfirmDialog() {
		// The dialog is built on the host activity's UI thread. Only its OK button leads on to
		// startConnect; cancel just closes it.
		getDelegateActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				ConfirmDialog.createBuilder(getDelegateActivity())
						.setOk(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_yes))).setOKListener(new ConfirmDialog.OkClickListener() {
							@Override public void onOkClick() {
								startConnect();
							}
						}).setCanCancel(true)
						.setCancel(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_no)))
						.setContent(StringUtils.s(getResources().getString(R.string.ble_dialog_light_splash)))
						.preBuilder().show();
			}
		});
	}

	private Subscription timeoutSubscription;

	private void startConnect() {
		// With Bluetooth off, the method returns before the loading screen or the timer exist, so
		// nothing is left to clean up.
		if (!BleManager.getInstance().isBlueEnable()) {
			showMsgFragment("", false, getResources().getString(R.string.open_ble_hint), "ok");
			return;
		}
		showLoadingFragment(1);
		// Cancelling an earlier timer first means a repeated confirm cannot leave two timeouts
		// that would each call fail.
		if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
			timeoutSubscription.unsubscribe();
		}
		// Fails once, shortly after the scan period below has run out
		timeoutSubscription = Observable.interval(51000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(new Subscriber<Long>() {
			@Override public void onCompleted() {

			}

			@Override public void onError(Throwable e) {

			}

			@Override public void onNext(Long aLong) {
				fail();
			}
		});
		BleController.setScanRuleWithUUID(50 * 1000);
		startScan();
	}

	public String TAG = "BleConfigNetFragment bletest";

	private void startScan() {
		BleManager.getInstance().scan(new BleScanCallback() {
			@Override
			public void onScanStarted(boolean success) {
				Logger.d(TAG, "开始扫描");
			}

			@Override
			public void onScanning(BleDevice result) {
				Logger.d(TAG, "扫描中:" + result.getName());
				// Devices with no advertised name are skipped here, because the equals call below
				// would throw on a null name.
				if (result.getName() == null) return;
				if (!result.getName().equals(CommonDataUtil.getInstance().getCurrentDeviceId())) return;
				// A match does not cancel the scan. Each matching report calls connected, and the
				// scan only stops in clean.
				BleController.connected(result);
			}

			@Override
			public void onScanFinished(List<BleDevice> scanResultList) {

			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BleOpenNotifySuccessEvent e) {
		clean();
		getDelegateActivity().addCommonFragment(BleStepCheckPasswordFragment.newInstance(1));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BleConnectStopEvent e) {
		fail();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WindowFocusChangedEvent e) {
		if (!BleController.isOpenBlue()) {
			showOpenBleToast();
		}
	}

	private void fail() {
		Logger.d(TAG, "onFail");
		showErrorToast();
		// Errors from disconnecting are swallowed so that clean still runs and the loading screen
		// closes.
		try {
			BleController.disconnectBle();
		} catch (Exception ignored) {

		}
		clean();
	}

	/**
	 * Can run more than once: an already-unsubscribed timer is skipped, and an exception from
	 * cancelScan is ignored.
	 */
	private void clean() {
		Logger.d(TAG, "clean");
		if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
			timeoutSubscription.unsubscribe();
		}
		try {
			BleManager.getInstance().cancelScan();
		} catch (Exception ignore) {

		}
		closeLoadingFragment();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BleCloseTimerEvent e) {
		clean();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BleConnectFailEvent e) {
		fail();
	}
}
