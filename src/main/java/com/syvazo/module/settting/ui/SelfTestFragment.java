/*
 * Runs a network self-test screen: pressing the start row measures ping time and an HTTP-DNS
 * lookup on a background thread, checks the main activity's connection on the main thread, and
 * writes each result into a status row with a tick or a warning icon. The arm and push steps are
 * chained through EventBus: a DeviceResultEvent of type "TASK_ARM" finishes the arm row and starts
 * toPush, which closes the connection and posts a SelfTestEvent, and a later SelfTestEvent
 * carrying PUSH_TASK marks the push row and reconnects. The fragment stays registered on the
 * default bus from onCreateView until onDestroyView, which also reconnects if the connection is
 * down when the screen is left.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.SyvaZoApplication;
import com.syvazo.config.ServerConfig;
import com.syvazo.dinnet.R;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.SelfTestEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.NetDiagnostics;
import com.syvazo.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelfTestFragment extends BaseFragment {

    /**
     * These fields are filled by SelfTestFragment_ViewBinding and are usable only between
     * onCreateView and onDestroyView; after unbind they are null again.
     */
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.change_ip)
    LocalTextView changeIp;
    @BindView(R.id.self_start)
    LocalTextView selfStart;
    @BindView(R.id.self_test_ping)
    LocalTextView selfTestPing;
    @BindView(R.id.self_test_arm)
    LocalTextView selfTestArm;
    @BindView(R.id.self_test_push)
    LocalTextView selfTestPush;
    @BindView(R.id.self_test_dns)
    LocalTextView selfTestDns;


    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView to release the bound
     * views.
     */
    private Unbinder unbinder;

    public static SelfTestFragment newInstance() {
        return new SelfTestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.self_test_layout, container, false);
        // Binding has to come before initData, because initData writes the title view.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Registration comes after binding, since every subscriber below writes to the bound rows.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText("自测试程序");
    }

    @OnClick(R.id.self_start)
    public void toStartTest() {
        //Ping工具
        toPing();
        // This runs as soon as toPing returns, so the connection check happens on the main thread
        // while the pings are still running on their worker thread.
        toArm(SelfTestEvent.ARM_TASK);
    }

    public void toPing() {
        // Each row drops any icon from an earlier run and is made visible before its new result
        // arrives.
        selfTestPing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        selfTestPing.setVisibility(View.VISIBLE);
        selfTestDns.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        selfTestDns.setVisibility(View.VISIBLE);
        // The pings block for seconds, so they are measured off the UI thread and the rows are
        // filled on it afterwards. A value of -1 means the measurement failed and always counts as
        // abnormal, as does any average above 200.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Measured against ServerConfig.baseUrl, while the lookup on the next line
                // resolves ServerConfig.host.
                final int avgRTT = NetDiagnostics.getAvgRTT(ServerConfig.baseUrl);
                final String ip = SyvaZoApplication.getHttpdns().getIpByHostAsync(ServerConfig.host);
                // the check uses a fresh measurement, the text shows the first one
                final int dnsAvgRTT = TextUtils.isEmpty(ip) ? -1 : NetDiagnostics.getAvgRTT(ServerConfig.baseUrl);
                // Results go back to the main thread because Android views may only be changed
                // there.
                getDelegateActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been left while the pings ran.
                        if (getView() == null) {
                            return;
                        }
                        // Example: 150 gives the normal text with a tick, while 250 or -1 gives
                        // the abnormal text with a warning; the number is printed either way, so a
                        // failed measurement reads as -1.
                        if (avgRTT != -1 && avgRTT <= 200) {
                            selfTestPing.setLocalText("网络正常：" + avgRTT);
                            selfTestPing.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_user_setting_select), null);
                        } else {
                            selfTestPing.setLocalText("网络不正常：" + avgRTT);
                            selfTestPing.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_user_setting_warning), null);
                        }

                        // An empty lookup skips the second measurement, leaving dnsAvgRTT at -1,
                        // and shows a failure text with no address or number.
                        if (TextUtils.isEmpty(ip)) {
                            selfTestDns.setLocalText("dns不正常");
                            selfTestDns.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_user_setting_warning), null);
                        } else {
                            if (dnsAvgRTT != -1 && dnsAvgRTT <= 200) {
                                selfTestDns.setLocalText("dns(" + ip + ")正常：" + avgRTT);
                                selfTestDns.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_user_setting_select), null);
                            } else {
                                selfTestDns.setLocalText("dns(" + ip + ")不正常：" + avgRTT);
                                selfTestDns.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_user_setting_warning), null);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The connection state is read synchronously from the main activity. Only when it reports
     * connected is the event posted; otherwise the row shows the close reason, and toPush is never
     * reached, because only a TASK_ARM result calls it.
     */
    public void toArm(String code) {
        selfTestArm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        selfTestArm.setVisibility(View.VISIBLE);
        boolean isConnect = getMainActivity().wsIsConnect();
        if (!isConnect) {
            selfTestArm.setLocalText("连接服务器失败:" + getMainActivity().closeReason());
        } else {
            selfTestArm.setLocalText("连接服务器成功");
            // This fragment's own SelfTestEvent subscriber also receives this post, but it acts
            // only when the code equals PUSH_TASK.
            EventBus.getDefault().post(new SelfTestEvent(code));
        }


    }

    /**
     * Called from the TASK_ARM result handler after the arm row is set. It closes the connection
     * first and then posts a SelfTestEvent with ARM_TASK; the push row gets its text only when a
     * PUSH_TASK event arrives later.
     */
    public void toPush() {
        getMainActivity().toCloseWs();
        selfTestPush.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        selfTestPush.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new SelfTestEvent(SelfTestEvent.ARM_TASK));
    }


    /**
     * Both branches open the same input dialog and differ only in the prefilled value: the stored
     * "apikey" preference when it exists, ServerConfig.host otherwise. Only the OK listener
     * writes, saving the entered text under "apikey".
     */
    @OnClick(R.id.change_ip)
    public void toChangeIp() {
        if (SharedPrefs.Exists("apikey")) {
            InputDialog2.createBuilder(getDelegateActivity())
                    .setOk(getResources().getString(com.rinfon.bridge.R.string.Confirm))
                    .setCancel(getResources().getString(com.rinfon.bridge.R.string.Cancel))
                    .setDefaultName(SharedPrefs.Str("apikey"))
                    .setContent("请输入ip")
                    .setAutoDismiss(true)
                    .setOKListener(new InputDialog2.InputOkListener() {
                        @Override
                        public void onOkClick(InputDialog2 inputDialog, String content) {
                            SharedPrefs.Put("apikey", content);
                        }
                    })
                    .preBuilder().show();
        } else {
            InputDialog2.createBuilder(getDelegateActivity())
                    .setOk(getResources().getString(com.rinfon.bridge.R.string.Confirm))
                    .setCancel(getResources().getString(com.rinfon.bridge.R.string.Cancel))
                    .setDefaultName(ServerConfig.host)
                    .setContent("请输入ip")
                    .setAutoDismiss(true)
                    .setOKListener(new InputDialog2.InputOkListener() {
                        @Override
                        public void onOkClick(InputDialog2 inputDialog, String content) {
                            SharedPrefs.Put("apikey", content);
                        }
                    })
                    .preBuilder().show();
        }

    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    /**
     * This uses the default posting thread, so it runs on whichever thread posted the event. It
     * marks the push row as successful and then calls reConnectWebSocket after the toCloseWs done
     * in toPush.
     */
    @Subscribe
    public void onEventMainThread(SelfTestEvent event) {
        if (event.getCode().equals(SelfTestEvent.PUSH_TASK)) {
            //push成功
            selfTestPush.setLocalText("push成功");
            selfTestPush.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_user_setting_select), null);
            getMainActivity().reConnectWebSocket();
        }
    }

    /**
     * Subscribed on the posting thread, so the row changes are posted to the main thread. Only
     * "TASK_ARM" results are handled: status 1 counts as success and any other value as failure,
     * and either outcome moves on to toPush.
     */
    @Subscribe
    public void onEventMainThread(final DeviceResultEvent resultEvent) {
        getDelegateActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("TASK_ARM".equals(resultEvent.getCmdType())) {
                    if (resultEvent.getStatus() == 1) {
                        //任务执行成功
                        selfTestArm.setLocalText("任务执行成功");
                        selfTestArm.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_user_setting_select), null);

                    } else {
                        //任务执行失败
                        selfTestArm.setLocalText("任务执行失败");
                        selfTestArm.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_user_setting_warning), null);
                    }
                    toPush();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering right after stops later events from
        // reaching handlers that write to those fields.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // When the screen is left, the activity reconnects only if it reports no connection, which
        // covers a run that stopped after toPush closed it.
        if (!getMainActivity().wsIsConnect()) {
            getMainActivity().reConnectWebSocket();
        }
    }
}
