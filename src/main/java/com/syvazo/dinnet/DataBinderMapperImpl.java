/*
 * Turns Android layout resource ids into generated data-binding objects and answers reverse
 * lookups. getDataBinder converts a resource id to a local index through LAYOUT_ID_MAP, checks the
 * root view's tag against the one string expected for that layout, and constructs the matching
 * binding class. getLayoutId maps a tag back to its resource id through LayoutTagMap, and
 * convertBrIdToString names binding variable ids through BrIdMap. All tables are static, filled
 * once by static initializers and only read afterwards.
 */
package com.syvazo.dinnet;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.syvazo.dinnet.binding.CommonTitleBarBindingImpl;
import com.syvazo.dinnet.binding.DialogHueAuthBindingImpl;
import com.syvazo.dinnet.binding.FragmentDeviceManagementBindingImpl;
import com.syvazo.dinnet.binding.FragmentDeviceStatusDetailBindingImpl;
import com.syvazo.dinnet.binding.FragmentHueLightControlBindingImpl;
import com.syvazo.dinnet.binding.FragmentHueLightListBindingImpl;
import com.syvazo.dinnet.binding.FragmentHueScanBindingImpl;
import com.syvazo.dinnet.binding.FragmentModifyHueBindingImpl;
import com.syvazo.dinnet.binding.ItemBinding1BindingImpl;
import com.syvazo.dinnet.binding.ItemDeviceSettingDevicerBindingImpl;
import com.syvazo.dinnet.binding.ItemDeviceSettingMemberManageBindingImpl;
import com.syvazo.dinnet.binding.ItemDeviceSettingPlugBindingImpl;
import com.syvazo.dinnet.binding.ItemDeviceSettingTitleBindingImpl;
import com.syvazo.dinnet.binding.LayoutSimWrongBindingImpl;
import com.syvazo.dinnet.binding.SmartPluginGridItemBindingImpl;
import com.syvazo.dinnet.binding.TimerPicker2BindingImpl;
import com.syvazo.dinnet.binding.TuyaColorLightSettingLayoutBindingImpl;
import com.syvazo.dinnet.binding.TuyaColorModeSettingLayoutBindingImpl;
import com.syvazo.dinnet.binding.TuyaWhiteModeSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a resource id to a local index from 1 to 19. SparseIntArray.get returns 0 for an id it
   * does not hold, so 0 is kept out of the index range. Both getDataBinder variants test for a
   * value above 0 to tell a known layout from an unknown one.
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(19);

  static {
    // Each index stored here must have a case with the same number in the getDataBinder switch.
    // For example, common_title_bar is stored as 1 and so reaches the case that builds
    // CommonTitleBarBindingImpl. Changing a number on one side only sends the layout to another
    // case, whose tag check then throws.
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.common_title_bar, 1);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.device_setting_layout, 2);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.dialog_hue_auth, 3);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.fragment_device_status_detail, 4);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.fragment_hue_light_control, 5);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.fragment_hue_light_list, 6);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.fragment_hue_scan, 7);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.fragment_modify_hue, 8);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.item_binding1, 9);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.item_device_setting_devicer, 10);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.item_device_setting_member_manage, 11);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.item_device_setting_plug, 12);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.item_device_setting_title, 13);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.layout_sim_wrong, 14);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.smart_plugin_grid_item, 15);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.timer_picker2, 16);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.tuya_color_light_settting_layout, 17);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.tuya_color_mode_setting_layout, 18);
    LAYOUT_ID_MAP.put(com.syvazo.dinnet.R.layout.tuya_white_mode_setting_layout, 19);
  }

  /**
   * Builds the binding for a single-root layout. An unknown layout id returns null. A known one
   * always yields a new binding or an exception, since each case either returns or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table gives 0, skips the whole block and ends at the final return
    // null.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared with String.equals against a literal, so a tag that is not a String,
      // or holds other text, never matches.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag. Any other value throws IllegalArgumentException naming
      // the layout and the tag received, so a root view from a different layout is reported
      // instead of being bound with the wrong class.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/common_title_bar_0".equals(tag)) {
            return new CommonTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_title_bar is invalid. Received: " + tag);
        }
        // Index 2 is device_setting_layout, yet it builds FragmentDeviceManagementBindingImpl.
        // Binding class names here need not follow the layout name, so the class a case builds
        // cannot be inferred from its tag.
        case  2: {
          if("layout/device_setting_layout_0".equals(tag)) {
            return new FragmentDeviceManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_setting_layout is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/dialog_hue_auth_0".equals(tag)) {
            return new DialogHueAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hue_auth is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_device_status_detail_0".equals(tag)) {
            return new FragmentDeviceStatusDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_status_detail is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_hue_light_control_0".equals(tag)) {
            return new FragmentHueLightControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hue_light_control is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_hue_light_list_0".equals(tag)) {
            return new FragmentHueLightListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hue_light_list is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_hue_scan_0".equals(tag)) {
            return new FragmentHueScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hue_scan is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_modify_hue_0".equals(tag)) {
            return new FragmentModifyHueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_hue is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/item_binding1_0".equals(tag)) {
            return new ItemBinding1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_binding1 is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/item_device_setting_devicer_0".equals(tag)) {
            return new ItemDeviceSettingDevicerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_setting_devicer is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/item_device_setting_member_manage_0".equals(tag)) {
            return new ItemDeviceSettingMemberManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_setting_member_manage is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/item_device_setting_plug_0".equals(tag)) {
            return new ItemDeviceSettingPlugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_setting_plug is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/item_device_setting_title_0".equals(tag)) {
            return new ItemDeviceSettingTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_setting_title is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/layout_sim_wrong_0".equals(tag)) {
            return new LayoutSimWrongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sim_wrong is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/smart_plugin_grid_item_0".equals(tag)) {
            return new SmartPluginGridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_plugin_grid_item is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/timer_picker2_0".equals(tag)) {
            return new TimerPicker2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timer_picker2 is invalid. Received: " + tag);
        }
        // The literal must equal the resource name character for character, spelling included,
        // because the same string is the key in LayoutTagMap.
        case  17: {
          if("layout/tuya_color_light_settting_layout_0".equals(tag)) {
            return new TuyaColorLightSettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tuya_color_light_settting_layout is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/tuya_color_mode_setting_layout_0".equals(tag)) {
            return new TuyaColorModeSettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tuya_color_mode_setting_layout is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/tuya_white_mode_setting_layout_0".equals(tag)) {
            return new TuyaWhiteModeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tuya_white_mode_setting_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in LAYOUT_ID_MAP, because indices 1 to 19 all have a case and every
    // case returns or throws.
    return null;
  }

  /**
   * Variant for a layout inflated as several root views; only views[0] is checked for a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is no tag to read, so null is returned before any lookup and views[0] is
    // never indexed.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose first view lacks a tag still throws. No binding is built on this
      // path, so any tagged first view leads to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Gives the resource id for a root tag; for example, "layout/fragment_hue_scan_0" gives
   * R.layout.fragment_hue_scan. A null or unknown tag gives 0, the same value LAYOUT_ID_MAP yields
   * for unknown ids.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, so the result is tested before unboxing.
    // Returning it directly as an int would throw NullPointerException.
    Integer tmpVal = LayoutTagMap.LAYOUT_TAG_MAP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id; for example, 2 gives "model". SparseArray.get returns
   * null for an absent key, so ids outside 0 to 3 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdMap.BR_ID_MAP.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding freshly constructed mappers from the base adapters
   * library and two other modules. Capacity 3 matches the three entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvazo.plugin.widget.DataBinderMapperImpl());
    result.add(new com.rinfon.bridge.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so its static block runs only when BR_ID_MAP is first read by
   * convertBrIdToString. Capacity 5 only sizes the array; four ids, 0 to 3, are stored.
   */
  private static class BrIdMap {
    static final SparseArray<String> BR_ID_MAP = new SparseArray<String>(5);

    static {
      BR_ID_MAP.put(0, "_all");
      BR_ID_MAP.put(1, "itemClick");
      BR_ID_MAP.put(2, "model");
      BR_ID_MAP.put(3, "childClick");
    }
  }

  /**
   * Maps a tag to its resource id, and is likewise built on first use. Each key equals the literal
   * tested in that layout's getDataBinder case, so adding a layout means updating this table,
   * LAYOUT_ID_MAP and the switch together.
   */
  private static class LayoutTagMap {
    static final HashMap<String, Integer> LAYOUT_TAG_MAP = new HashMap<String, Integer>(19);

    static {
      // Keys follow "layout/" plus the resource name plus "_0"; for example, common_title_bar
      // gives "layout/common_title_bar_0".
      LAYOUT_TAG_MAP.put("layout/common_title_bar_0", com.syvazo.dinnet.R.layout.common_title_bar);
      LAYOUT_TAG_MAP.put("layout/device_setting_layout_0", com.syvazo.dinnet.R.layout.device_setting_layout);
      LAYOUT_TAG_MAP.put("layout/dialog_hue_auth_0", com.syvazo.dinnet.R.layout.dialog_hue_auth);
      LAYOUT_TAG_MAP.put("layout/fragment_device_status_detail_0", com.syvazo.dinnet.R.layout.fragment_device_status_detail);
      LAYOUT_TAG_MAP.put("layout/fragment_hue_light_control_0", com.syvazo.dinnet.R.layout.fragment_hue_light_control);
      LAYOUT_TAG_MAP.put("layout/fragment_hue_light_list_0", com.syvazo.dinnet.R.layout.fragment_hue_light_list);
      LAYOUT_TAG_MAP.put("layout/fragment_hue_scan_0", com.syvazo.dinnet.R.layout.fragment_hue_scan);
      LAYOUT_TAG_MAP.put("layout/fragment_modify_hue_0", com.syvazo.dinnet.R.layout.fragment_modify_hue);
      LAYOUT_TAG_MAP.put("layout/item_binding1_0", com.syvazo.dinnet.R.layout.item_binding1);
      LAYOUT_TAG_MAP.put("layout/item_device_setting_devicer_0", com.syvazo.dinnet.R.layout.item_device_setting_devicer);
      LAYOUT_TAG_MAP.put("layout/item_device_setting_member_manage_0", com.syvazo.dinnet.R.layout.item_device_setting_member_manage);
      LAYOUT_TAG_MAP.put("layout/item_device_setting_plug_0", com.syvazo.dinnet.R.layout.item_device_setting_plug);
      LAYOUT_TAG_MAP.put("layout/item_device_setting_title_0", com.syvazo.dinnet.R.layout.item_device_setting_title);
      LAYOUT_TAG_MAP.put("layout/layout_sim_wrong_0", com.syvazo.dinnet.R.layout.layout_sim_wrong);
      LAYOUT_TAG_MAP.put("layout/smart_plugin_grid_item_0", com.syvazo.dinnet.R.layout.smart_plugin_grid_item);
      LAYOUT_TAG_MAP.put("layout/timer_picker2_0", com.syvazo.dinnet.R.layout.timer_picker2);
      LAYOUT_TAG_MAP.put("layout/tuya_color_light_settting_layout_0", com.syvazo.dinnet.R.layout.tuya_color_light_settting_layout);
      LAYOUT_TAG_MAP.put("layout/tuya_color_mode_setting_layout_0", com.syvazo.dinnet.R.layout.tuya_color_mode_setting_layout);
      LAYOUT_TAG_MAP.put("layout/tuya_white_mode_setting_layout_0", com.syvazo.dinnet.R.layout.tuya_white_mode_setting_layout);
    }
  }
}
