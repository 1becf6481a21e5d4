/*
 * Shows seven repeat-day rows, Sunday through Saturday, and lets the user toggle each one; the
 * days list holds 1 for a selected row and 0 otherwise, in row order. newInstance puts the list in
 * the arguments, and initData takes it and marks the selected rows. Each row click flips its entry
 * and checkbox image, and onDestroyView passes the list to the DaysChangeListener.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.TimeTaskSetDayBinding;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DaysPickFragment extends BaseFragment<TimeTaskSetDayBinding> {

    public static DaysPickFragment newInstance(ArrayList<Integer> days) {
        DaysPickFragment daysPickFragment = new DaysPickFragment();

        Bundle data = new Bundle();
        data.putIntegerArrayList("data", days);
        daysPickFragment.setArguments(data);
        return daysPickFragment;
    }


    interface DaysChangeListener {
        void onChange(ArrayList<Integer> days);
    }

    /**
     * Replaced by the argument list in initData; index 0 is Sunday, matching dayLabel1.
     */
    private ArrayList<Integer> days = new ArrayList<>();

    private List<ImageView> dayImageViews = new ArrayList<>();
    private List<View> dayViews = new ArrayList<>();

    private DaysChangeListener daysChangeListener;


    @Override
    public void onEnterFragment() {
        super.onEnterFragment();

    }

    /**
     * The listener receives the list on teardown and is then cleared, so it is called once.
     */
    @Override
    public void onDestroyView() {

        if (daysChangeListener != null) {
            daysChangeListener.onChange(days);
        }

        daysChangeListener = null;

        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_time_task_set_day;
    }

    public void toBack() {
        removeSelf();
    }


    @Override
    protected void setupViews(Bundle savedInstanceState) {
        binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_repeat));
        binding.dayLabel1.setLocalText("Every Sunday");
        binding.dayLabel2.setLocalText("Every Monday");
        binding.dayLabel3.setLocalText("Every Tuesday");
        binding.dayLabel4.setLocalText("Every Wednesday");
        binding.dayLabel5.setLocalText("Every Thursday");
        binding.dayLabel6.setLocalText("Every Friday");
        binding.dayLabel7.setLocalText("Every Saturday");

        binding.titleBar.commonBarBack.setOnClickListener((v) -> {
            onBackClick(v);
        });

        dayImageViews.add(binding.dayBtn1);
        dayImageViews.add(binding.dayBtn2);
        dayImageViews.add(binding.dayBtn3);
        dayImageViews.add(binding.dayBtn4);
        dayImageViews.add(binding.dayBtn5);
        dayImageViews.add(binding.dayBtn6);
        dayImageViews.add(binding.dayBtn7);

        dayViews.add(binding.dayRow1);
        dayViews.add(binding.dayRow2);
        dayViews.add(binding.dayRow3);
        dayViews.add(binding.dayRow4);
        dayViews.add(binding.dayRow5);
        dayViews.add(binding.dayRow6);
        dayViews.add(binding.dayRow7);

        // Each row flips its own entry: with days [0, 1, 0, 0, 0, 0, 0], a tap on the Monday row
        // (index 1) sets it to 0 and shows the unselected image. The list needs an entry for every
        // row that can be tapped.
        for (int i = 0; i < dayViews.size(); i++) {
            int index = i;
            dayViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    days.set(index, days.get(index) == 1 ? 0 : 1);
                    updateDayImage(dayImageViews.get(index), days.get(index) == 1 ? true : false);
                }
            });
        }
    }

    private void onBackClick(View v) {
        toBack();
    }

    /**
     * Only entries equal to 1 set an image; rows at 0 keep the image from the layout. Needs
     * setupViews to have filled dayImageViews first, and the list may hold at most seven entries.
     */
    @Override
    public void initData() {
        days = getArguments().getIntegerArrayList("data");

        for (int i = 0; i < days.size(); i++) {
            if (days.get(i) == 1) {
                updateDayImage(dayImageViews.get(i), true);
            }
        }
    }

    private void updateDayImage(ImageView v, boolean select) {
        if (!select) {
            v.setImageResource(R.drawable.btn_setting_choose_nor);
        } else {
            v.setImageResource(R.drawable.btn_setting_choose_sel);
        }
    }

    public DaysChangeListener getDaysChangeListener() {
        return daysChangeListener;
    }

    public void setDaysChangeListener(DaysChangeListener daysChangeListener) {
        this.daysChangeListener = daysChangeListener;
    }
}
