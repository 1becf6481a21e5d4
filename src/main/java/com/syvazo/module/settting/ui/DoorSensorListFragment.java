/*
 * Shows the current device's door sensors in a swipe list, grouped under "Smart window/door
 * sensor" and "Common window/door sensor" header rows, and lets the user rename or delete them.
 * The list is fetched only after the enter animation ends. The response's encoded Result is
 * decoded and mapped onto CategoryPlugsEntry, and buildPlugList flattens it into header rows, each
 * followed by its sensor rows. A delete is sent as a command tagged with a fresh messageId; its
 * outcome arrives later as a DeviceResultEvent over EventBus and is matched against that id. The
 * same handler also patches enable, online and battery state in place. messageIndex is shared by
 * the delete, rename and name-change paths and holds the last row acted on.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.PlugsData;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.DoorSensorItem;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.PlugsFragmentNavigator;
import com.syvazo.util.StringUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoorSensorListFragment extends BaseFragment implements ModifyASKPlugsFragment.ChangeNameCallback {

    /**
     * Keys in the "newaskdatas" object whose arrays are listed under the common header. Their rows
     * get canReadyToArm false and a time value.
     */
    private static final String[] commonSensorTypes = {"16", "19"};
    /**
     * Keys whose arrays are listed under the smart header. Their rows get canReadyToArm true and
     * no time value.
     */
    private static final String[] smartSensorTypes = {"1C", "11"};

    /**
     * Id of the last delete command sent. DeviceResultEvents carrying any other id are not treated
     * as delete results.
     */
    private String messageId;

    public static DoorSensorListFragment newInstance() {
        return new DoorSensorListFragment();
    }

    private Unbinder unbinder;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.security_listview)
    SwipeMenuListView securityListview;
    @BindView(R.id.listview_empty)
    LocalTextView listviewEmpty;

    private DoorSensorItem plugsAdapter;

    /**
     * Row index of the pending delete or of the row opened for renaming. The delete result and
     * both name-change paths act on this row.
     */
    private int messageIndex;

    /**
     * Flattened rows, header rows included; a header row has an empty name. It is reset by
     * loadDoorSensorList and then replaced by the result of buildPlugList.
     */
    private ArrayList<PlugsData> mData;

    /**
     * Kept so that onDestroyView can cancel a fetch that is still in flight.
     */
    private Call<ResponseBody> sensorListCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.security_plugs_list_layout, container, false);
        showBlueTimeOutLoadinFramgment();
        // Views must be bound before initData runs, because initData writes to them. The EventBus
        // registration that follows is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        listviewEmpty.setLocalText(getResources().getString(com.rinfon.bridge.R.string.listview_empty));

        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_management_door_sensor));

        // Only rows whose adapter view type is 1 get a swipe delete item; rows of any other view
        // type get no menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                if (menu.getViewType() == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    deleteItem.setBackground(com.rinfon.bridge.R.color.colorDelete);
                    deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                    deleteItem.setTitleSize(13);
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete)));
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        // set creator
        securityListview.setMenuCreator(creator);
        securityListview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        securityListview.setCloseInterpolator(new BounceInterpolator());

        securityListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only item this creator adds, so it is the delete action.
                if (index == 0) {
                    showDeleteDialog(position);
                }
                return false;
            }
        });
        securityListview.setEmptyView(listviewEmpty);
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        loadDoorSensorList();
    }

    /**
     * On OK, messageId and messageIndex are stored before the command is sent, so the later
     * DeviceResultEvent can be matched and the right row removed. Rows without askData are deleted
     * as plain plugs. Rows with askData go through the ASK delete, using sendid, stype and id from
     * askData.
     */
    private void showDeleteDialog(final int position) {
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        showLoadingFragment(0, "");
                        messageId = MessageIdUtil.getMessageId();
                        messageIndex = position;
                        if (mData.get(position).getAskData() == null) {
                            deletePlug(position);
                        } else {
                            deleteAskPlug(position);
                        }

                    }
                }).preBuilder().show();
    }

    private void deletePlug(int position) {
        // The HTTP response only confirms that the command was sent. The loading dialog is swapped
        // for a timeout overlay, which onEventMainThread closes when the DELETE_PLUGIN result
        // arrives. On failure a toast is shown and no row is removed.
        ServerApi.getApi().getDeletePlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getPlugId()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                closeLoadingFragment();
                showTimeOutLoadinFramgmentWithErrorAlert();
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeLoadingFragment();
                showErrorToast();
            }
        });
    }

    private void deleteAskPlug(int position) {
        // Same flow as deletePlug, except that the identifiers come from the row's askData and the
        // result arrives as DELETE_NEWASKPLUGIN.
        ServerApi.getApi().getDeleteASKPlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), JsonUtil.getString(mData.get(position).getAskData(), "sendid"), JsonUtil.getString(mData.get(position).getAskData(), "stype"), JsonUtil.getString(mData.get(position).getAskData(), "id"))
                .enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        closeLoadingFragment();
                        showTimeOutLoadinFramgmentWithErrorAlert();
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        closeLoadingFragment();
                        showErrorToast();
                    }
                });
    }

    /**
     * A fresh empty list and adapter are attached before the request is made, so the empty view
     * shows until the response fills the list.
     */
    private void loadDoorSensorList() {
        mData = new ArrayList<>();
        plugsAdapter = new DoorSensorItem(getActivity(), mData);
        securityListview.setAdapter(plugsAdapter);

        sensorListCall = ServerApi.getApi().getDoorSensorListData(CommonDataUtil.getInstance().getCurrentDeviceId());
        sensorListCall.enqueue(new Callback<ResponseBody>() {
                                   @Override
                                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                       if (response.body() == null) {
                                           closeLoadingFragment();
                                           return;
                                       }
                                       try {
                                           // Result arrives as an encoded string. It is decoded
                                           // and written back as a JSON object, so Gson can map
                                           // the whole body onto CategoryPlugsEntry.
                                           JSONObject j = new JSONObject(response.body().string());
                                           String reverseJson = ResponseDecoder.getReverSC(String.valueOf(j.get("Result")));
                                           JSONObject reverseObject = new JSONObject(reverseJson);
                                           j.put("Result", reverseObject);
                                           CategoryPlugsEntry plugsEntry = new Gson().fromJson(j.toString(), CategoryPlugsEntry.class);
                                           // The "newaskdatas" object is kept as raw JSON text;
                                           // buildPlugList parses it again.
                                           plugsEntry.getResult().setOtherData(JsonUtil.getString(reverseObject, "newaskdatas"));
                                           // The list is not touched if the fragment has been
                                           // detached while the request ran.
                                           if (isAdded()) {
                                               if (plugsEntry.getResult() != null) {
                                                   mData = buildPlugList(plugsEntry);
                                                   plugsAdapter.setData(mData);
                                                   plugsAdapter.notifyDataSetChanged();
                                               }
                                           }
                                       } catch (JSONException | IOException e) {
                                       }
                                       // Runs after success and after a parse error alike. A parse
                                       // error leaves the empty list in place.
                                       closeLoadingFragment();

                                   }

                                   @Override
                                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                                       closeLoadingFragment();
                                   }
                               }
        );

    }


    /**
     * Groups the rows in a LinkedHashMap keyed by header label. The smart header is created first
     * if any smart key is present, then the common header if any common key is present or
     * Result.datas is non-empty. Under the common header, plain datas entries come before ASK
     * entries. For example, two datas entries and one "16" entry give: header, two plain rows, one
     * ASK row. A header with no rows is dropped.
     */
    private ArrayList<PlugsData> buildPlugList(CategoryPlugsEntry categoryPlugsEntry) {
        if (categoryPlugsEntry == null && categoryPlugsEntry.getResult() == null) {
            return null;
        }

        LinkedHashMap<String, ArrayList<PlugsData>> src = new LinkedHashMap<>();
        ArrayList<PlugsData> finalArray = new ArrayList<>();

        // finalArray is only filled in the last loop, so a JSONException at any point returns an
        // empty list.
        try {
            JSONObject otherData = new JSONObject(categoryPlugsEntry.getResult().getOtherData());

            for (int i = 0; i < smartSensorTypes.length; i++) {
                String key = smartSensorTypes[i];
                if (otherData.has(key)) {
                    if (!src.containsKey("Smart window/door sensor")) {
                        src.put("Smart window/door sensor", new ArrayList<PlugsData>());
                    }
                }
            }

            for (int i = 0; i < commonSensorTypes.length; i++) {
                String key = commonSensorTypes[i];
                if (otherData.has(key)) {
                    if (!src.containsKey("Common window/door sensor")) {
                        src.put("Common window/door sensor", new ArrayList<PlugsData>());
                    }
                }
            }

            // Creates the common group for plain entries even when no common key is present in
            // otherData.
            if (categoryPlugsEntry.getResult().getDatas().size() > 0 && !src.containsKey("Common window/door sensor")) {
                src.put("Common window/door sensor", new ArrayList<PlugsData>());
            }

            for (int i = 0; i < categoryPlugsEntry.getResult().getDatas().size(); i++) {
                PlugsData data = new PlugsData();
                // Plain rows have no askData. Their deletes therefore go through deletePlug, and
                // tapping them opens the plain rename screen.
                data.setName("Common window/door sensor").setDescription(categoryPlugsEntry.getResult().getDatas().get(i).getName()).setPlugId(categoryPlugsEntry.getResult().getDatas().get(i).getId());
                // An unnamed row falls back to the stype looked up by its id, then "_", then the
                // id.
                if (TextUtils.isEmpty(data.getDescription()))
                    data.setDescription(StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(data.getPlugId())) + "_" + data.getPlugId());

                // The group exists here, because the check above creates it whenever datas is
                // non-empty.
                src.get("Common window/door sensor").add(data);
            }

            addPlugsOfType("Smart window/door sensor", otherData, src);
            addPlugsOfType("Common window/door sensor", otherData, src);

            // Insertion order puts the smart group above the common group. Each group contributes
            // a header row (empty name, label as description) followed by its rows.
            for (String key : src.keySet()) {
                if (src.get(key).size() > 0) {
                    PlugsData data = new PlugsData();
                    data.setName("").setDescription(StringUtils.s(key));
                    finalArray.add(data);
                    finalArray.addAll(src.get(key));
                }
            }

        } catch (JSONException e) {
        }

        return finalArray;
    }

    /**
     * Appends the ASK entries under one group's type keys to that group's list in src. The caller
     * must already have created the list; buildPlugList does so whenever one of those keys is
     * present. Any label other than the common one takes the smart branch. Each row's name is its
     * type key, so these rows are never treated as headers.
     */
    private void addPlugsOfType(String commonType, JSONObject otherData, LinkedHashMap<String, ArrayList<PlugsData>> src) throws JSONException {
        if (commonType.equals("Common window/door sensor")) {
            for (int i = 0; i < commonSensorTypes.length; i++) {
                String key = commonSensorTypes[i];
                if (otherData.has(key)) {
                    JSONArray datas = (JSONArray) otherData.get(key);
                    if (datas != null) {
                        for (int j = 0; j < datas.length(); j++) {
                            PlugsData data = new PlugsData();
                            data.setName(key).setDescription(JsonUtil.getString((JSONObject) datas.get(j), "name")).setPlugId(JsonUtil.getString((JSONObject) datas.get(j), "id")).setTime(JsonUtil.getLong((JSONObject) datas.get(j), "time")).setCanReadyToArm(false).setAskData((JSONObject) datas.get(j));
                            // An unnamed row falls back as follows. If the id starts with "!", the
                            // ASK name for the entry's stype is used; otherwise the stype looked
                            // up by the id. Then "_" and the id are appended.
                            if (TextUtils.isEmpty(data.getDescription()))
                                data.setDescription(StringUtils.s((data.getPlugId().startsWith("!") ? CommonDataUtil.getInstance().getASKNameByBSType(JsonUtil.getString((JSONObject) datas.get(j), "stype")) : CommonDataUtil.getInstance().getSTypeByID(data.getPlugId()))) + "_" + data.getPlugId());
                            src.get(commonType).add(data);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < smartSensorTypes.length; i++) {
                String key = smartSensorTypes[i];
                if (otherData.has(key)) {
                    JSONArray datas = (JSONArray) otherData.get(key);
                    if (datas != null) {
                        for (int j = 0; j < datas.length(); j++) {
                            PlugsData data = new PlugsData();
                            data.setName(key).setDescription(JsonUtil.getString((JSONObject) datas.get(j), "name")).setPlugId(JsonUtil.getString((JSONObject) datas.get(j), "id")).setCanReadyToArm(true).setAskData((JSONObject) datas.get(j));
                            if (TextUtils.isEmpty(data.getDescription()))
                                data.setDescription(StringUtils.s((data.getPlugId().startsWith("!") ? CommonDataUtil.getInstance().getASKNameByBSType(JsonUtil.getString((JSONObject) datas.get(j), "stype")) : CommonDataUtil.getInstance().getSTypeByID(data.getPlugId()))) + "_" + data.getPlugId());
                            src.get(commonType).add(data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the back button; the ViewBinding debounces the click.
     */
    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void toClose() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDeletePlug(String plugId) {

    }

    @Override
    public void onDestroyView() {
        // Unregistering and cancelling the fetch stop late callbacks from reaching this fragment.
        // unbind then sets the bound view fields to null.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (sensorListCall != null) {
            sensorListCall.cancel();
        }
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if (event.getMessageId().equals(messageId)) {
            if ("DELETE_PLUGIN".equals(event.getCmdType())) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                if (event.getStatus() == 1) {
                    plugsAdapter.remove(messageIndex);
                } else {
                    showErrorToast();
                }
            } else if ("DELETE_NEWASKPLUGIN".equals(event.getCmdType())) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                if (event.getStatus() == 1) {
                    plugsAdapter.remove(messageIndex);
                } else {
                    showErrorToast();
                }
            }
        }
        // Events can arrive before onFinishAnim has loaded the list, while mData and plugsAdapter
        // are still null.
        if (mData == null || plugsAdapter == null) {
            return;
        }
        if ("TASK_DS_STATUS".equals(event.getCmdType()) && event.getStatus() == 1) {
            refreshEnableStatus(event.getReslut());
        }

        // Online state is matched by sendid against rows that have askData, and stored in that
        // row's askData under "keeplive". Only the first matching row is updated.
        if ("PLUGIN_OFFLINE".equals(event.getCmdType()) || "PLUGIN_ONLINE".equals(event.getCmdType())) {
            try {
                JSONObject reverseObject = new JSONObject(event.getReslut());
                String sendId = JsonUtil.getString(reverseObject, "sendid");
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getAskData() != null) {
                        if (JsonUtil.getString(mData.get(i).getAskData(), "sendid").equals(sendId)) {
                            if ("PLUGIN_OFFLINE".equals(event.getCmdType())) {
                                mData.get(i).getAskData().put("keeplive", false);
                            } else {
                                mData.get(i).getAskData().put("keeplive", true);
                            }
                            break;
                        }
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
            plugsAdapter.notifyDataSetChanged();
        }

        // Battery state is matched by plug id against rows that have askData. It is stored under
        // "power", with false meaning low power; only the first match is updated.
        if ("EVENT_LOWERPOWER".equals(event.getCmdType()) || "EVENT_FULLPOWER".equals(event.getCmdType())) {
            try {
                JSONObject reverseObject = new JSONObject(event.getReslut());
                String pluginId = JsonUtil.getString(reverseObject, "pluginid");
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getAskData() != null) {
                        if (mData.get(i).getPlugId().equals(pluginId)) {
                            if ("EVENT_LOWERPOWER".equals(event.getCmdType())) {
                                mData.get(i).getAskData().put("power", false);
                            } else {
                                mData.get(i).getAskData().put("power", true);
                            }
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            plugsAdapter.notifyDataSetChanged();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent event) {
        // Applies the new name to the row at messageIndex, which was set when that row was opened.
        plugsAdapter.changeName(messageIndex, event.getName());
    }


    @OnItemClick(R.id.security_listview)
    public void toChangePlugName(int position) {
        messageIndex = position;

        if (TextUtils.isEmpty(mData.get(position).getName())) {
            return;
        }
        if (mData.get(position).getAskData() != null) {
            messageIndex = position;
            Builder modifyASKPlugsFragmentBuilder = new Builder();
            boolean power = false;
            boolean offline = false;
            // The flags are inverted: keeplive false gives offline true, and power false gives low
            // power true. A missing key leaves the flag false.
            if (JsonUtil.has(mData.get(position).getAskData(), "keeplive")) {
                offline = !JsonUtil.getBoolean(mData.get(position).getAskData(), "keeplive");
            }
            if (JsonUtil.has(mData.get(position).getAskData(), "power")) {
                power = !JsonUtil.getBoolean(mData.get(position).getAskData(), "power");
            }


            modifyASKPlugsFragmentBuilder.setId(JsonUtil.getString(mData.get(position).getAskData(), "id"))
                    .setAdd(false).setOffical(true).setOffline(offline).setLowPower(power)
                    .setMessageIndex(messageIndex)
                    .setShowDelete(false)
                    .setName(mData.get(position).getDescription())
                    .setShowwave(false)
                    .setData(mData.get(position).getAskData());


            ModifyASKPlugsFragment f = ModifyASKPlugsFragment.newInstance(modifyASKPlugsFragmentBuilder);
            f.setCallBack(this);
            getDelegateActivity().addCommonFragment(f);
        } else {
            PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment(mData.get(position).getDescription(), mData.get(position).getPlugId(), false, true);
        }
    }

    @Override
    public void onChangeName(int index, String name) {
        plugsAdapter.changeName(messageIndex, name);
    }


    /**
     * Clears each row's loading flag and sets enable from the array entry whose id equals the
     * row's plug id. The string is parsed again for each row. If it cannot be parsed, enable is
     * left unchanged for that row.
     */
    private void refreshEnableStatus(String resString) {
        for (PlugsData tmp : mData) {
            tmp.setLoadingView(false);
            try {
                JSONArray jsonArray = new JSONArray(resString);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                    if (jsonObject.get("id").equals(tmp.getPlugId())) {
                        tmp.setEnable(jsonObject.getBoolean("enable"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        plugsAdapter.setData(mData);
        plugsAdapter.notifyDataSetChanged();
    }
}
