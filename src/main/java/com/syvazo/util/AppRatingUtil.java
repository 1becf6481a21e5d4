/*
 * Counts successful disarm events made by the signed-in, non-guest user and opens this app's page
 * in the device's app market. refreshDisarmCount raises a counter kept in SharedPrefs and then
 * calls promptRating. toAppMarket marks the host MainActivity so that it does not require login,
 * and then starts a market view intent.
 */
package com.syvazo.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syvazo.model.MultiDataEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.view.MainActivity;

public class AppRatingUtil {

    private static String TAG = "AppRatingUtil";

    public static void refreshDisarmCount(BaseFragment fragment, MultiDataEntry.ResultBean.EventlistBean eventListBean, boolean is_guest) {
        // Only a TASK_DISARM event with result 1 from the current user's uid is counted. A null
        // event, another command, or a missing user or result leaves the counter unchanged.
        if (eventListBean != null && "TASK_DISARM".equals(eventListBean.getCmdname())) {
            int resultDisarm = eventListBean.getResult();
            if (1 == resultDisarm) {
                if (!TextUtils.isEmpty(eventListBean.getUser())
                        && null != CommonDataUtil.getInstance().getUser() && null != CommonDataUtil.getInstance().getUser().getResult()
                        && eventListBean.getUser().equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {
                    if (!is_guest) {
                        // Num returns 0 for a missing key, so the first counted disarm stores 1
                        // through the int overload of Put.
                        int disarmCount = SharedPrefs.Num("rating_disarm_count");
                        Log.d(TAG, "refreshDisarmCount: " + disarmCount);
                        SharedPrefs.Put("rating_disarm_count", disarmCount + 1);
                        promptRating(fragment);
                    }
                }
            }
        }
    }


    private static void promptRating(final BaseFragment fragment) {
        // No prompt is shown.
    }

    /**
     * The host activity must be a MainActivity, or the cast throws before the try block is
     * reached.
     */
    public static void toAppMarket(BaseFragment fragment) {
        ((MainActivity) fragment.getDelegateActivity()).setNotNeedToLogin(true);

        try {
            // The market URI is built from this app's package name. If no activity handles it,
            // startActivity throws, and the exception is only printed.
            Uri uri = Uri.parse("market://details?id=" + fragment.getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getContext().startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
