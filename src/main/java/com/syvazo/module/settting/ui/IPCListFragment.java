/*
 * Lists the IP cameras of the current device in a swipe list and lets the user open, rename or
 * delete one. Opening the screen binds views, registers on the EventBus and shows a loading view.
 * Once onFinishAnim runs, the list is fetched into mData through a fresh IPCItem adapter. A delete
 * sends a command whose outcome arrives later as a DeviceResultEvent matched by messageId.
 * messageIndex carries the row position for both a pending delete and a pending rename, and other
 * events refresh a row's snapshot, description or key.
 */
package com.syvazo.module.settting.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
import com.codec.Base64Hex;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.module.BaseFragment;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DateUtils;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.PlugsFragmentNavigator;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.IPCConnectEvent;
import com.syvazo.model.IPCData;
import com.syvazo.model.IPCEvent;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.settting.adapter.IPCItem;
import com.syvazo.ui.LocalTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IPCListFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.smart_plugs_list)
    SwipeMenuListView smartPlugsList;
    @BindView(R.id.listview_empty)
    LocalTextView listviewEmpty;

    /**
     * Backing list for the adapter. It is replaced with a new list on every loadPlugs, and
     * positions from clicks, swipes and events all index into it.
     */
    private ArrayList<IPCData> mData;
    private IPCItem adapter;

    /**
     * Id of the delete command still awaiting its DeviceResultEvent, or null when none is pending.
     * It is set on OK and cleared by either the result event or the timeout runnable.
     */
    private String messageId;
    /**
     * One slot shared by a pending delete and a pending rename to hold the row position. It is
     * reset to 0 after use.
     */
    private int messageIndex;

    /**
     * Kept so onDestroyView can cancel the list request while it is still in flight.
     */
    private Call<CategoryPlugsEntry> categoryPlugsCall;

    public static IPCListFragment newInstance() {
        IPCListFragment fragment = new IPCListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.smart_list_layout, container, false);
        // Views must be bound before initData, because initData sets texts and listeners on them.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Registered here and unregistered in onDestroyView, so the event handlers below run only
        // while the view exists.
        EventBus.getDefault().register(this);
        showBlueTimeOutLoadinFramgment();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_managent_ip_camera));
        listviewEmpty.setLocalText(getResources().getString(com.rinfon.bridge.R.string.listview_empty));
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The delete item is added only when the user's permission value equals 30;
                // otherwise the swipe menu has no items.
                if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    deleteItem.setBackground(com.rinfon.bridge.R.color.colorDelete);
                    deleteItem.setWidth((DisplayUtil.dip2px(getActivity(), 90)));
                    deleteItem.setTitleSize(13);
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete)));
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        smartPlugsList.setMenuCreator(creator);
        smartPlugsList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        smartPlugsList.setCloseInterpolator(new BounceInterpolator());
        smartPlugsList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the delete item, the only item the creator adds.
                    case 0:
                        showDeleteConfirm(position);
                        break;
                }
                return false;
            }
        });


        // The list shows this view whenever the adapter has no rows, for example before loadPlugs
        // gets a response or when the response holds no data.
        smartPlugsList.setEmptyView(listviewEmpty);
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The list is loaded here, once onFinishAnim runs, rather than in onCreateView.
        loadPlugs();
    }

    @OnItemClick(com.rinfon.bridge.R.id.smart_plugs_list)
    public void toIPC(int position) {
        // RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are checked only when AppUtil.isMarshmallow is
        // true, while READ_EXTERNAL_STORAGE is checked on every version. If any one is missing, a
        // permission request is made and the camera does not open.
        if ((AppUtil.isMarshmallow() && ContextCompat.checkSelfPermission(getDelegateActivity(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                || (AppUtil.isMarshmallow() && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            // A null bundle means the row's key failed the type checks in buildAccessoryBundle; a
            // toast has already been shown and nothing opens.
            Bundle bundle = buildAccessoryBundle(mData.get(position).getKey(), mData.get(position).getName());
            if (bundle != null) {
                Intent intent = new Intent(getDelegateActivity(), IPCFragment.class);
                intent.putExtras(bundle);
                getDelegateActivity().startActivity(intent);

            }
        }
    }

    @Override
    public void requestCameraPermission() {
        getMainActivity().setNotNeedToLogin(true);
        // Asks for all three permissions together with request code 1, whichever of them are
        // missing.
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    private void showDeleteConfirm(final int deleteIndex) {
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        showLoadingFragment(0, "");

                        // A fresh id for each delete lets the result event and the timeout below
                        // tell this request apart from earlier ones.
                        messageId = MessageIdUtil.getMessageId();
                        messageIndex = deleteIndex;
                        // Captured copy, so the delayed runnable compares against this delete's id
                        // even after messageId is replaced or cleared.
                        final String sentMessageId = messageId;

                        ServerApi.getApi().getDeletePlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), messageId,
                                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(deleteIndex).getId())
                                .enqueue(new Callback<StringResponseEntry>() {
                                    @Override
                                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                        // A successful HTTP response does not finish the delete,
                                        // because the outcome comes as a DeviceResultEvent. If
                                        // that event has not cleared messageId within 20000 ms,
                                        // this runnable closes the loading view and shows an error
                                        // toast.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                // Checks isAdded() so the UI isn't touched once the
                                                // fragment is detached, and acts only while this
                                                // delete is still the pending one.
                                                if (isAdded() && sentMessageId.equals(messageId)) {
                                                    closeLoadingFragment();
                                                    showErrorToast();
                                                    messageId = null;
                                                    messageIndex = 0;
                                                }
                                            }
                                        }, 20000);
                                    }

                                    @Override
                                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                        // A transport failure only closes the loading view.
                                        closeLoadingFragment();
                                    }
                                });

                    }
                }).preBuilder().show();
    }

    private void loadPlugs() {
        // A new list and adapter are made on every load, so a reload never appends to the old
        // rows.
        mData = new ArrayList<>();
        // Each row's rename view carries its int position as its tag, which is passed to
        // toChangePlugName.
        adapter = new IPCItem(getActivity(), mData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChangePlugName((int) v.getTag());
            }
        });
        smartPlugsList.setAdapter(adapter);

        categoryPlugsCall = ServerApi.getApi().getCategoryPlugsCallV3(CommonDataUtil.getInstance().getCurrentDeviceId(), 2);

        categoryPlugsCall.enqueue(new Callback<CategoryPlugsEntry>() {
            @Override
            public void onResponse(Call<CategoryPlugsEntry> call, Response<CategoryPlugsEntry> response) {
                CategoryPlugsEntry entry = response.body();
                // Rows are built only while the fragment is attached, since getResources needs
                // that. The loading view is closed in every case after this check.
                if (isAdded()) {
                    if (entry != null) {
                        if (entry.getResult().getDatas() != null) {
                            for (int i = 0; i < entry.getResult().getDatas().size(); i++) {
                                IPCData data = new IPCData();
                                // The default description joins two hint strings with a colon, and
                                // ipcdata becomes the row key that buildAccessoryBundle later
                                // decodes.
                                data.setName(entry.getResult().getDatas().get(i).getName()).setDescription(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string
                                        .ipc_time_hint)) + ":" + StringUtils.s(getResources().getString(com.rinfon.bridge.R.string
                                        .ipc_time_hint_2))).setKey(entry.getResult().getDatas().get(i).getIpcdata()).setId(entry.getResult().getDatas().get(i).getId());

                                // A nameless entry gets a fallback name made of the type text for
                                // its id, an underscore and the id, so an id X with type text T
                                // gives T_X.
                                if (TextUtils.isEmpty(data.getName())) {
                                    data.setName(StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(data.getId())) + "_" + data.getId());
                                }

                                // A cached SharedPrefs entry keyed by the row id holds "snapshot"
                                // and "last_open_time". When present, the last-open time replaces
                                // the default description. A malformed entry is logged, and the
                                // row keeps whatever was set before the failure.
                                String snapshotJson = SharedPrefs.Str(data.getId());
                                if (!TextUtils.isEmpty(snapshotJson)) {
                                    try {
                                        JSONObject object = new JSONObject(snapshotJson);
                                        data.setSnapshot(object.getString("snapshot"));
                                        long lastOpenTime = object.getLong("last_open_time");
                                        data.setDescription(DateUtils.getLocalTimeText(lastOpenTime));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                mData.add(data);
                            }
                            // Notified once, after all rows are added.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<CategoryPlugsEntry> call, Throwable t) {
                closeLoadingFragment();
            }
        });

    }

    private Bundle buildAccessoryBundle(String key, String name) {
        // The stored key is first decoded by ResponseDecoder.getReverSCWithOutSnappy. The result
        // is handled either as a JSON object or as a bare code.
        key = ResponseDecoder.getReverSCWithOutSnappy(key);

        Map<String, Object> map = null;
        boolean isScanEcode = true;

        Gson gson = new Gson();
        // Gson parsing into an untyped Map turns JSON numbers into Double, which is why the
        // numeric fields below are cast to double and then to int. A parse error marks the key as
        // a bare code.
        try {
            map = gson.fromJson(key, Map.class);
        } catch (JsonSyntaxException e) {
            isScanEcode = false;
            map = null;
        }

        String code;

        if (isScanEcode) {
            code = (String) map.get("id");
        } else {
            code = key;
        }

        // In the hex form, the first character is the device type and the next two are the subtype
        // code. For example, hex "3ab..." gives dType 3 and a subtype lookup of "ab".
        String hex = Base64Hex.str64ToHexStr(code);
        int dType = 0;

        String sdType = hex.substring(0, 1);

        // A type character outside 0 to 8, or a subtype the lookup does not know, shows a toast
        // and returns null, so the caller opens nothing.
        if (!checkDType(sdType)) {
            showToast("wrong id!");
            return null;
        } else {
            dType = Integer.valueOf(sdType);
        }

        String stype = hex.substring(1, 3);
        String sType = CommonDataUtil.getInstance().getSType(stype);

        if (sType == null) {
            showToast("wrong id!");
            return null;
        }

        Bundle bundle = new Bundle();
        // These entries are set for both key forms; everything inside the block below is added
        // only for the JSON form.
        bundle.putBoolean("new_accessory", true);
        bundle.putString("accessory_id", code);
        bundle.putString("accessory_din_id", hex);
        bundle.putInt("accessory_type", dType);
        bundle.putString("accessory_s_type", sType);
        bundle.putBoolean("accessory_on", false);

        if (isScanEcode) {
            String key2 = (String) map.get("key");
            // The decrypted "key" value is split on ":" into device id and password: "dev:pw"
            // gives devID "dev" and pwd "pw", and a value with no colon gives an empty pwd. A null
            // decryption adds neither entry.
            String keyPwd = Base64Hex.Decrypt(key2);

            if (keyPwd != null) {
                String keys[] = keyPwd.split(":");
                bundle.putString("devID", keys[0]);
                if (keys.length > 1) {
                    bundle.putString("pwd", keys[1]);
                } else {
                    bundle.putString("pwd", "");
                }
            }

            bundle.putString("accessory_key", key2);

            // Missing optional fields fall back to defaults: id_8 "none", ipc "tst", wifi true,
            // move, monitor and talk 1, and wave 0.
            if (map.get("id_8") == null) {
                bundle.putString("accessory_id_8", "none");
            } else {
                bundle.putString("accessory_id_8", (String) map.get("id_8"));
            }
            if (map.get("ipc") == null) {
                bundle.putString("accessory_ipc_supplier", "tst");
            } else {
                bundle.putString("accessory_ipc_supplier", (String) map.get("ipc"));
            }

            if (map.get("wifi") == null) {
                bundle.putBoolean("accessory_wifi", true);
            } else {
                // wifi counts as on only when its number truncates to 1, so 1.0 gives true and 0.0
                // or 2.0 gives false.
                bundle.putBoolean("accessory_wifi", ((int) ((double) map.get("wifi")) == 1));
            }

            if (map.get("move") == null) {
                bundle.putInt("accessory_ipc_move", 1);
            } else {
                bundle.putInt("accessory_ipc_move", ((int) ((double) map.get("move"))));
            }

            if (map.get("monitor") == null) {
                bundle.putInt("accessory_ipc_monitor", 1);
            } else {
                bundle.putInt("accessory_ipc_monitor", ((int) ((double) map.get("monitor"))));
            }

            if (map.get("talk") == null) {
                bundle.putInt("accessory_ipc_talk", 1);
            } else {
                bundle.putInt("accessory_ipc_talk", ((int) ((double) map.get("talk"))));
            }

            if (map.containsKey("wave")) {
                bundle.putInt("accessory_ipc_wave", (int) ((double) map.get("wave")));
            } else {
                bundle.putInt("accessory_ipc_wave", 0);
            }
            // This key is the decoded form, not the string stored in the row.
            bundle.putString("key", key);
            bundle.putString("name", name);
        }

        return bundle;
    }

    public boolean checkDType(String ssdType) {
        // Matches if any character of the input is a digit from 0 to 8. Callers pass a single
        // character, so "9" and the hex letters a to f fail.
        String num = "[012345678]";
        Pattern r = Pattern.compile(num);
        Matcher m = r.matcher(ssdType);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    public void toChangePlugName(int index) {
        // Remembers the row so the later PlugsNameChangeEvent knows which name to update. The
        // rename screen gets the current name and the decoded key.
        messageIndex = index;
        PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment(mData.get(index).getName(), ResponseDecoder.getReverSCWithOutSnappy(mData.get(index).getKey()), false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        // Cancels a list request that is still in flight.
        if (categoryPlugsCall != null) {
            categoryPlugsCall.cancel();
        }

        unbinder.unbind();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Only the result of the pending delete counts, and clearing messageId also disarms its
        // timeout runnable. The row at messageIndex is removed only on status 1; any other status
        // just closes the loading view.
        if ("DELETE_PLUGIN".equals(event.getCmdType()) && event.getMessageId().equals(messageId)) {
            closeLoadingFragment();
            messageId = null;
            if (event.getStatus() == 1) {
                adapter.remove(messageIndex);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCConnectEvent event) {
        // 获取snapshot
        for (int i = 0; i < mData.size(); i++) {
            // Reads the same SharedPrefs cache that loadPlugs uses for the row whose id matches
            // the connected camera. The loop stops after the first successful update, and a
            // malformed entry lets it go on.
            if (mData.get(i).getId().equals(event.getPlugId())) {
                String snapshotJson = SharedPrefs.Str(event.getPlugId());
                if (!TextUtils.isEmpty(snapshotJson)) {
                    try {
                        JSONObject object = new JSONObject(snapshotJson);
                        String snapshot = object.getString("snapshot");
                        mData.get(i).setSnapshot(snapshot);
                        long lastOpenTime = object.getLong("last_open_time");
                        mData.get(i).setDescription(DateUtils.getLocalTimeText(lastOpenTime));
                        adapter.notifyDataSetChanged();
                        return;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCEvent event) {
        try {
            // The event key must be JSON with an "id", and the first row with that id takes the
            // whole key string. A parse error or a missing id is dropped silently.
            JSONObject jsonObject = new JSONObject(event.getKey());
            String id = jsonObject.getString("id");
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getId().equals(id)) {
                    mData.get(i).setKey(event.getKey());
                    break;
                }
            }
        } catch (Exception e) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent event) {
        // Applies the new name to the row saved by toChangePlugName, then resets the shared slot
        // to 0.
        adapter.changeName(messageIndex, event.getName());
        messageIndex = 0;
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }
}
