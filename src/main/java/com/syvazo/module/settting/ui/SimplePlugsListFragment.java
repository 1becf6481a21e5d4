/*
 * Shows a list of plugs for the current device, with the source picked by the integer "type"
 * argument. Types 4, 11 and 12 each fetch raw JSON from their own endpoint and rewrite its
 * "Result" field through ResponseDecoder.getReverSC. Any other type fetches a typed
 * CategoryPlugsEntry. Each loader rebuilds mData and the SimplePlugsItem adapter, fills rows when
 * the reply arrives, toggles the empty label and closes the loading view. Deleting a row goes
 * through a swipe menu and a confirm dialog, and most deletes finish later through a
 * DeviceResultEvent matched by messageId. Tapping a row opens an edit or control screen whose
 * renames come back by index, and EventBus registration in onCreateView is paired with
 * unregistration and call cancelling in onDestroyView.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syvazo.http.ResponseDecoder;
import com.syvazo.module.BaseFragment;
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.PlugsData;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.settting.adapter.SimplePlugsItem;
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
 * Implements ModifyASKPlugsFragment.ChangeNameCallback so edit screens opened from a row can hand
 * back a new name together with the row index they were given.
 */
public class SimplePlugsListFragment extends BaseFragment implements ModifyASKPlugsFragment.ChangeNameCallback {

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.smart_plugs_list)
    SwipeMenuListView smartPlugsList;
    @BindView(R.id.listview_empty)
    LocalTextView listviewEmpty;
    @BindView(R.id.smart_list_bottom_line)
    ImageView smartListBottomLine;
    @BindView(R.id.smart_list_bottom_left_icon)
    ImageView smartListBottomLeftIcon;
    @BindView(R.id.smart_list_bottom_text)
    LocalTextView smartListBottomText;
    @BindView(R.id.smart_list_bottom_goto)
    ImageView smartListBottomGoto;
    @BindView(R.id.smart_list_bottom_btn)
    RelativeLayout smartListBottomBtn;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; no bound view may be
     * touched after that release.
     */
    private Unbinder unbinder;
    /**
     * The adapter and the list it wraps are replaced together by each loader, and the adapter is
     * built over mData, so rows added to mData show up after notifyDataSetChanged.
     */
    private SimplePlugsItem plugsAdapter;
    private ArrayList<PlugsData> mData;
    /**
     * Passed to CustomRemoteListFragment when the bottom button is tapped.
     */
    private CategoryPlugsEntry categoryEntry;
    /**
     * Id of the most recent delete command. Only DELETE results carrying this id are acted on, so
     * starting a new delete makes replies to an older one be ignored.
     */
    private String messageId;
    /**
     * Row position of the pending delete or of the last tapped row. Both the delete flow and row
     * taps write it, so the last writer decides which row a later delete result or
     * PlugsNameChangeEvent touches.
     */
    private int messageIndex;
    /**
     * The four list calls are kept so onDestroyView can cancel whichever one is still pending.
     */
    private Call<CategoryPlugsEntry> categoryPlugsCall;
    private Call<ResponseBody> doorBellListCall;
    private Call<ResponseBody> relayListCall;
    private Call<ResponseBody> wirelessPluginCall;


    /**
     * The "type" value chooses the loader in onFinishAnim and the branches in confirmDeletePlug
     * and toChangePlugName. Values 4, 11 and 12 have their own paths, and any other value goes to
     * the category endpoint. The "title" value is shown in the bar.
     */
    public static SimplePlugsListFragment newInstance(int type, String title) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);

        SimplePlugsListFragment fragment = new SimplePlugsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the base class is replaced, so only the inflated smart_list_layout is
        // bound and returned; the super call still runs first.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.smart_list_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The loading view opened here is closed by whichever loader runs, on success or on most
        // failures.
        showBlueTimeOutLoadinFramgment();
        // initData reads the bound views, so it must come after ButterKnife.bind.
        initData();
        // Registration here must stay matched by the unregister in onDestroyView, or a second view
        // creation would register twice.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        // The title comes straight from the arguments set in newInstance.
        commonBarTitle.setLocalText(getArguments().getString("title"));
        listviewEmpty.setLocalText(getResources().getString(com.rinfon.bridge.R.string.listview_empty));
        // Each row gets a single delete item, so it sits at menu index 0, which is the only index
        // the click listener below handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getActivity());

                item1.setBackground(com.rinfon.bridge.R.color.colorDelete);
                // The width is given as 90dp and converted to pixels for the current screen
                // density.
                item1.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                item1.setTitleSize(13);
                item1.setTitleColor(Color.WHITE);
                item1.setTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete)));
                menu.addMenuItem(item1);

            }
        };
        smartPlugsList.setMenuCreator(creator);
        // The menu opens only on a left swipe.
        smartPlugsList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        smartPlugsList.setCloseInterpolator(new BounceInterpolator());

        smartPlugsList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only index 0 exists, so every menu tap goes to the delete confirmation for that
                // row position.
                switch (index) {
                    case 0:
                        confirmDeletePlug(position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

    }

    /**
     * Loading starts here rather than in onCreateView. Type 4 goes to loadWirelessPlugs, 11 to
     * loadDoorBells, 12 to loadRelays, and every other value to loadCategoryPlugs, which forwards
     * the same type to the server.
     */
    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        if (getArguments().getInt("type") == 4) {
            loadWirelessPlugs();
        } else if (getArguments().getInt("type") == 11) {
            loadDoorBells();
        } else if (getArguments().getInt("type") == 12) {
            loadRelays();
        } else {
            loadCategoryPlugs();
        }
    }

    /**
     * Shows a confirm dialog and, on OK, opens the loading view with an error alert before
     * branching. Door bell lists (type 11) delete by plug id through deleteDoorBell. Other rows
     * with askData use deleteAskPlug, and the rest send a plain delete command keyed by plug id.
     * The command paths finish in onEventMainThread, not in the HTTP callback.
     */
    private void confirmDeletePlug(final int index) {

        ConfirmDialog.createBuilder(getDelegateActivity()).setOk(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no)).setContent(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm)).setOKListener(new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                showTimeOutLoadinFramgmentWithErrorAlert();
                if (getArguments().getInt("type") == 11) {
                    deleteDoorBell(index);
                } else {
                    if (mData.get(index).getAskData() != null) {
                        // messageId and messageIndex are set before the request is sent, so a
                        // DeviceResultEvent for this delete can be matched to its row whenever it
                        // arrives.
                        messageId = MessageIdUtil.getMessageId();
                        messageIndex = index;
                        deleteAskPlug(index);
                    } else {
                        messageId = MessageIdUtil.getMessageId();
                        messageIndex = index;
                        ServerApi.getApi().getDeletePlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                                messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(index).getPlugId()).enqueue(new Callback<StringResponseEntry>() {
                            // The HTTP reply is not read here; the loading view stays open until a
                            // DeviceResultEvent with this messageId closes it.
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                            }

                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                // A transport failure closes the loading view and shows a toast,
                                // leaving the row in place.
                                closeTimeOutLoadinFramgmentWithErrorAlert();
                                showErrorToast();
                            }
                        });
                    }
                }
            }
        }).preBuilder().show();
    }

    /**
     * Any HTTP response, whatever its body, removes the row at the index captured when the dialog
     * opened and refreshes the empty label. Only a transport failure shows the error toast.
     */
    private void deleteDoorBell(final int index) {
        ServerApi.getApi().getDeleteDoorBellCall(mData.get(index).getPlugId(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                plugsAdapter.remove(index);
                if (mData.size() <= 0) {
                    listviewEmpty.setVisibility(View.VISIBLE);
                } else {
                    listviewEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        });
    }

    /**
     * Sends the ASK delete command using the "sendid", "stype" and "id" values of the row's
     * askData. It reads the messageId field, so the caller must assign messageId first. The
     * outcome arrives as a DELETE_NEWASKPLUGIN event.
     */
    private void deleteAskPlug(final int index) {
        ServerApi.getApi().getDeleteASKPlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                messageId,
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                JsonUtil.getString(mData.get(index).getAskData(), "sendid"),
                JsonUtil.getString(mData.get(index).getAskData(), "stype"),
                JsonUtil.getString(mData.get(index).getAskData(), "id")).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        });
    }

    /**
     * Replaces the list and adapter with empty ones, hides the bottom button and requests the
     * plugins for the current device and type. The reply is decoded into a CategoryPlugsEntry, and
     * its entries and the ASK arrays under "newaskdatas" are merged into one list.
     */
    private void loadWirelessPlugs() {
        mData = new ArrayList<>();
        plugsAdapter = new SimplePlugsItem(getActivity(), mData);
        smartPlugsList.setAdapter(plugsAdapter);
        smartListBottomBtn.setVisibility(View.GONE);
        wirelessPluginCall = ServerApi.getApi().getWirlessPlugin(CommonDataUtil.getInstance().getCurrentDeviceId(), getArguments().getInt("type"));
        wirelessPluginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A reply without a body closes the loading view and leaves the list empty.
                    if (response.body() == null) {
                        closeLoadingFragment();
                        return;
                    }
                    // The body is read as a string, its "Result" value is passed through
                    // ResponseDecoder.getReverSC, and the output is parsed and written back under
                    // "Result" so Gson can map the whole object.
                    JSONObject json = new JSONObject(response.body().string());
                    String reverSC = ResponseDecoder.getReverSC(String.valueOf(json.get("Result")));
                    JSONObject newJsonObject = new JSONObject(reverSC);
                    json.put("Result", newJsonObject);
                    CategoryPlugsEntry categoryEntry = new Gson().fromJson(json.toString(), CategoryPlugsEntry.class);

                    // If the fragment was detached while decoding, it returns before any view is
                    // touched.
                    if (!isAdded()) {
                        return;
                    }
                    // Entries under Result.datas become rows carrying the name, id and siren
                    // setting.
                    if (categoryEntry.getResult() != null) {
                        for (int i = 0; i < categoryEntry.getResult().getDatas().size(); i++) {
                            PlugsData data = new PlugsData();
                            data.setName(categoryEntry.getResult().getDatas().get(i).getName())
                                    .setPlugId(categoryEntry.getResult().getDatas().get(i).getId())
                                    .setSirenData(categoryEntry.getResult().getDatas().get(i).getSiren_setting());
                            // A blank name is replaced by a type label plus "_" and the id. Ids
                            // starting with "!" take the label from getASKNameByBSType of the
                            // subcategory, and others from getSTypeByID of the id. For example, an
                            // unnamed id "X1" becomes StringUtils.s(getSTypeByID("X1")) + "_X1".
                            if (TextUtils.isEmpty(data.getName())) {
                                if (data.getPlugId().startsWith("!")) {
                                    data.setName(StringUtils.s(CommonDataUtil.getInstance().getASKNameByBSType(categoryEntry.getResult().getDatas().get(i).getSubcategory())) + "_" + data.getPlugId());
                                } else {
                                    data.setName(StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(categoryEntry.getResult().getDatas().get(i).getId())) + "_" + data.getPlugId());
                                }
                            }
                            mData.add(data);
                        }

                        // The "newaskdatas" object comes from the decoded Result. Its arrays under
                        // keys "21" and "22" are appended after the datas rows, in that order.
                        JSONObject newaskdatas = JsonUtil.getJSONObject(newJsonObject, "newaskdatas");

                        JSONArray newasks = JsonUtil.getJSONarray(newaskdatas, "21");

                        if (newasks != null) {
                            for (int i = 0; i < newasks.length(); i++) {
                                PlugsData data = new PlugsData();
                                // These rows keep their whole JSON object as askData, which makes
                                // row taps and deletes take the ASK paths.
                                data.setName(JsonUtil.getString((JSONObject) newasks.get(i), "name"))
                                        .setPlugId(JsonUtil.getString((JSONObject) newasks.get(i), "id"))
                                        .setAskData((JSONObject) newasks.get(i));
                                if (TextUtils.isEmpty(data.getName())) {
                                    // Unnamed rows get the label for "21" and then "_" and the id.
                                    data.setName(StringUtils.s(CommonDataUtil.getInstance().getASKNameByBSType("21")) + "_" + data.getPlugId());
                                }
                                mData.add(data);
                            }
                        }


                        JSONArray newasks2 = JsonUtil.getJSONarray(newaskdatas, "22");

                        if (newasks2 != null) {
                            for (int i = 0; i < newasks2.length(); i++) {
                                PlugsData data = new PlugsData();
                                data.setName(JsonUtil.getString((JSONObject) newasks2.get(i), "name"))
                                        .setPlugId(JsonUtil.getString((JSONObject) newasks2.get(i), "id"))
                                        .setAskData((JSONObject) newasks2.get(i));
                                if (TextUtils.isEmpty(data.getName())) {
                                    // The same fallback as above, but with the label for "22".
                                    data.setName(StringUtils.s(CommonDataUtil.getInstance().getASKNameByBSType("22")) + "_" + data.getPlugId());
                                }
                                mData.add(data);
                            }
                        }

                        // The empty label tracks the final merged count of rows.
                        if (mData.size() <= 0) {
                            listviewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            listviewEmpty.setVisibility(View.GONE);
                        }
                        plugsAdapter.notifyDataSetChanged();
                        closeLoadingFragment();
                    }

                } catch (JSONException e) {
                } catch (IOException e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure closes the loading view and leaves the list empty.
                closeLoadingFragment();
            }
        });
    }

    /**
     * Loads door bells for the current device into a fresh list, with the bottom button hidden.
     * The decoded "Result" must contain a "doorbelldata" array. Each element becomes a row with
     * its name, id and the full object as askData, and no fallback name is applied.
     */
    private void loadDoorBells() {
        mData = new ArrayList<>();
        plugsAdapter = new SimplePlugsItem(getActivity(), mData);
        smartPlugsList.setAdapter(plugsAdapter);
        smartListBottomBtn.setVisibility(View.GONE);
        doorBellListCall = ServerApi.getApi().getListDoorBellCall(CommonDataUtil.getInstance().getCurrentDeviceId());
        doorBellListCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        closeLoadingFragment();
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    String reverSC = ResponseDecoder.getReverSC(String.valueOf(json.get("Result")));
                    JSONObject newJsonObject = new JSONObject(reverSC);
                    // Writes the decoded object back under "Result".
                    json.put("Result", newJsonObject);

                    JSONArray newasks = JsonUtil.getJSONarray(newJsonObject, "doorbelldata");

                    // Rows are added only while the fragment is attached and the array has
                    // elements.
                    if (isAdded() && newasks != null && newasks.length() > 0) {


                        for (int i = 0; i < newasks.length(); i++) {
                            PlugsData data = new PlugsData();
                            // Door bell rows always get askData here, which toChangePlugName
                            // relies on when it calls toString on it.
                            data.setName(JsonUtil.getString(newasks.getJSONObject(i), "name"))
                                    .setPlugId(JsonUtil.getString(newasks.getJSONObject(i), "id"))
                                    .setAskData(newasks.getJSONObject(i));
                            mData.add(data);
                        }

                        if (mData.size() <= 0) {
                            listviewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            listviewEmpty.setVisibility(View.GONE);
                        }
                        plugsAdapter.notifyDataSetChanged();
                        closeLoadingFragment();


                    } else {
                        // The list was just reset, so this branch normally shows the empty label
                        // and then closes loading.
                        if (mData.size() <= 0) {
                            listviewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            listviewEmpty.setVisibility(View.GONE);
                        }
                        plugsAdapter.notifyDataSetChanged();
                        closeLoadingFragment();
                    }

                } catch (JSONException e) {
                    // A malformed reply or a failed body read closes the loading view instead of
                    // leaving it open.
                    closeLoadingFragment();
                } catch (IOException e) {
                    closeLoadingFragment();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                closeLoadingFragment();
            }
        });
    }

    /**
     * Loads relays for the current device into a fresh list, with the bottom button hidden. The
     * decoded "Result" must hold a "datas" array. getJSONArray throws if that array is missing,
     * which lands in the JSONException branch and closes loading.
     */
    private void loadRelays() {
        mData = new ArrayList<>();
        plugsAdapter = new SimplePlugsItem(getActivity(), mData);
        smartPlugsList.setAdapter(plugsAdapter);
        smartListBottomBtn.setVisibility(View.GONE);
        relayListCall = ServerApi.getApi().getRelayListCall(CommonDataUtil.getInstance().getCurrentDeviceId());
        relayListCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        closeLoadingFragment();
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    String reverSC = ResponseDecoder.getReverSC(String.valueOf(json.get("Result")));
                    JSONObject newJsonObject = new JSONObject(reverSC);
                    JSONArray newasks = newJsonObject.getJSONArray("datas");

                    // Rows are built only while the fragment is attached and the array is
                    // non-empty.
                    if (isAdded() && newasks.length() > 0) {


                        for (int i = 0; i < newasks.length(); i++) {
                            PlugsData data = new PlugsData();
                            String id = JsonUtil.getString(newasks.getJSONObject(i), "id");
                            String name = JsonUtil.getString(newasks.getJSONObject(i), "name");
                            // A blank relay name becomes the getSTypeByID label plus "_" and the
                            // id. For example, id "R7" gives StringUtils.s(getSTypeByID("R7")) +
                            // "_R7".
                            if (TextUtils.isEmpty(name)) {
                                name = StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(id)) + "_" + id;
                            }
                            // Each row is flagged as a relay and keeps its "sendid" separately,
                            // since RelayControlFragment takes sendid as its own argument.
                            data.setName(name)
                                    .setPlugId(id)
                                    .setAskData(newasks.getJSONObject(i)).setRelay(true).setSendid(JsonUtil.getString(newasks.getJSONObject(i), "sendid"));
                            mData.add(data);
                        }

                        if (mData.size() <= 0) {
                            listviewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            listviewEmpty.setVisibility(View.GONE);
                        }
                        plugsAdapter.notifyDataSetChanged();
                        closeLoadingFragment();
                    } else {
                        if (mData.size() <= 0) {
                            listviewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            listviewEmpty.setVisibility(View.GONE);
                        }
                        plugsAdapter.notifyDataSetChanged();
                        closeLoadingFragment();
                    }

                } catch (JSONException e) {
                    closeLoadingFragment();
                } catch (IOException e) {
                    closeLoadingFragment();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                closeLoadingFragment();
            }
        });
    }

    /**
     * Fetches a typed CategoryPlugsEntry for the current device and the type argument, mapped by
     * the Retrofit converter with no ResponseDecoder step. Unlike the other loaders, the bottom
     * button is not hidden up front.
     */
    private void loadCategoryPlugs() {
        mData = new ArrayList<>();
        plugsAdapter = new SimplePlugsItem(getActivity(), mData);
        smartPlugsList.setAdapter(plugsAdapter);
        categoryPlugsCall = ServerApi.getApi().getCategoryPlugsCallV3(CommonDataUtil.getInstance().getCurrentDeviceId(), getArguments().getInt("type"));
        categoryPlugsCall.

                enqueue(new retrofit2.Callback<CategoryPlugsEntry>() {
                    @Override
                    public void onResponse(Call<CategoryPlugsEntry> call, Response<CategoryPlugsEntry> response) {
                        CategoryPlugsEntry entry = response.body();
                        // A null body or result skips list building but still closes the loading
                        // view.
                        if (isAdded() && entry != null && entry.getResult() != null && entry.getResult().getDatas() != null) {
                            boolean remote = false;
                            for (int i = 0; i < entry.getResult().getDatas().size(); i++) {
                                PlugsData data = new PlugsData();
                                // Each entry becomes a row with name, id and siren data, and no
                                // askData, so taps and deletes use the plain plug paths.
                                data.setName(entry.getResult().getDatas().get(i).getName())
                                        .setPlugId(entry.getResult().getDatas().get(i).getId()).setSirenData(entry.getResult().getDatas().get(i).getSiren_setting());
                                if (TextUtils.isEmpty(data.getName())) {
                                    String sTypeByID = CommonDataUtil.getInstance().getSTypeByID(data.getPlugId());
                                    if (!remote && (sTypeByID.equals("02")
                                            || sTypeByID.equals("08")
                                            || sTypeByID.equals("01")
                                            || sTypeByID.equals("04"))) {
                                        remote = true;
                                    }
                                    // An unnamed row is labelled StringUtils.s(sTypeByID) + "_" +
                                    // id, the same pattern as in the other loaders.
                                    data.setName(StringUtils.s(sTypeByID) + "_" + data.getPlugId());
                                } else if (!remote && "Remote Controller".equals(CommonDataUtil.getInstance().getSTypeByID(data.getPlugId()))) {
                                    remote = true;
                                }
                                mData.add(data);
                            }
                            // A non-empty list hides the bottom button; an empty list shows the
                            // empty label and leaves the button as inflated.
                            if (mData.size() <= 0) {
                                listviewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                listviewEmpty.setVisibility(View.GONE);
                                getArguments().getInt("type");
                                smartListBottomBtn.setVisibility(View.GONE);
                            }
                            plugsAdapter.notifyDataSetChanged();
                        }
                        // Loading closes on every response, including the null cases the condition
                        // skips.
                        closeLoadingFragment();
                    }

                    @Override
                    public void onFailure(Call<CategoryPlugsEntry> call, Throwable t) {
                        // A transport failure only closes loading and leaves the list empty.
                        closeLoadingFragment();
                    }
                });
    }

    /**
     * Stores the tapped position in messageIndex and opens a screen for that row. Type 11 opens
     * ModifyDoorBellFragment, and type 12 opens RelayControlFragment. Other rows with askData open
     * ModifyASKPlugsFragment, and the rest go through PlugsFragmentNavigator. Renames later come
     * back keyed by this stored index.
     */
    @OnItemClick(R.id.smart_plugs_list)
    public void toChangePlugName(int position) {
        messageIndex = position;
        if (getArguments().getInt("type") == 11) {
            // The row's askData is passed as a JSON string, which needs askData to be non-null.
            // loadDoorBells always sets it.
            ModifyDoorBellFragment modifyASKPlugsFragment = ModifyDoorBellFragment.newInstance(messageIndex, mData.get(messageIndex).getName(),
                    mData.get(messageIndex).getPlugId(), false, mData.get(messageIndex).getAskData().toString());
            modifyASKPlugsFragment.setCallBack(this);
            getMainActivity().addCommonFragment(modifyASKPlugsFragment);
        } else if (getArguments().getInt("type") == 12) {
            PlugsData plugData = mData.get(messageIndex);
            RelayControlFragment relayControlFragment = RelayControlFragment.newInstance(messageIndex, plugData.getName(), JsonUtil.getString(plugData.getAskData(), "id"), plugData.getSendid(), JsonUtil.getString(plugData.getAskData(), "stype"));
            // A deleted relay is removed from mData directly and the adapter is refreshed. A relay
            // rename is routed through onChangeName with the index the relay screen reports.
            relayControlFragment.setIRelayCallback(new RelayControlFragment.RelayCallback() {
                @Override
                public void onDeleteRelay(int index) {
                    mData.remove(index);
                    plugsAdapter.notifyDataSetChanged();
                    if (mData.size() <= 0) {
                        listviewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        listviewEmpty.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onChangeRelayName(int index, String name) {
                    onChangeName(index, name);
                }
            });
            getMainActivity().addCommonFragment(relayControlFragment);
        } else if (mData.get(messageIndex).getAskData() != null) {

            Builder builder = new Builder();
            // Rows whose askData "stype" is "21" or "22" open as online, normal-power entries with
            // the siren option shown, using the row name and the test flag from askData.
            if ("21".equals(JsonUtil.getString(mData.get(messageIndex).getAskData(), "stype"))
                    || "22".equals(JsonUtil.getString(mData.get(messageIndex).getAskData(), "stype"))) {
                JSONObject data = mData.get(messageIndex).getAskData();
                // The conversion changes the row's askData in place, so later taps find
                // "advancesetting" already filled and skip it.
                if (TextUtils.isEmpty(JsonUtil.getString(mData.get(messageIndex).getAskData(), "advancesetting"))) {
                    convertToAdvanceSetting(data);
                }
                builder.setId(JsonUtil.getString(mData.get(messageIndex).getAskData(), "id"))
                        .setAdd(false).setOffical(true).setOffline(false).setLowPower(false).setMessageIndex(messageIndex).setShowDelete(false).setName(mData.get(messageIndex).getName()).setShowwave(false).setShowSiren(true)
                        .setShowSirenTest(JsonUtil.getBoolean(mData.get(messageIndex).getAskData(), "test")).setData(mData.get(messageIndex).getAskData());
            } else {
                // Other ASK rows derive their offline and low-power flags from askData. They use
                // getDescription as the name, and show the siren option only when "advancesetting"
                // is non-empty.
                boolean isoffline = false;
                boolean islowPower = false;
                // A false "keeplive" marks the accessory offline; a missing one counts as online.
                if (JsonUtil.has(mData.get(messageIndex).getAskData(), "keeplive")) {
                    isoffline = !JsonUtil.getBoolean(mData.get(messageIndex).getAskData(), "keeplive");
                }
                // A false "power" value marks low power, and a missing key counts as normal power.
                if (JsonUtil.has(mData.get(messageIndex).getAskData(), "power")) {

                    islowPower = !JsonUtil.getBoolean(mData.get(messageIndex).getAskData(), "power");
                }
                builder.setId(JsonUtil.getString(mData.get(messageIndex).getAskData(), "id"))
                        .setAdd(false).setOffical(true).setOffline(isoffline).setLowPower(islowPower).setMessageIndex(messageIndex).setShowDelete(false).setName(mData.get(messageIndex).getDescription()).setShowwave(false).setShowSiren(!TextUtils.isEmpty(JsonUtil.getString(mData.get(messageIndex).getAskData(), "advancesetting")))
                        .setShowSirenTest(JsonUtil.getBoolean(mData.get(messageIndex).getAskData(), "test")).setData(mData.get(messageIndex).getAskData());
            }
            // The builder is handed over whole, and this fragment is set as the callback so a
            // rename reaches onChangeName.
            ModifyASKPlugsFragment modifyASKPlugsFragment = ModifyASKPlugsFragment.newInstance(
                    builder);
            modifyASKPlugsFragment.setCallBack(this);
            getDelegateActivity().addCommonFragment(modifyASKPlugsFragment);
        } else {
            // Rows without askData open the plain rename screen with name, id and siren data. A
            // PlugsNameChangeEvent afterwards renames the row at messageIndex.
            PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment(mData.get(messageIndex).getName(), mData.get(messageIndex).getPlugId(), false, mData.get(messageIndex).getSirenData(), true);
        }

    }

    @OnClick(R.id.common_bar_close)
    public void toClose() {
        // Closing only removes this fragment; pending calls are cancelled in onDestroyView.
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus and cancels any pending list call before views are unbound, so
        // their responses do not fill a list that is being torn down.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (categoryPlugsCall != null) {
            categoryPlugsCall.cancel();
        }
        if (wirelessPluginCall != null) {
            wirelessPluginCall.cancel();
        }
        if (doorBellListCall != null) {
            doorBellListCall.cancel();
        }
        if (relayListCall != null) {
            relayListCall.cancel();
        }
        // Unbinding comes last because the steps above may still need the bound fields.
        unbinder.unbind();
    }

    /**
     * Handles three command types. A DELETE_PLUGIN or DELETE_NEWASKPLUGIN result is acted on only
     * when its message id equals messageId. Status 1 removes the row at messageIndex, and any
     * other status shows the error toast, and both close the loading view.
     * SET_WIRELESS_SIREN_ADVANCED_SETTING and SET_NEWASKSIRENDATA results with status 1 update the
     * stored siren data of the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        boolean register = false;
        if ("DELETE_PLUGIN".equals(event.getCmdType())) {
            register = true;
        } else if ("DELETE_NEWASKPLUGIN".equals(event.getCmdType())) {
            register = true;
        }
        if (register) {
            // Results for other delete commands, or for one started before the latest delete, do
            // not match and are ignored.
            if (event.getMessageId().equals(messageId)) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                if (event.getStatus() == 1) {
                    plugsAdapter.remove(messageIndex);
                    plugsAdapter.notifyDataSetChanged();
                } else {
                    showErrorToast();
                }

                boolean remote = false;
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.isEmpty(mData.get(i).getName())) {
                        String sTypeByID = CommonDataUtil.getInstance().getSTypeByID(mData.get(i).getPlugId());
                        if (!remote && (sTypeByID.equals("02")
                                || sTypeByID.equals("08")
                                || sTypeByID.equals("01")
                                || sTypeByID.equals("04"))) {
                            remote = true;
                        }
                    } else if (!remote && "Remote Controller".equals(CommonDataUtil.getInstance().getSTypeByID(mData.get(i).getPlugId()))) {
                        remote = true;
                    }
                }
                // Both branches hide the bottom button after a delete; only the empty label
                // depends on whether rows remain.
                if (mData.size() <= 0) {
                    listviewEmpty.setVisibility(View.VISIBLE);
                    smartListBottomBtn.setVisibility(View.GONE);
                } else {
                    listviewEmpty.setVisibility(View.GONE);
                    getArguments().getInt("type");
                    smartListBottomBtn.setVisibility(View.GONE);

                }
                plugsAdapter.notifyDataSetChanged();
            }
        }

        // Parses the event result, finds the first row whose plug id equals "pluginid" and stores
        // the new siren setting string there. A parse error is printed and leaves every row
        // unchanged.
        if (event.getCmdType().equals("SET_WIRELESS_SIREN_ADVANCED_SETTING")) {
            if (event.getStatus() == 1) {
                try {
                    JSONObject object = new JSONObject(event.getReslut());
                    String pluginid = object.getString("pluginid");

                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getPlugId().equals(pluginid)) {
                            String advanceSetting = object.getString("plugin_item_wireless_siren_advanced_setting");
                            mData.get(i).setSirenData(advanceSetting);
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Matches rows by the "sendid" in their askData and writes the new "advancesetting" into
        // that askData. The ASK edit branch of toChangePlugName reads that key on the next tap.
        if (event.getCmdType().equals("SET_NEWASKSIRENDATA")) {
            if (event.getStatus() == 1) {
                try {
                    JSONObject object = new JSONObject(event.getReslut());
                    String stendid = object.getString("sendid");

                    for (int i = 0; i < mData.size(); i++) {

                        if (stendid.equals(
                                JsonUtil.getString(mData.get(i).getAskData(), "sendid"))) {
                            String advanceSetting = object.getString("advancesetting");
                            mData.get(i).getAskData().put("advancesetting", advanceSetting);
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Renames the row at messageIndex, which is the last tapped row unless a delete was started
     * since.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlugsNameChangeEvent e) {
        plugsAdapter.changeName(messageIndex, e.getName());
    }

    @OnClick(R.id.smart_list_bottom_btn)
    public void toCustomRemote() {
        // Opens the custom remote list with the categoryEntry field as it stands at the time of
        // the tap.
        getDelegateActivity().addCommonFragment(CustomRemoteListFragment.newInstance(categoryEntry));
    }

    /**
     * The parameter shadows the messageIndex field, so the row renamed is the one the caller
     * names. For example, the relay callback passes its own index.
     */
    @Override
    public void onChangeName(int messageIndex, String name) {
        plugsAdapter.changeName(messageIndex, name);
    }

    // Packs the siren's tone, light and volume fields into the hex "advancesetting" value and drops the raw fields.
    private void convertToAdvanceSetting(JSONObject data) {
        // Each tone flag becomes a single bit, 1 for true and 0 for false or missing.
        int disarm_tone = JsonUtil.getBoolean(data, "disarm_tone") ? 1 : 0;
        int homearm_tone = JsonUtil.getBoolean(data, "homearm_tone") ? 1 : 0;
        int arm_tone = JsonUtil.getBoolean(data, "arm_tone") ? 1 : 0;
        int sos_time = JsonUtil.getInt(data, "sos_time");

        int disarm_light = JsonUtil.getInt(data, "disarm_light");
        int sos_light = JsonUtil.getInt(data, "sos_light");
        int homearm_light = JsonUtil.getInt(data, "homearm_light");
        int arm_light = JsonUtil.getInt(data, "arm_light");

        int prompt_volume = JsonUtil.getInt(data, "prompt_volume");
        int alarm_volume = JsonUtil.getInt(data, "alarm_volume");

        // sos_time is written in binary and left-padded to five digits. For example, 3 becomes
        // "00011"; values above 31 produce more than five digits.
        String sosTimeString = Integer.toBinaryString(sos_time);
        if (sosTimeString.length() < 5) {
            int needAdd = 5 - sosTimeString.length();
            for (int i = 0; i < needAdd; i++) {
                sosTimeString = "0" + sosTimeString;
            }
        }
        // The first field is the three tone bits followed by the five sos bits. For example,
        // disarm true, homearm false, arm true and sos_time 3 give "101" + "00011" = "10100011" =
        // 0xa3, which becomes "a3".
        String b = Integer.toBinaryString(disarm_tone) + Integer.toBinaryString(homearm_tone) + Integer.toBinaryString(arm_tone) + sosTimeString;

        int c = Integer.valueOf(b, 2);
        String d = Integer.toHexString(c);
        // A single hex digit is padded, so for example 5 becomes "05" and every field is at least
        // two characters.
        if (d.length() < 2) {
            d = "0" + d;
        }

        // The second field joins the four ResponseDecoder.intToByte strings for the lights, reads
        // them as one base-2 number and writes it in hex.
        String b2 = ResponseDecoder.intToByte(disarm_light) + ResponseDecoder.intToByte(sos_light) + ResponseDecoder.intToByte(homearm_light) + ResponseDecoder.intToByte(arm_light);
        int c2 = Integer.valueOf(b2, 2);
        String d2 = Integer.toHexString(c2);

        if (d2.length() < 2) {
            d2 = "0" + d2;
        }
        // The third field is the two volume strings followed by four zero bits, read as base 2,
        // written in hex and padded the same way.
        b = ResponseDecoder.intToByte(prompt_volume) + ResponseDecoder.intToByte(alarm_volume) + "0000";
        c = Integer.valueOf(b, 2);
        String d3 = Integer.toHexString(c);
        if (d3.length() < 2) {
            d3 = "0" + d3;
        }

        try {
            // The three hex fields are stored comma-separated, for example
            // "a3,<lights>,<volumes>". The raw keys are then removed, so afterwards only
            // "advancesetting" carries these settings.
            data.put("advancesetting", d + "," + d2 + "," + d3);
            data.remove("disarm_tone");
            data.remove("homearm_tone");
            data.remove("arm_tone");
            data.remove("sos_time");
            data.remove("disarm_light");
            data.remove("sos_light");
            data.remove("homearm_light");
            data.remove("arm_light");
            data.remove("prompt_volume");
            data.remove("alarm_volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDeletePlug(String plugId) {
        // Deletion is handled through the list's swipe menu.
    }
}
