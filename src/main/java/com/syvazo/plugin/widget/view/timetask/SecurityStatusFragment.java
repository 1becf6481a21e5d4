/*
 * Lets the user pick one security command for a time task (arm, disarm or home arm) or clear it,
 * and reports the choice when the view is destroyed. setupViews fills the three option rows, their
 * icons and the commands list in the same order, so one index selects all three. The starting
 * index comes from the "cmd" argument.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.SecurityStatusBinding;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;

/***
 *  时间任务-主机任务。 任务有布防、撤防、留守布防等
 */

public class SecurityStatusFragment extends BaseFragment<SecurityStatusBinding> {
    interface StatusChangeListener {
        void onChange(String cmd);

        void onDelete();
    }

    /**
     * Index into commands, or -1 for no command; setupViews overwrites the initial 0 with the
     * index of the argument.
     */
    private int selectedIndex = 0;
    private StatusChangeListener dataChangeListener;
    private ArrayList<String> commands = new ArrayList<>();
    private ArrayList<View> optionViews = new ArrayList<>();
    private ArrayList<ImageView> optionIcons = new ArrayList<>();

    public static SecurityStatusFragment newInstance(String cmd) {
        SecurityStatusFragment fragment = new SecurityStatusFragment();
        Bundle bundle = new Bundle();
        // The command is stored as a Serializable and read back with getString in setupViews.
        bundle.putSerializable("cmd", cmd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        // The result is delivered here rather than on each tap, so only the last state counts: 0
        // to 2 reports that command and -1 reports a removal. The listener is then cleared, so a
        // second destroy reports nothing.
        if (dataChangeListener != null) {
            if (selectedIndex > -1 && selectedIndex < 3) {
                dataChangeListener.onChange(commands.get(selectedIndex));
            } else if (selectedIndex == -1) {
                dataChangeListener.onDelete();
            }
        }
        dataChangeListener = null;
        super.onDestroyView();
    }

    public void toBack() {
        removeSelf();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_security_status;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        this.binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_task));
        this.binding.titleBar.commonBarBack.setOnClickListener(view -> onBackClick(view));
        this.binding.pluginEdit.lineHasMargin.setVisibility(View.GONE);
        this.binding.pluginEdit.lineNoMargin.setVisibility(View.VISIBLE);
        this.binding.pluginEdit.btn.setVisibility(View.VISIBLE);
        this.binding.pluginEdit.tvPlugin.setLocalText(getString(R.string.smart_arm));
        this.binding.pluginEdit.tvPlugin.setTextColor(getResources().getColor(R.color.smart_time_text_light));
        this.binding.pluginEdit.tvOn.setLocalText(getString(R.string.smart_disarm));
        this.binding.pluginEdit.tvOff.setLocalText(getString(R.string.smart_homearm));
        optionViews.add(this.binding.pluginEdit.rlPlugin);
        optionViews.add(this.binding.pluginEdit.rlOn);
        optionViews.add(this.binding.pluginEdit.rlOff);

        optionIcons.add(this.binding.pluginEdit.btn);
        optionIcons.add(this.binding.pluginEdit.btnOn);
        optionIcons.add(this.binding.pluginEdit.btnOff);
        for (int i = 0; i < optionViews.size(); i++) {
            final int index = i;
            optionViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tapping the selected option again clears the selection
                    selectedIndex = index == selectedIndex ? -1 : index;
                    updateSelection(selectedIndex);
                }
            });
        }
        commands.add("TASK_ARM");
        commands.add("TASK_DISARM");
        commands.add("TASK_HOMEARM");
        // A cmd that is not one of the three, such as an empty string, gives -1 and leaves every
        // icon unselected. Example: "TASK_DISARM" gives 1, which marks the disarm row's icon.
        selectedIndex = commands.indexOf(getArguments().getString("cmd"));
        if (selectedIndex > -1 && selectedIndex < 3) {
            updateSelection(selectedIndex);
        }
    }

    private void onBackClick(View view) {
        toBack();
    }

    private void updateSelection(int index) {
        // Resets every icon before marking one, so a previous choice never stays marked; index -1
        // leaves all of them unmarked.
        for (int i = 0; i < optionViews.size(); i++) {
            optionIcons.get(i).setImageResource(R.drawable.btn_setting_choose_nor);
        }
        if (index > -1 && index < optionViews.size()) {
            optionIcons.get(index).setImageResource(R.drawable.btn_setting_choose_sel);
        }
    }

    public StatusChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    public void setDataChangeListener(StatusChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }


}
