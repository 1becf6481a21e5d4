/*
 * Shows the smart plugs carried in a serialized CategoryPlugsEntry so the user can pick one, then
 * saves the choice to the server. A save tap sends the selected id along with a fresh message id
 * and shows a loading view. The fragment then waits for a CUSTOMIZE_BUTTON DeviceResultEvent
 * carrying that same id. When it arrives, the loading view is closed, the chosen id is written
 * back into the entry and the fragment removes itself. A network failure instead closes the
 * loading view and shows an error toast.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.CustomRemoteAdapter;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.MessageIdUtil;
import com.rinfon.bridge.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomRemoteListFragment extends BaseFragment {

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left)
    ImageView commonBarLeft;
    @BindView(com.syvazo.dinnet.R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(com.syvazo.dinnet.R.id.custom_remote_hint)
    LocalTextView customRemoteHint;
    @BindView(com.syvazo.dinnet.R.id.custom_remote_listview)
    ListView customRemoteListview;
    private Unbinder unbinder;

    /**
     * The plugs taken from the argument entry; it may be null or empty, which initData checks.
     */
    private ArrayList<CategoryPlugsEntry.ResultBean.SmartplugBean> list;
    private CustomRemoteAdapter remoteAdapter;
    /**
     * Set on each save tap and compared with incoming events, so only the reply to the latest save
     * is acted on.
     */
    private String messageId;
    /**
     * Read from the arguments in initData; on a confirmed save its plugin info is updated in
     * place.
     */
    private CategoryPlugsEntry categoryPlugs;

    public static CustomRemoteListFragment newInstance(CategoryPlugsEntry category) {
        Bundle bundle = new Bundle();
        // Stored under "data", the key initData reads back, so the fragment must be created
        // through this method.
        bundle.putSerializable("data", category);
        CustomRemoteListFragment fragment = new CustomRemoteListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.custom_remote_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered before initData and unregistered in onDestroyView, so events are delivered
        // only while the view exists.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    @OnClick(com.syvazo.dinnet.R.id.common_bar_left)
    public void toSave() {
        showTimeOutLoadinFramgment();
        // A new id per tap means a late reply to an earlier save no longer matches and is ignored
        // by the event handler.
        messageId = MessageIdUtil.getMessageId();
        // Sends the user's uid, the message id, the device token and the adapter's current
        // selection.
        Call<StringResponseEntry> saveCustomRemoteCall = ServerApi.getApi().getSaveCustomRemoteCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), remoteAdapter.getSelectId());
        saveCustomRemoteCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

            }

            // Only transport failures land here; a successful save is completed by
            // onEventMainThread, not by this callback.
            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeLoadingFragment();
                showErrorToast();
            }
        });

    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.custom_remote_title));
        // getArguments is expected to be non-null, which holds when newInstance built the
        // fragment.
        categoryPlugs = (CategoryPlugsEntry) getArguments().getSerializable("data");
        list = (ArrayList<CategoryPlugsEntry.ResultBean.SmartplugBean>) categoryPlugs.getResult().getSmartplug();
        // The adapter is given the plug id already stored in the entry along with the list.
        remoteAdapter = new CustomRemoteAdapter(getDelegateActivity(), list, categoryPlugs.getResult().getPlugininfo().getSmartplugid());
        customRemoteListview.setAdapter(remoteAdapter);
        // With no plugs, the hint text changes and the save button is hidden; INVISIBLE keeps its
        // space in the title bar.
        if (list == null || list.size() <= 0) {
            customRemoteHint.setLocalText(getResources().getString(R.string.custom_remote_hint_no));
            commonBarLeft.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick(R.id.common_bar_back)
    public void close() {

        removeSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if ("CUSTOMIZE_BUTTON".equals(event.getCmdType())) {
            // messageId is null until toSave has run; a CUSTOMIZE_BUTTON event arriving before
            // that is ignored here.
            if (messageId != null && messageId.equals(event.getMessageId())) {
                closeLoadingFragment();
                // Records the confirmed selection in the shared entry so the new plug id stays
                // with that entry after this fragment is removed.
                categoryPlugs.getResult().getPlugininfo().setSmartplugid(remoteAdapter.getSelectId());
                removeSelf();
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Butter Knife bindings are cleared before the bus is unregistered; unbind throws if it is
        // called twice.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
