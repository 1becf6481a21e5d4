/*
 * Shows the device status detail screen: it labels the rows, then fills SIM, battery and network
 * values from the cached status result held by CommonDataUtil. When that result reports a SIM
 * problem, the SIM row becomes expandable and the fragment fetches SIM details from the server.
 * Tapping the row or its arrow shows or hides a detail panel, moves a divider and rotates the
 * arrow. The fetched values go into the panel when the response arrives, whether or not it is
 * expanded at that point.
 */
package com.syvazo.module.main.view;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.binding.FragmentDeviceStatusDetailBinding;
import com.syvazo.model.SimDataEntry;
import com.syvazo.module.BaseBindingFragment;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtils;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceStatusDetailFragment extends BaseBindingFragment<FragmentDeviceStatusDetailBinding> {

    /**
     * Creates the fragment with an empty arguments bundle, so no state is passed in through
     * arguments.
     */
    public static DeviceStatusDetailFragment newInstance() {
        Bundle args = new Bundle();
        DeviceStatusDetailFragment fragment = new DeviceStatusDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.syvazo.dinnet.R.layout.fragment_device_status_detail;
    }

    /**
     * Sets every label through setLocalText and wires the back button plus the two SIM toggle
     * targets, before initData fills in any values.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        binding.layoutCommonTitleBar.commonBarTitle.setLocalText(getString(R.string.device_status_detail));
        binding.advancedSettingLabel.setLocalText(getString(R.string.network_status));
        binding.advancedSettingNet.setLocalText(getString(R.string.advanced_setting_current_net));

        binding.tvIp.setLocalText(getString(R.string.ip_address));
        binding.tvBattery.setLocalText(getString(R.string.battery_quantity));
        binding.tvSim.setLocalText(getString(R.string.sim_card));
        binding.tvSimStatus.setLocalText(getString(R.string.current_status));
        binding.layoutCommonTitleBar.commonBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to ask for the animated removal, which also takes the fragment off
                // the delegate activity's fragment bookkeeping.
                getDelegateActivity().removeCommonFragmentAndData(DeviceStatusDetailFragment.this, true);
            }
        });
        binding.tvSimStatusInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSimDetail();
            }
        });
        binding.ivTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSimDetail();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // If the cached status or its result is missing, nothing is filled in and the value views
        // keep whatever the layout gives them.
        if (CommonDataUtil.getInstance().getMultiDataEntry() == null || CommonDataUtil.getInstance().getMultiDataEntry().getResult() == null) {
            return;
        }

        // SIM info comes first because it may start the asynchronous SIM request; battery and
        // network are filled synchronously right after.
        setSimInfo();
        setBatteryInfo();
        setNetworkInfo();
    }

    private void setNetworkInfo() {
        binding.advancedSettingNetName.setText(CommonDataUtil.getInstance().getMultiDataEntry().getResult().geNetworkName(getContext()));
        binding.tvIpAddress.setText(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getIpaddr());
    }

    private void setBatteryInfo() {
        binding.tvBatteryStatus.setLocalText(getString(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getBatteryStatusText()));
        // The level is shown as a raw number with a percent sign appended, for example 80 becomes
        // "80%".
        binding.tvBatteryQuantity.setText(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getBatterylevel() + "%");
    }

    private void setSimInfo() {
        binding.tvSimStatusInfo.setLocalText(getString(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSimStatusText()));
        // Only a wrong SIM makes the row interactive; otherwise the status text is disabled and
        // the arrow hidden, so neither toggle click can reach toggleSimDetail.
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().isSimWrong()) {
            binding.tvSimStatusInfo.setEnabled(true);
            binding.ivTabIcon.setVisibility(View.VISIBLE);

            binding.layoutSimWrong.tvImei.setLeftText(StringUtils.s(getResources().getString(R.string.imei_code)));
            binding.layoutSimWrong.tvImsi.setLeftText(StringUtils.s(getResources().getString(R.string.imsi_code)));
            binding.layoutSimWrong.tvSemaphore.setLeftText(StringUtils.s(getResources().getString(R.string.semaphore)));
            binding.layoutSimWrong.tvPin.setLeftText(StringUtils.s(getResources().getString(R.string.pin_status)));
            // Left-hand labels are set before the request so the panel has captions even if the
            // request fails.
            requestSimData();
        } else {
            binding.tvSimStatusInfo.setEnabled(false);
            binding.layoutSimWrong.getRoot().setVisibility(View.GONE);
            binding.ivTabIcon.setVisibility(View.GONE);
        }
    }

    private void toggleSimDetail() {
        // Flips the panel between GONE and VISIBLE; the branch below then reads the new state, not
        // the old one.
        binding.layoutSimWrong.getRoot().setVisibility(binding.layoutSimWrong.getRoot().getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        if (binding.layoutSimWrong.getRoot().getVisibility() == View.VISIBLE) {
            // The cast requires the divider's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.vLine.getLayoutParams();
            // Expanded state indents the divider by 15 dp, converted to pixels for the current
            // display density.
            layoutParams.leftMargin = DisplayUtils.dp2px(getContext(), 15f);
            binding.vLine.setLayoutParams(layoutParams);

            // Rotation starts from a fixed 0 or 180 rather than the current angle, so the arrow
            // always ends up matching the panel state after 200 ms.
            ObjectAnimator animation = ObjectAnimator.ofFloat(binding.ivTabIcon, "rotation", 0f, 180f);
            animation.setDuration(200);
            animation.start();
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.vLine.getLayoutParams();
            layoutParams.leftMargin = 0;
            binding.vLine.setLayoutParams(layoutParams);

            ObjectAnimator animation = ObjectAnimator.ofFloat(binding.ivTabIcon, "rotation", 180f, 0f);
            animation.setDuration(200);
            animation.start();
        }
    }

    private void requestSimData() {
        showLoadingFragment(0);
        // Retrofit delivers these callbacks on the main thread, so the binding can be updated
        // directly inside them.
        ServerApi.getApi().getSimData(CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<SimDataEntry>() {
            @Override
            public void onResponse(Call<SimDataEntry> call, Response<SimDataEntry> response) {
                // A null body, as with an error status, leaves the values empty.
                SimDataEntry body = response.body();
                // The result is also kept in the field, replacing any earlier value, including
                // with null.
                simData = body == null ? null : body.getResult();
                showSimData(simData);
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<SimDataEntry> call, Throwable t) {
                // On a network failure the panel keeps only its left-hand labels.
                t.printStackTrace();
                closeTimeOutLoadinFramgmentWithErrorAlert();

            }
        });
    }

    /**
     * Last SIM result received, or null if none has arrived or the response body was empty.
     */
    private SimDataEntry.ResultBean simData;

    private void showSimData(SimDataEntry.ResultBean simData) {
        // A null result leaves the right-hand values unchanged instead of clearing them.
        if (simData != null) {
            Logger.d(TAG, "setSimData: " + simData.toString());
            binding.layoutSimWrong.tvImei.setRightText(simData.getImei());
            binding.layoutSimWrong.tvImsi.setRightText(simData.getImsi());
            binding.layoutSimWrong.tvPin.setRightText(simData.getPin());
            binding.layoutSimWrong.tvSemaphore.setRightIcon(simData.getCsqIcon());

        }
    }

}
