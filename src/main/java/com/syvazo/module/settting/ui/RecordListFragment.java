/*
 * Holds an IPCData and talks to its camera directly. It registers as an IO session listener, sends
 * a list request for the chosen date range, and rebuilds the list when the matching reply arrives.
 * records and labels are filled in step, so the label at a list position belongs to the record at
 * the same position. Tapping a row packs the record's size, its start and end times and its raw
 * start bytes into a Bundle for RecordPlayFragment.
 */
package com.syvazo.module.settting.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.model.IPCData;
import com.syvazo.module.BaseFragment;
import com.syvazo.util.StringUtils;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the records on the SD card of the camera in ipcData, newest first, for a chosen range of
 * days (today at first), and opens RecordPlayFragment for the tapped one. The camera must be the
 * one CameraManager holds under its uid, because RecordPlayFragment looks it up there.
 */
public class RecordListFragment extends BaseFragment implements ICameraIOSessionCallback {

    private IPCData ipcData;
    /**
     * Parallel to labels; both change only on the UI thread and are replaced as a whole on each
     * query and each reply.
     */
    private final List<HiChipDefines.HI_P2P_FILE_INFO> records = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Days before today that each filter label reaches back; the last one reaches back to 2015.
     */
    private final int[] filterDays = {0, 2, 6, -1};
    /**
     * Parallel to filterDays, so the dialog's item index picks both. For example, "3 days" maps to
     * 2, so the range starts at midnight two days ago and spans today plus the two days before.
     */
    private final String[] filterLabels = new String[]{StringUtils.localize("today"), StringUtils.localize("3 days"), StringUtils.localize("a week"), StringUtils.localize("long long ago")};

    public static RecordListFragment newInstance(IPCData ipcData) {
        RecordListFragment fragment = new RecordListFragment();
        // Set on a field rather than in the arguments, so it is present only when the fragment is
        // created through newInstance.
        fragment.ipcData = ipcData;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_record_search, container, false);
        Button back = (Button) view.findViewById(R.id.nav_bar_left_btn);
        back.setText(StringUtils.localize("Back"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
            }
        });
        ((TextView) view.findViewById(R.id.nav_bar_name_text)).setText(StringUtils.localize("Play Record"));
        Button dateFilter = (Button) view.findViewById(R.id.nav_bar_right_btn);
        dateFilter.setText(StringUtils.localize("DateFilter"));
        dateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getDelegateActivity())
                        .setTitle(StringUtils.localize("Record time"))
                        .setItems(filterLabels, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                queryRecords(filterDays[which]);
                            }
                        })
                        .setNegativeButton(StringUtils.localize("Cancel"), null)
                        .show();
            }
        });
        adapter = new ArrayAdapter<>(getDelegateActivity(), android.R.layout.simple_list_item_1, labels);
        ListView listView = (ListView) view.findViewById(R.id.pull_refresh_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HiChipDefines.HI_P2P_FILE_INFO record = records.get(position);
                // Local time in seconds. pb_time is the same instant in milliseconds, while
                // start_time and end_time stay in seconds.
                long startTime = seconds(record.sStartTime);
                Bundle bundle = new Bundle();
                bundle.putInt("fileSize", record.u32size);
                bundle.putString("pid", ipcData.getCamera().getUid());
                bundle.putByteArray("st", record.sStartTime.parseContent());
                bundle.putLong("pb_time", startTime * 1000);
                bundle.putLong("start_time", startTime);
                bundle.putLong("end_time", seconds(record.sEndTime));
                getDelegateActivity().addCommonFragment(RecordPlayFragment.newInstance(bundle));
            }
        });
        // Registered here and unregistered in onDestroyView, so replies arrive only while the view
        // exists.
        ipcData.getCamera().registerIOSessionListener(this);
        queryRecords(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ipcData.getCamera().unregisterIOSessionListener(this);
    }

    /**
     * Asks for the records from the start of the day the given number of days back (or from
     * 2015 for -1) until now; the old list is dropped first.
     */
    private void queryRecords(int days) {
        records.clear();
        labels.clear();
        // Empties the visible list at once, so a slow or failed reply leaves it empty rather than
        // showing the previous range.
        adapter.notifyDataSetChanged();
        Calendar from = Calendar.getInstance();
        if (days < 0) {
            from.set(2015, Calendar.JANUARY, 1);
        } else {
            from.add(Calendar.DATE, -days);
        }
        // Milliseconds are left as they are but disappear in the division by 1000 below.
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        // This request type is the same number that receiveIOCtrlData filters on.
        ipcData.getCamera().sendIOCtrl(8193, HiChipDefines.HI_P2P_S_PB_LIST_REQ.parseContent(0,
                from.getTimeInMillis() / 1000, System.currentTimeMillis() / 1000));
    }

    /**
     * Local time of an STimeDay in seconds since 1970.
     */
    private static long seconds(HiChipDefines.STimeDay time) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1. The current milliseconds stay set but are
        // dropped by the division.
        calendar.set(time.year, time.month - 1, time.day, time.hour, time.minute, time.second);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Session state changes are not acted on.
     */
    @Override
    public void receiveSessionState(HiCamera camera, int state) {
    }

    /**
     * The record list reply: a little-endian count, then one HI_P2P_FILE_INFO each.
     */
    @Override
    public void receiveIOCtrlData(HiCamera camera, int type, final byte[] data, int result) {
        // Ignores replies from other cameras or of other types, failed replies, and any that
        // arrive once the fragment has no activity.
        if (camera != ipcData.getCamera() || type != 8193 || result != 0 || getDelegateActivity() == null) {
            return;
        }
        // records and labels back the adapter, so they are rebuilt on the UI thread.
        getDelegateActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                records.clear();
                labels.clear();
                int count = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
                int size = HiChipDefines.HI_P2P_FILE_INFO.getTotalSize();
                // Walks the entries from last to first, so the list shows them in reverse reply
                // order. Entry i starts after the 4-byte count, at 4 + i * size; with a count of
                // 3, i runs 2, 1, 0.
                for (int i = count - 1; i >= 0; i--) {
                    HiChipDefines.HI_P2P_FILE_INFO record = new HiChipDefines.HI_P2P_FILE_INFO(data, 4 + i * size);
                    records.add(record);
                    // %tF %<tT formats the start time as yyyy-MM-dd HH:mm:ss, and %< reuses the
                    // single argument.
                    labels.add(String.format("%tF %<tT", seconds(record.sStartTime) * 1000));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
