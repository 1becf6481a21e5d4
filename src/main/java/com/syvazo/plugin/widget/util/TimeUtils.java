/*
 * Static helpers shared by the task and follow-rule screens: getRepeatCount and getRepeatDay turn
 * day flags into a count and text, getCode maps a picker type to a code, getIcon turns a code and
 * state into a drawable, and getName uses the code to choose which AppConfig list to search.
 */
package com.syvazo.plugin.widget.util;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.model.SmartPlugInfo;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;

import java.util.List;

/**
 * Helpers for the timed tasks and follow rules: time text, repeat days (index 0 is Sunday, a 1
 * marks a chosen day), the device codes of the plugin types and their icons.
 */
public class TimeUtils {

    /**
     * English keys, translated through StringUtils.s when used; their order must match the day
     * list's index.
     */
    private static final String[] DAY_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Pads the number on the left with zeros to the given length, e.g. ("7", 2) gives "07".
     */
    public static String addZeroForNum(String str, int strLength) {
        // Text already at or over the length stays as it is, e.g. ("123", 2) gives "123".
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < strLength) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    public static int getRepeatCount(List<Integer> days) {
        int count = 0;
        if (days != null) {
            for (Integer day : days) {
                // Only entries equal to 1 count; null entries and other values are skipped, and a
                // null list gives 0, e.g. [1,0,1,0,0,0,1] gives 3.
                if (day != null && day == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * "Never" when no day is chosen, "Every day" when all seven are, else the chosen days' short
     * names from Sunday on.
     */
    public static String getRepeatDay(List<Integer> days) {
        int count = getRepeatCount(days);
        // Returns before the loop, so a null or empty list never reaches days.size().
        if (count == 0) {
            return StringUtils.s("Never");
        }
        if (count == DAY_NAMES.length) {
            return StringUtils.s("Every day");
        }
        StringBuilder sb = new StringBuilder();
        // Joins the chosen days with single spaces, e.g. [0,1,0,1,0,1,0] gives the translations of
        // Mon, Wed and Fri; entries past the seventh are ignored.
        for (int i = 0; i < days.size() && i < DAY_NAMES.length; i++) {
            if (days.get(i) == 1) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(StringUtils.s(DAY_NAMES[i]));
            }
        }
        return sb.toString();
    }

    /**
     * The hour of a task is kept in the device's zone: modifyTimeTask sends the picked hour as it
     * is and works the device offset into the execute time only. So the stored hour is shown as it
     * is, wrapped into 0..23.
     */
    public static int getHourTranslateByDeviceZone(int hour, int offset) {
        // Adding 24 before the second modulo keeps negatives in range: 25 gives 1 and -1 gives 23.
        return ((hour % 24) + 24) % 24;
    }

    /**
     * The device code of a plugin type of the task picker: 0 smart plug, 1 Tuya plug, 2 Tuya bulb.
     */
    public static String getCode(int type) {
        switch (type) {
            case 1:
                return "switch";
            case 2:
                return "switch_led";
            default:
                // Type 0 and any unknown type, e.g. 5, give "smartPlug".
                return "smartPlug";
        }
    }

    /**
     * Icon of a timed task's plugin; the timed tasks name the smart plug "smartPlug".
     */
    public static int getResIdSmart(String code, boolean on) {
        // Same result as getResId; any code other than "switch" or "switch_led", including both
        // smart-plug spellings, gets the plain switch icon.
        return getIcon(code, on);
    }

    /**
     * Icon of a follow rule's plugin; the follow rules name the smart plug "smart_plug".
     */
    public static int getResId(String code, boolean on) {
        return getIcon(code, on);
    }

    public static int getResIdJustOn(String code) {
        // Always the on icon, whatever the device's state.
        return getIcon(code, true);
    }

    private static int getIcon(String code, boolean on) {
        // The constant is compared first, so a null code falls through to the plain switch icon
        // instead of throwing.
        if ("switch".equals(code)) {
            return on ? R.drawable.icon_plugin_automate_task_list_wifi_switch_on : R.drawable.icon_plugin_automate_task_list_wifi_switch_off;
        } else if ("switch_led".equals(code)) {
            return on ? R.drawable.icon_plugin_automate_task_list_wifi_bulb_on : R.drawable.icon_plugin_automate_task_list_wifi_bulb_off;
        }
        return on ? R.drawable.icon_plugin_automate_task_list_switch_on : R.drawable.icon_plugin_automate_task_list_switch_off;
    }

    /**
     * The name of the plug or bulb with this id in the app's lists, chosen by its code; the id
     * itself when the device is not there.
     */
    public static String getName(String id, String code) {
        List<?> devices;
        // The code picks the list: "switch" the Tuya plugs, "switch_led" the Tuya bulbs, anything
        // else the smart plugs.
        if ("switch".equals(code)) {
            devices = AppConfig.getInstance().getTuya_plug();
        } else if ("switch_led".equals(code)) {
            devices = AppConfig.getInstance().getTuya_blub();
        } else {
            devices = AppConfig.getInstance().getSmart_plug();
        }
        // Each element's class is tested, so a list holding any of the three info types is
        // searched the same way, and the first matching id wins.
        for (Object device : devices) {
            if (device instanceof SmartPlugInfo && id.equals(((SmartPlugInfo) device).getId())) {
                return ((SmartPlugInfo) device).getName();
            } else if (device instanceof TuyaPlugInfo && id.equals(((TuyaPlugInfo) device).getId())) {
                return ((TuyaPlugInfo) device).getName();
            } else if (device instanceof TuyaBlubInfo && id.equals(((TuyaBlubInfo) device).getId())) {
                return ((TuyaBlubInfo) device).getName();
            }
        }
        // With no match the raw id comes back, e.g. getName("a1", "switch") with no such Tuya plug
        // gives "a1".
        return id;
    }

    /**
     * The translated title of a follow rule's security status (ARM, DISARM, HOMEARM or SOS).
     */
    public static String getSecurityStatusTranslater(String status) {
        // The four known statuses are mapped to English keys before translation.
        if ("ARM".equals(status)) {
            return StringUtils.s("Arm");
        } else if ("DISARM".equals(status)) {
            return StringUtils.s("Disarm");
        } else if ("HOMEARM".equals(status)) {
            return StringUtils.s("Home Arm");
        } else if ("SOS".equals(status)) {
            return StringUtils.s("SOS");
        }
        // Any other status is translated as it is, and null becomes "" through StringUtils.s.
        return StringUtils.s(status);
    }
}
