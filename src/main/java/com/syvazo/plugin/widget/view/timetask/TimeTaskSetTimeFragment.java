/*
 * Lets the user create a timed task or edit an existing one: set a time on a 24-hour picker, open
 * sub-screens for repeat days, label and colour, and the tasks to run, then save or delete the
 * task on the server. The TimeTaskModel held in timeTask is built with defaults or read from the
 * arguments in initData. Each picker's callback writes its result back into that model and
 * refreshes the matching row. Saving and deleting both call ApiClient with the device id from
 * AppConfig and show a loading overlay while the request runs. On a status of 1 they report to the
 * host through TimeTaskChangeListener before the fragment removes itself.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TimePicker;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.TimeTaskSetTimeBinding;
import com.syvazo.plugin.widget.customview.CommonDialog;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.plugin.widget.model.TimeTaskModel;
import com.syvazo.plugin.widget.net.ApiClient;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one timed task. Its arguments must come from one of the newInstance factories,
 * because initData reads them, and the host supplies a TimeTaskChangeListener to hear of adds,
 * edits and deletes.
 */
public class TimeTaskSetTimeFragment extends BaseFragment<TimeTaskSetTimeBinding> {
    /**
     * Position of the task in the host's list, passed back in onChange and onDelete; a new task
     * has no "index" argument, so Bundle.getInt yields 0 for it.
     */
    private int index;
    /**
     * True only for fragments made by the no-argument newInstance; it decides whether a successful
     * save reports onAdd or onChange.
     */
    private boolean isNewTask = false;
    private TimeTaskChangeListener changeListener;
    /**
     * The model that every picker and the save request work on; it is null until initData runs,
     * and toTaskPick may replace it with the instance its picker returns.
     */
    private TimeTaskModel timeTask;

    /**
     * Callbacks to the host screen; onAdd and onChange fire only after the server confirms, and
     * onDelete fires either after a confirmed delete or directly from toDeleteCallBack.
     */
    interface TimeTaskChangeListener {
        void onAdd(TimeTaskModel timeTask);

        void onChange(int index, TimeTaskModel timeTask);

        void onDelete(int index);
    }

    /**
     * Builds a fragment for a new task; only the isNewAdd flag is set, so initData creates the
     * model itself.
     */
    public static TimeTaskSetTimeFragment newInstance() {
        TimeTaskSetTimeFragment timeTaskSetTimeFragment = new TimeTaskSetTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNewAdd", true);
        timeTaskSetTimeFragment.setArguments(bundle);
        return timeTaskSetTimeFragment;
    }

    /**
     * Builds a fragment for editing an existing task; initData reads the model and index back from
     * these arguments and leaves isNewTask false because the flag is absent.
     */
    public static TimeTaskSetTimeFragment newInstance(int index, TimeTaskModel timeTask) {
        TimeTaskSetTimeFragment timeTaskSetTimeFragment = new TimeTaskSetTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", timeTask);
        bundle.putInt("index", index);
        timeTaskSetTimeFragment.setArguments(bundle);
        return timeTaskSetTimeFragment;
    }

