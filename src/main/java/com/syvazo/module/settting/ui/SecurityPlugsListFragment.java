/*
 * Shows the current device's security accessories as a grouped list with swipe-to-delete, and
 * keeps it in step with device push events. onCreateView binds the views, sets up the swipe menu
 * and registers with EventBus. Loading starts only after the entry animation ends: loadPlugs
 * fetches the category list and decodes its "Result" field, then buildPlugList merges ordinary
 * plugs with the "newaskdatas" entries into groups, each led by a header row. Deletes and renames
 * record the row position in messageIndex, and the later result event or callback applies to that
 * position. Online/offline and power events update the stored JSON of the matching row and then
 * refresh the adapter.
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
import com.syvazo.module.settting.adapter.SecurityPlugsItem;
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
import java.util.Iterator;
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

public class SecurityPlugsListFragment extends BaseFragment implements ModifyASKPlugsFragment.ChangeNameCallback {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.security_listview)
    SwipeMenuListView securityListview;
    @BindView(R.id.listview_empty)
    LocalTextView listviewEmpty;


    private Unbinder unbinder;
    private SecurityPlugsItem adapter;

    /**
     * Rows handed to the adapter, including group header rows whose name is empty; click and
     * delete handlers index into this list by list position.
     */
    private ArrayList<PlugsData>  mData;

    /**
     * Id sent with the last delete command; only a DeviceResultEvent carrying this id is treated
     * as that delete's result.
     */
    private String messageId;
    /**
     * List position of the row last acted on, set by a delete confirmation or by opening a row;
     * delete results and rename events and callbacks are all applied to this position.
     */
    private int   messageIndex;
    /**
     * Kept so onDestroyView can cancel the list request if the view is torn down before the reply.
     */
    private Call<ResponseBody> categoryCall;

    public SecurityPlugsListFragment() {
        // Required empty public constructor
    }

    public static SecurityPlugsListFragment newInstance() {
        SecurityPlugsListFragment fragment = new SecurityPlugsListFragment();
        return fragment;
    }

    /**
     * The loading view is shown before anything loads. initData must run after ButterKnife.bind
     * because it touches the bound views. The EventBus registration here is undone in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.security_plugs_list_layout, container, false);
        showBlueTimeOutLoadinFramgment();
        unbinder = ButterKnife.bind(this, v);
        initData();
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * Sets the localized texts and configures the list: a single 90dp delete item per eligible
     * row, swipe to the left only, and a bounce when a menu closes. listviewEmpty is shown
     * whenever the adapter has no rows.
     */
    @Override
    public void initData() {
        super.initData();

        listviewEmpty.setLocalText(getResources().getString(com.rinfon.bridge.R.string.listview_empty));
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_managent_security_accessories));

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 1 receive a delete item; rows of any other type get an
                // empty menu.
                if (menu.getViewType() == 1) {
                    SwipeMenuItem delete = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    delete.setBackground(com.rinfon.bridge.R.color.colorDelete);
                    // set item width
                    delete.setWidth(DisplayUtil.dip2px(getActivity(), 90.0F));
                    delete.setTitleSize(13);
                    delete.setTitleColor(Color.WHITE);
                    delete.setTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete)));
                    // add to menu
                    menu.addMenuItem(delete);
                }
            }
        };
        // set creator
        securityListview.setMenuCreator(creator);

        securityListview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        securityListview.setCloseInterpolator(
                new BounceInterpolator());
        securityListview.setOnMenuItemClickListener(
                new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                        // Index 0 is the only menu item, the delete button, so it is the only case
                        // handled.
                        switch (index) {
                            case 0:
                                confirmDelete(position);
                                break;
                        }
                        // Returning false lets the list close the swipe menu after the tap.
                        return false;
                    }
                });


        securityListview.setEmptyView(listviewEmpty);
    }

    /**
     * Loading is deferred until the entry animation finishes, so the request starts after the
     * fragment is on screen.
     */
    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        loadPlugs();
    }

    /**
     * The request is sent only after the user confirms. A fresh message id and the row position
     * are stored first, because the real outcome arrives later as a DeviceResultEvent matched on
     * that id. Rows that carry ASK JSON use the ASK delete command; all others use the plain
     * delete by plug id.
     */
    private void confirmDelete(final int position) {
        ConfirmDialog.createBuilder(getDelegateActivity()).setOk(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes)).
                setCancel(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no)).
                setContent(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm)).setOKListener(new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                showLoadingFragment(0,"");
                messageId = MessageIdUtil.getMessageId();
                messageIndex = position;

                if(mData.get(position).getAskData() == null){
                    deletePlugRemote(position);
                }else{
                    deleteAskPlugRemote(position);
                }
            }
        }).preBuilder().show();
    }

    /**
     * 删除普通配件，结果在 onEventMainThread(DeviceResultEvent) 中处理
     */
    private void deletePlugRemote(int position){
        ServerApi.getApi().getDeletePlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                messageId,
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                mData.get(position).getPlugId()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                // The HTTP reply only acknowledges the command. The normal loader is swapped for a
                // timeout loader with an error alert, and that loader stays up until
                // onEventMainThread(DeviceResultEvent) closes it.
                closeLoadingFragment();
                showTimeOutLoadinFramgmentWithErrorAlert();
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                // On a network failure the command never reached the server, so only an error
                // toast is shown and no result event is awaited.
                closeLoadingFragment();
                showErrorToast();
            }
        });
    }


    /**
     * 删除 ASK 配件，结果在 onEventMainThread(DeviceResultEvent) 中处理
     */
    private void deleteAskPlugRemote(int position){
        // The sendid, stype and id arguments are read from the row's ASK JSON instead of using the
        // row's plug id.
        ServerApi.getApi().getDeleteASKPlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                messageId,
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                JsonUtil.getString(mData.get(position).getAskData(),"sendid"),
                JsonUtil.getString(mData.get(position).getAskData(),"stype"),
                JsonUtil.getString(mData.get(position).getAskData(),"id")).enqueue(new Callback<StringResponseEntry>() {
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
     * A new empty list and adapter are installed before the request, so stale rows disappear while
     * it runs. Every path closes the loading view: a null body, a swallowed parse error (the list
     * stays empty), success, and failure.
     */
    private void loadPlugs(){
        mData = new ArrayList<>();
        adapter = new SecurityPlugsItem(getActivity(), mData);
        securityListview.setAdapter(adapter);

        categoryCall =
                ServerApi.getApi().getCategoryPlugsCallV4(CommonDataUtil.getInstance().getCurrentDeviceId(), 0);
        categoryCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    closeLoadingFragment();
                    return;
                }
                try {
                    // "Result" arrives as an encoded string. It is decoded with
                    // ResponseDecoder.getReverSC, parsed, and written back as an object, so Gson
                    // can map the whole envelope to CategoryPlugsEntry.
                    JSONObject base = new JSONObject(response.body().string());
                    String based = ResponseDecoder.getReverSC(String.valueOf(base.get("Result")));
                    JSONObject jsonObject = new JSONObject(based);
                    base.put("Result", jsonObject);
                    CategoryPlugsEntry categoryPlugsEntry =
                            new Gson().fromJson(base.toString(), CategoryPlugsEntry.class);
                    // The "newaskdatas" part is kept as a raw string on the result; buildPlugList
                    // parses it separately.
                    categoryPlugsEntry.getResult().setOtherData(JsonUtil.getString(jsonObject, "newaskdatas"));
                    // isAdded skips the update when the fragment has left its activity before the
                    // reply arrived.
                    if (isAdded() && categoryPlugsEntry.getResult() != null) {

                        mData = buildPlugList(categoryPlugsEntry);
                        adapter.setData(mData);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException | IOException e) {
                }
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                closeLoadingFragment();
            }
        });
    }
    /**
     * Groups rows by subcategory in a LinkedHashMap, so groups keep their first-insertion order.
     * It then flattens them into one list with a header row before each non-empty group. Example:
     * ASK data has key "17" and two ordinary plugs have subcategory "0B". The keys become "09" and
     * then "0B", and the output is header 09, the ASK row, header 0B, plug, plug.
     */
    private ArrayList<PlugsData> buildPlugList(CategoryPlugsEntry categoryPlugsEntry) {
        if (categoryPlugsEntry == null && categoryPlugsEntry.getResult() == null) {
            return null;
        }
        LinkedHashMap<String, ArrayList<PlugsData>> plugsMap = new LinkedHashMap<>();
        ArrayList<PlugsData> result = new ArrayList<>();

        try {
            String otherData = categoryPlugsEntry.getResult().getOtherData();
            // When otherData is empty or not valid JSON, askPlugs stays an empty object and no ASK
            // rows are added.
            JSONObject askPlugs = new JSONObject();
            if (!TextUtils.isEmpty(otherData)) {
                try {
                    askPlugs = new JSONObject(otherData);
                } catch (JSONException e) {
                }
            }
            // Creating the ASK groups up front puts them ahead of every ordinary subcategory, in
            // the order 09, 0B, 0E, 06. It also guarantees that appendAskPlugs finds a list in
            // plugsMap.get(index).
            if(askPlugs.has("17") && !plugsMap.containsKey("09")){
                plugsMap.put("09", new ArrayList<PlugsData>());
            }

            if(askPlugs.has("16") && !plugsMap.containsKey("0B")){
                plugsMap.put("0B", new ArrayList<PlugsData>());
            }

            if(askPlugs.has("18") && !plugsMap.containsKey("0E")){
                plugsMap.put("0E", new ArrayList<PlugsData>());
            }

            if(askPlugs.has("19") && !plugsMap.containsKey("06")){
                plugsMap.put("06", new ArrayList<PlugsData>());
            }


            // Each ordinary plug joins its subcategory group, and the group is created on first
            // sight. The row's name holds the subcategory key, which later chooses the group title
            // and marks the row as clickable.
            for (int i = 0; i < categoryPlugsEntry.getResult().getDatas().size(); i++) {
                String key = categoryPlugsEntry.getResult().getDatas().get(i).getSubcategory();
                ArrayList<PlugsData> arrayList;
                if (plugsMap.containsKey(key)) {
                    arrayList = plugsMap.get(key);
                } else {
                    arrayList = new ArrayList<>();
                }
                PlugsData plugsData = new PlugsData();
                plugsData.setName(key)
                        .setDescription(categoryPlugsEntry.getResult().getDatas().get(i).getName())
                        .setPlugId(categoryPlugsEntry.getResult().getDatas().get(i).getId());
                // An unnamed plug gets a fallback description: the type name looked up from its
                // id, an underscore, then the id. For example, id "abc" with type name "T" gives
                // "T_abc".
                if (TextUtils.isEmpty(plugsData.getDescription())) {
                    plugsData.setDescription(StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(plugsData.getPlugId())) + "_" + plugsData.getPlugId());
                }
                arrayList.add(plugsData);
                plugsMap.put(key, arrayList);
            }

            // ASK rows are appended after the ordinary rows already in the same group.
            appendAskPlugs("09",askPlugs,plugsMap);
            appendAskPlugs("0B",askPlugs,plugsMap);
            appendAskPlugs("0E",askPlugs,plugsMap);
            appendAskPlugs("06",askPlugs,plugsMap);


            Iterator iterator = plugsMap.keySet().iterator();

            // 每个分组前插入一条只有描述的标题项
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // A group whose ASK array was empty produces no header row. The header's name is
                // empty and its description is the group title taken from the first row's
                // subcategory key.
                if (plugsMap.get(key).size() > 0) {
                    String groupName = DisplayUtil.getNameBySubCategoryID(plugsMap.get(key).get(0).getName());
                    PlugsData plugsData = new PlugsData();
                    plugsData.setName("").setDescription(groupName);
                    result.add(plugsData);
                    result.addAll(plugsMap.get(key));
                }
            }


        } catch (JSONException e) {
        }
        // If appendAskPlugs throws, the flattening loop never runs, so an empty list is returned.
        return result;
    }

    /**
     * Maps a group key to its ASK JSON key (0B from "16", 09 from "17", 0E from "18", 06 from
     * "19") and appends one row per array element. Each element is cast to JSONObject and kept as
     * the row's askData. An unnamed entry falls back to the ASK type name looked up by its
     * "stype", an underscore, then its id. Any other key adds nothing. The group must already
     * exist in plugsMap.
     */
    private void appendAskPlugs(String index,JSONObject askPlugs,LinkedHashMap<String, ArrayList<PlugsData>> plugsMap) throws JSONException{
        if(index.equals("0B")){
            if(askPlugs.has("16")){
                JSONArray array = (JSONArray)askPlugs.get("16");

                if(array !=null){
                    for(int i =0;i<array.length();i++){
                        PlugsData plugsData = new PlugsData();
                        plugsData.setName("0B").setDescription(JsonUtil.getString((JSONObject)array.get(i),"name")).setPlugId(JsonUtil.getString((JSONObject)array.get(i),"id")).setAskData((JSONObject)array.get(i));
                        if (TextUtils.isEmpty(plugsData.getDescription())) {
                            plugsData.setDescription(StringUtils.s(CommonDataUtil.getInstance().getASKNameByBSType(JsonUtil.getString((JSONObject)array.get(i),"stype"))) + "_" + plugsData.getPlugId());
                        }
                        plugsMap.get(index).add(plugsData);
                    }
                }
            }
        }
        else if(index.equals("09")){
            if(askPlugs.has("17")){
                JSONArray array = (JSONArray)askPlugs.get("17");

                if(array !=null){
                    for(int i =0;i<array.length();i++){
                        PlugsData plugsData = new PlugsData();
                        plugsData.setName("09").setDescription(JsonUtil.getString((JSONObject)array.get(i),"name")).setPlugId(JsonUtil.getString((JSONObject)array.get(i),"id")).setAskData((JSONObject)array.get(i));
                        if (TextUtils.isEmpty(plugsData.getDescription())) {
                            plugsData.setDescription(StringUtils.s(CommonDataUtil.getInstance().getASKNameByBSType(JsonUtil.getString((JSONObject)array.get(i),"stype"))) + "_" + plugsData.getPlugId());
                        }
                        plugsMap.get(index).add(plugsData);
                    }
                }
            }
        }else if(index.equals("0E")){
            if(askPlugs.has("18")){
                JSONArray array = (JSONArray)askPlugs.get("18");

                if(array !=null){
                    for(int i =0;i<array.length();i++){
                        PlugsData plugsData = new PlugsData();
                        plugsData.setName("0E").setDescription(JsonUtil.getString((JSONObject)array.get(i),"name")).setPlugId(JsonUtil.getString((JSONObject)array.get(i),"id")).setAskData((JSONObject)array.get(i));
                        if (TextUtils.isEmpty(plugsData.getDescription())) {
                            plugsData.setDescription(StringUtils.s(CommonDataUtil.getInstance().getASKNameByBSType(JsonUtil.getString((JSONObject)array.get(i),"stype"))) + "_" + plugsData.getPlugId());
                        }
                        plugsMap.get(index).add(plugsData);
                    }
                }
            }
        }else if(index.equals("06")){
            if(askPlugs.has("19")){
                JSONArray array = (JSONArray)askPlugs.get("19");

                if(array !=null){
                    for(int i =0;i<array.length();i++){
                        PlugsData plugsData = new PlugsData();
                        plugsData.setName("06").setDescription(JsonUtil.getString((JSONObject)array.get(i),"name")).setPlugId(JsonUtil.getString((JSONObject)array.get(i),"id")).setAskData((JSONObject)array.get(i));
                        if (TextUtils.isEmpty(plugsData.getDescription())) {
                            plugsData.setDescription(StringUtils.s(CommonDataUtil.getInstance().getASKNameByBSType(JsonUtil.getString((JSONObject)array.get(i),"stype"))) + "_" + plugsData.getPlugId());
                        }
                        plugsMap.get(index).add(plugsData);
                    }
                }
            }
        }
    }


    /**
     * Closes this screen through the hosting activity.
     */
    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void toClose() {
        getDelegateActivity().removeCommonFragmentAndData(SecurityPlugsListFragment.this, true);
    }

    /**
     * Unregisters from EventBus and cancels any list request still pending. unbind then clears the
     * bound view fields, so it must come last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (categoryCall != null) {
            categoryCall.cancel();
        }
        unbinder.unbind();
    }


    /**
     * Handles two kinds of events. The first is a delete result matching messageId: the timeout
     * loader closes, and status 1 removes the row at messageIndex while any other status shows an
     * error toast. The second is an accessory status push, which changes only the first matching
     * row; the adapter is refreshed even when no row matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {

        if(event.getMessageId().equals(messageId)){
            if("DELETE_PLUGIN".equals(event.getCmdType())){
                closeTimeOutLoadinFramgmentWithErrorAlert();
                if(event.getStatus() ==1){
                    adapter.remove(messageIndex);
                }else{
                    showErrorToast();
                }
            }else if("DELETE_NEWASKPLUGIN".equals(event.getCmdType())){
                closeTimeOutLoadinFramgmentWithErrorAlert();
                if(event.getStatus() ==1){
                    adapter.remove(messageIndex);
                }else{
                    showErrorToast();
                }
            }
        }

        // Pushes can arrive before loadPlugs has created the list and adapter.
        if (mData == null || adapter == null) {
            return;
        }

        // Online/offline pushes match rows by the ASK "sendid" and set "keeplive".
        // toChangePlugName later reads this flag. Example: PLUGIN_OFFLINE with sendid "s1" sets
        // keeplive false on that row, so opening it passes setOffline(true).
        if("PLUGIN_OFFLINE".equals(event.getCmdType()) || "PLUGIN_ONLINE".equals(event.getCmdType())){


            try {
                String sendId= JsonUtil.getString(new JSONObject(event.getReslut()),"sendid");
                for(int i =0;i<mData.size();i++){
                    if(mData.get(i).getAskData() !=null && JsonUtil.getString(mData.get(i).getAskData(),"sendid").equals(sendId)){
                        if("PLUGIN_OFFLINE".equals(event.getCmdType())){
                            mData.get(i).getAskData().put("keeplive",false);
                        }
                        else{
                            mData.get(i).getAskData().put("keeplive",true);
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }else if("EVENT_LOWERPOWER".equals(event.getCmdType()) || "EVENT_FULLPOWER".equals(event.getCmdType())){
            try {
                String pluginid = JsonUtil.getString(new JSONObject(event.getReslut()),"pluginid");
                for(int i =0;i<mData.size();i++){

                    if(mData.get(i).getAskData() !=null && mData.get(i).getPlugId().equals(pluginid)){
                        if("EVENT_LOWERPOWER".equals(event.getCmdType())){
                            mData.get(i).getAskData().put("power",false);
                        }
                        else{
                            mData.get(i).getAskData().put("power",true);
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renames the row at messageIndex, which was recorded when the rename screen was opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent event) {
        adapter.changeName(messageIndex, event.getName());
    }


    /**
     * Header rows have an empty name and ignore taps. An ordinary row opens the plug rename screen
     * with its description and id. An ASK row opens ModifyASKPlugsFragment built from its JSON,
     * with this fragment registered to receive the name-change callback.
     */
    @OnItemClick(R.id.security_listview)
    public void toChangePlugName(int index){
        this.messageIndex = index;
        if(!TextUtils.isEmpty( mData.get(index).getName())){


            if(mData.get(index).getAskData() == null){
                PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment(mData.get(index).getDescription(), mData.get(index).getPlugId(), false, true);
            }else{
                this.messageIndex = index;
                Builder builder = new Builder();
                // A row without "keeplive" counts as online; only an explicit false marks it
                // offline.
                boolean keeplive =  true;

                if(JsonUtil.has( mData.get(index).getAskData(),"keeplive")){
                    keeplive =  JsonUtil.getBoolean( mData.get(index).getAskData(),"keeplive");
                }

                // Low power is flagged only when "power" is present and false; a missing key means
                // normal power.
                boolean isLowdP =  false;

                if(JsonUtil.has( mData.get(index).getAskData(),"power") && !JsonUtil.getBoolean( mData.get(index).getAskData(),"power")){
                    isLowdP =  true;
                }

                builder.setId(  JsonUtil.getString(  mData.get(index).getAskData(),"id")).setAdd(false).setOffical(true).setOffline(!keeplive).setLowPower(isLowdP).setMessageIndex(messageIndex).setShowDelete(false).setName( mData.get(index).getDescription()).setShowwave(false).setData( mData.get(index).getAskData());

                ModifyASKPlugsFragment modifyASKPlugsFragment = null;

                modifyASKPlugsFragment = ModifyASKPlugsFragment.newInstance(builder);
                modifyASKPlugsFragment.setCallBack(this);

                getDelegateActivity().addCommonFragment(modifyASKPlugsFragment);
            }



        }
    }

    /**
     * The position argument is ignored; the rename goes to messageIndex, set when the ASK screen
     * was opened.
     */
    @Override
    public void onChangeName(int position, String name) {
        adapter.changeName(messageIndex, name);
    }

    @Override
    public void onDeletePlug(String id) {

    }
}
