/*
 * Shows a three-column grid of tool entries; which entries appear depends on flags in the widget
 * configuration, and each entry opens its own screen through the delegate activity. setupViews
 * builds the grid. Once the enter animation finishes, getData fetches time-task information for
 * the device id held in the shared AppConfig singleton, stores its smart-plug list and offset back
 * into AppConfig, and closes the loading overlay. autoLogin, getSmartPlugin and virtualData write
 * into the same AppConfig state. The login call stores the token and device id that later requests
 * read.
 */
package com.syvazo.plugin.widget.view;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetOptions;
import com.syvazo.plugin.widget.binding.ToolsLayoutBinding;
import com.syvazo.plugin.widget.customview.rv.BaseRecyclerAdapter;
import com.syvazo.model.LoginResponse;
import com.syvazo.plugin.widget.model.SmartPlugInfo;
import com.syvazo.plugin.widget.model.TimeTaskInfo;
import com.syvazo.plugin.widget.model.ToolsModel;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.syvazo.plugin.widget.net.ApiClient;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.view.aifollow.AiFollowFragment;
import com.syvazo.plugin.widget.view.antiinterfere.AntiInterfereFragment;
import com.syvazo.plugin.widget.view.base.BaseFragment;
import com.syvazo.plugin.widget.view.timetask.TimeTaskFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToolsFragment extends BaseFragment<ToolsLayoutBinding> {

    /**
     * Built together with the fragment; setupViews fills it with the tool entries and attaches it
     * to the grid.
     */
    private BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();

    public static ToolsFragment newInstance() {
        return new ToolsFragment();
    }

    @Override
    public void initData() {
        binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_tools));
        binding.titleBar.commonBarBack.setOnClickListener(this::onBackClick);
        binding.titleBar.commonBarRight.setVisibility(View.GONE);
        // Sets up ApiClient, which every request method below reaches through ApiClient.getApi().
        ApiClient.init();

    }

    private void onBackClick(View view) {
        toBack();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 回退
     */
    public void toBack() {
        // Finishes the whole hosting activity rather than removing only this fragment;
        // onBackPressed does the same.
        getDelegateActivity().finish();
    }

    /**
     * 跳转防干扰页面
     */
    public void toAntiInterfere() {
        // Each navigation method adds a new fragment on top through the delegate activity's
        // addCommonFragment.
        getDelegateActivity().addCommonFragment(AntiInterfereFragment.newInstance());
    }

    /**
     * 跳转时间任务页面
     */
    public void toTimeTask() {
        getDelegateActivity().addCommonFragment(TimeTaskFragment.newInstance());
    }

    /**
     * 跳转ai follow页面
     */
    public void toAiFollow() {
        getDelegateActivity().addCommonFragment(AiFollowFragment.newInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plugin_widget_fragment_tools;
    }


    @Override
    protected void setupViews(Bundle arg) {


        // These flags decide which tool entries are built below; an entry whose flag is off is
        // left out entirely.
        WidgetOptions.PrimaryFlags primaryFlags = AppConfig.getInstance().getWidgetConfig(getDelegateActivity()).primaryFlags;

        binding.rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));

        List<ToolsModel> toolsModels = new ArrayList<>();
        // Entries are added in a fixed order: anti-interfere, then time task, then AI follow,
        // whatever their flags.
        if (primaryFlags.antiInterfereEnabled) {
            ToolsModel antiInterfereModel = new ToolsModel();
            antiInterfereModel.text = getResources().getString(R.string.smart_anti_interfere);
            antiInterfereModel.iconResId = R.drawable.btn_plugin_antijamming;
            antiInterfereModel.itemClickListener = this::handleAntiInterfere;
            toolsModels.add(antiInterfereModel);
        }
        if (primaryFlags.timeTaskEnabled) {
            ToolsModel timeTaskModel = new ToolsModel();
            timeTaskModel.text = getResources().getString(R.string.smart_time_task);
            timeTaskModel.iconResId = R.drawable.btn_plugin_timed_task;
            timeTaskModel.itemClickListener = this::handleTimeTask;
            toolsModels.add(timeTaskModel);
        }
        if (primaryFlags.aiFollowEnabled) {
            ToolsModel aiFollowModel = new ToolsModel();
            aiFollowModel.text = getResources().getString(R.string.smart_ai_follow);
            aiFollowModel.iconResId = R.drawable.btn_plugin_follow;
            aiFollowModel.itemClickListener = this::handleAiFollow;
            toolsModels.add(aiFollowModel);
        }

        // pad the grid so a lone item in the last row keeps its column
        if (toolsModels.size() % 3 == 1) {
            // With one flag on, the size is 1, the remainder is 1, and one blank ToolsModel is
            // added, making 2 cells. With two flags (remainder 2) or three (remainder 0), nothing
            // is added.
            toolsModels.add(new ToolsModel());
        }

        // The adapter gets its data before it is attached to the RecyclerView.
        adapter.setNewData(toolsModels);

        binding.rv.setAdapter(adapter);
    }



    /**
     * The handlers ignore the clicked model; they exist only to fit the itemClickListener
     * signature and forward to the matching navigation method.
     */
    private void handleAntiInterfere(ToolsModel model) {
        toAntiInterfere();
    }

    private void handleTimeTask(ToolsModel model) {
        toTimeTask();
    }

    private void handleAiFollow(ToolsModel model) {
        toAiFollow();
    }

    /**
     * Sends a login request asynchronously. On a non-null body, it stores the token and the first
     * device's id in AppConfig. The try only covers building and enqueueing the call, because the
     * callbacks run later, outside it.
     */
    public void autoLogin() {
        Logger.i("login","LoginFailTest,tologin");
        //测试
        try {
            ApiClient.getApi().login("sample_user", "PASSWORD_PLACEHOLDER").enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    Logger.i("login","onResponse");
                    if (loginResponse != null) {
                        // The token is masked in the log, while the device id is printed in full.
                        Logger.i("widget helper", "++++ token : *** ++++");
                        Logger.i("widget helper", "++++ deviceid :" + loginResponse.getResult().getDevice().get(0).getDeviceid() + " ++++");

                        AppConfig.getInstance().setUserToken(loginResponse.getResult().getToken());
                        AppConfig.getInstance().setDeviceId(loginResponse.getResult().getDevice().get(0).getDeviceid());
                    }


                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // A failed login is only logged, so AppConfig keeps its previous token and
                    // device id.
                    Logger.d(TAG,"fail, call" + call.toString());
                    Logger.d(TAG,"fail,t" + t.getMessage());
                }
            });
        }catch (Exception e) {

        }
    }


    /**
     * Replaces AppConfig's smart-plug list with the server's list as it arrives. Unlike getData,
     * it shows no loading overlay and does not copy pluginid into id.
     */
    public void getSmartPlugin() {
        ApiClient.getApi().getTimeTaskInfoCall(AppConfig.getInstance().getDeviceId()).enqueue(new Callback<TimeTaskInfo>() {
            @Override
            public void onResponse(Call<TimeTaskInfo> call, Response<TimeTaskInfo> response) {
                TimeTaskInfo body = response.body();
                if (body != null && body.getResult() != null) {
                    AppConfig.getInstance().setSmart_plug(body.getResult().getSmart_plug());
                }
            }

            @Override
            public void onFailure(Call<TimeTaskInfo> call, Throwable t) {
                Logger.d(TAG, t.getMessage());
            }
        });
    }

    /**
     * 设置虚拟设备,测试用
     */
    public void virtualData() {
        // Appends three entries each to AppConfig's smart-plug, Tuya-plug and Tuya-bulb lists, so
        // each call adds another nine entries.
        AppConfig.getInstance().getSmart_plug().add(new SmartPlugInfo("G3aGIV@@", "智能插座", true));
        AppConfig.getInstance().getTuya_plug().add(new TuyaPlugInfo("37685021bcddc28ba05c", "wee", false));
        AppConfig.getInstance().getTuya_blub().add(new TuyaBlubInfo("60282541b4e62d7af5e3", "灯", true));

        AppConfig.getInstance().getSmart_plug().add(new SmartPlugInfo("G3aGIV@@1", "智能插座1", false));
        AppConfig.getInstance().getTuya_plug().add(new TuyaPlugInfo("37685021bcddc28b1a05c", "wee1", false));
        AppConfig.getInstance().getTuya_blub().add(new TuyaBlubInfo("60282541b4e62d7a1f5e3", "灯1", true));

        AppConfig.getInstance().getSmart_plug().add(new SmartPlugInfo("G3aGI1V@@", "智1能插座", false));
        AppConfig.getInstance().getTuya_plug().add(new TuyaPlugInfo("376850211bcddc28ba05c", "w1ee", false));
        AppConfig.getInstance().getTuya_blub().add(new TuyaBlubInfo("602825411b4e62d7af5e3", "1灯", true));

    }

    @Override
    public boolean onBackPressed() {
        getDelegateActivity().finish();
        // Finishes the activity and reports back as consumed, so back never returns to a previous
        // fragment here.
        return true;
    }

    private void getData() {
        // The overlay opened here is closed in both onResponse and onFailure, so it does not stay
        // on screen after the request ends.
        showTimeOutLoadinFramgment();
        ApiClient.getApi().getTimeTaskInfoCall(AppConfig.getInstance().getDeviceId()).enqueue(new Callback<TimeTaskInfo>() {
            @Override
            public void onResponse(Call<TimeTaskInfo> call, Response<TimeTaskInfo> response) {
                TimeTaskInfo timeTaskInfo = response.body();
                if (timeTaskInfo != null && timeTaskInfo.getResult() != null) {
                    if (timeTaskInfo.getResult().getSmart_plug() != null) {
                        // Copies each smart plug's pluginid into its id before storing the list.
                        // AiFollowFragment later looks entries up in this list with new
                        // SmartPlugInfo(id).
                        for (int i = 0; i < timeTaskInfo.getResult().getSmart_plug().size(); i++) {
                            timeTaskInfo.getResult().getSmart_plug().get(i).setId(timeTaskInfo.getResult().getSmart_plug().get(i).getPluginid());
                        }
                        AppConfig.getInstance().setSmart_plug(timeTaskInfo.getResult().getSmart_plug());
                    }
                }

                // The offset is stored whenever a result is present, even when its smart-plug list
                // is null and the list step above was skipped.
                if (timeTaskInfo != null && timeTaskInfo.getResult() != null) {
                    // Stored in seconds, so a zone such as 19800 (5:30) keeps its half hour.
                    AppConfig.getInstance().setOffset(timeTaskInfo.getResult().getOffset());
                }
                // Runs even when the body or its result is null, so a response with no data still
                // closes the overlay.
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<TimeTaskInfo> call, Throwable t) {
                closeLoadingFragment();
            }
        });
    }


    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // Data is loaded only after the enter animation completes, not when the views are set up.
        getData();
    }
}
