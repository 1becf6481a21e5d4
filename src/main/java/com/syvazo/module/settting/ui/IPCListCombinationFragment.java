/*
 * Shows the current device's IP cameras as a horizontal gallery that snaps one page at a time,
 * with a row of page dots and an empty-state label. Once the entry animation finishes, initGallery
 * wires the RecyclerView, adapter and snap helper, then asks the server for the camera list. Each
 * returned entry becomes an IPCData holding a MyCamera that is connected at once and also
 * registered with CameraManager. Camera session callbacks refresh the adapter and can push the
 * camera's current password back to the server inside the stored key. EventBus handlers keep
 * mData, the snap position and the dots in step with clicks, deletions, connections and edits, and
 * onDestroyView disconnects the cameras and clears CameraManager.
 */
package com.syvazo.module.settting.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.camera.CameraManager;
import com.syvazo.ui.GallerySnapHelper;
import com.syvazo.ui.SpaceItemDecoration;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DateUtils;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.model.DeleteIPCEvent;
import com.syvazo.model.IPCConnectEvent;
import com.syvazo.model.IPCData;
import com.syvazo.model.IPCEvent;
import com.syvazo.model.IPCThumbnailClick;
import com.syvazo.model.LifeEvent;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.settting.adapter.GalleryAdapter;
import com.syvazo.player.MyCamera;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.SlideOnePageGallery;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.rinfon.bridge.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class IPCListCombinationFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields below are null again.
     */
    private Unbinder unbinder;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.ipc_list_gallery)
    SlideOnePageGallery ipcListGallery;
    @BindView(com.syvazo.dinnet.R.id.ipc_list_gallery_dots)
    LinearLayout ipcListGalleryDots;
    @BindView(com.syvazo.dinnet.R.id.listview_empty)
    LocalTextView listviewEmpty;
    /**
     * initData's list is only a placeholder, because initGallery replaces it with the instance
     * that is handed to the adapter and filled from the server.
     */
    private ArrayList<IPCData> mData;  //IPC的列表集合
    private GalleryAdapter galleryAdapter;  //IPC的适配器
    private LinearLayoutManager layoutManager;
    private GallerySnapHelper snapHelper;
    /**
     * Held so onDestroyView can cancel a list request that is still in flight.
     */
    private Call<ResponseBody> listCall;


    public static IPCListCombinationFragment newInstance() {
        return new IPCListCombinationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.ipc_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        EventBus.getDefault().register(this);
        showBlueTimeOutLoadinFramgment();
        return view;
    }

    /**
     * Only sets the localized title and empty text; nothing is loaded here, since the list request
     * starts in initGallery.
     */
    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(R.string.device_managent_ip_camera));
        mData = new ArrayList<>();
        listviewEmpty.setLocalText(getResources().getString(R.string.listview_empty));

    }

    /**
     * galleryAdapter and snapHelper stay null until this runs, which is why onResume and the pause
     * and enter hooks check for null.
     */
    @Override
    public void onFinishAnim() {
        super.onFinishAnim();

        initGallery();

    }

    /**
     * Requests microphone and storage access under request code 1, after flagging the main
     * activity with setNotNeedToLogin(true).
     */
    @Override
    public void requestCameraPermission() {
        getMainActivity().setNotNeedToLogin(true);
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, 1);
    }

    private void initGallery() {

        // This instance is shared with the adapter built next; the response handler and the event
        // handlers add to and read from it, so replacing it later would split it from what the
        // adapter shows.
        mData = new ArrayList<>();

        galleryAdapter = new GalleryAdapter(getDelegateActivity(), mData);
        layoutManager = new LinearLayoutManager(getDelegateActivity(), OrientationHelper.HORIZONTAL, false);
        ipcListGallery.setLayoutManager(layoutManager);
        ipcListGallery.setAdapter(galleryAdapter);
        // Gap between cards is 4dp converted to pixels for the current screen.
        ipcListGallery.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getDelegateActivity(), 4f)));
        snapHelper = new GallerySnapHelper();
        // The snap helper keeps part of the previous card visible and pads each page; both values
        // are passed to it unchanged.
        snapHelper.setShowLeftCardWidth(8);
        snapHelper.setPagePadding(8);
        snapHelper.attachToRecyclerView(ipcListGallery);
        snapHelper.setCallBack(new GallerySnapHelper.SelectionChangeCallback() {
            @Override
            public void onSelectionChange(int pos) {

                // 先暂停当前Player
                if (galleryAdapter != null) {
                    // The position is read before toResetCurrentStatus so the old page can still
                    // be redrawn; the redraw is posted to the gallery's queue instead of running
                    // inside the snap callback.
                    int current = galleryAdapter.getCurrentPlayPosition();
                    galleryAdapter.toResetCurrentStatus();
                    ipcListGallery.post(new Runnable() {
                        @Override
                        public void run() {
                            galleryAdapter.notifyItemChanged(current);
                        }
                    });
                }

                // Dots are redrawn after every snap so the active dot follows snapHelper's current
                // position.
                updateDotSelection();

            }
        });

        // Asks for the plugs of the current device, with 0 as the second argument.
        listCall = ServerApi.getApi().getCategoryPlugsByTypeCall(CommonDataUtil.getInstance().getCurrentDeviceId(), 0);
        listCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {

                // In Retrofit a non-2xx reply has a null body, so this path closes the overlay and
                // leaves the list empty.
                if (response.body() == null) {
                    closeLoadingFragment();
                    return;
                }
                try {
                    JSONObject rootJO = new JSONObject(response.body().string());
                    // Only Status 1 fills the list; any other status falls through to
                    // closeLoadingFragment with the gallery and dots unchanged.
                    int status = rootJO.getInt("Status");

                    if (status == 1) {
                        // Result goes through ResponseDecoder.getReverSC before it is parsed as
                        // the object that holds the datas array.
                        String result = ResponseDecoder.getReverSC(String.valueOf(rootJO.get("Result")));

                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = JsonUtil.getJSONarray(jsonObject, "datas");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            final IPCData ipcData = new IPCData();
                            ipcData.setId(JsonUtil.getString((JSONObject) jsonArray.get(i), "id"));
                            ipcData.setName(JsonUtil.getString((JSONObject) jsonArray.get(i), "name"));
                            // The key keeps the whole JSON of the entry, including its password
                            // field, which later code rewrites and sends back to the server.
                            ipcData.setKey(jsonArray.get(i).toString());
                            ipcData.setCanListen(JsonUtil.getBoolean((JSONObject) jsonArray.get(i), "listen"));
                            ipcData.setCanTalk(JsonUtil.getBoolean((JSONObject) jsonArray.get(i), "talk"));
                            ipcData.setCanMove(JsonUtil.getBoolean((JSONObject) jsonArray.get(i), "shake"));
                            // A cached entry for this id, stored as JSON with snapshot and
                            // last_open_time, fills the thumbnail and time text before the camera
                            // connects; a malformed cache string throws JSONException, which ends
                            // the loop and skips the notify calls below.
                            String snapshot = SharedPrefs.Str(ipcData.getId());

                            if (!TextUtils.isEmpty(snapshot)) {
                                JSONObject snapShotObject = new JSONObject(snapshot);
                                ipcData.setSnapshot(snapShotObject.getString("snapshot"));
                                ipcData.setDescription(DateUtils.getLocalTimeText(snapShotObject.getLong("last_open_time")));
                            }


                            final MyCamera myCamera = new MyCamera(getContext(),
                                    JsonUtil.getString((JSONObject) jsonArray.get(i), "pid"),
                                    JsonUtil.getString((JSONObject) jsonArray.get(i), "user"),
                                    JsonUtil.getString((JSONObject) jsonArray.get(i), "password"));
                            // HDmode true or absent gives quality 0 and HDmode false gives 1; for
                            // example {"HDmode":false} leads to setVideoQuality(1).
                            if (JsonUtil.has((JSONObject) jsonArray.get(i), "HDmode")) {
                                if (JsonUtil.getBoolean((JSONObject) jsonArray.get(i), "HDmode")) {
                                    myCamera.setVideoQuality(0);
                                } else {
                                    myCamera.setVideoQuality(1);
                                }
                            } else {
                                myCamera.setVideoQuality(0);
                            }

                            myCamera.registerIOSessionListener(new ICameraIOSessionCallback() {
                                @Override
                                public void receiveSessionState(HiCamera hiCamera, final int i) {
                                    // Handling is moved onto the UI thread with runOnUiThread
                                    // because every branch may touch the adapter; getActivity()
                                    // has to be non-null when the callback fires.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // State 4 redraws the adapter and sends control 12549;
                                            // if the camera's password now differs from the one in
                                            // the key, for example after the default-password
                                            // retry below, the key is updated and re-sent to the
                                            // server, whose reply is ignored.
                                            if (i == 4) {
                                                // request display parameters and sync a changed password to the server
                                                galleryAdapter.notifyDataSetChanged();
                                                myCamera.sendIOCtrl(12549, null);
                                                try {
                                                    JSONObject jsonKey = new JSONObject(ipcData.getKey());
                                                    if (!jsonKey.getString("password").equals(ipcData.getCamera().getPassword())) {
                                                        jsonKey.put("password", ipcData.getCamera().getPassword());
                                                        ipcData.setKey(jsonKey.toString());
                                                        ServerApi.getApi().getAddIpcCall(new JSONObject(ipcData.getKey()),
                                                                MessageIdUtil.getMessageId(),
                                                                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                                                            @Override
                                                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                                                            }

                                                            @Override
                                                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                                                            }
                                                        });

                                                    }
                                                } catch (JSONException e) {
                                                }
                                            } else if (i == 0) {
                                                // For states 0 and 1 the adapter is redrawn only
                                                // when the camera's current state differs from the
                                                // state just reported.
                                                if (hiCamera.getConnectState() != i) {
                                                    galleryAdapter.notifyDataSetChanged();
                                                }
                                            } else if (i == 1) {
                                                if (hiCamera.getConnectState() != i) {
                                                    galleryAdapter.notifyDataSetChanged();
                                                }
                                            } else if (i == 3) {
                                                // retry once with the default password


                                                if (myCamera.getPassword() == "admin") {
                                                    if (hiCamera.getConnectState() != i) {
                                                        galleryAdapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    myCamera.setPassword("admin");

                                                    myCamera.connect();
                                                }

                                            }
                                        }
                                    });

                                }

                                @Override
                                public void receiveIOCtrlData(HiCamera hiCamera, int type, byte[] data, int result) {
                                    // Each listener captures the MyCamera and IPCData of its own
                                    // loop pass, so replies that come from any other camera are
                                    // dropped.
                                    if (hiCamera != myCamera) return;

                                    handleIOCtrlData(type, data, result, ipcData, myCamera);


                                }
                            });


                            myCamera.connect();


                            ipcData.setCamera(myCamera);
                            mData.add(ipcData);

                            // CameraManager receives each camera too and is cleared again in
                            // onDestroyView.
                            CameraManager.getInstance().addCamera(myCamera);
                        }

                        // The adapter, the dot row and the active dot are refreshed once, after
                        // the whole array has been read, rather than once per camera.
                        galleryAdapter.notifyDataSetChanged();
                        refreshDotsAndEmptyView();
                        updateDotSelection();
                    }


                } catch (JSONException | IOException e) {

                }
                // The overlay is closed whether or not parsing succeeded, because the JSON and IO
                // errors above are caught without action.
                closeLoadingFragment();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                closeLoadingFragment();
            }

        });
    }

    /**
     * Acts only on replies whose result is 0: type 12549 stores the display data on the entry,
     * 12807 asks again for 12549, and 28934 writes the camera's password into the key and sends it
     * to the server; other types are ignored.
     */
    private void handleIOCtrlData(int type, byte[] data, int result, IPCData ipcData, MyCamera myCamera) {
        if (result == 0) {
            switch (type) {
                case 12549:
                    ipcData.setDisplayParma(new HiChipDefines.HI_P2P_S_DISPLAY(data));
                    break;
                case 12807:
                    myCamera.sendIOCtrl(12549, null);
                    break;
                case 28934:
                    // store the camera's current password on the server, then reconnect
                    try {
                        JSONObject jsonKey = new JSONObject(ipcData.getKey());
                        jsonKey.put("password", ipcData.getCamera().getPassword());
                        ipcData.setKey(jsonKey.toString());
                        ServerApi.getApi().getAddIpcCall(new JSONObject(ipcData.getKey()),
                                MessageIdUtil.getMessageId(),
                                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                                // The loading overlay is closed on either outcome, but the camera
                                // reconnects only on a server reply, and a failure shows an error
                                // toast instead.
                                closeTimeOutLoadinFramgmentWithErrorAlert();

                                // disconnect(1) followed by connect() starts a new session once
                                // the server has taken the updated key.
                                ipcData.getCamera().disconnect(1);
                                ipcData.getCamera().connect();


                            }

                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                                closeTimeOutLoadinFramgmentWithErrorAlert();
                                showErrorToast();
                            }
                        });
                    } catch (JSONException e) {
                    }
                    break;

            }
        }

    }


    /**
     * Rebuilds one blank ImageView per entry, so the dot count equals mData.size(); the images are
     * set by updateDotSelection, which must run afterwards. An empty list shows the empty label
     * with its text set again.
     */
    private void refreshDotsAndEmptyView() {

        if (mData != null) {

            // 更新指示条的数量
            ipcListGalleryDots.removeAllViews();
            for (int i = 0; i < mData.size(); i++) {
                ImageView dot = new ImageView(getDelegateActivity());
                dot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Padding is 5 raw pixels on each side, not converted from dp like the card
                // spacing.
                dot.setPadding(5, 5, 5, 5);
                ipcListGalleryDots.addView(dot);
            }

            // 更新空状态
            if (mData.size() <= 0) {
                // 没内容的时候重新设置样式
                listviewEmpty.setLocalText(getResources().getString(R.string.listview_empty));
                listviewEmpty.setVisibility(View.VISIBLE);
            } else {
                listviewEmpty.setVisibility(View.GONE);
            }
        }

    }

    // 更新指示条的显示
    private void updateDotSelection() {
        // The dot whose index equals snapHelper's current position gets the active image and the
        // rest inactive; with 3 dots and position 1, dots 0 and 2 are inactive, and a position of
        // 3 or more leaves all three inactive.
        for (int i = 0; i < ipcListGalleryDots.getChildCount(); i++) {
            ImageView dot = (ImageView) ipcListGalleryDots.getChildAt(i);
            logInfo("current:" + snapHelper.getCurrentItemPos());
            if (i == snapHelper.getCurrentItemPos()) {
                dot.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_pagecontrol_active);
            } else {
                dot.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_pagecontrol_inactive);
            }
        }
    }

    // 判断字符串中是否含有 0-8 的数字
    public boolean checkDType(String modal) {
        // One matching digit is enough, and 9 is not in the class: "A9" gives false, while "A19"
        // gives true because of the 1.
        Pattern p = Pattern.compile("[012345678]");
        Matcher m = p.matcher(modal);
        return m.find();
    }

    //关闭
    @OnClick(R.id.common_bar_back)
    public void toClose() {
        // Hands this fragment to the host activity for removal; the true flag is passed through
        // unchanged.
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops EventBus handlers from touching snapHelper, mData or views
        // while they are being torn down.
        EventBus.getDefault().unregister(this);

        // A cancelled Retrofit call reports through onFailure rather than onResponse, so mData is
        // not filled after the views are gone.
        if (listCall != null)
            listCall.cancel();

        if (galleryAdapter != null) {
            for (int i = 0; i < galleryAdapter.getData().size(); i++) {

                // For each entry in the adapter's data, the session and play listeners are removed
                // before disconnect(1), so camera callbacks no longer reach this fragment's
                // adapter.
                galleryAdapter.getData().get(i).getCamera().unregisterIOSessionListener();
                galleryAdapter.getData().get(i).getCamera().unregisterPlayStateListener(null);

                galleryAdapter.getData().get(i).getCamera().disconnect(1);

            }
        }

        if (galleryAdapter != null) {
            galleryAdapter.toDesory();
        }

        // Views are unbound only after the adapter is released, and CameraManager is cleared last.
        unbinder.unbind();
        CameraManager.getInstance().clear();
    }


    // 单击IPC缩略图事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCThumbnailClick event) {

        // 保存当前位置
        snapHelper.setCurrentItemPos(event.getPosition());
        // Redraws the dots from the position just stored, without calling back into the adapter.
        updateDotSelection();
    }


    // 全局事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LifeEvent event) {
        // Any LifeEvent, whatever it carries, resets the adapter's current playback state.
        galleryAdapter.toResetCurrentStatus();

    }


    // IPC删除事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteIPCEvent event) {

        // mData is read as already shortened by the deletion, so its size is the count after
        // removal; the branches below choose which page to select.
        galleryAdapter.toResetCurrentStatus();

        // No cameras left: position and scroll offset both return to 0.
        if (mData.size() == 0) {
            snapHelper.setOnlyCurrentItemPos(0);
            galleryAdapter.notifyItemRangeChanged(0, mData.size());
            snapHelper.setmCurrentItemOffset(0);

        } else if (event.getDeleteIndex() == mData.size()) {
            // The old last card was removed, because its index equals the new size: select the new
            // last card and move the offset back one page; deleting index 2 of 3 leaves size 2 and
            // position 1.
            snapHelper.setOnlyCurrentItemPos(event.getDeleteIndex() - 1);
            snapHelper.setmCurrentItemOffset(snapHelper.getmCurrentItemOffset() - snapHelper.getDestItemOffset(1));
            galleryAdapter.notifyItemRangeChanged(mData.size() - 1, mData.size());

        } else if (event.getDeleteIndex() - 1 < 0) {
            // The first card was removed: position and offset reset to 0 and every card is
            // redrawn.
            snapHelper.setOnlyCurrentItemPos(0);
            snapHelper.setmCurrentItemOffset(0);
            galleryAdapter.notifyItemRangeChanged(0, mData.size());
        } else {
            // A middle card was removed, so the next camera now sits at the same index: the
            // position stays, the offset is recomputed for it, and redraw starts there; deleting
            // index 1 of 4 keeps position 1.
            snapHelper.setOnlyCurrentItemPos(event.getDeleteIndex());
            snapHelper.setmCurrentItemOffset(snapHelper.getDestItemOffset(event.getDeleteIndex()));
            galleryAdapter.notifyItemRangeChanged(event.getDeleteIndex(), mData.size());
        }

        // 刷新指示条和空状态
        refreshDotsAndEmptyView();
        // Dots are rebuilt for the new size before the active one is chosen.
        updateDotSelection();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent event) {

    }

    // IPC连接事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCConnectEvent event) {

        // Reloads the thumbnail and time text of the matching entry from the SharedPrefs cache;
        // the adapter is not notified, so the change appears on a later redraw such as the one in
        // onResume. A bad cache string is logged and the search goes on.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId().equals(event.getPlugId())) {
                String snapshot = SharedPrefs.Str(event.getPlugId());
                if (!TextUtils.isEmpty(snapshot)) {
                    JSONObject snapShotObject = null;
                    try {
                        snapShotObject = new JSONObject(snapshot);
                        String logo = snapShotObject.getString("snapshot");
                        mData.get(i).setSnapshot(logo);
                        long time = snapShotObject.getLong("last_open_time");
                        mData.get(i).setDescription(DateUtils.getLocalTimeText(time));
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    // IPC编辑事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCEvent event) {
        // The key is parsed only to read its id; the full string replaces the matching entry's
        // key, so later password syncs start from the edited values, while bad JSON or an unknown
        // id is ignored.
        try {
            JSONObject jsonObject = new JSONObject(event.getKey());
            String keyID = jsonObject.getString("id");
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getId().equals(keyID)) {
                    mData.get(i).setKey(event.getKey());
                    break;
                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        // Playback pauses when the fragment is covered; the null check covers the time before
        // initGallery.
        if (galleryAdapter != null) {
            galleryAdapter.pausePlayer();
        }
    }

    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
        // Playback resumes when the fragment comes back to the front.
        if (galleryAdapter != null) {
            galleryAdapter.resumePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (galleryAdapter != null) {
            // Redraws to pick up snapshot changes made by the event handlers, then resumes
            // playback.
            galleryAdapter.notifyDataSetChanged();
            galleryAdapter.resumePlayer();
        }
        // reconnect cameras that are not connected
        if (mData != null && mData.size() > 0) {
            // Calls connect() again for each camera whose entry is not connected; before
            // initGallery runs the list is empty, so nothing happens.
            for (int i = 0; i < mData.size(); i++) {
                if (!mData.get(i).isConnect()) {
                    mData.get(i).getCamera().connect();
                }
            }
        }
    }


}
