/*
 * Loads the panel's time zone options and its current zone, lets the user pick one and applies it
 * in two steps. initData fetches the list into mData and marks the current zone. A tap stores
 * selectTimeZone and enables the right button, and toSave sends the zone with a fresh messageId.
 * The HTTP reply only confirms that the request was accepted: the loading view stays up until a
 * DeviceResultEvent with the same messageId arrives through EventBus. That is why the fragment
 * registers in onCreateView and unregisters in onDestroyView.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.TimeZoneResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.TimePhoneZoneAdapter;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.MessageIdUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the time zones the panel can take with its current one marked; the one tapped is sent to
 * the panel with the right bar button (SET_DEVICE_TIMEZONE). Opened with isCanClose false (the
 * panel has no time zone yet) it has no back arrow and ignores the back key until a zone is set.
 */
public class TimeZoneFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.choose_phone_zone_listview)
    ListView choosePhoneZoneListview;
    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_right)
    ImageView commonBarRight;
    private Unbinder unbinder;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<String> mData = new ArrayList<String>();
    private TimePhoneZoneAdapter adapter;
    private boolean canClose;
    /**
     * Null until a row is tapped; the right button stays disabled until then, so toSave is not
     * reached without a choice.
     */
    private String selectTimeZone;
    /**
     * Ties the device's later result event to the latest save; each save gets a new id, so a
     * result for an earlier attempt is ignored.
     */
    private String messageId;

    public static TimeZoneFragment newInstance(boolean isCanClose) {
        TimeZoneFragment fragment = new TimeZoneFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCanClose", isCanClose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.time_zone_layout, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        EventBus.getDefault().register(this);
        initData();
        return contentView;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.timezone_setting_title));
        adapter = new TimePhoneZoneAdapter(getActivity(), mData);
        choosePhoneZoneListview.setAdapter(adapter);
        canClose = getArguments().getBoolean("isCanClose");
        commonBarBack.setVisibility(canClose ? View.VISIBLE : View.GONE);
        // Dimmed and disabled until toResult enables it.
        commonBarRight.setAlpha(0.5f);
        commonBarRight.setEnabled(false);
        showLoadingFragment(0, "");
        ServerApi.getApi().getTimeZoneSettingCall(CommonDataUtil.getInstance().getCurrentDeviceId())
                .enqueue(new Callback<TimeZoneResponseEntry>() {
                    @Override
                    public void onResponse(Call<TimeZoneResponseEntry> call, Response<TimeZoneResponseEntry> response) {
                        closeLoadingFragment();
                        TimeZoneResponseEntry entry = response.body();
                        // Status 1 is success; a missing body, any other status, or a missing
                        // result or option list shows an error and leaves the list as it was.
                        if (entry == null || entry.getStatus() != 1 || entry.getResult() == null
                                || entry.getResult().getOptions() == null) {
                            showErrorToast();
                            return;
                        }
                        mData.clear();
                        mData.addAll(entry.getResult().getOptions());
                        // The current zone string is passed so the adapter marks that row.
                        adapter.setIndex(entry.getResult().getTimezone());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<TimeZoneResponseEntry> call, Throwable t) {
                        closeLoadingFragment();
                        showErrorToast();
                    }
                });
    }

    @OnItemClick(R.id.choose_phone_zone_listview)
    public void toResult(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes mData directly because the list rows are built from that
        // same list.
        selectTimeZone = mData.get(position);
        adapter.setIndex(selectTimeZone);
        adapter.notifyDataSetChanged();
        commonBarRight.setAlpha(1);
        commonBarRight.setEnabled(true);
    }

    @OnClick(R.id.common_bar_right)
    public void toSave() {
        showLoadingFragment(1);
        messageId = MessageIdUtil.getMessageId();
        ServerApi.getApi().getSetTimeZoneCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                messageId, selectTimeZone).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry entry = response.body();
                // On success nothing is closed here; the loading view waits for the matching
                // DeviceResultEvent.
                if (entry == null || entry.getStatus() != 1) {
                    closeLoadingFragment();
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeLoadingFragment();
                showErrorToast();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent deviceResultEvent) {
        // Events for other commands or with another message id are skipped, including any that
        // arrive before a save, while messageId is still null.
        if ("SET_DEVICE_TIMEZONE".equals(deviceResultEvent.getCmdType())
                && deviceResultEvent.getMessageId().equals(messageId)) {
            closeLoadingFragment();
            if (deviceResultEvent.getStatus() == 1) {
                // The cached device data gets the new zone, so other screens see it without
                // reloading.
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().setTimezone(selectTimeZone);
                showSuccess();
                removeSelf();
            } else {
                showErrorToast();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return !canClose;
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView; once the view is gone, no more result events
        // are delivered to this fragment.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
