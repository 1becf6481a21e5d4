/*
 * Resets the device in two steps. The reset button opens an action sheet; the chosen entry sets
 * retainPlugins and swaps the hint and buttons for a password grid. After a confirm dialog, a
 * password of at least four characters is sent with the reset request through the server API,
 * together with a fresh message id kept in a static field and the uid and device token from
 * CommonDataUtil. A loading view stays up until a network failure or a 20 second timer shows an
 * error toast; a successful response only logs its status.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.os.Handler;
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
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordFragment extends BaseFragment implements ActionSheet.ActionSheetListener {

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.reset_password_hint)
    LocalTextView resetPasswordHint;
    @BindView(R.id.reset_password_reset)
    LocalCustomButton resetPasswordReset;
    @BindView(R.id.reset_password_input)
    GridPasswordView resetPasswordInput;
    @BindView(R.id.reset_password_cancel)
    LocalCustomButton resetPasswordCancel;
    @BindView(R.id.reset_password_confirm)
    LocalTextView resetPasswordConfirm;
    @BindView(R.id.reset_password_input_layout)
    RelativeLayout resetPasswordInputLayout;
    @BindView(R.id.reset_password_title)
    LocalTextView resetPasswordTitle;

    private Unbinder unbinder;
    /**
     * Set by onOtherButtonClick and sent unchanged with the request; it is false until an entry is
     * picked.
     */
    private boolean retainPlugins = false;
    /**
     * Static, so it is readable without an instance; each request overwrites it.
     */
    public static String messageId;
    public static ResetPasswordFragment newInstance() {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.reset_password_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initData();
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();

        // Every label is read from resources here and set through setLocalText.
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.advanced_setting_reset));
        resetPasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_dialog_title));
        resetPasswordReset.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Reset));
        resetPasswordCancel.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Cancel));
        resetPasswordConfirm.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Confirm));
        resetPasswordHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.reset_password_hint));
    }

    @Override
    public void onEnterFragment() {
        super.onEnterFragment();

    }

    @OnClick(R.id.reset_password_reset)
    public void toSave() {
        // The action sheet uses the application context and the activity's fragment manager, with
        // this fragment as listener. The order of the two entries fixes the indexes that
        // onOtherButtonClick checks.
        ActionSheet.createBuilder(this.getDelegateActivity().getApplicationContext(),
                this.getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_management_add_cancel)))
                .setOtherButtonTitles(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.reset_device_all)),StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.reset_device_content)))
                .setCancelableOnTouchOutside(true).setListener(this).show();

    }

    @OnClick({R.id.reset_password_confirm})
    public void toConfirm() {
        // An empty or too short entry returns without feedback; for example, "123" does nothing.
        if(TextUtils.isEmpty(resetPasswordInput.getPassWord()) || resetPasswordInput.getPassWord().length() < 4){
            return;
        }

        ConfirmDialog.createBuilder(getDelegateActivity()).setOKListener(new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                // The password is read when OK is pressed, after the input is closed.
                toCloseInput();
                sendResetRequest(resetPasswordInput.getPassWord());
            }
        }).setAutoDissmiss(true).setContent(getResources().getString(com.rinfon.bridge.R.string.reset_device_content_hint)).setOk(getResources().getString(com.rinfon.bridge.R.string.reset_device_content_confirm)).setCancel(getResources().getString(com.rinfon.bridge.R.string.Cancel)).preBuilder().show();
    }

    private void sendResetRequest(String password){
        showLoadingFragment(0,"");
        // The isAdded check keeps the delayed runnable from touching a fragment that was removed
        // during the 20 000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isAdded()){
                    closeLoadingFragment();
                    showErrorToast();
                }
            }
        },20000);

        messageId = MessageIdUtil.getMessageId();
        Call<StringResponseEntry> resetCall = ServerApi.getApi().getResetDeviceCall(
                CommonDataUtil.getInstance().getUser().getResult().getUid(),
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),messageId,password,retainPlugins);

        resetCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call,
                                   Response<StringResponseEntry> response) {
                // The body can be null, for example on an unsuccessful HTTP status, and is then
                // logged as null.
                StringResponseEntry body = response.body();
                logInfo("staus:" + (body != null ? body.getStatus() : null));
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                // A network failure closes the loader and shows the toast at once.
                closeLoadingFragment();
                showErrorToast();
            }

        });
    }

    @OnClick({R.id.common_bar_back, R.id.reset_password_cancel})
    public void toClose() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the first action sheet entry (reset everything) and index 1 the second (reset
        // settings, keep accessories), so only index 1 keeps the plugins.
        if (index == 1) {
            retainPlugins = true;
        } else {
            retainPlugins = false;
        }

        // Hides the hint, cancel and reset controls and shows the password grid with its confirm
        // button; focus is requested before toOpenInput so the keyboard's typing goes to the grid.
        resetPasswordHint.setVisibility(View.GONE);
        resetPasswordCancel.setVisibility(View.GONE);
        resetPasswordReset.setVisibility(View.GONE);
        resetPasswordInput.requestFocus();
        toOpenInput();
        resetPasswordConfirm.setVisibility(View.VISIBLE);
        resetPasswordInputLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }
}
