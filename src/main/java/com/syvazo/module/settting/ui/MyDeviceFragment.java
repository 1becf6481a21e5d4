/*
 * Shows the signed-in user's devices in a swipeable list, split into sections under header rows,
 * and lets the user switch to, rename or delete a device. initDeviceList builds mData from the
 * user record held by CommonDataUtil. Normally it holds a "current" section and, when there is
 * more than one device, an "other" section; when the isNotShowCurrentDevice argument is true it
 * holds a single "other" section. Row taps, the adapter's current-device callback and the
 * left-swipe delete item open action sheets or dialogs that lead to changeDeviceName or
 * deleteDevice. On a non-null response body, and only while the fragment is still attached, those
 * update the cached user, save it, refresh the list and post UserDeviceListChangeEvent. Pending
 * Retrofit calls are kept in fields so onDestroyView can cancel them before it unbinds the views.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;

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
import com.syvazo.model.DeviceListData;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.UserDeviceListChangeEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.settting.adapter.MyDeviceListAdapter;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's CurrentDeviceClickListener so the adapter can report taps on the
 * current-device row through onCurrentDeviceClick.
 */
public class MyDeviceFragment extends BaseFragment implements MyDeviceListAdapter.CurrentDeviceClickListener {


    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbinder.unbind() in
     * onDestroyView, so the bound fields are usable only between those two calls.
     */
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.my_device_listview)
    SwipeMenuListView myDeviceListview;
    private Unbinder unbinder;

    private MyDeviceListAdapter adapter;

    /**
     * Row models for the list: header rows and device rows in display order. The same list is
     * handed to the adapter, and every position that comes back from list clicks, the swipe menu
     * or the adapter callback is used as an index into it.
     */
    private ArrayList<DeviceListData> mData;

    /**
     * Kept so onDestroyView can cancel a request still in flight. Each new request replaces the
     * previous reference, so only the latest call of each kind can be cancelled.
     */
    private Call<StringResponseEntry> deleteCall;
    private Call<StringResponseEntry> changeNameCall;


    /**
     * Without arguments getArguments() is null, so the fragment uses the current/other layout and
     * normal back handling.
     */
    public static MyDeviceFragment newInstance() {
        return new MyDeviceFragment();
    }

    /**
     * Stores the flag under "isNotShowCurrentDevice". When it is true, initDeviceList lists every
     * device under a single "other" header, and neither the bar's back button nor the back key
     * removes the fragment.
     */
    public static MyDeviceFragment newInstance(boolean isNotShowCurrentDevice) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNotShowCurrentDevice", isNotShowCurrentDevice);
        MyDeviceFragment myDeviceFragment = new MyDeviceFragment();
        myDeviceFragment.setArguments(bundle);
        return myDeviceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initData runs, because initData writes to commonBarTitle and
        // myDeviceListview.
        View rootView = inflater.inflate(R.layout.my_device_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The activity theme is set here, before any ActionSheet is built from the delegate
        // activity.
        getDelegateActivity().setTheme(R.style.ActionSheetStyleiOS7);
        initData();
        return rootView;
    }


    @OnClick(R.id.common_bar_back)
    public void close() {
        // With the flag set, this branch does nothing and the fragment stays on screen; otherwise
        // the fragment is removed through the delegate activity.
        if (getArguments() != null && getArguments().getBoolean("isNotShowCurrentDevice")) {

        } else {
            getDelegateActivity().removeCommonFragmentAndData(this, true);
        }

    }

    /**
     * Sets the title, configures the swipe menu and its click handling, then builds the list. The
     * list is built last because initDeviceList attaches the adapter that the menu creator and
     * listener act on.
     */
    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.my_device_text));
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                if(menu.getViewType()==1){
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    deleteItem.setBackground(R.color.colorDelete);
                    // set item width
                    deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                    deleteItem.setTitleSize(13);
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitle(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete)));
                    // add to menu
                    menu.addMenuItem(deleteItem);

                }



            }
        };

        myDeviceListview.setMenuCreator(creator);
        myDeviceListview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        myDeviceListview.setCloseInterpolator(new BounceInterpolator());

        myDeviceListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item any menu holds, and it opens the same confirmation
                // dialog used by the action sheets.
                switch (index) {
                    case 0://delete
                        showDeleteDialog(position);
                        break;
                }
                return false;
            }
        });

        initDeviceList();

    }

    /**
     * The position is captured when the dialog opens, and deleteDevice runs only when OK is
     * pressed. Cancelling leaves everything unchanged.
     */
    private void showDeleteDialog(final int position) {
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(R.string.smart_plugs_list_delete_confirm))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        deleteDevice(position);
                    }
                })
                .preBuilder()
                .show();
    }

    /**
     * Rebuilds mData from scratch. For example, with devices A, B and C, and B current: [current
     * header, B (selected), other header, A, C], so B is at 1, A at 3 and C at 4. With the flag
     * set the rows are [other header, A, B, C].
     */
    private void initDeviceList() {
        mData = new ArrayList<>();
        if (getArguments() != null && getArguments().getBoolean("isNotShowCurrentDevice")) {
            DeviceListData headerData = new DeviceListData();
            headerData.setName(getResources().getString(R.string.my_device_other)).setSelect(false).setHeader(true);
            mData.add(headerData);
            // Every device in the user record gets one unselected row. Its id is the device id
            // later used by the switch, rename and delete requests.
            for (int i = 0; i < CommonDataUtil.getInstance().getUser().getResult().getDevice().size(); i++) {
                DeviceListData devData = new DeviceListData();
                devData.setName(CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i)==null?"":CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i).getName()).setId(CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i).getDeviceid()).setSelect(false).setHeader(false);
                mData.add(devData);
            }
        } else {
            DeviceListData headerData = new DeviceListData();
            headerData.setName(getResources().getString(R.string.my_device_current)).setSelect(false).setHeader(true);
            DeviceListData currentDevData = new DeviceListData();
            // Only this row is marked selected. toAction uses isSelect to choose the two-option
            // sheet (rename, delete) over the three-option one.
            currentDevData.setName(CommonDataUtil.getInstance().getCurrentDevice()==null?"":CommonDataUtil.getInstance().getCurrentDevice().getName()).setId(CommonDataUtil.getInstance().getCurrentDeviceId()).setSelect(true).setHeader(false);
            mData.add(headerData);
            mData.add(currentDevData);

            // The "other" section appears only when there are at least two devices. With exactly
            // one device, the list is just the current header and its row.
            if (CommonDataUtil.getInstance().getUser().getResult().getDevice().size() > 1) {
                DeviceListData otherHeader = new DeviceListData();
                otherHeader.setName(getResources().getString(R.string.my_device_other)).setSelect(false).setHeader(true);
                mData.add(otherHeader);

                for (int i = 0; i < CommonDataUtil.getInstance().getUser().getResult().getDevice().size(); i++) {
                    // Skips the current device by comparing device ids, so it is not listed twice.
                    if (!CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i).getDeviceid().equals(CommonDataUtil.getInstance().getCurrentDevice().getDeviceid())) {
                        DeviceListData devData = new DeviceListData();
                        devData.setName(CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i)==null?"":CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i).getName()).setId(CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i).getDeviceid()).setSelect(false).setHeader(false);
                        mData.add(devData);
                    }
                }
            }

        }
        adapter = new MyDeviceListAdapter(getActivity(), mData);
        // Registers this fragment for the adapter's current-device callback before the adapter is
        // attached to the list.
        adapter.setCallBack(this);
        myDeviceListview.setAdapter(adapter);
    }

    /**
     * Header rows ignore taps. Non-selected rows get Switch, Rename and Delete, in that order. The
     * selected row gets Rename and Delete. The index passed to onOtherButtonClick follows the
     * order given to setOtherButtonTitles, so the index-to-action mapping differs between the two
     * sheets.
     */
    @OnItemClick(R.id.my_device_listview)
    public void toAction(AdapterView<?> parent, View view, final int position, long id) {
        if (!mData.get(position).isHeader()) {
            if (!mData.get(position).isSelect()) {
                ActionSheet.createBuilder(getDelegateActivity(), getDelegateActivity().getSupportFragmentManager())
                        .setTitle(false).setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                        .setOtherButtonTitles(StringUtils.s(getResources().getString(R.string.my_device_change_device)), StringUtils.s(getResources().getString(R.string.change_device_name_title)), StringUtils.s(getResources().getString(R.string.my_device_delete_device))).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            // Switching clears the stack of common fragments first, then asks the
                            // main activity to switch to the tapped row's device id.
                            if (getArguments() != null && getArguments().getBoolean("isNotShowCurrentDevice")) {//第一次登陆的直接切换设备
                                getDelegateActivity().removeAllCommonFragment();
                                getMainActivity().toChangeDeviceById(mData.get(position).getId());

                            } else {
                                getDelegateActivity().removeAllCommonFragment();
                                getMainActivity().toChangeDeviceById(mData.get(position).getId());
                            }

                        }else if(index==1){
                            // setAutoDismiss(false) keeps the dialog open until the OK handler
                            // dismisses it. The handler starts the request, closes the dialog and
                            // shows a loading view, which changeDeviceName's callbacks close.
                            InputDialog2.createBuilder(getDelegateActivity())
                                    .setOk(getResources().getString(R.string.Confirm))
                                    .setAutoDismiss(false)
                                    .setCancel(getResources().getString(R.string.Cancel))
                                    .setDefaultName(mData.get(position).getName())
                                    .setContent(getResources().getString(R.string.change_device_name_title))
                                    .setOKListener(new InputDialog2.InputOkListener() {
                                        @Override
                                        public void onOkClick(InputDialog2 dialog, String name) {
                                            changeDeviceName(position, name);
                                            dialog.dismiss();
                                            showLoadingFragment(0, getResources().getString(R.string.loading));
                                        }
                                    }).preBuilder().show();
                        } else if(index==2){
                            showDeleteDialog(position);
                        }
                    }


                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
            } else {
                // Sheet for the selected (current) row: index 0 renames and index 1 deletes.
                ActionSheet.createBuilder(getDelegateActivity(), getDelegateActivity().getSupportFragmentManager())
                        .setTitle(false).setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                        .setOtherButtonTitles(StringUtils.s(getResources().getString(R.string.change_device_name_title)), StringUtils.s(getResources().getString(R.string.my_device_delete_device))).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        if (index == 0) {
                            InputDialog2.createBuilder(getDelegateActivity())
                                    .setOk(getResources().getString(R.string.Confirm))
                                    .setAutoDismiss(false)
                                    .setCancel(getResources().getString(R.string.Cancel))
                                    .setDefaultName(mData.get(position).getName())
                                    .setContent(getResources().getString(R.string.change_device_name_title))
                                    .setOKListener(new InputDialog2.InputOkListener() {
                                        @Override
                                        public void onOkClick(InputDialog2 dialog, String name) {
                                            changeDeviceName(position, name);
                                            dialog.dismiss();
                                            showLoadingFragment(0, getResources().getString(R.string.loading));
                                        }
                                    }).preBuilder().show();
                        } else if(index==1){
                            showDeleteDialog(position);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();

            }

        }


    }

    @OnClick(R.id.common_bar_add)
    public void toAddDevice() {
        // Pushes WelcomeFragment with true on top of this fragment; the device list stays
        // underneath.
        getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance(true));
    }

    /**
     * 修改设备名称
     *
     * @param position
     * @param name
     */
    private void changeDeviceName(final int position, final String name) {
        // The device id is read from the row now. The callback reads mData.get(position) again
        // when the response arrives, so it relies on the same device still being at that position.
        changeNameCall = ServerApi.getApi().getChangeDeviceNameCall(mData.get(position).getId(), name);
        changeNameCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                // For non-2xx responses Retrofit's body() is null, and that case is handled like a
                // request that changed nothing.
                StringResponseEntry stringResponseEntry = response.body();
                // The loading view is closed for every response, before the body check, so an
                // empty body still clears the spinner.
                closeLoadingFragment();
                // If the fragment has been detached, the cached user record is not updated either.
                if (stringResponseEntry != null && isAdded()) {
                    // Order: update the cached record, persist it, update the visible row, redraw,
                    // then tell other listeners the device list changed.
                    CommonDataUtil.getInstance().changeDeviceNameById(mData.get(position).getId(), name);
                    CommonDataUtil.getInstance().saveUser();
                    mData.get(position).setName(name);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new UserDeviceListChangeEvent());
                }

            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                // A failed rename closes the loading view but shows no message and changes
                // nothing.
                closeLoadingFragment();
            }
        });
    }

    /**
     * 删除设备
     * @param position
     */
    private void deleteDevice(final int position) {
        // Shows a loading view that has its own timeout; both callbacks close it.
        showTimeOutLoadinFramgment();
        deleteCall = ServerApi.getApi().getDeleteDeviceCall(mData.get(position).getId());
        deleteCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry stringResponseEntry = response.body();
                closeLoadingFragment();
                if (stringResponseEntry != null && isAdded()) {
                    // The current id is read before deleteDeviceById, so the code can tell
                    // afterwards whether the deleted device was the current one.
                    String oldDeviceId = CommonDataUtil.getInstance().getCurrentDeviceId();
                    String needdeletedeviceId = mData.get(position).getId();
                    CommonDataUtil.getInstance().deleteDeviceById(needdeletedeviceId);
                    CommonDataUtil.getInstance().saveUser();
                    // Deleting the last device hides the SOS layout, replaces all common fragments
                    // with a fresh WelcomeFragment and calls toCloseWs on the main activity.
                    if(CommonDataUtil.getInstance().getUser().getResult().getDevice()==null||CommonDataUtil.getInstance().getUser().getResult().getDevice().size()==0){
                        //删除最后一个设备
                        getMainActivity().showSOSLayout(false);
                        getDelegateActivity().removeAllCommonFragment();
                        getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance());
                        getMainActivity().toCloseWs();
                    }else {




                        // The current device survived, so its new index in the shortened list is
                        // stored under "current_device". For example, with [A, B, C], C current at
                        // 2, and A deleted, the list becomes [B, C], C is found at i = 1, and 1 is
                        // stored.
                        if (!oldDeviceId.equals(needdeletedeviceId)) {
                            for (int i = 0; i < CommonDataUtil.getInstance().getUser().getResult().getDevice().size(); i++) {
                                if (oldDeviceId.equals(CommonDataUtil.getInstance().getUser().getResult().getDevice().get(i).getDeviceid())) {
                                    SharedPrefs.Put("current_device", i);
                                    break;
                                }
                            }
                        } else {
                            SharedPrefs.Put("current_device", 0);
                            getDelegateActivity().removeAllCommonFragment();
                            getMainActivity().toChangeDeviceById(CommonDataUtil.getInstance().getCurrentDeviceId());
                        }

                        // The row at the deleted position is removed through the adapter in both
                        // non-empty cases.
                        adapter.remove(position);


                    }
                    // Posted after any successful delete, including the last-device case.
                    EventBus.getDefault().post(new UserDeviceListChangeEvent());
                }

            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                // Unlike a failed rename, a failed delete also shows an error toast.
                closeLoadingFragment();
                showErrorToast();
            }
        });
    }

    /**
     * Returning true consumes the back key. With the flag set, the fragment therefore stays;
     * otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (getArguments() != null && getArguments().getBoolean("isNotShowCurrentDevice")) {

        } else {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // In-flight requests are cancelled before unbinding, so their callbacks are not left to
        // run after the views are released. Retrofit reports a cancelled call through onFailure.
        super.onDestroyView();
        if (deleteCall != null) {
            deleteCall.cancel();
        }

        if (changeNameCall != null) {
            changeNameCall.cancel();
        }
        // ButterKnife's unbind nulls the bound view fields and throws if it is called a second
        // time.
        unbinder.unbind();
    }

    /**
     * Called by the adapter for the current-device row. It offers the same Rename (index 0) and
     * Delete (index 1) choices as the selected-row sheet in toAction.
     */
    @Override
    public void onCurrentDeviceClick(final int position) {
        ActionSheet.createBuilder(getDelegateActivity(), getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                .setOtherButtonTitles(StringUtils.s(getResources().getString(R.string.change_device_name_title)), StringUtils.s(getResources().getString(R.string.my_device_delete_device)))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        if (index == 0) {
                            InputDialog2.createBuilder(getDelegateActivity())
                                    .setOk(getResources().getString(R.string.Confirm))
                                    .setAutoDismiss(false)
                                    .setCancel(getResources().getString(R.string.Cancel))
                                    .setDefaultName(mData.get(position).getName())
                                    .setContent(getResources().getString(R.string.change_device_name_title))
                                    .setOKListener(new InputDialog2.InputOkListener() {
                                        @Override
                                        public void onOkClick(InputDialog2 dialog, String name) {
                                            changeDeviceName(position, name);
                                            dialog.dismiss();
                                            showLoadingFragment(0, getResources().getString(R.string.loading));
                                        }
                                    })
                                    .preBuilder()
                                    .show();
                        } else if(index==1){
                            showDeleteDialog(position);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                })
                .show();


    }
}
