/*
 * A settings screen for the account email, which either binds a new address or unbinds the
 * existing one. initData reads the stored mail from CommonDataUtil: if one exists, the field is
 * locked and only the unbind button shows; otherwise the send button shows and a text watcher
 * enables it only while DateUtils.isEmail accepts the typed text. Each button starts a Retrofit
 * request through ServerApi, held in pendingCall, and each callback first closes the loading
 * dialog and then reports success or an error. onDestroyView cancels that request and releases the
 * ButterKnife bindings.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeEmailFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.change_email)
    EditText changeEmail;
    @BindView(R.id.change_email_description)
    LocalTextView changeEmailDescription;
    @BindView(R.id.change_email_send)
    LocalCustomButton changeEmailSend;
    @BindView(R.id.change_email_unbind)
    LocalCustomButton changeEmailUnbind;
    private Unbinder unbinder;
    /**
     * Holds the most recent request from either button so onDestroyView can cancel it. A new click
     * replaces the reference, so only the latest request is cancelled.
     */
    private Call<StringResponseEntry> pendingCall;

    /**
     * Alpha applied to the send button while the typed text is not an address that isEmail
     * accepts.
     */
    public static float disabledAlpha = 0.5f;

    public static ChangeEmailFragment newInstance() {
        return new ChangeEmailFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.change_email_layout, container, false);
        // Views must be bound before initData runs, because initData uses the bound fields. The
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }
    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_email_layout));
        changeEmailDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_email_description));
        changeEmailUnbind.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_email_unbind));
        // A non-empty stored mail selects locked mode: the address is shown read-only and only the
        // unbind button is visible.
        if(!TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getMail())){
            changeEmail.setText(CommonDataUtil.getInstance().getUser().getResult().getMail());
            changeEmail.setEnabled(false);
            changeEmailSend.setVisibility(View.GONE);
            changeEmailUnbind.setVisibility(View.VISIBLE);
        }else{
            changeEmailSend.setVisibility(View.VISIBLE);
            changeEmailUnbind.setVisibility(View.GONE);
        }
        // The send button starts disabled. The watcher is added after setText at 307, so filling
        // in a stored address does not fire it, and the button stays disabled in locked mode.
        changeEmailSend.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_email_send));
        changeEmailSend.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
        changeEmailSend.setEnabled(false);
        changeEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches switch to blue_rectangle, so only alpha and enabled state differ.
                // Empty or rejected text gives alpha disabledAlpha (0.5) and a disabled button,
                // while accepted text gives alpha 1 and an enabled button.
                if(!TextUtils.isEmpty(changeEmail.getText())&&DateUtils.isEmail(changeEmail.getText().toString())) {
                    changeEmailSend.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));
                    changeEmailSend.setAlpha(1);
                    changeEmailSend.setEnabled(true);
                }else{
                    changeEmailSend.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));
                    changeEmailSend.setAlpha(disabledAlpha);
                    changeEmailSend.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.change_email_unbind)
    public void toUnbind() {
        // With empty text, the method returns before the loading dialog or request starts.
        if(TextUtils.isEmpty(changeEmail.getText())) return;

        // The loading dialog opens before the request is queued and is closed as the first step in
        // both callbacks.
        showTimeOutLoadinFramgmentWithErrorAlert();
        pendingCall=ServerApi.getApi().unbindEmailCall();
        pendingCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                // Only a body with status 1 is treated as a successful
                // unbind.
                closeTimeOutLoadinFramgmentWithErrorAlert();
                StringResponseEntry entry=response.body();
                if(entry!=null&&entry.getStatus()==1) {
                    showToast(getResources().getString(com.rinfon.bridge.R.string.change_email_unbind_hint));
                    removeSelf();
                }else{
                    showErrorToast();
                }

            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        });

    }

    @OnClick(R.id.change_email_send)
    public void toSend() {
        if(TextUtils.isEmpty(changeEmail.getText())) return;

        showTimeOutLoadinFramgmentWithErrorAlert();
        // Binds whatever text is in the field when the button is clicked; the watcher's enabled
        // state is the only validation.
        pendingCall=ServerApi.getApi().bindEmailCall(changeEmail.getText().toString());
        pendingCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                StringResponseEntry entry=response.body();
                // A null body closes the loader but shows no message at all.
                if(entry!=null) {
                    if(entry.getStatus()==1) {
                        // getResources needs an attached fragment, so the success dialog and
                        // close() run only while the fragment is still added.
                        if (isAdded()) {
                            showMsgFragment(getResources().getString(com.rinfon.bridge.R.string.change_email_layout), true, getResources().getString(com.rinfon.bridge.R.string.send_email_confirm_success), getResources().getString(com.rinfon.bridge.R.string.send_email_confirm_text));
                            close();
                        }
                    }else if(entry.getStatus()==-30){
                        showToast(getResources().getString(com.rinfon.bridge.R.string.error_email_exist));
                    }else{
                        showErrorToast();
                    }
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                // A detached fragment, or any failure other than a NetWorkException with status
                // -30, gets only the generic error toast.
                if(isAdded()) {
                    if (t instanceof NetWorkException) {
                        NetWorkException netWorkException = (NetWorkException) t;
                        if (netWorkException.getStatus() == -30) {
                            showToast(getResources().getString(com.rinfon.bridge.R.string.error_email_exist));
                        } else {
                            showErrorToast();
                        }
                    } else {
                        showErrorToast();
                    }
                }else{
                    showErrorToast();
                }
            }
        });
    }


    @OnClick(R.id.common_bar_back)
    public void close() {
        // Asks the hosting activity to remove this fragment, passing true. close() is also called
        // after a successful bind.
        getDelegateActivity().removeCommonFragmentAndData(this,true);
    }

    @OnClick(R.id.common_background)
    public void closeInput() {
        toCloseInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still in flight before the bound views are released by
        // unbinder.unbind().
        if(pendingCall!=null){
            pendingCall.cancel();
        }
        unbinder.unbind();
    }
}
