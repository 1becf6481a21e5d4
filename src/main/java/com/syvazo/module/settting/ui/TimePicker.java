/*
 * Shows a single wheel of options and returns the chosen entry to a callback. newInstance packs
 * the title, option list and default index into arguments. onCreateView inflates the layout, binds
 * the views and calls initData, which reads those arguments back and fills the wheel. Save reports
 * the selected text and index, then removes the fragment; back removes it without reporting.
 * onDestroyView unbinds, so the bound view fields are null after that.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.WheelView;

import java.io.Serializable;
import java.util.ArrayList;

public class TimePicker extends BaseFragment {

    private ArrayList mData;
    private String title;
    private int defaultIndex;
    private Unbinder unbinder;
    private ITimePickerCallBack callBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.timer_picker_save)
    LocalCustomButton timerPickerSave;
    @BindView(R.id.timer_picker)
    WheelView timerPicker;

    /**
     * The list is stored with putParcelableArrayList, so its elements must be Parcelable, even
     * though the raw type lets any list compile.
     */
    public static TimePicker newInstance(String title, ArrayList arrayList, int defaultIndex) {
        TimePicker timePicker = new TimePicker();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelableArrayList("data", arrayList);
        bundle.putInt("defaultIndex", defaultIndex);
        timePicker.setArguments(bundle);
        return timePicker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.timer_picker, container, false);
        // Binding has to happen before initData, which writes into the bound views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // getArguments is only populated for instances built by newInstance.
        title = getArguments().getString("title");
        mData = getArguments().getParcelableArrayList("data");
        commonBarTitle.setLocalText(title);
        defaultIndex = getArguments().getInt("defaultIndex");
        timerPicker.setData(mData);
        // defaultIndex is an index into the list passed to setData just above, so it must fall
        // within that list.
        timerPicker.setDefault(defaultIndex);
        timerPickerSave.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sos_message_dialog_save));
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        getDelegateActivity().removeCommonFragmentAndData(this,true);
    }

    public ITimePickerCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ITimePickerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.timer_picker_save)
    public void toSave() {
        // When no callback is set, save does nothing and the picker stays open.
        if (callBack != null) {
            // Sends both the visible label and its position in the list.
            callBack.getSelect(timerPicker.getSelectedText(), timerPicker.getSelected());
            removeSelf();
        }
    }

    public interface ITimePickerCallBack extends Serializable {
        void getSelect(String number, int index);
    }
}
