/*
 * Collects a feedback message and a reply email and sends them to the server. initData sets the
 * labels, dims the send button and watches the message field: an empty message keeps the button
 * dimmed, while text brightens it and attaches a press-highlight touch listener to the button
 * layout. toSend, bound to that layout's click, checks both fields, appends a device suffix to the
 * message and posts it with the current device id. A status of 1 opens a confirm dialog whose OK
 * removes the fragment; any other result shows an error.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.feedback_edittext)
    EditText feedbackEdittext;
    @BindView(R.id.feedback_email_edittext)
    EditText feedbackEmailEdittext;
    @BindView(R.id.feedback_send_btn)
    LocalTextView feedbackSendBtn;
    @BindView(R.id.feedback_title)
    LocalTextView feedbackTitle;
    @BindView(R.id.feedback_email)
    LocalTextView feedbackEmail;
    @BindView(R.id.feedback_send_btn_layout)
    RelativeLayout feedbackSendBtnLayout;
    private Unbinder unbinder;


    public static FeedBackFragment newInstance() {
        FeedBackFragment fragment = new FeedBackFragment();
        return fragment;
    }

    public FeedBackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.feedback_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_feedback));
        feedbackTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.feedback_note));
        feedbackEmail.setLocalText(getResources().getString(com.rinfon.bridge.R.string.feedback_email));
        feedbackSendBtn.setLocalText(getResources().getString(com.rinfon.bridge.R.string.feedback_send));
        // The button starts dimmed because the message field is empty when the view is created.
        feedbackSendBtn.setAlpha(0.3f);
        feedbackEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; both hold the same text at this point.
                if (TextUtils.isEmpty(feedbackEdittext.getText())) {
                    feedbackSendBtn.setAlpha(0.3f);
                } else {
                    feedbackSendBtn.setAlpha(1.0f);
                    // Each change that leaves text in the field installs a new listener, which
                    // replaces the previous one, so only one is attached at a time.
                    feedbackSendBtnLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // Pressing fades the layout to 0.7; lifting or cancelling
                                    // restores 1.0.
                                    feedbackSendBtnLayout.setAlpha(0.7f);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    feedbackSendBtnLayout.setAlpha(1.0f);
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    feedbackSendBtnLayout.setAlpha(1.0f);
                                    break;
                            }
                            // Returning false leaves the event unconsumed, so the layout's click
                            // listener still fires and toSend runs.
                            return false;
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @OnClick(R.id.feedback_send_btn_layout)
    public void toSend() {

        // An empty message returns without any message; the dimmed alpha does not make the layout
        // unclickable.
        if (TextUtils.isEmpty(feedbackEdittext.getText())) {

            return;
        }

        // An empty email, or one that DisplayUtil.validate rejects, shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(feedbackEmailEdittext.getText().toString()) || !DisplayUtil.validate(feedbackEmailEdittext.getText().toString())) {
            showToast(getResources().getString(com.rinfon.bridge.R.string.invalid_email_address));
            return;
        }

        // The success dialog opens once the server has taken the feedback; its OK button removes
        // this fragment. A refusal or a failed request shows the error instead.
        ServerApi.getApi().getFeedBackCall(CommonDataUtil.getInstance().getCurrentDeviceId(), feedbackEdittext.getText().toString() + buildDeviceInfoSuffix(), feedbackEmailEdittext.getText().toString()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                // A missing body is handled the same way as any status other than 1.
                if (response.body() == null || response.body().getStatus() != 1) {
                    showErrorToast();
                    return;
                }
                ConfirmDialog.createBuilder(getDelegateActivity()).setOk(getResources().getString(com.rinfon.bridge.R.string.ok)).setContent(getResources().getString(com.rinfon.bridge.R.string.feedback_send_success)).setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        removeSelf();
                    }
                }).preBuilder().show();
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                showErrorToast();
            }
        });
    }

    /**
     * Builds the text appended to the message. For example, if AppUtil.getVersion returns "3.2.0",
     * the message "Hello" is sent as "Hello - (Android - 3.2.0)".
     */
    private String buildDeviceInfoSuffix() {
        StringBuilder sb = new StringBuilder();
        sb.append(" - (Android - ").append(AppUtil.getVersion(getDelegateActivity())).append(")");
        return sb.toString();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
