/*
 * Lists a device's recordings for a chosen date range and opens RecordPlayActivity for the tapped
 * entry. onCreate registers this activity with BridgeService as the SettingsListener and queries
 * today's records through DeviceSDK. Entries come back through recordFileList, which appends each
 * to recordFiles on the UI thread and sorts them newest first once the count equals the index
 * given. The date-filter dialog sets startTime and endTime, empties the list and queries again.
 * queryRecords reads both Calendars, so both must be set before any query.
 */
package com.syvazo.module.settting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.model.CloseActivityEvent;
import com.syvazo.model.RecordFile;
import com.syvazo.module.settting.adapter.RecordFileAdapter;
import com.syvazo.util.StringUtils;

import hsl.p2pipcam.activity.BridgeService;
import hsl.p2pipcam.activity.SettingsListener;
import hsl.p2pipcam.nativecaller.DeviceSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordSearchActivity extends Activity implements SettingsListener {

    private long userId;
    private TextView titleText;
    ListView listView;
    List<RecordFile> recordFiles;
    RecordFileAdapter adapter;
    /**
     * Used both to parse record date strings in sort and to parse the fixed earliest date of the
     * widest filter.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The dialog handler picks the range by the index of these labels, 0 to 3, so their order must
     * match its branches.
     */
    String[] filterLabels = new String[]{StringUtils.localize("today"),StringUtils.localize("3 days"),StringUtils.localize("a week"),StringUtils.localize("long long ago")};
    Calendar startTime;
    Calendar endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_search);
        userId = getIntent().getExtras().getLong("userID");
        BridgeService.setSettingsListener(this);
        Button back = (Button)findViewById(R.id.nav_bar_left_btn);
        back.setText(StringUtils.localize("Back"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = (TextView)findViewById(R.id.nav_bar_name_text);
        titleText.setText(StringUtils.localize("Play Record"));
        Button dateFilter = (Button)findViewById(R.id.nav_bar_right_btn);
        dateFilter.setText(StringUtils.localize("DateFilter"));
        dateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(RecordSearchActivity.this);
                normalDialog.setTitle(StringUtils.localize("Record time"));
                normalDialog.setItems(filterLabels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        Date date = new Date();
                        // Both ends point to the same Calendar, so the query covers today only.
                        if(which==0){
                            startTime = Calendar.getInstance();
                            endTime = startTime;

                        }
                        else if(which==1){
                            // endTime is not reassigned here and keeps whatever the previous
                            // choice set. On the 10th, -2 gives the 8th, so the 8th, 9th and 10th
                            // make three days.
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(date);
                            calendar.add(Calendar.DATE,-2);
                            startTime = calendar;
                        }
                        else if(which==2){
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(date);
                            // -6 from the 10th gives the 4th: seven days counting today.
                            calendar.add(Calendar.DATE,-6);
                            startTime = calendar;
                        }
                        else if(which==3){
                            endTime = Calendar.getInstance();

                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(date);
                            try {
                                // If parsing throws, startTime keeps its previous value while
                                // endTime is already reset to now.
                                calendar.setTime(dateFormat.parse("2015-1-1 0:0:0"));
                                startTime = calendar;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Emptied before the new query so entries of the previous range are not
                        // mixed with the new ones.
                        recordFiles.clear();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        queryRecords();
                    }
                });
                normalDialog.setNegativeButton(StringUtils.localize("Cancel"),null);
                AlertDialog dialog = normalDialog.show();

                ((Button)dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
            }
        });
        recordFiles = new ArrayList<>();
        adapter = new RecordFileAdapter(this,android.R.layout.simple_list_item_1,recordFiles);
        listView = (ListView)findViewById(R.id.pull_refresh_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes name, size and device id under the keys RecordPlayActivity reads in
                // onCreate and onStop.
                RecordFile recordFile = recordFiles.get(i);
                Bundle bd = new Bundle();
                bd.putString("fileName",recordFile.getName());
                bd.putInt("fileSize",recordFile.getSize());
                bd.putLong("userID",userId);
                Intent intent = new Intent(RecordSearchActivity.this,RecordPlayActivity.class);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        // Default range is today only, with both ends sharing one Calendar.
        startTime = Calendar.getInstance();
        endTime = startTime;
        queryRecords();
    }

    private void queryRecords(){
        // Calendar.MONTH is zero-based, so March is 2 and is sent as 3. Only year, month and day
        // are passed, so the time of day in either Calendar is ignored.
        int start_year = startTime.get(Calendar.YEAR);
        int start_month =  startTime.get(Calendar.MONTH)+1;
        int start_day = startTime.get(Calendar.DAY_OF_MONTH);
        int end_year = endTime.get(Calendar.YEAR);
        int end_month =  endTime.get(Calendar.MONTH)+1;
        int end_day = endTime.get(Calendar.DAY_OF_MONTH);

        DeviceSDK.getRecordVideo(userId,start_year,start_month,start_day,end_year,end_month,end_day);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CloseActivityEvent is posted after super.onDestroy, each time this activity is
        // destroyed.
        EventBus.getDefault().post(new CloseActivityEvent());
    }

    private void sort(){
        // Newest first: date2.compareTo(date1) reverses the natural order, so a 10:00 record sorts
        // before a 09:00 one on the same day. If either date string fails to parse, the pair
        // compares as equal and keeps its relative order.
        Collections.sort(recordFiles, new Comparator<RecordFile>() {
            @Override
            public int compare(RecordFile o1, RecordFile o2) {
                Date date1 = null;
                try {
                    date1 = dateFormat.parse(o1.getDate());
                    Date date2 = dateFormat.parse(o2.getDate());
                    return date2.compareTo(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_record_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void recordFileList(long l, final int i, String fileName, String dateTime, int fileSize) {
        // Entries that arrive before onCreate has created the adapter are dropped.
        if(adapter!=null){
            // The RecordFile is built on the calling thread; the list is changed only inside
            // runOnUiThread, so the adapter sees changes on the UI thread.
            final RecordFile recordFile = new RecordFile(fileName,dateTime,fileSize);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordFiles.add(recordFile);
                    // Sorting happens only when the list size equals i. With i of 3, the first
                    // two calls only add and the third sorts.
                    if(i==recordFiles.size()){
                        sort();
                    }
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void callBack_getParam(long l, long l1, String s) {

    }

    @Override
    public void callBack_setParam(long l, long l1, int i) {

    }

}
