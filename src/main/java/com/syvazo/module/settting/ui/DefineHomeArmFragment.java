/*
 * Lets the user pick which plugins are switched on for home arm, or for entry delay when built
 * with showEntryDelay true, and saves that choice on the device. initViews reads the mode and
 * starts one server request; its callback rebuilds homeArmPlugs and thirdPartyPlugs and puts them
 * into plugsByGroup, the map the PlugsItem adapter draws from. In entry-delay mode the response
 * also fills the delay seconds and sound flag, which the time picker can change. The confirm
 * button turns both lists into JSON arrays and sends one command tagged with a fresh messageId.
 * The outcome comes back as a DeviceResultEvent with that id, or a 20 s timeout reports an error.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.module.BaseFragment;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.EntryDelayModel;
import com.syvazo.model.HomeArmStatueEntry;
import com.syvazo.model.PlugsData;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.settting.adapter.PlugsItem;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.PinnedHeaderListView;
import com.google.gson.Gson;
import com.rinfon.bridge.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DefineHomeArmFragment extends BaseFragment {
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;

    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;

    @BindView(com.syvazo.dinnet.R.id.entry_delay_text)
    TextView entryDelayText;

    @BindView(com.syvazo.dinnet.R.id.definehomear_listview)
    PinnedHeaderListView definehomearListview;

    @BindView(com.syvazo.dinnet.R.id.entry_delay_time)
    RelativeLayout entryDelayTime;

    @BindView(com.syvazo.dinnet.R.id.definehomearm_confirm)
    LocalCustomButton definehomearmConfirm;

    @BindView(com.syvazo.dinnet.R.id.definehomearm_description)
    LocalTextView definehomearmDescription;

    @BindView(com.syvazo.dinnet.R.id.definehomearm_hint)
    LocalTextView definehomearmHint;

    /**
     * Built in initViews over the same plugsByGroup instance, so the callbacks refresh it by
     * changing that map in place and calling notifyDataSetChanged.
     */
    private PlugsItem plugsAdapter;
    /**
     * Holds references to the lists, not copies: key 0 is homeArmPlugs when it is non-empty,
     * otherwise thirdPartyPlugs; key 1 is thirdPartyPlugs only when both lists are non-empty. The
     * PlugsData objects the adapter shows are therefore the ones toSave reads back.
     */
    private HashMap<Integer, ArrayList<PlugsData>> plugsByGroup;
    private Unbinder unbinder;
    /**
     * Both lists are reused across reloads and cleared at the start of every response.
     * homeArmPlugs also holds the ask plugins, marked by a non-null askData; thirdPartyPlugs holds
     * entries flagged as third-party.
     */
    private ArrayList<PlugsData> homeArmPlugs = new ArrayList<>(), thirdPartyPlugs = new ArrayList<>();
    /**
     * Kept so onDestroyView can cancel whichever request is still in flight.
     */
    private Call<HomeArmStatueEntry> homeArmStatusCall;
    private Call<EntryDelayModel> entryDelayCall;
    /**
     * Set from the "isShowEntryDelay" argument; it picks the load request, the enable key written
     * per plugin and the command name sent on save.
     */
    private boolean entryDelayMode;
    private ArrayList<String> pluginNames = new ArrayList<>();
    private ArrayList<Integer> pluginIds = new ArrayList<>();
    /**
     * Stays -1 until an entry-delay response or the picker sets it, and toSave sends the current
     * value in both modes.
     */
    private int entryDelaySeconds = -1;
    private boolean entryDelaySound;
    /**
     * Id of the save still waiting for its DeviceResultEvent; null when none is pending, and reset
     * by the result, a failed request, a JSON error or the timeout.
     */
    private String messageId;

    /**
     * The flag is stored under "isShowEntryDelay", the key initViews reads back.
     */
    public static DefineHomeArmFragment newInstance(boolean showEntryDelay) {
        DefineHomeArmFragment defineHomeArmFragment = new DefineHomeArmFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("isShowEntryDelay", showEntryDelay);
        defineHomeArmFragment.setArguments(arguments);
        return defineHomeArmFragment;
    }

    /**
     * Reads entryDelayMode, so it must run after initViews has set it; onCreateView keeps that
     * order.
     */
    @Override
    public void initData() {
        super.initData();
        definehomearListview.setPinHeaders(false);
        if (entryDelayMode) {
            commonBarTitle.setLocalText(getResources().getString(R.string.advanced_setting_entry_delay));
            definehomearmDescription.setLocalText(getResources().getString(R.string.definehomearm_description));
            definehomearmHint.setLocalText(getResources().getString(R.string.homearm_hint_2));
            definehomearmHint.setVisibility(View.VISIBLE);
        } else {
            commonBarTitle.setLocalText(getResources().getString(R.string.device_managent_home_arm));
            definehomearmDescription.setLocalText(getResources().getString(R.string.homearm_empty_hint));
            definehomearmHint.setVisibility(View.GONE);
        }

        definehomearmConfirm.setLocalText(getResources().getString(R.string.definehomearm_confirm));
    }

    /**
     * Views are bound before initViews and initData touch them. initViews also sets
     * entryDelayMode, which initData needs. The EventBus registration made here is undone in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.definehomearm_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The map is created before any request is enqueued. Retrofit delivers enqueue callbacks later
     * on the main thread, so plugsAdapter is already assigned when a response is handled.
     */
    private void initViews() {
        plugsByGroup = new HashMap<>();
        // Closed by closeLoadingFragment in every branch of the load callbacks, except when the
        // call was cancelled.
        showLoadingFragment(1);
        entryDelayMode = getArguments().getBoolean("isShowEntryDelay");

        if (entryDelayMode) {
            loadEntryDelayStatus();
        } else {
            loadHomeArmStatus();
        }
        plugsAdapter = new PlugsItem(getMainActivity(), plugsByGroup, false);
        definehomearListview.setAdapter(plugsAdapter);

        // A blank footer as tall as definehomearm_confirm_layout_height gives the list that much
        // extra scroll room below the last row.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(1, getResources().getDimensionPixelOffset(R.dimen.definehomearm_confirm_layout_height)));
        definehomearListview.addFooterView(footerView);
    }

    /**
     * Rebuilds both plugin lists from the home-arm status response, with isOpen taken from each
     * entry's homearmenable flag, then sets the confirm button and description text from whether
     * any group was built.
     */
    private void loadHomeArmStatus() {
        entryDelayTime.setVisibility(View.GONE);
        homeArmStatusCall = ServerApi.getApi().getHomeArmStatusCall(CommonDataUtil.getInstance().
                getCurrentDeviceId());
        homeArmStatusCall.enqueue(new Callback<HomeArmStatueEntry>() {
            @Override
            public void onResponse(Call<HomeArmStatueEntry> call, Response<HomeArmStatueEntry> response) {
                HomeArmStatueEntry entry = response.body();
                // Clearing happens before the null check, so a response without a body leaves an
                // empty map and the empty-state text below.
                plugsByGroup.clear();
                homeArmPlugs.clear();
                thirdPartyPlugs.clear();
                if (null != entry && isAdded()) {
                    // Counts the subcategory "09" settings seen so far, and gives the position
                    // where stype "17" ask plugins are inserted. For example, settings with
                    // subcategories 09, 09, 03 give insertIndex 2, so the first "17" plugin lands
                    // at position 2 and a second one at 3.
                    int insertIndex = 0;
                    for (int i = 0; i < entry.getResult().getHomearmsetting().size(); i++) {
                        PlugsData data = new PlugsData();

                        if (entry.getResult().getHomearmsetting().get(i).getSubcategory().equals("09")) {
                            insertIndex++;
                        }

                        data.setName(DisplayUtil.getNameBySubCategoryID(entry.getResult().getHomearmsetting().get(i).getSubcategory())).
                                setDescription(entry.getResult().getHomearmsetting().get(i).getName()).setPlugId(entry.
                                getResult().getHomearmsetting().get(i).getId()).setIcon(DisplayUtil.getIconBySubCategoryID(entry.getResult().
                                getHomearmsetting().get(i).getSubcategory()))
                                .setThirdpartyData(false);
                        if (entry.getResult().getHomearmsetting().get(i).isHomearmenable()) {
                            data.setIsOpen(true);
                        } else {
                            data.setIsOpen(false);
                        }
                        homeArmPlugs.add(data);
                    }

                    // Each ask plugin bean is turned into JSON with Gson and parsed into a
                    // JSONObject kept as askData; toSave later reads "sendid" and "stype" from it.
                    // A JSONException ends this loop and keeps only the entries added before it.
                    try {
                        Gson gson = new Gson();
                        for (int i = 0; i < entry.getResult().getNewaskplugin().size(); i++) {
                            PlugsData data = new PlugsData();
                            String beanStr = gson.toJson(entry.getResult().getNewaskplugin().get(i));
                            if (entry.getResult().getNewaskplugin().get(i).getStype().equals("17")) {

                                // stype "17" is shown as a "09" plugin and placed right after them
                                data.setName(DisplayUtil.getNameBySubCategoryID("09")).
                                        setIsOpen(entry.getResult().getNewaskplugin().get(i).isHomearmenable()).
                                        setDescription(entry.getResult().getNewaskplugin().get(i).getName()).
                                        setIcon(DisplayUtil.getIconBySubCategoryID("09")).
                                        setPlugId(entry.getResult().getNewaskplugin().get(i).getId()).setAskData(new JSONObject(beanStr));
                                homeArmPlugs.add(insertIndex, data);
                                // Advancing the index keeps several stype "17" plugins in their
                                // response order.
                                insertIndex++;

                            } else {
                                data.setName(DisplayUtil.getNameBySubCategoryID(entry.getResult().getNewaskplugin()
                                        .get(i).getStype())).setIsOpen(entry.getResult().getNewaskplugin().get(i).
                                        isHomearmenable()).setDescription(entry.getResult().
                                        getNewaskplugin().
                                        get(i).getName()).setIcon(DisplayUtil.getIconBySubCategoryID(entry.getResult().getNewaskplugin().get(i).getStype()))
                                        .setPlugId(entry.getResult().getNewaskplugin().get(i).getId()).setAskData(new JSONObject(beanStr));
                                // Every other stype is appended after the regular settings.
                                homeArmPlugs.add(data);
                            }
                        }
                    } catch (JSONException e) {
                    }

                    // An empty list is never put into the map, so an empty group is never drawn.
                    if (homeArmPlugs.size() > 0) {
                        plugsByGroup.put(0, homeArmPlugs);
                    }

                    for (int i = 0; i < entry.getResult().getThirdpartyhomearmsetting().size(); i++) {
                        PlugsData data = new PlugsData();
                        data.setName(DisplayUtil.getNameBySubCategoryID(entry.getResult().getThirdpartyhomearmsetting().
                                get(i).getSubcategory())).setDescription(entry.getResult().getThirdpartyhomearmsetting().get(i).getName()).
                                setPlugId(entry.getResult().getThirdpartyhomearmsetting().get(i).getId()).setIcon(DisplayUtil.
                                getIconBySubCategoryID(entry.getResult().getThirdpartyhomearmsetting().get(i).getSubcategory())).
                                setThirdpartyData(true);
                        if (entry.getResult().getThirdpartyhomearmsetting().get(i).isHomearmenable()) {
                            data.setIsOpen(true);
                        } else {
                            data.setIsOpen(false);
                        }
                        thirdPartyPlugs.add(data);
                    }
                    // Third-party plugins take key 0 when there are no own plugins, so the keys
                    // stay 0 or 0 and 1. For example, no home-arm plugins plus two third-party
                    // ones give {0: thirdPartyPlugs}.
                    if (thirdPartyPlugs.size() > 0) {
                        if (plugsByGroup.get(0) == null) {
                            plugsByGroup.put(0, thirdPartyPlugs);
                        } else {
                            plugsByGroup.put(1, thirdPartyPlugs);
                        }
                    }
                    plugsAdapter.notifyDataSetChanged();
                }

                // Runs even when the body was null. An empty map hides the confirm button and
                // shows the empty hint; otherwise the button is shown with the mode's description.
                if (plugsByGroup != null && plugsByGroup.size() > 0) {
                    definehomearmConfirm.setVisibility(View.VISIBLE);
                    definehomearmConfirm.setLocalText(getResources().getString(R.string.definehomearm_confirm));
                    if (entryDelayMode) {
                        definehomearmDescription.setLocalText(getResources().getString(R.string.definehomearm_description));
                    } else {
                        definehomearmDescription.setLocalText(getResources().getString(R.string.customize_home_arem_description));
                    }

                } else {
                    definehomearmConfirm.setVisibility(View.GONE);
                    definehomearmDescription.setLocalText(getResources().getString(R.string.homearm_empty_hint));
                }
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<HomeArmStatueEntry> call, Throwable t) {
                // A cancelled call comes from onDestroyView, after the views were unbound, so it
                // returns before touching them.
                if (call.isCanceled()) return;
                // The map is not cleared on failure, so groups from an earlier successful load
                // keep the confirm button visible.
                if (plugsByGroup != null && plugsByGroup.size() > 0) {
                    definehomearmConfirm.setVisibility(View.VISIBLE);
                    definehomearmConfirm.setLocalText(getResources().getString(R.string.definehomearm_confirm));
                    if (entryDelayMode) {
                        definehomearmDescription.setLocalText(getResources().getString(R.string.definehomearm_description));
                    } else {
                        definehomearmDescription.setLocalText(getResources().getString(R.string.customize_home_arem_description));
                    }

                } else {
                    definehomearmConfirm.setVisibility(View.GONE);
                    definehomearmDescription.setLocalText(getResources().getString(R.string.homearm_empty_hint));
                }
                closeLoadingFragment();
            }
        });
    }

    /**
     * Same rebuild as the home-arm load, but isOpen comes from entrydelayenable. It also reads the
     * delay time and sound flag and shows the delay row.
     */
    private void loadEntryDelayStatus() {
        entryDelayTime.setVisibility(View.VISIBLE);
        entryDelayCall = ServerApi.getApi().getEntryDelayCall(CommonDataUtil.getInstance().getCurrentDeviceId());
        entryDelayCall.enqueue(new Callback<EntryDelayModel>() {
            @Override
            public void onResponse(Call<EntryDelayModel> call, Response<EntryDelayModel> response) {
                EntryDelayModel model = response.body();
                plugsByGroup.clear();
                homeArmPlugs.clear();
                thirdPartyPlugs.clear();
                // When the plugins list is null, nothing is rebuilt and the delay time and sound
                // are not read, so entryDelaySeconds keeps its last value.
                if (null != model && model.getResult().getPlugins() != null) {
                    int insertIndex = 0;
                    for (int i = 0; i < model.getResult().getPlugins().size(); i++) {
                        PlugsData data = new PlugsData();

                        if (model.getResult().getPlugins().get(i).getSubcategory().equals("09")) {
                            insertIndex++;
                        }


                        data.setName(DisplayUtil.getNameBySubCategoryID(model.getResult().getPlugins().get(i).getSubcategory())).
                                setIsOpen(model.getResult().getPlugins().get(i).isEntrydelayenable()).setDescription(model.
                                getResult().getPlugins().get(i).getName()).setIcon(DisplayUtil.getIconBySubCategoryID(model.getResult().getPlugins().get(i).getSubcategory()))
                                .setPlugId(model.getResult().getPlugins().get(i).getId());
                        homeArmPlugs.add(data);
                    }

                    try {
                        Gson gson = new Gson();
                        for (int i = 0; i < model.getResult().getNewaskplugin().size(); i++) {
                            PlugsData data = new PlugsData();
                            String beanStr = gson.toJson(model.getResult().getNewaskplugin().get(i));
                            // Same stype "17" placement after the subcategory "09" plugins as in
                            // the home-arm load.
                            if (model.getResult().getNewaskplugin().get(i).getStype().equals("17")) {

                                data.setName(DisplayUtil.getNameBySubCategoryID("09")).
                                        setIsOpen(model.getResult().getNewaskplugin().get(i).isEntrydelayenable()).
                                        setDescription(model.getResult().getNewaskplugin().get(i).getName()).
                                        setIcon(DisplayUtil.getIconBySubCategoryID("09")).
                                        setPlugId(model.getResult().getNewaskplugin().get(i).getId()).setAskData(new JSONObject(beanStr));
                                homeArmPlugs.add(insertIndex, data);
                                insertIndex++;

                            } else {
                                data.setName(DisplayUtil.getNameBySubCategoryID(model.getResult().getNewaskplugin()
                                        .get(i).getStype())).setIsOpen(model.getResult().getNewaskplugin().get(i).
                                        isEntrydelayenable()).setDescription(model.getResult().
                                        getNewaskplugin().
                                        get(i).getName()).setIcon(DisplayUtil.getIconBySubCategoryID(model.getResult()
                                        .getNewaskplugin().get(i).getStype()))
                                        .setPlugId(model.getResult().getNewaskplugin().get(i).getId()).setAskData(new JSONObject(beanStr));
                                homeArmPlugs.add(data);
                            }
                        }
                    } catch (JSONException e) {
                    }


                    if (homeArmPlugs.size() > 0) {
                        plugsByGroup.put(0, homeArmPlugs);
                    }
                    for (int i = 0; i < model.getResult().getThirdpartyplugins().size(); i++) {
                        PlugsData data = new PlugsData();
                        data.setName(DisplayUtil.getNameBySubCategoryID(model.getResult().getThirdpartyplugins().get(i).
                                getSubcategory())).setDescription(model.getResult().getThirdpartyplugins().get(i).getName()).
                                setPlugId(model.getResult().getThirdpartyplugins().get(i).getId()).setIcon(DisplayUtil.
                                getIconBySubCategoryID(model.getResult().getThirdpartyplugins().get(i).getSubcategory()))
                                .setThirdpartyData(true);
                        if (model.getResult().getThirdpartyplugins().get(i).isEntrydelayenable()) {
                            data.setIsOpen(true);
                        } else {
                            data.setIsOpen(false);
                        }
                        thirdPartyPlugs.add(data);
                    }
                    if (thirdPartyPlugs.size() > 0) {
                        if (plugsByGroup.get(0) == null) {
                            plugsByGroup.put(0, thirdPartyPlugs);
                        } else {
                            plugsByGroup.put(1, thirdPartyPlugs);
                        }
                    }
                    plugsAdapter.notifyDataSetChanged();
                    // These values seed the time picker and are sent by toSave.
                    entryDelaySeconds = model.getResult().getTime();
                    entryDelaySound = model.getResult().isEntrydelaysound();
                    showEntryDelay(entryDelaySeconds);
                    plugsAdapter.notifyDataSetChanged();
                }
                // In this mode the confirm button is left visible whether or not any group was
                // built, so toSave can still send the delay time with empty plugin arrays.
                if (plugsByGroup != null && plugsByGroup.size() > 0) {
                    definehomearmConfirm.setVisibility(View.VISIBLE);
                } else {
                    definehomearmConfirm.setVisibility(View.VISIBLE);
                }
                definehomearmDescription.setLocalText(getResources().getString(R.string.definehomearm_description));
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<EntryDelayModel> call, Throwable t) {
                // Ignores cancellation from onDestroyView, as in the home-arm load.
                if (call.isCanceled()) return;

                definehomearmDescription.setLocalText(getResources().getString(R.string.definehomearm_description));

                if (plugsByGroup != null && plugsByGroup.size() > 0) {
                    definehomearmConfirm.setVisibility(View.VISIBLE);
                } else {
                    definehomearmConfirm.setVisibility(View.VISIBLE);
                    definehomearmDescription.setLocalText(getResources().getString(R.string.definehomearm_description));
                }
                closeLoadingFragment();
            }
        });
    }

    /**
     * Formats the delay label. Zero or less shows the localized no-delay text, and up to 60 is
     * shown as seconds, so 45 gives 45'' and 60 gives 60''. Above 60 it splits into minutes and
     * seconds without padding, so 90 gives 1'30'' and 120 gives 2'0''.
     */
    private void showEntryDelay(int seconds) {
        if (seconds <= 0) {
            entryDelayText.setText(StringUtils.localize(getResources().getString(R.string.no_delay)));
        } else if (seconds > 0 && seconds <= 60) {
            entryDelayText.setText(seconds + "''");
        } else {
            int minutes = seconds / 60;
            int second = seconds % 60;
            entryDelayText.setText(minutes + "'" + second + "''");
        }
    }

    @OnClick(R.id.common_bar_back)
    public void toBack() {
        removeSelf();
    }


    /**
     * Opens the picker with the current seconds and sound flag. Its callback only updates the
     * label and the two fields; nothing reaches the device until the confirm button is pressed.
     */
    @OnClick(R.id.entry_delay_time)
    public void toTimerPicker() {
        TimePicker2 timePicker2 = TimePicker2.newInstance(getResources().getString(R.string.advanced_setting_entry_delay), entryDelaySeconds, entryDelaySound);
        timePicker2.setCallBack(new TimePicker2.ITimePickerCallBack() {
            @Override
            public void getSelect(int seconds, boolean enabled) {
                showEntryDelay(seconds);
                entryDelaySeconds = seconds;
                entryDelaySound = enabled;
            }
        });
        getDelegateActivity().addCommonFragment(timePicker2);

    }

    public void addAskPlugin() {
    }


    @OnClick(R.id.definehomearm_confirm)
    public void toSave() {
        if (plugsByGroup.size() <= 0) {
            if (entryDelayMode) {

            }
        }


        // The loading fragment opened here is closed by the result event, the request failure, the
        // timeout or the JSON error branch.
        try {
            showLoadingFragment(0);
            // The id is copied into a final local so the delayed timeout can tell whether this
            // same save is still the one pending.
            messageId = MessageIdUtil.getMessageId();
            final String sentMessageId = messageId;
            JSONArray homearmsetting = new JSONArray();
            JSONArray thirdpartyhomearmsetting = new JSONArray();
            JSONArray newaskplugin = new JSONArray();
            // Each plugin entry carries one boolean under a key that depends on the mode, e.g.
            // {"id": ..., "entrydelayenable": true} in entry-delay mode.
            String enablestr = "homearmenable";
            if (this.entryDelayMode) {
                enablestr = "entrydelayenable";
            }
            // Plain plugins are sent by id in homearmsetting. Ask plugins, those with askData, are
            // sent by the sendid and stype copied from their stored bean in newaskplugin.
            for (int i = 0; i < homeArmPlugs.size(); i++) {
                if (homeArmPlugs.get(i).getAskData() == null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", homeArmPlugs.get(i).getPlugId());
                    jsonObject.put(enablestr, homeArmPlugs.get(i).getIsOpen());
                    homearmsetting.put(jsonObject);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sendid", JsonUtil.getString(homeArmPlugs.get(i).getAskData(), "sendid"));
                    jsonObject.put("stype", JsonUtil.getString(homeArmPlugs.get(i).getAskData(), "stype"));
                    jsonObject.put(enablestr, homeArmPlugs.get(i).getIsOpen());
                    newaskplugin.put(jsonObject);
                }
            }
            // Third-party plugins always go in their own array keyed by id.
            for (int i = 0; i < thirdPartyPlugs.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", thirdPartyPlugs.get(i).getPlugId());
                jsonObject.put(enablestr, thirdPartyPlugs.get(i).getIsOpen());
                thirdpartyhomearmsetting.put(jsonObject);
            }

            String cmd = "SET_HOMEARM";
            if (entryDelayMode) {
                cmd = "SET_ENTRYDELAY";
            }

            // One request carries the user id, messageId, device token, command, delay seconds,
            // the three arrays and the sound flag for both modes. A successful HTTP response only
            // starts the wait for the matching DeviceResultEvent.
            ServerApi.getApi().getChangeEntryDelayCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                    messageId, CommonDataUtil.getInstance().getMultiDataEntry().
                            getResult().getDevicetoken(), cmd, entryDelaySeconds,
                    homearmsetting, thirdpartyhomearmsetting, newaskplugin, entryDelaySound).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    // The result arrives as a DeviceResultEvent; give up if none came within 20 s
                    final Handler handler = new Handler();
                    // The timeout is not cancelled when the result arrives. It fires 20 s later and
                    // shows an error only if the fragment is still added and this save is still
                    // pending under the same messageId.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && messageId != null && messageId.equals(sentMessageId)) {
                                closeLoadingFragment();
                                messageId = null;
                                showErrorToast();
                            }
                        }
                    }, 20000);
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    closeLoadingFragment();
                    messageId = null;
                    showErrorToast();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when building the JSON payload fails, before any request is sent.
            closeLoadingFragment();
            messageId = null;
            showErrorToast();
        }
    }


    /**
     * Delivered on the main thread, so it can update views. Save results are matched to the
     * pending save by messageId. Status 1 counts as success; any other status shows an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if ("SET_ENTRYDELAY".equals(event.getCmdType()) || "SET_HOMEARM".equals(event.getCmdType())) {
            if (event.getMessageId().equals(messageId)) {
                closeLoadingFragment();
                messageId = null;
                if (event.getStatus() == 1) {
                    showSuccess();
                    // Marks the cached multi-data entry as having a home-arm setting and saves it
                    // before the fragment closes itself.
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setHashomearmset(true);
                    CommonDataUtil.getInstance().saveMultiData();
                    removeSelf();
                } else {
                    showErrorToast();
                }
            }
        } else if ("ADD_PLUGIN".equals(event.getCmdType())) {
            if (event.getStatus() == 1) {
                showLoadingFragment(1);
                if (entryDelayMode) {
                    loadEntryDelayStatus();
                } else {
                    loadHomeArmStatus();
                }
            }
        }
    }

    /**
     * Unregisters from EventBus and cancels any in-flight load, whose onFailure then returns early
     * on isCanceled, before the views are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (entryDelayCall != null) {
            entryDelayCall.cancel();
        }
        if (homeArmStatusCall != null) {
            homeArmStatusCall.cancel();
        }
        unbinder.unbind();
    }


}
