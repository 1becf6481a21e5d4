/*
 * Shows a swipeable list of plugs fetched with the HeartBit list call for the current device,
 * grouped under header rows, and lets the user rename or delete a plug. After the entry animation
 * ends, loadPlugs fetches the list, parsePlugList flattens its groups into one list of header rows
 * and plug rows, and the adapter shows it. Swiping a plug row asks for confirmation and sends a
 * delete command, but the row is removed only when a matching DeviceResultEvent arrives over
 * EventBus. Tapping a plug row opens ModifyASKPlugsFragment, and new names come back through
 * onChangeName or a PlugsNameChangeEvent. messageId and messageIndex are shared by these flows and
 * hold the last command sent and the last row touched.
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
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.PlugsData;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.SecurityPlugsItem;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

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

/**
 * Implements the rename callback so the edit screen can push a new name back into the list row it
 * was opened from.
 */
public class HeartBitPlugsListFragment extends BaseFragment implements ModifyASKPlugsFragment.ChangeNameCallback {


    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.security_listview)
    SwipeMenuListView securityListview;
    @BindView(R.id.listview_empty)
    LocalTextView listviewEmpty;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are null after that.
     */
    private Unbinder unbinder;

    private SecurityPlugsItem adapter;

    /**
     * Id of the last delete command sent; DeviceResultEvent only acts on results carrying this id,
     * and it stays null until a delete is confirmed.
     */
    private String messageId;

    /**
     * Flat list of header and plug rows whose positions match list positions, which is why clicks
     * and deletes index it directly.
     */
    private ArrayList<PlugsData> mData;

    /**
     * Kept so onDestroyView can cancel the list request.
     */
    private Call<ResponseBody> heartBitCall;


    public static HeartBitPlugsListFragment newInstance() {

        HeartBitPlugsListFragment fragment = new HeartBitPlugsListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.security_plugs_list_layout, container, false);
        showBlueTimeOutLoadinFramgment();
        // Views are bound before initData because initData uses the bound title, list and empty
        // view; the list data itself is loaded later, in onFinishAnim.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Registered here and unregistered in onDestroyView, so delete results and rename events
        // are handled only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        listviewEmpty.setLocalText(getResources().getString(com.rinfon.bridge.R.string.listview_empty));
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_managent_heart_bit));


        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows whose view type the adapter reports as 1 get a delete button; other
                // view types get an empty menu.
                if (menu.getViewType() == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    // set item background
                    deleteItem.setBackground(com.rinfon.bridge.R.color.colorDelete);
                    // set item width
                    deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                    deleteItem.setTitleSize(13);
                    deleteItem.setTitleColor(Color.WHITE);
                    // set item title
                    deleteItem.setTitle(StringUtils.convert(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete)));

                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        // set creator
        securityListview.setMenuCreator(menuCreator);
        securityListview.setSwipeDirection(1);
        securityListview.setCloseInterpolator(new BounceInterpolator());
        securityListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button, so it opens the confirmation;
                // nothing is sent until the dialog is accepted.
                switch (index) {
                    case 0:
                        showDeleteConfirm(position);

                        break;
                }
                return false;
            }
        });

        // Shows listviewEmpty whenever the adapter has no rows, including while the request is
        // still running.
        securityListview.setEmptyView(listviewEmpty);
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The network load starts only once the entry animation is over.
        loadPlugs();
    }

    /**
     * Asks the user to confirm, then sends the delete command for the row at position.
     */
    private void showDeleteConfirm(final int position) {
        ConfirmDialog.createBuilder(getDelegateActivity()).setOk(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes)).setCancel(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        showLoadingFragment(0, "");
                        // A fresh message id and the row index are saved before the request so the
                        // later DeviceResultEvent can be matched to this delete and the right row
                        // removed.
                        messageId = MessageIdUtil.getMessageId();
                        messageIndex = position;
                        // The request carries the user's uid, the message id, the device token and
                        // the row's plug id; it only sends the command, and the outcome arrives
                        // later as an event.
                        Call call = ServerApi.getApi().getDeletePlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getPlugId());
                        call.enqueue(new Callback<StringResponseEntry>() {
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                // On an HTTP response the short loader is swapped for the timeout
                                // loader with error alert, which stays up until
                                // onEventMainThread(DeviceResultEvent) closes it.
                                closeLoadingFragment();
                                showTimeOutLoadinFramgmentWithErrorAlert();
                            }

                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                // On failure only the loader is closed; the row is kept and
                                // messageId still holds the id of the unsent command.
                                closeLoadingFragment();

                            }
                        });
                    }
                }).preBuilder().show();
    }

    private void loadPlugs() {
        // Data and adapter are replaced with empty ones first, so the list shows the empty view
        // until the response is parsed.
        mData = new ArrayList<>();
        adapter = new SecurityPlugsItem(getActivity(), mData);
        securityListview.setAdapter(adapter);

        heartBitCall = (ServerApi.getApi().getHeartBitListCall(CommonDataUtil.getInstance().getCurrentDeviceId()));
        heartBitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject object = new JSONObject(s);
                    // Only Status 1 counts as success; any other status, or an exception caught
                    // below, leaves the list empty.
                    if (JsonUtil.getInt(object, "Status") == 1) {
                        // Result is a string; it is passed through ResponseDecoder.getReverSC and
                        // the output is parsed as a JSON object holding datas.
                        s = ResponseDecoder.getReverSC(JsonUtil.getString(object, "Result"));
                        JSONObject resultObject = new JSONObject(s);
                        mData = parsePlugList(JsonUtil.getJSONObject(resultObject, "datas"));
                        adapter.setData(mData);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and caught exceptions, so the loader is closed once any
                // response arrives.
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                closeLoadingFragment();
            }
        });

    }

    /**
     * Flattens datas, an object mapping each type key to an array of plug objects, into one list:
     * per key, a header row with an empty name and the group title as description, then that key's
     * plugs. For example {A:[p1,p2], B:[p3]} gives [header A, p1, p2, header B, p3], so position 3
     * is header B. Keys follow the order datas.keys() returns. Returns null when datas is null.
     */
    private ArrayList<PlugsData> parsePlugList(JSONObject datas) {
        if (datas == null) {
            return null;
        }

        ArrayList<PlugsData> list = new ArrayList<>();
        PlugsData data;
        JSONArray sceneNotParsedList;
        Iterator<String> typeKeys = datas.keys();


        while (typeKeys.hasNext()) {
            String type = typeKeys.next();
            sceneNotParsedList = JsonUtil.getJSONarray(datas, type);

            ArrayList<PlugsData> currentList = new ArrayList<>();

            for (int i = 0; i < sceneNotParsedList.length(); i++) {
                data = new PlugsData();
                // Each plug row takes its name from name, its id from id and keeps the whole JSON
                // object as ask data; description is also filled from name.
                try {
                    data.setName(JsonUtil.getString((JSONObject) sceneNotParsedList.get(i), "name"))
                            .setDescription(JsonUtil.getString((JSONObject) sceneNotParsedList.get(i), "name"))
                            .setPlugId(JsonUtil.getString(((JSONObject) sceneNotParsedList.get(i)), "id"))
                            .setAskData((JSONObject) sceneNotParsedList.get(i));
                    currentList.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The header title comes from the type key mapped through CommonDataUtil; the header
            // is added even when the group has no plugs.
            String groupTitle = CommonDataUtil.getInstance().getASKNameByBSType(type);

            data = new PlugsData();
            // The empty name marks this row as a header, and toChangePlugName ignores rows with an
            // empty name.
            data.setName("").setDescription(groupTitle);

            list.add(data);
            list.addAll(currentList);
        }

        return list;
    }

    /**
     * Back button handler; leaves this screen through removeSelf.
     */
    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }


    /**
     * Unregisters from EventBus and cancels the list request before the bound views are cleared,
     * so events stop arriving and the fetch is stopped first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        if (heartBitCall != null) {
            heartBitCall.cancel();
        }

        unbinder.unbind();
    }

    /**
     * Row index of the last delete or the last opened plug; the delete result handler and
     * PlugsNameChangeEvent both use it, so whichever set it last decides the row they touch.
     */
    private int messageIndex;

    /**
     * Acts only on DELETE_PLUGIN results for the id saved in showDeleteConfirm; the timeout loader
     * is closed for any status, but the row is removed only on status 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if (event.getMessageId().equals(messageId) && "DELETE_PLUGIN".equals(event.getCmdType())) {
            if (event.getMessageId().equals(messageId)) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                if (event.getStatus() == 1) {
                    adapter.remove(messageIndex);
                }
            }
        }
    }

    /**
     * Renames the row at messageIndex, the row last opened or last deleted, with the event's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent event) {
        adapter.changeName(messageIndex, event.getName());
    }

    /**
     * Header rows have an empty name and are ignored; for a plug row the index is saved and
     * ModifyASKPlugsFragment opens with the plug's id, its description as name and its raw JSON,
     * with this fragment as callback.
     */
    @OnItemClick(R.id.security_listview)
    public void toChangePlugName(int posotion) {
        if (!TextUtils.isEmpty(mData.get(posotion).getName())) {
            this.messageIndex = posotion;
            Builder builder = new Builder();
            builder.setId(JsonUtil.getString(mData.get(posotion).getAskData(), "id"))
                    .setAdd(false)
                    .setOffical(true)
                    .setMessageIndex(messageIndex)
                    .setShowDelete(true)
                    .setName(mData.get(posotion).getDescription())
                    .setShowwave(false)
                    .setData(mData.get(posotion).getAskData());
            ModifyASKPlugsFragment fragment = ModifyASKPlugsFragment.newInstance(builder);
            fragment.setCallBack(this);
            getDelegateActivity().addCommonFragment(fragment);
        }
    }

    /**
     * Called by ModifyASKPlugsFragment with the index it was given through setMessageIndex.
     */
    @Override
    public void onChangeName(int messageIndex, String name) {
        adapter.changeName(messageIndex, name);
    }

    @Override
    public void onDeletePlug(String id) {

    }
}
