/*
 * Shows the current device's smart plugs in a grid and lets the user switch each plug on or off,
 * or, in edit mode, open a screen to rename one. Views and click handling are set up in
 * onCreateView, but the plug list is only fetched after the entry animation ends (onFinishAnim,
 * then loadPlugs). A toggle marks the row as loading and sends the new state over CoAP when
 * allowed, otherwise through the server API. The confirmed state arrives later as a
 * DeviceResultEvent on the main thread, which clears the flag. Deletions and renames also come in
 * through EventBus, and messageIndex remembers which row was opened for renaming.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.CoapClient;
import com.syvazo.common.ServerApi;
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.SmartPlugsData;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.SmartPlugsGridItem;
import com.syvazo.ui.LineGridView;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartPlugsListFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_right)
    ImageView commonBarRight;
    @BindView(R.id.common_bar)
    RelativeLayout commonBar;
    @BindView(com.syvazo.dinnet.R.id.smart_plugs_list)
    LineGridView smartPlugsList;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.listview_empty)
    LocalTextView listviewEmpty;
    @BindView(com.syvazo.dinnet.R.id.smart_plugin_finish)
    LocalTextView smartPluginFinish;

    /**
     * Created in loadPlugs together with mData and stays null until that runs.
     */
    private SmartPlugsGridItem adapter;

    /**
     * Backing list shared with the adapter, so its indices match grid positions; rows are added
     * here and removed through adapter.remove.
     */
    private ArrayList<SmartPlugsData> mData;

    /**
     * Kept so onDestroyView can cancel the plug list request when the view goes away.
     */
    private Call<CategoryPlugsEntry> categoryCall;

    /**
     * Position of the row last opened for renaming; the PlugsNameChangeEvent handler writes the
     * new name to this position.
     */
    private int messageIndex;

    public static SmartPlugsListFragment newInstance() {
        return new SmartPlugsListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.smart_plugin_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Registration here is paired with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        showBlueTimeOutLoadinFramgment();
        commonBarTitle.setLocalText(getResources().getString(R.string.device_managent_smart_plug));
        listviewEmpty.setLocalText(getResources().getString(R.string.listview_empty));
        smartPluginFinish.setLocalText(getResources().getString(R.string.smart_plugin_edit_finish));
        smartPlugsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clicks at positions past the end of mData are ignored.
                if (position >= mData.size()) {
                    return;
                }
                // In edit mode a click opens the rename screen for that plug and then leaves edit
                // mode: the finish label is hidden and the edit button shown again.
                if (adapter.isEditMode()) {
                    messageIndex = position;
                    ModifyPlugsFragment f = ModifyPlugsFragment.newInstance(mData.get(position).getName(), mData.get(position).getPlugId(), false, true, true, false);
                    getDelegateActivity().addCommonFragment(f);
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    smartPluginFinish.setVisibility(View.GONE);
                    commonBarRight.setVisibility(View.VISIBLE);
                } else {
                    // A plug whose request is still pending cannot be toggled again until its
                    // result event or a failure callback clears the flag.
                    if (mData.get(position).isLoading())  {
                        return;
                    }
                    // The requested state is the inverse of the current one: an open plug sends 0
                    // and a closed plug sends 1.
                    int status =  mData.get(position).getIsOpen() ? 0 : 1;

                    // isOpen is not changed here; the row only shows as loading until a
                    // SET_SMART_PLUG_ENABLE event or a failure resets it.
                    mData.get(position).setIsLoading(true);
                    adapter.notifyDataSetChanged();

                    // Switch over CoAP when possible, otherwise through the server
                    if(CommonDataUtil.getInstance().isCanCoap())  {
                        CoapClient.getInstance().callSmartPlugsStatusChange(CommonDataUtil.getInstance().getUser().getResult().getUid(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getPlugId(),
                                status , new CoapClient.CoapCallback() {
                                    // Success leaves the loading flag set, because the new state
                                    // is applied when the matching DeviceResultEvent arrives.
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail() {
                                        mData.get(position).setIsLoading(false);
                                        adapter.notifyDataSetChanged();
                                        // A CoAP failure turns CoAP off in the shared settings, so
                                        // later toggles take the server branch.
                                        CommonDataUtil.getInstance().setCanCoap(false);
                                    }
                                });
                    }else {

                        ServerApi.getApi().getSmartPlugsStatusChangeCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getPlugId(), status).enqueue(new Callback<StringResponseEntry>() {
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                // Only an unsuccessful HTTP response clears the loading flag here;
                                // a successful one waits for the result event like the CoAP path.
                                if (!response.isSuccessful()) {
                                    mData.get(position).setIsLoading(false);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                mData.get(position).setIsLoading(false);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
        // The empty label shows while the adapter has no rows, which includes the time before the
        // list is loaded.
        smartPlugsList.setEmptyView(listviewEmpty);
    }


    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // Loading starts only once the entry animation has finished, not in onCreateView.
        loadPlugs();

    }

    private void  loadPlugs()   {
        // Each call builds a new list and adapter, so earlier rows are dropped rather than merged.
        mData = new ArrayList<>();
        adapter = new SmartPlugsGridItem(getActivity(), mData);
        smartPlugsList.setAdapter(adapter);

        categoryCall = ServerApi.getApi().getCategoryPlugsCallV3(CommonDataUtil.getInstance().getCurrentDeviceId(), 3);
        categoryCall.enqueue(new Callback<CategoryPlugsEntry>() {
            @Override
            public void onResponse(Call<CategoryPlugsEntry> call, Response<CategoryPlugsEntry> response) {
                CategoryPlugsEntry result = response.body();
                // Rows are added only while the fragment is still attached; a null body, result or
                // data list leaves the grid empty.
                if (isAdded()) {
                    if (result != null && result.getResult() != null && result.getResult().getDatas() != null) {
                        for (int i = 0; i < result.getResult().getDatas().size(); i++) {
                            SmartPlugsData data = new SmartPlugsData();
                            data.setName(result.getResult().getDatas().get(i).getName()).setIsOpen(result.getResult().getDatas().get(i).isEnable()).setPlugId(result.getResult().getDatas().get(i).getId());
                            if (TextUtils.isEmpty(data.getName())) {
                                // A plug without a name gets one from the type text looked up for
                                // its id, an underscore and the id; for id 12 the name ends in
                                // "_12".
                                data.setName(StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(data.getPlugId())) + "_" + data.getPlugId());
                            }
                            mData.add(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                // The edit button is shown only when at least one plug exists and the current
                // permission value is 30; otherwise it becomes invisible but keeps its space in
                // the bar.
                if (mData.size() > 0 && 30 == CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission())  {
                    commonBarRight.setVisibility(View.VISIBLE);
                }else {
                    commonBarRight.setVisibility(View.INVISIBLE);
                }

                closeLoadingFragment();

            }

            @Override
            public void onFailure(Call<CategoryPlugsEntry> call, Throwable t) {
                // On failure the list stays empty and only the loading screen is closed.
                closeLoadingFragment();
            }
        });
    }


    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick({com.syvazo.dinnet.R.id.common_bar_right, com.syvazo.dinnet.R.id.smart_plugin_finish})
    public void tiggerEdit() {
        if (adapter.isEditMode()){
            smartPluginFinish.setVisibility(View.GONE);
            commonBarRight.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        }else{
            smartPluginFinish.setVisibility(View.VISIBLE);
            commonBarRight.setVisibility(View.GONE);
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters and cancels the pending list request before the bound views are released.
        EventBus.getDefault().unregister(this);
        if (categoryCall != null)
            categoryCall.cancel();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Events that arrive before loadPlugs has created the list are ignored.
        if (mData == null) {
            return;
        }
        // For a deletion, the first row whose plug id matches the event's pluginid is removed
        // through the adapter. Edit button visibility is then recomputed with the same rule used
        // after loading.
        if ("DELETE_PLUGIN".equals(event.getCmdType())) {
            JSONObject result = null;
            try {
                result = new JSONObject(event.getReslut());
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getPlugId().equals(JsonUtil.getString(result, "pluginid"))) {
                        adapter.remove(i);
                        break;
                    }
                }

                if (mData.size() > 0 && 30 == CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission()) {
                    commonBarRight.setVisibility(View.VISIBLE);
                } else {
                    commonBarRight.setVisibility(View.INVISIBLE);
                }
                closeTimeOutLoadinFramgmentWithErrorAlert();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if("SET_SMART_PLUG_ENABLE".equals(event.getCmdType())) {
            JSONObject result = null;
            try {
                result = new JSONObject(event.getReslut());
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getPlugId().equals(JsonUtil.getString(result, "pluginid"))) {
                        // The reported state replaces the local one, and only the string "1"
                        // counts as open. The loading flag set on click is cleared here.
                        mData.get(i).setIsOpen("1".equals(JsonUtil.getString(result, "plugin_item_smart_plug_enable")));
                        mData.get(i).setIsLoading(false);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent event) {
        // The new name goes to the row recorded in messageIndex when the rename screen was opened.
        adapter.changeName(messageIndex, event.getName());
    }
}
