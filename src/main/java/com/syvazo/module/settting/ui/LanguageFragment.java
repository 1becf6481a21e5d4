/*
 * Shows the languages listed in LanguageManager's response map and marks the current choice. A
 * tapped choice is saved, and LanguageManager is asked to reload. onCreateView binds views,
 * registers with EventBus and calls initData. initData subscribes to languagesObservable, which
 * runs createData on a new thread and then calls updataUI on the main thread. The fragment closes
 * when a LanguageUpdataEvent arrives. onDestroyView unbinds and unregisters.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.ChoosePhoneZoneAdapter;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.LanguageManager;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LanguageFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.language_listview)
    ListView languageListview;

    /**
     * languageValues is parallel to languageNames by index, so a list position maps straight to a
     * stored language value.
     */
    private String[] languageValues;
    private String selectedLanguage;
    private ArrayList<String> languageNames;
    ChoosePhoneZoneAdapter adapter;
    private Unbinder unbinder;

    public static LanguageFragment newInstance() {
        LanguageFragment fragment = new LanguageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.setting_language_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initData();
        return rootView;
    }

    @Override
    public void initData() {
        // Subscribing is what triggers createData. If createData throws, the error reaches the
        // empty onError, and the list is never filled.
        languagesObservable = languagesObservable.compose(bindToLifecycle());
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_language));
        languagesObservable.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                updataUI();
            }
        });
    }

    // Builds the language names and values from the language list and finds the currently selected one.
    public String createData() {

        // The loop runs exactly size() times over this iterator, so names and values share one
        // index in the map's iteration order.
        Map<String, Object> langMapTemp = (Map<String, Object>) LanguageManager.langListResponse.get("Data");
        Iterator iterator = langMapTemp.entrySet().iterator();
        ArrayList<String> languageNamesTemp = new ArrayList<>();
        String[] languageValuesTemp = new String[langMapTemp.size()];
        // A stored choice takes precedence. An empty one falls back to
        // LanguageManager.currentLang.
        String temp = SharedPrefs.Str(LanguageManager.currentLangStorageKey);
        if (TextUtils.isEmpty(temp)) {
            temp = LanguageManager.currentLang;
        }

        String selectedLanguage = "";
        for (int index = 0; index < languageValuesTemp.length; ++index) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            Map<String, String> map = (Map<String, String>) value;
            // A "default" key, in any letter case, is shown as the localized "Auto detect".
            if (key.toLowerCase().equals("default")) {
                key = StringUtils.s("Auto detect");
            }
            languageNamesTemp.add(key);
            languageValuesTemp[index] = map.get("Language");
            // On a match, the selection is the entry's LanguageValue, or "Auto detect" when the
            // stored value is "default". With no match it stays "".
            if (languageValuesTemp[index].equals(temp)) {
                selectedLanguage = temp.toLowerCase().equals("default") ? StringUtils.s("Auto detect") : map.get("LanguageValue");
            }
        }
        languageNames = languageNamesTemp;
        languageValues = languageValuesTemp;
        this.selectedLanguage = selectedLanguage;

        // The return value is only a signal for onNext. The real results are left in the three
        // fields above.
        return "";
    }

    public void updataUI() {
        adapter = new ChoosePhoneZoneAdapter(getDelegateActivity(), languageNames);
        // The selected text is passed through StringUtils.s again before the adapter uses it to
        // mark the current row.
        adapter.setIndex(StringUtils.s(selectedLanguage));
        languageListview.setAdapter(adapter);
        languageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes languageValues because both arrays were filled in the same
                // order.
                String t = languageValues[position];
                if (t.toLowerCase().equals("default")) {
                    LanguageManager.useDefaultLang = true;
                } else {
                    LanguageManager.useDefaultLang = false;
                }
                // The choice is saved under the same key that createData reads, before the reload
                // starts.
                SharedPrefs.Put(LanguageManager.currentLangStorageKey, t);
                // The loading view stays up until onEventMainThread closes it.
                showTimeOutLoadinFramgmentWithErrorAlert();

                LanguageManager
                        .Share(getMainActivity(), "YOUR_APP_KEY")
                        .reloadLanguageMap();
            }
        });
    }

    /**
     * A finished reload arrives as a LanguageUpdataEvent on the main thread. The handler hides the
     * loading view and removes the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent event) {
        Logger.i("language", "finish");
        closeTimeOutLoadinFramgmentWithErrorAlert();
        close();
    }


    /**
     * Built when the fragment is constructed, but nothing runs until initData subscribes. Then
     * createData runs on a new thread, and the result is delivered on the Android main thread.
     */
    private Observable<String> languagesObservable = Observable.create(new Observable.OnSubscribe<String>() {
        @Override
        public void call(Subscriber<? super String> subscriber) {
            subscriber.onNext(createData());
            subscriber.onCompleted();
        }
    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the EventBus registration from onCreateView is removed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
