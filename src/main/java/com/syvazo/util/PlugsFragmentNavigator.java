package com.syvazo.util;

import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.settting.ui.ModifyPlugsFragment;

/**
 * Holds the latest MainActivity given to init and opens plug screens on it; later init calls
 * replace the held activity.
 */
public class PlugsFragmentNavigator {
    private MainActivity mainActivity;
    private static PlugsFragmentNavigator instance;

    private PlugsFragmentNavigator(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The first call creates the navigator; later calls switch it to the given MainActivity, so a
     * recreated activity is picked up.
     */
    public static void init(MainActivity mainActivity) {
        if (instance == null) {
            synchronized (PlugsFragmentNavigator.class) {
                if (instance == null) {
                    instance = new PlugsFragmentNavigator(mainActivity);
                }
            }
        }
        instance.mainActivity = mainActivity;
    }

    /**
     * Returns null until init has run, so callers must call init first.
     */
    public static PlugsFragmentNavigator getInstance() {
        return instance;
    }


    public void toAddNotOfficalPlugsFragment(String type, String name, String logo) {
        ModifyPlugsFragment fragment = ModifyPlugsFragment.newAddNotOfficalInstance(type, name, logo);
        mainActivity.addCommonFragment(fragment);
    }

    public void toModifyNotOfficalPlugsNameFragment(String titleString, String type, String name) {
        ModifyPlugsFragment fragment = ModifyPlugsFragment.newChangeNotOfficalInstance(titleString, type, name);
        mainActivity.addCommonFragment(fragment);
    }

    public void toModifyPlugsNameFragment(String plugSN, String macAddress, boolean isPSSW, boolean isPServer) {
        mainActivity.addCommonFragment(ModifyPlugsFragment.newInstance(plugSN, macAddress, isPSSW, isPServer));
    }

    public void toModifyPlugsNameFragment(String plugSN, String macAddress, boolean isHongkong,String netId,boolean isTuyaPlug) {
        mainActivity.addCommonFragment(ModifyPlugsFragment.newInstance(plugSN, macAddress, isHongkong,netId,isTuyaPlug));
    }
}
