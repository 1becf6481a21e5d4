/*
 * Lets the user choose the language of a device's message texts and sends that choice to the
 * server for the current device. The arguments set by newInstance give the starting language code
 * and whether the user may leave. initData registers for EventBus, then either fills the picker at
 * once from LanguageManager.langListResponse or waits for a load-finished LanguageUpdataEvent.
 * languageNames and languageCodes are parallel lists, so a dialog position maps straight to a
 * code. Saving sends one of two requests tagged with a fresh messageid, and the screen closes only
 * when a DeviceResultEvent carrying that same id reports status 1.
 */
package com.syvazo.module.settting.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.LanguageManager;
import com.syvazo.util.MessageIdUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeMessageFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in lazyLoadData; KEY holds the starting
     * language code, canBackKey the back flag.
     */
    private static String KEY = "key";
    private static String canBackKey = "isCanBack";

    /**
     * Read from the arguments in lazyLoadData. When false, the back arrow is hidden, a hint is
     * shown and onBackPressed consumes the back key.
     */
    private boolean canBack;

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.common_bar_left)
    ImageView commonBarLeft;
    @BindView(R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(R.id.change_message_type)
    LocalTextView changeMessageType;
    @BindView(R.id.change_message_chooess_nor)
    ImageView changeMessageChooessNor;
    @BindView(R.id.change_message_chooess_hint)
    LocalTextView changeMessageChooessHint;
    @BindView(R.id.change_message_hint)
    LocalTextView changeMessageHint;

    /**
     * Language code that toSave sends. It comes from the argument, from the fallback in
     * lazyLoadData, or from the dialog in toChangeLanguage.
     */
    private String selectedLanguage;
    /**
     * Filled in step with languageNames, so the same index always names the same language; the
     * "default" entry is left out of both lists.
     */
    private ArrayList<String> languageCodes = new ArrayList<>();
    private ArrayList<String> languageNames = new ArrayList<>();

    /**
     * Id of the most recent save request; onEventMainThread(DeviceResultEvent) acts only on events
     * carrying this id.
     */
    String messageid;

    private Unbinder unbinder;
    /**
     * Set at the start of lazyLoadData so a later load-finished event does not fill the lists a
     * second time.
     */
    private boolean isLoaded;



    public static ChangeMessageFragment newInstance(boolean isCanBack , String key) {
        ChangeMessageFragment fragment = new ChangeMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY,key);
        bundle.putBoolean(canBackKey ,isCanBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.change_message_layout, container, false);
        // Binding must happen before initData, because initData writes to the bound views.
        unbinder = ButterKnife.bind(this, root);
        initData();
        return root;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.device_managent_sos_message));
        changeMessageChooessHint.setLocalText(getResources().getString(R.string.change_message_chooess_hint_text));
        // The lists are fields, so they are cleared before refilling; otherwise a recreated view
        // would add every language again.
        languageCodes.clear();
        languageNames.clear();
        // Paired with the unregister in onDestroyView; registering is needed before waiting for
        // LanguageUpdataEvent below.
        EventBus.getDefault().register(this);
        // If the language list has not arrived yet, a loading view is shown and lazyLoadData runs
        // later from the LanguageUpdataEvent handler.
        if (LanguageManager.langListResponse != null) {
            logInfo("not null lazyload");
            lazyLoadData();
        } else {
            logInfo("null watting");
            showTimeOutLoadinFramgment();
        }
    }

    public void lazyLoadData() {
        isLoaded = true;
        // "Data" maps each display name to an inner map whose "Language" entry is the language
        // code.
        Map<String, Object> map = (Map<String, Object>) LanguageManager.langListResponse.get("Data");
        canBack = getArguments().getBoolean(canBackKey);
        // The hint is hidden by default and shown only when the user cannot go back.
        changeMessageHint.setVisibility(View.GONE);
        if (!canBack) {
            commonBarBack.setVisibility(View.INVISIBLE);
            changeMessageHint.setLocalText(getResources().getString(R.string.change_message_hint));
            changeMessageHint.setVisibility(View.VISIBLE);
        }
        Iterator iter = map.entrySet().iterator();
        boolean hasListSet = false;
        boolean canGetSystemLanguage = false;
        int index = 0;
        selectedLanguage = getArguments().getString(KEY);
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String keyLangName = (String) entry.getKey();
            Map<String, String> mapLang = (Map<String, String>) entry.getValue();
            // An entry named "default", in any letter case, is skipped and never offered in the
            // picker.
            if (keyLangName.toLowerCase().equals("default")) {
                //do nothing if is default item
            } else {
                languageNames.add(keyLangName);
                String keyInfo = mapLang.get("Language");

                languageCodes.add(keyInfo);
                // An entry matching the argument code wins. Otherwise the last entry matching the
                // system language key is remembered by its index in languageCodes.
                if (keyInfo.equals(selectedLanguage)) {
                    hasListSet = true;
                    changeMessageType.setText(keyLangName);
                } else if (keyInfo.equals(LanguageManager.systemLangKey)) {
                    //remember the system language as fallback
                    canGetSystemLanguage = true;
                    index = languageCodes.size() - 1;
                }
            }
        }
        // Fallback order is argument code, then system language, then the first listed entry.
        // Example: entries Default, English(en), Deutsch(de), with argument "fr" and system key
        // "de", give languageCodes [en, de], index 1, so Deutsch is selected.
        if (!hasListSet) {
            if (canGetSystemLanguage) {
                selectedLanguage = languageCodes.get(index);
                changeMessageType.setText(languageNames.get(index));
            } else {
                selectedLanguage = languageCodes.get(0);
                changeMessageType.setText(languageNames.get(0));
            }
        }
        closeLoadingFragment();
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }


    /**
     * Shows a loading view with a timeout error alert. Success is not handled in the callbacks
     * below; it arrives as a DeviceResultEvent matched by messageid. Network failure closes the
     * loading view and shows a toast.
     */
    @OnClick(R.id.common_bar_left)
    public void toSave() {
        showTimeOutLoadinFramgmentWithErrorAlert();

        String verStr = CommonDataUtil.getInstance().getMultiDataEntry().getResult()
                .getAdvanced_setting().getCurrenthardwareversion();
        // Only the part of the hardware version before the first "/" is passed to
        // checkChangeMessage, which decides which of the two requests is sent.
        String[] strArr = verStr.split("/");
        if (strArr.length < 0 || CommonDataUtil.getInstance().checkChangeMessage(strArr[0])) {
            // A new id is made before each request so the result event can be matched to this
            // save.
            messageid = MessageIdUtil.getMessageId();
            ServerApi.getApi().getNewPushMessageCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                    messageid, selectedLanguage)
                    .enqueue(new Callback<StringResponseEntry>() {
                        @Override
                        public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                        }

                        @Override
                        public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                            closeTimeOutLoadinFramgmentWithErrorAlert();
                            showErrorToast();
                        }

                    });
        }else{
            // With no text map for the chosen code, saving stops before any request, and messageid
            // keeps its previous value.
            Map<String, String> langMap = LanguageManager.getLangsMapWithArray(selectedLanguage);
            if (langMap == null) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            GetSaveKeyJsonList(langMap, jsonObject);
            messageid = MessageIdUtil.getMessageId();
            ServerApi.getApi().getSaveMessage(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                    messageid, jsonObject.toString(), selectedLanguage)
                    .enqueue(new Callback<StringResponseEntry>() {
                        @Override
                        public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                        }

                        @Override
                        public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                            closeTimeOutLoadinFramgmentWithErrorAlert();
                            showErrorToast();
                        }
                    });
        }
    }

    /**
     * Builds a JSON object whose keys are the app's resource strings and whose values are their
     * translations from langMap, falling back to the key itself. If put throws JSONException, the
     * object keeps only the pairs added before it.
     */
    public void GetSaveKeyJsonList(Map<String, String> langMap, JSONObject jsonObject) {
        try {
            jsonObject.put(getResources().getString(R.string.device_text_alarm),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_alarm)));
            jsonObject.put(getResources().getString(R.string.device_text_status),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_status)));
            jsonObject.put(getResources().getString(R.string.device_text_password),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_password)));
            jsonObject.put(getResources().getString(R.string.device_text_lowbettery),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_lowbettery)));
            jsonObject.put(getResources().getString(R.string.device_text_lowpower),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_lowpower)));
            jsonObject.put(getResources().getString(R.string.device_text_auth_change),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_auth_change)));
            jsonObject.put(getResources().getString(R.string.device_text_plug),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_plug)));
            jsonObject.put(getResources().getString(R.string.device_text_plug_user),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_plug_user)));
            jsonObject.put(getResources().getString(R.string.toolbar_arm_text),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.toolbar_arm_text)));
            jsonObject.put(getResources().getString(R.string.toolbar_disarm_text),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.toolbar_disarm_text)));
            jsonObject.put(getResources().getString(R.string.toolbar_homearm_text),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.toolbar_homearm_text)));
            jsonObject.put(getResources().getString(R.string.change_permission_admin),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.change_permission_admin)));
            jsonObject.put(getResources().getString(R.string.change_permission_user),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.change_permission_user)));
            jsonObject.put(getResources().getString(R.string.change_permission_guest),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.change_permission_guest)));
            jsonObject.put(getResources().getString(R.string.had_removed_device),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.had_removed_device)));
            jsonObject.put(getResources().getString(R.string.device_pluged_in),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_pluged_in)));
            jsonObject.put(getResources().getString(R.string.device_power_disconnect),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_power_disconnect)));
            jsonObject.put(getResources().getString(R.string.device_plug_power_low),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_plug_power_low)));
            jsonObject.put(getResources().getString(R.string.device_text_reset),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_reset)));
            jsonObject.put(getResources().getString(R.string.device_text_alarm),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_text_alarm)));
            jsonObject.put(getResources().getString(R.string.device_status),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_status)));
            jsonObject.put(getResources().getString(R.string.device_offline),
                    getLocalizedOrDefault(langMap, getResources().getString(R.string.device_offline)));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: if langMap has no entry for "Alarm", the result is "Alarm"; if it maps "Alarm" to
     * "Alarme", the result is "Alarme".
     */
    private String getLocalizedOrDefault(Map<String, String> langMap, String key){
        if(langMap.get(key)==null)return key;
        else return langMap.get(key);
    }

    @Override
    public boolean onBackPressed() {
        //if canBack is false , return true otherwise return super method;
        return !canBack || super.onBackPressed();
    }

    /**
     * Runs lazyLoadData when the language list finishes loading after initData found it missing;
     * isLoaded stops a second run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent event) {
        if (LanguageManager.loadFinishEventName.equals(event.getEventType())) {
            if (!isLoaded) {
                logInfo("finish lazyload");
                lazyLoadData();
            }
        }
    }

    /**
     * Dialog positions match list indexes, so the tapped name and its code are taken at the same
     * index.
     */
    @OnClick(R.id.ll_content)
    public void toChangeLanguage() {
        String[] langs = languageNames.toArray(new String[languageNames.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getDelegateActivity());
        builder.setItems(langs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeMessageType.setText(languageNames.get(which));
                selectedLanguage = languageCodes.get(which);
            }
        });
        builder.show();
    }


    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields and click listeners; unregistering stops events from
        // reaching this fragment after its view is gone.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles both command types, whichever of the two requests toSave sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if ("SET_DEVICE_TEXT".equals(event.getCmdType()) || "SET_DEVICE_TEXT_NEW".equals(event.getCmdType())) {
            // messageid is null until toSave runs, so a matching event that arrives before any
            // save is ignored here.
            if (messageid != null && messageid.equals(event.getMessageId())) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                // Status 1 marks the device's text as set and closes the screen; any other status
                // keeps the screen open and shows an error toast.
                if (event.getStatus() == 1) {
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setHasdevicetextset(true);
                    removeSelf();
                } else {
                    showErrorToast();
                }
            }
        }
    }

}