    @Override
    public void onDestroyView() {
        // With the listener cleared, server responses that arrive after the view is gone no longer
        // call into the host.
        changeListener = null;
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_time_task_set_time;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

        binding.labelText.setLocalText(getString(R.string.smart_label));
        binding.repeatText.setLocalText(getString(R.string.smart_repeat));
        binding.taskText.setLocalText(getString(R.string.smart_task));
        binding.deleteButton.setLocalText(getString(R.string.smart_delete_task));

        // Each row opens its own picker sub-screen, and the title bar's right button saves.
        binding.repeatRow.setOnClickListener(v -> onDayPickClick(v));

        binding.labelRow.setOnClickListener(v -> onColorPickClick(v));

        binding.taskRow.setOnClickListener(v -> onTaskPickClick(v));

        binding.deleteButton.setOnClickListener(v -> onDeleteClick(v));

        binding.titleBar.commonBarBack.setOnClickListener(v -> onBackClick(v));

        binding.titleBar.commonBarRight.setOnClickListener(v -> onSaveClick(v));
        binding.titleBar.commonBarRight.setVisibility(View.VISIBLE);
        binding.timePicker.setIs24HourView(true);
        binding.timePicker.setEnabled(false);
        binding.timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        // Keeps the model in step with the picker: after the first change event, each hour or
        // minute change writes both fields and the display string into timeTask.
        binding.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Logger.d(TAG, "onTimeChange " + hourOfDay + minute);
                // The first event during initData is treated as spurious: instead of accepting its
                // values, the picker is put back to the task's stored time, so only the user's
                // changes reach the model.
                if (skipNextTimeChange) {
                    skipNextTimeChange = false;
                    // setHour and setMinute exist from API 23; older releases use the deprecated
                    // setCurrentHour and setCurrentMinute.
                    if (Build.VERSION.SDK_INT >= 23) {
                        binding.timePicker.setHour(timeTask.getTimeHour());
                        binding.timePicker.setMinute(timeTask.getTimeMin());
                    } else {
                        binding.timePicker.setCurrentHour(timeTask.getTimeHour());
                        binding.timePicker.setCurrentMinute(timeTask.getTimeMin());
                    }
                } else {
                    timeTask.setTimeHour(hourOfDay);
                    timeTask.setTimeMin(minute);
                    // Builds the display string: each part is passed to TimeUtils.addZeroForNum
                    // with length 2, and the two are joined by a colon, the same form initData
                    // gives a new task.
                    String timeStr = TimeUtils.addZeroForNum(String.valueOf(hourOfDay), 2) + ":" + TimeUtils.addZeroForNum(String.valueOf(minute), 2);
                    timeTask.setTimeClick(timeStr);
                }
            }
        });
    }

    private void onDayPickClick(View v) {
        toDayPick();
    }

    private void onColorPickClick(View v) {
        toColorPick();
    }

    private void onTaskPickClick(View v) {
        toTaskPick();
    }

    private void onDeleteClick(View v) {
        toDeleteDialog();
    }

    private void onBackClick(View v) {
        toBack();
    }

    private void onSaveClick(View v) {
        toSaveTask();
    }

    @Override
    public void initData() {
        index = getArguments().getInt("index");
        // A missing flag reads as false, so edit fragments take the else branch.
        isNewTask = getArguments().getBoolean("isNewAdd");
        if (isNewTask) {
            binding.titleBar.commonBarTitle.setLocalText(getString(R.string.smart_label_add));
            binding.repeatText.setLocalText(getString(R.string.smart_never));
            binding.labelText.setLocalText(getString(R.string.smart_label));
            binding.colorBlock.setColor(getResources().getColor(R.color.smart_color_block_1));
            binding.labelText.setLocalText(getResources().getString(R.string.smart_time_task));
            binding.titleBar.commonBarRight.setAlpha(0.3f);
            binding.deleteButton.setVisibility(View.GONE);
            // One entry per weekday, all 0; toSaveTask refuses any day list shorter than seven.
            ArrayList<Integer> days = new ArrayList<>();
            days.add(0);
            days.add(0);
            days.add(0);
            days.add(0);
            days.add(0);
            days.add(0);
            days.add(0);
            // The new task starts at the device clock's current hour and minute; at 9:05, for
            // example, the model holds hour 9 and minute 5.
            int timeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int timeMin = Calendar.getInstance().get(Calendar.MINUTE);
            timeTask = new TimeTaskModel()
                    .setLabel(StringUtils.s(getResources().getString(R.string.smart_time_task)))
                    .setColorStr("#EF6F5A")
                    .setDays(days)
                    .setTimeHour(timeHour)
                    .setTimeMin(timeMin)
                    .setOpen(true).setTimeClick(TimeUtils.addZeroForNum(String.valueOf(timeHour), 2) + ":" + TimeUtils.addZeroForNum(String.valueOf(timeMin), 2));
            if (Build.VERSION.SDK_INT >= 23) {
                binding.timePicker.setHour(timeTask.getTimeHour());
                binding.timePicker.setMinute(timeTask.getTimeMin());
            } else {
                binding.timePicker.setCurrentHour(timeTask.getTimeHour());
                binding.timePicker.setCurrentMinute(timeTask.getTimeMin());
            }
        } else {
            timeTask = (TimeTaskModel) getArguments().getSerializable("data");
            if (Build.VERSION.SDK_INT >= 23) {
                binding.timePicker.setHour(timeTask.getTimeHour());
                binding.timePicker.setMinute(timeTask.getTimeMin());
            } else {
                binding.timePicker.setCurrentHour(timeTask.getTimeHour());
                binding.timePicker.setCurrentMinute(timeTask.getTimeMin());
            }
            // Edit mode shows the stored repeat text, label and colour and puts the save button at
            // full opacity; refreshPluginCount below dims it again if the task has no plugins.
            binding.titleBar.commonBarTitle.setLocalText(getString(R.string.smart_label_edit));
            binding.repeatText.setLocalText(timeTask.getTimeDay());
            binding.labelText.setLocalText(timeTask.getLabel());
            binding.colorBlock.setColor(timeTask.getColor());
            binding.titleBar.commonBarRight.setAlpha(1.0f);
        }
        // Runs in both modes and sets the task count row and the save button's opacity from the
        // plugin list.
        refreshPluginCount();
        // From here on every picker change is written into the model, and enabling the picker lets
        // the user make such changes.
        skipNextTimeChange = false;
        binding.timePicker.setEnabled(true);
    }

    // The first time change event during initData only restores the task's time on the picker.
    boolean skipNextTimeChange = true;

    public TimeTaskChangeListener getTimeTaskChangeListener() {
        return changeListener;
    }

    /**
     * The host sets this before the user saves or deletes; with no listener, a successful save is
     * neither reported nor followed by closing this screen.
     */
    public void setTimeTaskChangeListener(TimeTaskChangeListener timeTaskChangeListener) {
        this.changeListener = timeTaskChangeListener;
    }

    /**
     * Leaves with no server call and no listener callback.
     */
    public void toBack() {
        removeSelf();
    }

    /**
     * The task picker hands back a whole model, which replaces timeTask; the count row and save
     * button are then refreshed from that model's plugin list.
     */
    public void toTaskPick() {
        TaskPickFragment taskPickFragment = TaskPickFragment.newInstance(timeTask);
        taskPickFragment.setTimeTaskChangeListener(new TaskPickFragment.TaskChangeListener() {
            @Override
            public void onChange(TimeTaskModel timeTask) {
                TimeTaskSetTimeFragment.this.timeTask = timeTask;
                refreshPluginCount();
            }
        });
        getDelegateActivity().addCommonFragment(taskPickFragment);
    }

    /**
     * Passes the current seven-entry day list; the picker's result replaces it, and the repeat row
     * text is rebuilt from it through TimeUtils.getRepeatDay.
     */
    public void toDayPick() {
        DaysPickFragment daysPickFragment = DaysPickFragment.newInstance(timeTask.getDays());
        daysPickFragment.setDaysChangeListener(new DaysPickFragment.DaysChangeListener() {
            @Override
            public void onChange(ArrayList<Integer> days) {
                TimeTaskSetTimeFragment.this.timeTask.setDays(days);
                binding.repeatText.setLocalText(TimeUtils.getRepeatDay(days));
            }
        });
        getDelegateActivity().addCommonFragment(daysPickFragment);
    }

    /**
     * The colour comes back as a string for Color.parseColor, which throws
     * IllegalArgumentException if it cannot parse it; the model stores the colour string and the
     * label together.
     */
    public void toColorPick() {
        ColorPickFragment colorPickFragment = ColorPickFragment.newInstance(timeTask.getColorStr(), timeTask.getLabel());
        colorPickFragment.setDataChangeListener(new ColorPickFragment.ColorChangeListener() {
            @Override
            public void onChange(String color, String timeLabel) {
                TimeTaskSetTimeFragment.this.timeTask.setColorStr(color).setLabel(timeLabel);
                binding.colorBlock.setColor(Color.parseColor(color));
                binding.labelText.setLocalText(timeLabel);
            }
        });
        getDelegateActivity().addCommonFragment(colorPickFragment);
    }

    /**
     * Reports a delete to the host with no server call, whereas toDelete reports one only after
     * the server confirms it.
     */
    public void toDeleteCallBack() {
        if (changeListener != null) {
            changeListener.onDelete(index);
        }
    }

    /**
     * Each guard returns with no message: when there is no model, no plugin chosen, no device id,
     * or fewer than seven day entries. So tapping a dimmed save button with zero plugins does
     * nothing.
     */
    public void toSaveTask() {

        if (timeTask == null) {
            return;
        }

        if (timeTask.getPlugins() == null || timeTask.getPlugins().size() <= 0) {
            return;
        }

        if (TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())) {
            return;
        }

        if (timeTask.getDays() == null || timeTask.getDays().size() < 7) {
            return;
        }

        showTimeOutLoadinFramgmentWithErrorAlert();
        // New and edited tasks both go through modifyTimeTask with the task's id; for a new task,
        // the server's result string becomes its id before onAdd.
        Call<StringResponseEntry> call = ApiClient.getApi().modifyTimeTask(AppConfig.getInstance().getDeviceId(), timeTask.getId(), timeTask);
        call.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry stringResponseEntry = response.body();
                // Retrofit leaves body null for a non-2xx HTTP status, so that case is handled
                // like a failure.
                if (stringResponseEntry == null) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showErrorToast();
                    return;
                }
                Logger.d(TAG, "onResponse: " + stringResponseEntry.getResult());
                // On status 1 the host is told first, then the overlay closes, a success message
                // shows and the fragment removes itself; these steps run only when a listener is
                // set.
                if (stringResponseEntry.getStatus() == 1) {
                    if (changeListener != null) {
                        if (isNewTask) {
                            timeTask.setId(stringResponseEntry.getResult());
                            changeListener.onAdd(timeTask);
                        } else {
                            changeListener.onChange(index, timeTask);
                        }
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                        showSuccess();
                        removeSelf();
                    }

                } else {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                // Network or conversion errors land here; the fragment stays open, so the user can
                // try again.
                Logger.d(TAG, "onFailure: " + t.getMessage());
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        });


    }


    /**
     * A count above 0 shows the number and the star and puts the save button at full opacity; 0
     * hides both and dims the button to 0.3. Only the look changes, since the button still calls
     * toSaveTask.
     */
    private void refreshPluginCount() {
        int number = getPluginCount();
        if (number > 0) {
            binding.taskCountText.setLocalText(String.valueOf(number));
            binding.taskCountText.setVisibility(View.VISIBLE);
            binding.starImage.setVisibility(View.VISIBLE);
            binding.titleBar.commonBarRight.setAlpha(1.0f);
        } else {
            binding.taskCountText.setVisibility(View.GONE);
            binding.starImage.setVisibility(View.GONE);
            binding.titleBar.commonBarRight.setAlpha(0.3f);
        }
    }

    private int getPluginCount() {
        return timeTask.getPlugins().size();
    }

    /**
     * Reached only from the confirm dialog, and the delete button is hidden for new tasks, so this
     * runs for tasks opened in edit mode. On status 1 the overlay closes before the host is told
     * and the screen removes itself; any other outcome leaves the screen open with an error toast.
     */
    private void toDelete() {
        showTimeOutLoadinFramgmentWithErrorAlert();
        Call<StringResponseEntry> call = ApiClient.getApi().deleteTimeTask(AppConfig.getInstance().getDeviceId(), timeTask.getId());
        call.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry stringResponseEntry = response.body();
                if (stringResponseEntry == null) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showErrorToast();
                    return;
                }
                Logger.d(TAG, "onResponse: " + stringResponseEntry.getResult());
                if (stringResponseEntry.getStatus() == 1) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    if (changeListener != null) {
                        changeListener.onDelete(index);
                    }
                    showSuccess();
                    removeSelf();
                } else {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                Logger.d(TAG, "onFailure: " + t.getMessage());
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        });
    }

    /**
     * Asks for confirmation with localized yes, no and question texts; only the OK listener calls
     * toDelete.
     */
    public void toDeleteDialog() {
        CommonDialog.createBuilder(getDelegateActivity()).setOk(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_yes))).
                setCancel(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_no))).
                setContent(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_confirm))).setOKListener(new CommonDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                toDelete();
            }
        }).preBuilder().
                show();
    }
}
