/*
 * Runs a settings screen that switches an SOS feature of the current device on or off and changes
 * its password and message text. When the open animation ends, it fetches the device's SOS state
 * to set the switch and show or hide the password and message rows. Each user action goes through
 * a chain of input or message dialogs and then sends a server request. Each request carries a
 * fresh messageId and shows a timeout loading overlay. Replies arrive as DeviceResultEvent over
 * EventBus and are matched by that id before they close the overlay and update the shared flags
 * noPassword, pendingSwitch and smsMessage. onCreateView binds the views and registers with
 * EventBus; onDestroyView undoes both and cancels the pending fetch.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.SosMessageEntry;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SosSettingFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Id of the most recent request; onEventMainThread acts only on an event with this id, so once
     * a newer request is sent, replies to older ones are ignored.
     */
    private String messageId;
    /**
     * Text from the last message dialog that was submitted; it is copied into smsMessage only when
     * a matching device event arrives.
     */
    private String mMessage;

    @BindView(R.id.sos_setting_description_switch)
    IOSSwitch sosSettingDescriptionSwitch;
    @BindView(R.id.sos_setting_password)
    RelativeLayout sosSettingPassword;
    @BindView(R.id.sos_setting_sos_message)
    RelativeLayout sosSettingSosMessage;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.sos_setting_description)
    LocalTextView sosSettingDescription;
    @BindView(R.id.sos_setting_password_title)
    LocalTextView sosSettingPasswordTitle;
    @BindView(R.id.sos_setting_sos_message_title)
    LocalTextView sosSettingSosMessageTitle;
    @BindView(R.id.sos_setting_notification_title)
    LocalTextView sosSettingNotificationTitle;
    @BindView(R.id.sos_setting_password_description)
    LocalTextView sosSettingPasswordDescription;
    @BindView(R.id.sos_setting_sos_message_description)
    LocalTextView sosSettingSosMessageDescription;
    /**
     * True when the fetched state reports no password; it decides whether a switch change starts
     * the first-time setup chain or just sends the enable flag. It is cleared when first setup
     * succeeds.
     */
    private boolean noPassword;
    /**
     * Current message text, used as the initial text of both message dialogs; it stays null until
     * the fetch returns.
     */
    private String smsMessage;
    /**
     * While true, the switch listener ignores state changes. It is held during the first-time
     * dialog chain and around the switch reset in onEventMainThread.
     */
    private boolean pendingSwitch;


    public static SosSettingFragment newInstance() {
        SosSettingFragment fragment = new SosSettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sos_setting_fragment, container, false);
        // initData below writes to bound views, so it must run after binding.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        return view;
    }


    @OnClick(R.id.common_bar_back)
    public void toClose() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    /**
     * First-time setup chain: password, then the same password again in confirmFirstPassword, then
     * the message in toFirstSetMessage, then one request. pendingSwitch is raised first so that
     * switch changes during the chain do not start it again; every cancel or mismatch turns the
     * switch off and lowers it.
     */
    public void toFirstOpenSos() {
        pendingSwitch = true;
        InputDialog.createBuilder(getDelegateActivity())
                .setOk(this.getResources().getString(com.rinfon.bridge.R.string.Next))
                .setCancel(this.getResources().getString(com.rinfon.bridge.R.string.Cancel))
                .setContent(this.getResources().getString(com.rinfon.bridge.R.string.set_sos_password_title))
                .setAutoDismiss(false)
                .setOKListener(new InputDialog.InputDialogListener() {
                    @Override
                    public void onOkClick(InputDialog view, String data) {
                        // The dialog is dismissed only here, so only an entry of exactly four
                        // characters moves on; "123" or an empty entry leaves the dialog open.
                        if (!TextUtils.isEmpty(data) && data.length() == 4) {
                            view.dismiss();
                            confirmFirstPassword(data);
                        }
                    }

                    @Override
                    public void onCancel(InputDialog view) {
                        // The chain began with the switch turned on, so cancelling puts it back to
                        // off.
                        sosSettingDescriptionSwitch.setOn(false);
                        pendingSwitch = false;
                    }
                })
                .preBuilder().show();
    }

    /**
     * Bound to the message row. It sends new message text for the device; smsMessage keeps the old
     * text until a SET_INTIMIDATIONALARM_PUSH_TXT event with this request's id arrives.
     */
    @OnClick(R.id.sos_setting_sos_message)
    public void toSetMessage() {
        MessageDialog.createBuilder(getDelegateActivity())
                .setOk(this.getResources().getString(com.rinfon.bridge.R.string.sos_message_dialog_save))
                .setCancel(this.getResources().getString(com.rinfon.bridge.R.string.Cancel)).setInitMessage(smsMessage)
                .setAutoDismiss(false)
                .setMaxLength(99999)
                .setOKListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onOkClick(final MessageDialog view, String data) {
                        // An empty message keeps the dialog open and sends nothing.
                        if (!TextUtils.isEmpty(data)) {

                            mMessage = data;
                            view.dismiss();
                            // The overlay is shown before the new messageId is taken, and the new
                            // id makes any reply to an earlier request unmatched.
                            showTimeOutLoadinFramgment();
                            messageId = MessageIdUtil.getMessageId();
                            // The request carries user id, messageId, device token and text. The
                            // HTTP callbacks do nothing; the outcome is handled in
                            // onEventMainThread.
                            ServerApi.getApi().getChangeSosMessage(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), data).enqueue(new Callback<StringResponseEntry>() {
                                @Override
                                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                                }

                                @Override
                                public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                                }
                            });


                        }
                    }

                    @Override
                    public void onCancel(MessageDialog view) {

                    }
                }).preBuilder().show();
    }

    /**
     * Bound to the password row: enter a four-character password, confirm it in
     * confirmChangePassword, then send it. The switch and pendingSwitch are not touched.
     */
    @OnClick(R.id.sos_setting_password)
    public void toSetPassword() {
        InputDialog.createBuilder(getDelegateActivity())
                .setOk(this.getResources().getString(com.rinfon.bridge.R.string.Next))
                .setCancel(this.getResources().getString(com.rinfon.bridge.R.string.Cancel))
                .setContent(this.getResources().getString(com.rinfon.bridge.R.string.set_sos_password_title))
                .setAutoDismiss(false)
                .setOKListener(new InputDialog.InputDialogListener() {
                    @Override
                    public void onOkClick(InputDialog view, String data) {
                        if (!TextUtils.isEmpty(data) && data.length() == 4) {
                            view.dismiss();
                            confirmChangePassword(data);
                        }
                    }

                    @Override
                    public void onCancel(InputDialog view) {

                    }
                })
                .preBuilder().show();
    }

    /**
     * Second step of first-time setup. A match hands the password to the message step; a mismatch
     * shows a toast and ends the chain the same way a cancel does.
     */
    private void confirmFirstPassword(final String firstPassword) {
        InputDialog.createBuilder(getDelegateActivity())
                .setOk(this.getResources().getString(com.rinfon.bridge.R.string.Confirm))
                .setCancel(this.getResources().getString(com.rinfon.bridge.R.string.Cancel))
                .setContent(this.getResources().getString(com.rinfon.bridge.R.string.re_password_dialog_title))
                .setAutoDismiss(false)
                .setOKListener(new InputDialog.InputDialogListener() {
                    @Override
                    public void onOkClick(InputDialog view, String data) {
                        String lastPasswordData = data;
                        if (!TextUtils.isEmpty(data) && data.length() == 4) {
                            view.dismiss();
                            // Both values have passed the length check, so each is a non-null
                            // four-character string here.
                            if (passwordMatches(firstPassword, lastPasswordData)) {
                                toFirstSetMessage(lastPasswordData);
                            } else {
                                showToast(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.password_not_match)));
                                sosSettingDescriptionSwitch.setOn(false);
                                pendingSwitch = false;
                            }
                        }
                    }

                    @Override
                    public void onCancel(InputDialog view) {
                        sosSettingDescriptionSwitch.setOn(false);
                        pendingSwitch = false;
                    }
                })
                .preBuilder().show();
    }

    /**
     * Last step of first-time setup: the message and the confirmed password are sent together in
     * one request.
     */
    public void toFirstSetMessage(final String password) {
        MessageDialog.createBuilder(getDelegateActivity())
                .setOk(this.getResources().getString(com.rinfon.bridge.R.string.sos_message_dialog_save))
                .setCancel(this.getResources().getString(com.rinfon.bridge.R.string.Cancel)).setAutoDismiss(false).setInitMessage(smsMessage)
                .setMaxLength(99999)
                .setOKListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onOkClick(final MessageDialog view, String data) {
                        if (!TextUtils.isEmpty(data)) {
                            mMessage = data;
                            view.dismiss();
                            // The dialog chain is over, so the switch listener is re-enabled
                            // before the request goes out.
                            pendingSwitch = false;
                            showTimeOutLoadinFramgment();
                            messageId = MessageIdUtil.getMessageId();
                            // Handled in onEventMainThread: a SET_INTIMIDATIONALARM_DATA_ON event
                            // with status 1 clears noPassword and adopts mMessage, and any other
                            // status turns the switch off.
                            ServerApi.getApi().getFirstChangeSos(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), data, password).enqueue(new Callback<StringResponseEntry>() {
                                @Override
                                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                                }

                                @Override
                                public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onCancel(MessageDialog view) {
                        sosSettingDescriptionSwitch.setOn(false);
                        pendingSwitch = false;
                    }
                }).preBuilder().show();
    }

    /**
     * Second step of a password change. On a match it sends the new password; on a mismatch it
     * only shows a toast, and because the dialog is already dismissed, the user starts again from
     * the row.
     */
    private void confirmChangePassword(String firstPassword) {
        final String lastPassword = firstPassword;
        InputDialog.createBuilder(getDelegateActivity())
                .setOk(this.getResources().getString(com.rinfon.bridge.R.string.Confirm))
                .setCancel(this.getResources().getString(com.rinfon.bridge.R.string.Cancel))
                .setContent(this.getResources().getString(com.rinfon.bridge.R.string.re_password_dialog_title))
                .setAutoDismiss(false)
                .setOKListener(new InputDialog.InputDialogListener() {
                    @Override
                    public void onOkClick(InputDialog view, String data) {
                        String lastPasswordData = data;
                        if (!TextUtils.isEmpty(data) && data.length() == 4) {
                            view.dismiss();
                            if (passwordMatches(lastPassword, lastPasswordData)) {
                                // The overlay is then closed in onEventMainThread, which always
                                // calls closeTimeOutLoadinFramgmentWithErrorAlert.
                                showTimeOutLoadinFramgmentWithErrorAlert();
                                messageId = MessageIdUtil.getMessageId();
                                ServerApi.getApi().getChangeSosPassword(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), lastPasswordData).enqueue(new Callback<StringResponseEntry>() {
                                    @Override
                                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                                    }
                                });


                            } else {
                                showToast(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.password_not_match)));
                            }

                        }
                    }

                    @Override
                    public void onCancel(InputDialog view) {

                    }
                })
                .preBuilder().show();
    }

    /**
     * Exact, case-sensitive string equality; callers pass a first argument that already passed the
     * non-empty check.
     */
    private boolean passwordMatches(String firstPassword, String lastPassword) {
        return firstPassword.equals(lastPassword);
    }


    /**
     * Kept in a field so onDestroyView can cancel a fetch that is still running.
     */
    private Call<SosMessageEntry> sosMessageCall;

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The state is fetched only after the open animation ends, not in onCreateView.
        sosMessageCall = ServerApi.getApi().getSosMessageCall(CommonDataUtil.getInstance().getCurrentDeviceId());
        sosMessageCall.enqueue(new Callback<SosMessageEntry>() {
            @Override
            public void onResponse(Call<SosMessageEntry> call, Response<SosMessageEntry> response) {
                SosMessageEntry sosMessageEntry = response.body();
                // The reply can arrive after the fragment is detached, and then nothing is
                // touched. A null body, as Retrofit gives for a non-success response, also leaves
                // the screen as it is.
                if (isAdded()) {
                    if (sosMessageEntry != null) {
                        sosSettingDescriptionSwitch.setVisibility(View.VISIBLE);
                        // The switch gets its fetched value before the listener below is attached,
                        // so this initial value is not treated as a user change.
                        sosSettingDescriptionSwitch.setOn(sosMessageEntry.getResult().isEnable());
                        noPassword = !sosMessageEntry.getResult().isPassword();
                        smsMessage = sosMessageEntry.getResult().getSms();
                        // Routes user changes: nothing while pendingSwitch is set; with no
                        // password, any change (on or off) starts the first-time chain; otherwise
                        // the new state is sent as is.
                        sosSettingDescriptionSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                            @Override
                            public void onStateSwitched(boolean isEnable) {
                                if (!pendingSwitch) {

                                    if (noPassword) {
                                        toFirstOpenSos();
                                    } else {
                                        toChangeSosEnable(isEnable);
                                    }

                                }

                            }
                        });
                        // The password and message rows are shown only once a password exists.
                        // After a successful first setup, onEventMainThread shows them without
                        // fetching again.
                        if (!noPassword) {
                            sosSettingPassword.setVisibility(View.VISIBLE);
                            sosSettingSosMessage.setVisibility(View.VISIBLE);
                        } else {
                            sosSettingPassword.setVisibility(View.GONE);
                            sosSettingSosMessage.setVisibility(View.GONE);
                        }


                    }
                }


            }

            @Override
            public void onFailure(Call<SosMessageEntry> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the switch's new state. The switch already shows that value, and the
     * SET_INTIMIDATIONALARM_ENABLE event only closes the overlay.
     */
    public void toChangeSosEnable(boolean enable) {
        showTimeOutLoadinFramgment();
        messageId = MessageIdUtil.getMessageId();
        ServerApi.getApi().getChangeSosEnable(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), enable).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.advanced_setting_sos_setting));
        sosSettingDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sos_setting_description));
        sosSettingPasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sos_setting_password_title));
        sosSettingPasswordDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sos_setting_password_content));
        sosSettingSosMessageTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sos_setting_sos_message_title));
        sosSettingSosMessageDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sos_setting_sos_message_content));


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops any later event from reaching views that unbind below sets to
        // null.
        EventBus.getDefault().unregister(this);
        if (sosMessageCall != null) {
            // Cancelling stops a late fetch callback from reaching this fragment after its view is
            // gone.
            sosMessageCall.cancel();
        }
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Only the reply to the latest request passes, and the overlay is closed before the
        // command type is checked.
        if (event.getMessageId().equals(messageId)) {
            closeTimeOutLoadinFramgmentWithErrorAlert();
            if ("SET_INTIMIDATIONALARM_DATA_ON".equals(event.getCmdType())) {
                // With status 1, first setup succeeded: noPassword becomes false, so later switch
                // changes go to toChangeSosEnable, smsMessage takes the submitted text, and both
                // rows appear.
                if (event.getStatus() == 1) {
                    noPassword = false;

                    smsMessage = mMessage;

                    sosSettingPassword.setVisibility(View.VISIBLE);
                    sosSettingSosMessage.setVisibility(View.VISIBLE);
                } else {
                    // pendingSwitch is raised around the reset so the switch listener ignores it
                    // instead of starting the first-time chain again.
                    pendingSwitch = true;
                    sosSettingDescriptionSwitch.setOn(false);
                    pendingSwitch = false;
                }
            } else if ("SET_INTIMIDATIONALARM_PUSH_TXT".equals(event.getCmdType())) {
                // The submitted text becomes the current message and the initial text of the next
                // message dialog.
                smsMessage = mMessage;
            } else if ("SET_INTIMIDATIONALARM_ENABLE".equals(event.getCmdType())) {

            } else if ("SET_INTIMIDATIONALARM_PASSWORD".equals(event.getCmdType())) {

            }


        }
    }
}
