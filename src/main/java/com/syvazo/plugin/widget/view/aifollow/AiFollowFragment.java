/*
 * Lists four arming modes and the plugins set to follow each one. After the enter animation,
 * getData fetches the "SMARTFOLLOWING" list configuration for the stored device id. applyConfig
 * parses each entry's JSON array of plugins, keeps those found in AppConfig's smart-plug,
 * Tuya-plug or Tuya-bulb lists (taking their names), and writes the count, addon id and plugins
 * onto the row of the same type. Tapping a row opens AiFollowListFragment with that row's plugins,
 * and its change callback writes the edited id and plugins back onto the row before refreshing the
 * list.
 */
package com.syvazo.plugin.widget.view.aifollow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.AiFollowBinding;
import com.syvazo.plugin.widget.customview.rv.BaseRecyclerAdapter;
import com.syvazo.plugin.widget.customview.rv.OnItemClickListener;
import com.syvazo.plugin.widget.model.AiFollowArmModel;
import com.syvazo.plugin.widget.model.AiFollowPluginInfo;
import com.syvazo.plugin.widget.model.ListConfInfo;
import com.syvazo.plugin.widget.model.SmartPlugInfo;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.syvazo.plugin.widget.net.ApiClient;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.view.base.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AiFollowFragment extends BaseFragment<AiFollowBinding> {

    private BaseRecyclerAdapter<AiFollowArmModel> adapter;
    private ArrayList<AiFollowArmModel> armModels = new ArrayList<>();
    /**
     * Turns each element of a conf JSON array into an AiFollowPluginInfo.
     */
    private Gson gson = new Gson();


    public static AiFollowFragment newInstance() {
        return new AiFollowFragment();
    }

    @Override
    public void initData() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ai_follow;
    }

    private void onBackClick(View view) {
        toBack();
    }


    @Override
    protected void setupViews(Bundle arg) {
        binding.titleBar.commonBarBack.setOnClickListener(this::onBackClick);
        binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_ai_follow));
        binding.tvTip.setLocalText(getResources().getString(R.string.smart_ai_tips));
        adapter = new BaseRecyclerAdapter();
        adapter.setOnBindItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object model) {

                // The adapter position indexes armModels directly, which relies on the rows
                // staying in the order they were added.
                AiFollowListFragment fragment = AiFollowListFragment.newInstance((ArrayList<AiFollowPluginInfo>) armModels.get(position).getPluginInfos(), armModels.get(position).getType(), armModels.get(position).getId());
                fragment.setDataChangeListener(new AiFollowEditFragment.OnDataChangeListener() {
                    @Override
                    public void onData(String id, String type, List<AiFollowPluginInfo> selectPluginInfos) {
                        // Every row whose type equals the edited type receives the returned id and
                        // plugin selection; the other rows are left as they were.
                        for (int i = 0; i < armModels.size(); i++) {
                            AiFollowArmModel model = armModels.get(i);
                            if (model.getType().equals(type)) {
                                model.setId(id);
                                model.setPluginInfos(selectPluginInfos);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

                getDelegateActivity().addCommonFragment(fragment);
            }
        });
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rv.setAdapter(adapter);
        // The four rows start with count 0 in this order. applyConfig and the edit callback find
        // them by their type string.
        armModels.add(new AiFollowArmModel(0, "ARM"));
        armModels.add(new AiFollowArmModel(0, "DISARM"));
        armModels.add(new AiFollowArmModel(0, "HOMEARM"));
        armModels.add(new AiFollowArmModel(0, "SOS"));
        adapter.setNewData(armModels);
    }


    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void toBack() {
        // Removes only this fragment, returning to the screen beneath it, whereas ToolsFragment
        // finishes the activity.
        removeSelf();
    }

    private void getData() {
        showTimeOutLoadinFramgment();
        ApiClient.getApi().getListConfCall(AppConfig.getInstance().getDeviceId(), "SMARTFOLLOWING").enqueue(new Callback<ListConfInfo>() {
            @Override
            public void onResponse(Call<ListConfInfo> call, Response<ListConfInfo> response) {
                ListConfInfo body = response.body();
                // The config is applied before the overlay closes; on failure the overlay closes
                // and the rows keep their defaults.
                applyConfig(body);
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<ListConfInfo> call, Throwable t) {
                closeLoadingFragment();
            }
        });
    }

    private void applyConfig(ListConfInfo body) {
        // A null body or result returns early, skipping the refresh at the end.
        if (body == null || body.getResult() == null) {
            return;
        }
        if (body.getResult().size() > 0) {
            // Any exception ends the whole loop, and entries already applied stay. For example, a
            // type not among the four rows makes indexOf return -1, and get(-1) throws.
            try {
                for (int i = 0; i < body.getResult().size(); i++) {
                    ListConfInfo.ResultBean resultBean = body.getResult().get(i);
                    if (TextUtils.isEmpty(resultBean.getConf())) {
                        // An entry with an empty conf is skipped and later entries are still
                        // applied.
                        continue;
                    }
                    JSONArray jsonArray = JSON.parseArray(resultBean.getConf());
                    List<AiFollowPluginInfo> pluginInfos = new ArrayList<>();
                    for (int j = 0; j < jsonArray.size(); j++) {
                        AiFollowPluginInfo plugInfo = gson.fromJson(jsonArray.getString(j), AiFollowPluginInfo.class);
                        // Lists are checked in the order smart plug, Tuya plug, Tuya bulb. The
                        // first list holding the id supplies the name, and ids found in none are
                        // dropped.
                        if (AppConfig.getInstance().getSmart_plug().contains(new SmartPlugInfo(plugInfo.getId()))) {
                            int index = AppConfig.getInstance().getSmart_plug().indexOf(new SmartPlugInfo(plugInfo.getId()));
                            plugInfo.setName(AppConfig.getInstance().getSmart_plug().get(index).getName());
                            pluginInfos.add(plugInfo);
                        } else if (AppConfig.getInstance().getTuya_plug().contains(new TuyaPlugInfo(plugInfo.getId()))) {
                            int index = AppConfig.getInstance().getTuya_plug().indexOf(new TuyaPlugInfo(plugInfo.getId()));
                            plugInfo.setName(AppConfig.getInstance().getTuya_plug().get(index).getName());
                            pluginInfos.add(plugInfo);
                        } else if (AppConfig.getInstance().getTuya_blub().contains(new TuyaBlubInfo(plugInfo.getId()))) {
                            int index = AppConfig.getInstance().getTuya_blub().indexOf(new TuyaBlubInfo(plugInfo.getId()));
                            plugInfo.setName(AppConfig.getInstance().getTuya_blub().get(index).getName());
                            pluginInfos.add(plugInfo);
                        }
                    }
                    int index = armModels.indexOf(new AiFollowArmModel(resultBean.getType()));
                    // The count is the raw array size, so it includes dropped plugins: 3 array
                    // entries with one unknown id give a count of 3 but only 2 stored plugins.
                    armModels.get(index).setCount(jsonArray.size());
                    armModels.get(index).setId(resultBean.getAddonid());
                    armModels.get(index).setType(resultBean.getType());
                    armModels.get(index).setPluginInfos(pluginInfos);
                }
            } catch (Exception e) {

            }
        }


        // Runs after an empty result or a caught exception too, so rows updated before the failure
        // are shown.
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The configuration is fetched only once the enter animation has finished.
        getData();
    }
}
