/*
 * Lets the user edit an anti-interference message and turn it on or off for the current device.
 * Each change goes to the server through ApiClient.getApi().modifyAntiInterfere with the device id
 * from AppConfig. setupViews fills the page with a default message and an off switch. The base
 * class calls onFinishAnim after the enter animation, and that runs getData to replace those
 * defaults with the stored config. Toggling the switch sends the change at once and flips the
 * switch back on rejection or failure, while the title-bar right button saves the text with the
 * current switch state.
 */
package com.syvazo.plugin.widget.view.antiinterfere;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.LayoutAntiInterfereBinding;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.model.AntiInterfereInfo;
import com.syvazo.plugin.widget.model.OneConfInfo;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.plugin.widget.net.ApiClient;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.view.base.BaseFragment;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AntiInterfereFragment extends BaseFragment<LayoutAntiInterfereBinding> {

    /**
     * Last non-empty text of the edit box, first set from the default message in setupViews and
     * refreshed on each switch toggle; an empty box never overwrites it, so clearing the text and
     * then toggling still sends the previous message.
     */
    private String content;
    // Dims the save button while the content is empty
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            // Reads the edit box itself rather than the callback arguments, so the check sees the
            // whole current text; 76 is the dimmed value and 255 the full one, matching the
            // empty-text guard in toSave.
            if (binding.contentEdit.getText().toString().equals("")){
                binding.titleBar.commonBarRight.setAlpha(76);
            }else {
                binding.titleBar.commonBarRight.setAlpha(255);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public static AntiInterfereFragment newInstance() {
        return new AntiInterfereFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_anti_interfere;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

        binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_anti_interfere));
        binding.descriptionText.setLocalText(getResources().getString(R.string.smart_anti_interfere_descripe));
        binding.tipsText.setLocalText(getResources().getString(R.string.smart_anti_interfere_tips));
        // The default message is passed through StringUtils.s before display, and content copies
        // the result so the first toggle has text to send even before any config is loaded.
        binding.contentEdit.setText(StringUtils.s(getResources().getString(R.string.smart_anti_interfere_content)));
        content = binding.contentEdit.getText().toString();
        // Starts off; getData later sets the stored state once the config arrives.
        binding.enableSwitch.setOn(false);
        binding.enableSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(final boolean isSwitchOn) {
                if (!binding.contentEdit.getText().toString().equals(""))
                    content = binding.contentEdit.getText().toString();
                showTimeOutLoadinFramgmentWithErrorAlert();
                // Sends the new switch state with the device id and content; the overlay shown
                // just before is closed in every branch of the callback.
                ApiClient.getApi().modifyAntiInterfere(AppConfig.getInstance().getDeviceId(), isSwitchOn, content).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        // Only a body with status 1 counts as accepted; a missing body or any
                        // other status falls through to the revert path below.
                        if (response.body() != null && response.body().getStatus() == 1) {
                            closeTimeOutLoadinFramgmentWithErrorAlert();
                            return;
                        }
                        // Revert the switch when the change was not accepted
                        showErrorToast();
                        // Inverts whatever the switch shows now, which right after a toggle is the
                        // value that was just requested.
                        binding.enableSwitch.setOn(!binding.enableSwitch.isOn());
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable throwable) {
                        showErrorToast();
                        binding.enableSwitch.setOn(!binding.enableSwitch.isOn());
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                    }
                });
            }
        });
        binding.titleBar.commonBarBack.setOnClickListener(this::onBackClicked);
        binding.titleBar.commonBarRight.setOnClickListener(this::onSaveClicked);

        binding.contentEdit.addTextChangedListener(contentWatcher);
        binding.titleBar.commonBarRight.setVisibility(View.VISIBLE);

    }

    private void onBackClicked(View view) {
        toBack();
    }

    private void onSaveClicked(View view) {
        toSave();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void toBack() {
        removeSelf();
    }

    public void toSave() {
        // Matches the dimmed button: an empty message is never sent and no overlay is shown.
        if (binding.contentEdit.getText().toString().equals("")) {
            return;
        }
        showTimeOutLoadinFramgmentWithErrorAlert();
        ApiClient.getApi().modifyAntiInterfere(AppConfig.getInstance().getDeviceId(), binding.enableSwitch.isOn(), binding.contentEdit.getText().toString()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry responseEntry = response.body();
                if (responseEntry == null) {
                    return;
                }
                // Status 1 means saved and shows the success dialog; any other status shows the
                // retry error dialog.
                if (responseEntry.getStatus() == 1) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showSuccess();
                } else {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable throwable) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        });
    }

    private void getData() {
        showTimeOutLoadinFramgment();
        // Reads one stored config entry for the device by the given key; its result holds a JSON
        // string that is parsed into AntiInterfereInfo.
        ApiClient.getApi().getOneConfCall(AppConfig.getInstance().getDeviceId(), "ANTINTERER").enqueue(new Callback<OneConfInfo>() {
            @Override
            public void onResponse(Call<OneConfInfo> call, Response<OneConfInfo> response) {
                OneConfInfo info = response.body();
                // With no body the defaults from setupViews stay and only the loading overlay is
                // closed.
                if (info == null) {
                    closeLoadingFragment();
                    binding.contentEdit.addTextChangedListener(contentWatcher);
                    return;
                }
                AntiInterfereInfo antiInterfereInfo;
                // A missing or malformed conf ends in an exception, and the catch keeps whatever
                // views were already set and only closes the overlay.
                try {
                    antiInterfereInfo = new Gson().fromJson(info.getResult().getConf(), AntiInterfereInfo.class);
                    binding.enableSwitch.setOn(antiInterfereInfo.isEnable());
                    binding.contentEdit.setText(antiInterfereInfo.getMessage());
                    binding.contentEdit.addTextChangedListener(contentWatcher);
                    closeLoadingFragment();
                } catch (Exception e) {
                    closeLoadingFragment();
                }
            }

            @Override
            public void onFailure(Call<OneConfInfo> call, Throwable throwable) {
                closeLoadingFragment();
                binding.contentEdit.addTextChangedListener(contentWatcher);
            }
        });
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        getData();
    }
}
