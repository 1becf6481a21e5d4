/*
 * Lists the plugins of the current device in a swipe list, where the user deletes one by swiping
 * or renames one by tapping. onCreateView binds the views, configures the swipe menu in initData
 * and registers for events, but the list itself is fetched only when onFinishAnim fires. A delete
 * goes out as a server command, and its outcome arrives later as a DeviceResultEvent matched by
 * messageId. A rename happens on another screen and comes back as a PlugsNameChangeEvent. Both
 * replies act on the row stored in messageIndex, so that field must hold the position of the row
 * the pending action concerns.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.PlugsData;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.SimplePlugsItem;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.PlugsFragmentNavigator;
import com.syvazo.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherPluginListFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.smart_plugs_list)
    SwipeMenuListView smartPlugsList;
    @BindView(R.id.listview_empty)
    LocalTextView listviewEmpty;
    @BindView(R.id.smart_list_bottom_left_icon)
    ImageView smartListBottomLeftIcon;
    @BindView(R.id.smart_list_bottom_text)
    LocalTextView smartListBottomText;
    @BindView(R.id.smart_list_bottom_line)
    ImageView smartListBottomLine;
    @BindView(R.id.smart_list_bottom_goto)
    ImageView smartListBottomGoto;
    @BindView(R.id.smart_list_bottom_btn)
    RelativeLayout smartListBottomBtn;
    /**
     * Rows shown by plugsAdapter; loadPlugs replaces this list and the adapter together, so the
     * adapter always wraps the current instance.
     */
    private ArrayList<PlugsData> mData;
    private SimplePlugsItem plugsAdapter;
    /**
     * Position of the row last chosen for delete or rename; both event handlers read it, and a
     * later tap or delete overwrites it.
     */
    private int messageIndex;
    private Unbinder unbinder;
    
    /**
     * Kept so onDestroyView can cancel a fetch still in flight.
     */
    private Call<CategoryPlugsEntry> plugsCall;
    /**
     * Id of the last delete command sent; only a DeviceResultEvent carrying this id is acted on.
     */
    private String messageId;

    /**
     * Last non-empty fetch result; it keeps its previous value when a fetch returns no plugins.
     */
    private CategoryPlugsEntry categoryPlugs;

    /**
     * The title goes into the arguments bundle, and initData reads it back to set the bar title.
     */
    public static OtherPluginListFragment newInstance(String title) {
        OtherPluginListFragment fragment = new OtherPluginListFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.smart_list_layout, container, false);
        // Binding must come before initData, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        showBlueTimeOutLoadinFramgment();
        initData();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getArguments().getString("title"));
        listviewEmpty.setLocalText(getResources().getString(com.rinfon.bridge.R.string.listview_empty));
        // Every row gets exactly one menu item, the delete item, so a menu item index of 0 always
        // means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(com.rinfon.bridge.R.color.colorDelete);
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitle(StringUtils.toLocalText(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete)));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        smartPlugsList.setMenuCreator(creator);
        smartPlugsList.setSwipeDirection(1);
        smartPlugsList.setCloseInterpolator(new BounceInterpolator());
        // The list passes the row position and the index of the tapped menu item; only index 0
        // exists.
        smartPlugsList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        confirmDelete(position);
                        break;
                }
                // Returning false lets the list close the swiped menu after the tap.
                return false;
            }
        });
    }

    /**
     * Fetching waits for this hook rather than running in onCreateView, so the list loads once the
     * fragment reports its animation finished.
     */
    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        loadPlugs();
    }

    /**
     * Nothing is removed here: after the user confirms, the command is sent, and the row goes only
     * when the matching DeviceResultEvent reports status 1.
     */
    private void confirmDelete(final int position) {
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        showLoadingFragment(0, "");
                        // A fresh id for each command lets onEventMainThread ignore results of
                        // other or older commands.
                        messageId = MessageIdUtil.getMessageId();
                        // The captured position is stored for the event handler, which removes the
                        // row at that index.
                        messageIndex = position;
                        ServerApi.getApi().getDeleteOtherPlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                                messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getPlugId()).enqueue(new retrofit2.Callback<StringResponseEntry>() {
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                // The reply body is not read; the final result is awaited as a
                                // DeviceResultEvent, and the loading state switches to the timeout
                                // variant meanwhile.
                                showTimeOutLoadinFramgmentWithErrorAlert();
                            }

                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                // On a transport failure no result event follows, so loading is
                                // closed here and the list stays as it was.
                                closeLoadingFragment();
                            }
                        });
                    }
                }).preBuilder().show();
    }

    /**
     * Each call starts from a new empty list and adapter, so rows from an earlier load are never
     * kept or doubled.
     */
    private void loadPlugs() {
        mData = new ArrayList<PlugsData>();
        plugsAdapter = new SimplePlugsItem(OtherPluginListFragment.this.getActivity(), mData);
        smartPlugsList.setAdapter(plugsAdapter);
        // Asks for the plugins of the current device id, passing 20 as the second argument.
        plugsCall = ServerApi.getApi().getCategoryPlugsCallV3(CommonDataUtil.getInstance().getCurrentDeviceId(),20);
        plugsCall.enqueue(new Callback<CategoryPlugsEntry>() {
            @Override
            public void onResponse(Call<CategoryPlugsEntry> call, Response<CategoryPlugsEntry> response) {
                final CategoryPlugsEntry entry = response.body();
                // isAdded keeps the callback from touching views after the fragment has left its
                // activity. A null body, result or data list leaves the list empty and skips the
                // visibility update.
                if (isAdded() && entry != null && entry.getResult() != null && entry.getResult().getDatas() != null) {
                    for (int i = 0; i < entry.getResult().getDatas().size(); i++) {
                        // Copies the name, id, siren setting, sub category and decode id of each
                        // server item into a PlugsData row.
                        PlugsData data = new PlugsData().setName(entry.getResult().getDatas().get(i).getName()).setPlugId(entry.getResult().getDatas().get(i).getId())
                                .setSirenData(entry.getResult().getDatas().get(i).getSiren_setting()).setPlugin_item_sub_category(entry.getResult().getDatas().get(i).getPlugin_item_sub_category())
                                .setPlugin_item_decode_id(entry.getResult().getDatas().get(i).getPlugin_item_decode_id());
                        mData.add(data);
                    }
                    // Example: three items from the server give mData a size of 3, which hides the
                    // empty label and the bottom button. Zero items show the empty label and leave
                    // the button as it was.
                    if (mData.size() <= 0) {
                        listviewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        listviewEmpty.setVisibility(View.GONE);
                        categoryPlugs = entry;
                        smartListBottomBtn.setVisibility(View.GONE);
                    }
                    plugsAdapter.notifyDataSetChanged();
                }
                // Runs whether or not the data was usable, so the loading state never stays open
                // after a reply.
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<CategoryPlugsEntry> call, Throwable t) {
                closeLoadingFragment();
            }
        });
    }


    /**
     * The position is recorded first so that the name change reported later is applied to this
     * row.
     */
    @OnItemClick(R.id.smart_plugs_list)
    public void toChangePlugName(int position) {
        messageIndex = position;
        PlugsFragmentNavigator.getInstance().toModifyNotOfficalPlugsNameFragment(mData.get(position).getName(), mData.get(position).getPlugId(),mData.get(position).getPlugin_item_sub_category());
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Both the command type and the id must match, so a result for another command or an older
        // delete is ignored.
        if (("DELETE_PLUGIN".equals(event.getCmdType())) && (event.getMessageId().equals(messageId))) {
            closeTimeOutLoadinFramgmentWithErrorAlert();
            // Any status other than 1 keeps the row, but the loading alert is still closed.
            if(event.getStatus()==1){
                plugsAdapter.remove(messageIndex);
            }

            // Re-checked after a removal; deleting the only row leaves size 0 and shows the empty
            // label.
            if (mData.size() <= 0) {
                listviewEmpty.setVisibility(View.VISIBLE);
            } else {
                listviewEmpty.setVisibility(View.GONE);
            }
            plugsAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent event){
        plugsAdapter.changeName(messageIndex,event.getName());
    }

    /**
     * Unregistering and cancelling come before unbind, so events and fetch replies stop before
     * unbind clears the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (plugsCall != null) plugsCall.cancel();
        unbinder.unbind();
    }
}
