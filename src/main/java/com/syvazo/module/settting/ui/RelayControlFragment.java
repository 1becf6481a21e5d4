/*
 * Drives one relay from three buttons that send the action codes "01", "00" and "02", with the
 * relay's identity taken from the arguments set in newInstance. Releasing a button picks the code;
 * sendCommand then disables all three buttons, swaps the pressed one for a spinning loader and
 * sends the command over CoAP or through the server API, as chosen by a shared flag in
 * CommonDataUtil. The outcome comes back as a DeviceResultEvent matched by messageId, as a
 * transport failure, or as the 20 second timeout, and each of these sets ready back to true and
 * calls refreshButtons. A CoAP failure or the timeout clears the shared CoAP flag, so later
 * commands take the server path. The title bar opens an edit screen whose rename and delete
 * callbacks are applied here and forwarded to an optional RelayCallback.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.syvazo.common.CoapClient;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelayControlFragment extends BaseFragment implements ModifyASKPlugsFragment.ChangeNameCallback {

    private Unbinder unbinder;
    /**
     * Optional listener set through setIRelayCallback; it is null-checked before each use, so the
     * fragment also works without one.
     */
    private RelayCallback relayCallback;
    /**
     * Position of this relay, read from the arguments in initData; it is passed to the edit screen
     * and reported back in onDeleteRelay.
     */
    private int index;
    /**
     * True while no command is pending; refreshButtons and updateLoadingState read it to enable
     * the buttons and to choose between the loader and the button.
     */
    private boolean ready = true;
    /**
     * Code of the last pressed button as toBtnUp sets it: "01" up, "00" stop, "02" down. It is
     * both the value sent and the key that picks which loader to show or hide.
     */
    private String relayAction = "01";
    /**
     * Id of the command in flight; onEventMainThread ignores results with any other id, so a late
     * reply to an older command does not reset the buttons.
     */
    private String messageId;
    /**
     * Set only on the server path and kept so onDestroyView can cancel it.
     */
    private Call<StringResponseEntry> relayCall;

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.btn_relay_up)
    Button btnRelayUp;
    @BindView(R.id.btn_relay_stop)
    Button btnRelayStop;
    @BindView(R.id.btn_relay_down)
    Button btnRelayDown;
    @BindView(R.id.btn_relay_up_loading)
    ImageView btnRelayUpLoading;
    @BindView(R.id.btn_relay_stop_loading)
    ImageView btnRelayStopLoading;
    @BindView(R.id.btn_relay_down_loading)
    ImageView btnRelayDownLoading;
    @BindView(R.id.bg_up)
    ImageView bgUp;
    @BindView(R.id.bg_down)
    ImageView bgDown;

    /**
     * All values go into the arguments bundle: initData reads index and name, and toEdit and
     * sendCommand read sendid, stype and id.
     */
    public static RelayControlFragment newInstance(int index, String name, String plugId, String sendid, String stype) {
        RelayControlFragment fragment = new RelayControlFragment();
        Bundle data = new Bundle();
        data.putInt("index", index);
        data.putString("id", plugId);
        data.putString("name", name);
        data.putString("sendid", sendid);
        data.putString("stype", stype);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.relay_control_layout, container, false);

        // Binding has to come before initData, which writes to the bound title and lays out the
        // bound background views.
        unbinder = ButterKnife.bind(this, rootView);

        initData();
        // Registered here and unregistered in onDestroyView, so results are only delivered while
        // the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void initData() {
        super.initData();

        index = getArguments().getInt("index");
        commonBarTitle.setLocalText(getArguments().getString("name"));

        layoutBackground();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Removes the pending timeout so its runnable cannot call refreshButtons on views that
        // unbind has just set to null.
        closeWithOutErrorAlert();
        EventBus.getDefault().unregister(this);
        // A canceled call reaches onFailure with isCanceled true and returns there without
        // touching the views.
        if (relayCall != null) {
            relayCall.cancel();
        }

    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_right)
    public void toEdit() {
        // If a put throws, the exception is only printed and the builder gets whatever was already
        // added.
        JSONObject json = new JSONObject();
        try {
            json.put("sendid", getArguments().getString("sendid"));
            json.put("stype", getArguments().getString("stype"));
            json.put("id", getArguments().getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Builder builder = new Builder();
        builder.setId(getArguments().getString("id")).setAdd(false)
                .setOffical(true).setMessageIndex(index).setShowDelete(true)
                .setName(getArguments().getString("name")).setShowwave(false).setData(json).setRelay(true);

        ModifyASKPlugsFragment modifyASKPlugsFragment = ModifyASKPlugsFragment.newInstance(builder);
        // Registers this fragment so the edit screen calls back onDeletePlug and onChangeName
        // here.
        modifyASKPlugsFragment.setCallBack(this);
        this.getDelegateActivity().addCommonFragment(modifyASKPlugsFragment);
    }


    @Override
    public void onDeletePlug(String plugId) {
        removeSelf();
        if (relayCallback != null)
            relayCallback.onDeleteRelay(index);
    }

    @Override
    public void onChangeName(int index, String name) {
        commonBarTitle.setLocalText(name);
        getArguments().putString("name", name);
        if (relayCallback != null)
            relayCallback.onChangeRelayName(index, name);
    }

    private void sendCommand() {
        // The 20 000 ms timeout starts before sending, so a command that never gets a reply still
        // ends with the buttons restored.
        showWithErrorAlert(20 * 1000);
        ready = false;
        refreshButtons();
        // A new id for each command; only a result event carrying this same id is accepted.
        messageId = MessageIdUtil.getMessageId();
        String savedSendid = this.getArguments().getString("sendid");

        // CoAP is used while the shared flag is set, otherwise the server API; only the CoAP
        // failure and the timeout clear the flag.
        if (CommonDataUtil.getInstance().isCanCoap()) {
            CoapClient.getInstance().callRelayControl(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageId, relayAction, savedSendid, new CoapClient.CoapCallback() {
                        // Success here only means the request went out; the buttons stay disabled
                        // until the matching result event or the timeout.
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                            // The null check on a bound view skips UI work once the view has been
                            // unbound, while the flag below is cleared in either case.
                            if (btnRelayUp != null) {
                                fail();
                                ready = true;
                                refreshButtons();
                            }
                            // After this, every later sendCommand takes the server path until the
                            // flag is set again.
                            CommonDataUtil.getInstance().setCanCoap(false);
                            Logger.d(getClass().getSimpleName(), "call by coap: onError");
                        }
                    });
        } else {
            relayCall = ServerApi.getApi().getRelayControlCall(
                    CommonDataUtil.getInstance().getUser().getResult().getUid(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageId, relayAction, savedSendid);

            relayCall.enqueue(new Callback<StringResponseEntry>() {
                // A response only means the server accepted the command; the relay result arrives
                // later as a DeviceResultEvent.
                @Override
                public void onResponse(Call<StringResponseEntry> call,
                                       Response<StringResponseEntry> response) {

                    Logger.d(TAG, "服务器已收到命令");

                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    Logger.d(TAG, "服务器返回 onFailure" + t.toString());
                    // In the shown code the call is canceled only in onDestroyView, after the
                    // views are unbound, so nothing is shown then.
                    if (call.isCanceled()) {
                        return;
                    }
                    fail();
                    ready = true;
                    refreshButtons();
                }
            });
        }
    }

    /**
     * Delivered on the main thread; only an event with cmd type "RELAY_ACTION" and the current
     * messageId is handled. Status 1 counts as success and any other status shows the error toast;
     * either way the timeout is removed and the buttons are re-enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if (event.getCmdType().equals("RELAY_ACTION") && event.getMessageId().equals(messageId)) {
            closeWithOutErrorAlert();
            if (event.getStatus() == 1) {
                Logger.d(TAG, "继电器执行成功");
            } else {
                Logger.d(TAG, "继电器执行失败");
                fail();
            }
            ready = true;
            refreshButtons();
        }
    }

    /**
     * Shows only the error toast; each caller resets ready and the buttons itself.
     */
    public void fail() {

        showErrorToast();
    }

    /**
     * Changes only the button and loader of the current relayAction. For example, with "00" and
     * ready false the stop button is hidden and its loader spins, and once ready is true the same
     * pair is restored. This relies on relayAction not changing while a command is pending, which
     * the disabled buttons ensure, because Android does not deliver touch listeners to disabled
     * views.
     */
    private void updateLoadingState() {
        if (!ready) {
            // A new rotation is loaded on each call, and the linear interpolator keeps the spin at
            // constant speed.
            Animation rotateAnim = AnimationUtils.loadAnimation(getDelegateActivity(), com.rinfon.bridge.R.anim.rotation);
            rotateAnim.setInterpolator(new LinearInterpolator());
            // An action code outside the three cases changes no view.
            switch (relayAction) {
                case "01":
                    btnRelayUpLoading.startAnimation(rotateAnim);
                    btnRelayUpLoading.setVisibility(View.VISIBLE);
                    btnRelayUp.setVisibility(View.GONE);
                    break;
                case "00":
                    btnRelayStopLoading.startAnimation(rotateAnim);
                    btnRelayStopLoading.setVisibility(View.VISIBLE);
                    btnRelayStop.setVisibility(View.GONE);
                    break;
                case "02":
                    btnRelayDownLoading.startAnimation(rotateAnim);
                    btnRelayDownLoading.setVisibility(View.VISIBLE);
                    btnRelayDown.setVisibility(View.GONE);
                    break;
            }
        } else {

            switch (relayAction) {
                case "01":
                    btnRelayUpLoading.clearAnimation();
                    btnRelayUpLoading.setVisibility(View.GONE);
                    btnRelayUp.setVisibility(View.VISIBLE);
                    break;
                case "00":
                    btnRelayStopLoading.clearAnimation();
                    btnRelayStopLoading.setVisibility(View.GONE);
                    btnRelayStop.setVisibility(View.VISIBLE);
                    break;
                case "02":
                    btnRelayDownLoading.clearAnimation();
                    btnRelayDownLoading.setVisibility(View.GONE);
                    btnRelayDown.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * When ready, all three buttons are enabled at full opacity; otherwise they are disabled and
     * drawn at half opacity. The loaders are then updated to match.
     */
    private void refreshButtons() {
        if (ready) {
            btnRelayUp.setEnabled(true);
            btnRelayStop.setEnabled(true);
            btnRelayDown.setEnabled(true);
            btnRelayUp.setAlpha(1f);
            btnRelayStop.setAlpha(1f);
            btnRelayDown.setAlpha(1f);
        } else {
            btnRelayUp.setEnabled(false);
            btnRelayStop.setEnabled(false);
            btnRelayDown.setEnabled(false);
            btnRelayUp.setAlpha(0.5f);
            btnRelayStop.setAlpha(0.5f);
            btnRelayDown.setAlpha(0.5f);
        }
        updateLoadingState();
    }


    /**
     * Acts only on ACTION_UP, so a command is sent when the finger is released. Returning false
     * lets the event continue to the button's own handling.
     */
    @OnTouch({R.id.btn_relay_up, R.id.btn_relay_stop, R.id.btn_relay_down})
    public boolean toBtnUp(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Maps the touched view to its action code: up "01", stop "00", down "02".
                switch (v.getId()) {
                    case R.id.btn_relay_up:
                        relayAction = "01";
                        break;
                    case R.id.btn_relay_stop:
                        relayAction = "00";
                        break;
                    case R.id.btn_relay_down:
                        relayAction = "02";
                        break;
                }
                ready = false;
                sendCommand();
                break;
        }
        return false;
    }


    /**
     * Positions the two background images so they overflow the screen. For example, with a 1080 px
     * wide screen and a 1400 px wide image, leftPadding = -(1400 - 1080) / 2 = -160, so the image
     * is centred and overhangs each side by 160 px. With an 800 px tall image, upTopPadding =
     * -400, which pushes half of it above the top.
     */
    private void layoutBackground() {
        bgDown.setVisibility(View.VISIBLE);
        bgUp.setVisibility(View.VISIBLE);
        // Screen size in pixels from the default display, used for centring and the fit check.
        int width = this.getMainActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();

        // The resource is decoded only to read its pixel size at this display density.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_relay_circle_bg_up);
        int upWidth = bitmap.getWidth();
        int upHeight = bitmap.getHeight();


        int leftPadding = -(upWidth - width) / 2;
        int upTopPadding = -upHeight / 2;
        int downTopPadding = 0;

        int titleBarHeight = (int) this.getMainActivity().getResources().getDimension(com.rinfon.bridge.R.dimen.common_title_bar_height);
        int btnRelayHeight = (int) this.getMainActivity().getResources().getDimension(com.rinfon.bridge.R.dimen.relay_btn_width);

        // Estimate of the height the controls and the upper image need together; 20 dp is added as
        // a margin.
        int willHeight = commonBarTitle.getHeight() + btnRelayStop.getHeight() + upHeight
                + this.dpToPx(20) + titleBarHeight + btnRelayHeight;


        // When that estimate reaches the screen height, the image moves further up by half the
        // button height plus 10 dp. For example, at density 3 with a 200 px button, -400 becomes
        // -400 - 100 - 30 = -530.
        if (willHeight >= height) {
            upTopPadding = upTopPadding - btnRelayHeight / 2 - this.dpToPx(10);
        }

        RelativeLayout.LayoutParams upLp = (RelativeLayout.LayoutParams) bgUp.getLayoutParams();
        upLp.setMargins(leftPadding, upTopPadding, 0, 0);


        RelativeLayout.LayoutParams downLp = (RelativeLayout.LayoutParams) bgDown.getLayoutParams();
        // The lower image starts at the top but takes the same negative value as its bottom
        // margin, so it overhangs the bottom by as much as the upper image overhangs the top.
        downLp.setMargins(leftPadding, downTopPadding, 0, upTopPadding);

        bgUp.setLayoutParams(upLp);
        bgDown.setLayoutParams(downLp);

    }

    /**
     * Converts dp to pixels with the display density, truncating; for example, 20 dp at density
     * 2.0 gives 40.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getMainActivity().getResources().getDisplayMetrics());
    }


    public void setIRelayCallback(RelayCallback relayCallback) {
        this.relayCallback = relayCallback;
    }

    /**
     * Implemented by whoever sets it; receives this relay's delete and rename, keyed by index.
     */
    interface RelayCallback {
        void onDeleteRelay(int index);

        void onChangeRelayName(int index, String name);
    }

    /**
     * Created on the calling thread's looper inside showWithErrorAlert and replaced on each call.
     */
    Handler timeoutHandler;

    //超时后提示失败并恢复按钮，重复调用会重新计时
    public final void showWithErrorAlert(final long delayMillis) {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Does what a failed reply does and also clears the CoAP flag, whichever transport
                // sent the command.
                fail();
                ready = true;
                refreshButtons();
                CommonDataUtil.getInstance().setCanCoap(false);
                Logger.d(getClass().getSimpleName(), "call by coap: timeout");
            }
        }, delayMillis);
    }


    //取消超时提示
    public final void closeWithOutErrorAlert() {
        // Does nothing when no timeout has been started yet.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}
