/*
 * Builds a pickable list from two parallel tables, one entry per index, and reports the picked
 * entry through a callback set by the opener. The current zone and the notify flag travel in the
 * fragment's arguments, while the callback is a plain field. Both ways out, a tap or the back
 * button, remove the fragment. Only the back button can post the close event, and only when asked
 * to.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.PhoneZoneCloseEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.ChoosePhoneZoneAdapter;
import com.syvazo.ui.LocalTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the country calling codes as "code name" and hands the one tapped to the callback as
 * (code, name). The zone passed to newInstance, in the same "code name" form, is marked as the
 * current one. Opened with notifyOnClose, closing it posts a PhoneZoneCloseEvent carrying that
 * zone, so the screen that opened it can come back.
 */
public class ChoosePhoneZoneFragment extends BaseFragment {

    /** Stands between a code and its country name in a zone text. */
    public static final String zoneSeparator = " ";

    /**
     * Parallel to zoneNames: index i of one table belongs with index i of the other, so both must
     * keep the same length and order. Codes repeat, as +1 does for the first two entries, so a
     * code alone does not identify a row.
     */
    public static final String[] zoneCodes = {
            "+1", "+1", "+7", "+20", "+27", "+30", "+31", "+32", "+33", "+34", "+36", "+39", "+40",
            "+41", "+43", "+44", "+45", "+46", "+47", "+48", "+49", "+51", "+52", "+54", "+55",
            "+56", "+57", "+58", "+60", "+61", "+62", "+63", "+64", "+65", "+66", "+81", "+82",
            "+84", "+86", "+90", "+91", "+92", "+351", "+352", "+353", "+358", "+380", "+852",
            "+853", "+886", "+966", "+971", "+972"};

    public static final String[] zoneNames = {
            "United States", "Canada", "Russia", "Egypt", "South Africa", "Greece", "Netherlands",
            "Belgium", "France", "Spain", "Hungary", "Italy", "Romania", "Switzerland", "Austria",
            "United Kingdom", "Denmark", "Sweden", "Norway", "Poland", "Germany", "Peru", "Mexico",
            "Argentina", "Brazil", "Chile", "Colombia", "Venezuela", "Malaysia", "Australia",
            "Indonesia", "Philippines", "New Zealand", "Singapore", "Thailand", "Japan",
            "South Korea", "Vietnam", "China", "Turkey", "India", "Pakistan", "Portugal",
            "Luxembourg", "Ireland", "Finland", "Ukraine", "Hong Kong", "Macau", "Taiwan",
            "Saudi Arabia", "United Arab Emirates", "Israel"};

    /** The contact screens read the same table under these names. */
    public static final String[] phoneZoneCodes = zoneCodes;
    public static final String[] phoneZoneNames = zoneNames;

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.choose_phone_zone_listview)
    ListView choosePhoneZoneListview;
    private Unbinder unbinder;
    private IChoosePhoneZoneCallBack callBack;

    /**
     * Same as newInstance(currentZone, false), so closing posts no event.
     */
    public static ChoosePhoneZoneFragment newInstance(String currentZone) {
        return newInstance(currentZone, false);
    }

    public static ChoosePhoneZoneFragment newInstance(String currentZone, boolean notifyOnClose) {
        ChoosePhoneZoneFragment fragment = new ChoosePhoneZoneFragment();
        Bundle args = new Bundle();
        // Stored in the arguments rather than in fields, so the values come back if the fragment
        // is recreated.
        args.putString("currentZone", currentZone);
        args.putBoolean("notifyOnClose", notifyOnClose);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(IChoosePhoneZoneCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.time_zone_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_phone_zone_hint));
        // Each row text is code, separator and name; for example, index 15 gives "+44 United
        // Kingdom".
        String[] zones = new String[zoneCodes.length];
        for (int i = 0; i < zoneCodes.length; i++) {
            zones[i] = zoneCodes[i] + zoneSeparator + zoneNames[i];
        }
        ChoosePhoneZoneAdapter adapter = new ChoosePhoneZoneAdapter(getDelegateActivity(), zones);
        adapter.setIndex(getArguments().getString("currentZone"));
        choosePhoneZoneListview.setAdapter(adapter);
    }

    @OnItemClick(R.id.choose_phone_zone_listview)
    public void toResult(AdapterView<?> parent, View view, int position, long id) {
        if (callBack != null) {
            // The rows were built in table order, so the row position indexes both tables
            // directly. With no callback set, a tap only closes the picker.
            callBack.onResult(zoneCodes[position], zoneNames[position]);
        }
        removeSelf();
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close() {
        // The fragment is removed before the event is posted. The event carries the zone the
        // picker was opened with, unchanged, because nothing was picked.
        removeSelf();
        if (getArguments().getBoolean("notifyOnClose")) {
            PhoneZoneCloseEvent event = new PhoneZoneCloseEvent();
            event.value = getArguments().getString("currentZone");
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views that ButterKnife bound in onCreateView.
        unbinder.unbind();
    }

    public interface IChoosePhoneZoneCallBack {
        /**
         * Receives the code and the country name separately, not the combined row text.
         */
        void onResult(String code, String name);
    }
}
