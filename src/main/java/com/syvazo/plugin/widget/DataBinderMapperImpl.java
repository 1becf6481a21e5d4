/*
 * Resolves Android data-binding objects for the plugin widget's 25 layouts. getDataBinder turns a
 * layout resource id into a local index through layoutIndexes, checks the root view's tag against
 * the one string expected for that layout, and constructs the matching binding class; layouts it
 * doesn't know return null. getLayoutId works in the other direction, from tag string to layout id
 * through LayoutIds, and convertBrIdToString names binding variable ids through BrIds.
 * collectDependencies adds the library's base adapters mapper. The index table, the switch and
 * LayoutIds list the same layouts and must be edited together.
 */
package com.syvazo.plugin.widget;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.syvazo.plugin.widget.binding.AiFollowBindingImpl;
import com.syvazo.plugin.widget.binding.AiFollowPluginEditListBindingImpl;
import com.syvazo.plugin.widget.binding.AiFollowPluginListBindingImpl;
import com.syvazo.plugin.widget.binding.AiHeaderBindingImpl;
import com.syvazo.plugin.widget.binding.ConstraintItemBindingImpl;
import com.syvazo.plugin.widget.binding.FollowPluginEditBindingImpl;
import com.syvazo.plugin.widget.binding.IconTextBinding;
import com.syvazo.plugin.widget.binding.ItemAiFollowBindingImpl;
import com.syvazo.plugin.widget.binding.ItemAiFollowPluginBindingImpl;
import com.syvazo.plugin.widget.binding.ItemPluginBinding;
import com.syvazo.plugin.widget.binding.ItemTimeTaskPluginBinding;
import com.syvazo.plugin.widget.binding.LayoutAntiInterfereBindingImpl;
import com.syvazo.plugin.widget.binding.LayoutListBinding;
import com.syvazo.plugin.widget.binding.LayoutListEmptyViewBinding;
import com.syvazo.plugin.widget.binding.LayoutSecurityStatusBinding;
import com.syvazo.plugin.widget.binding.LayoutTimeTaskBinding;
import com.syvazo.plugin.widget.binding.LayoutTimeTaskSetColorBinding;
import com.syvazo.plugin.widget.binding.LayoutTimeTaskSetDayBinding;
import com.syvazo.plugin.widget.binding.LayoutTimeTaskSetTimeBinding;
import com.syvazo.plugin.widget.binding.LoadingLayoutBindingImpl;
import com.syvazo.plugin.widget.binding.PluginDeleteBindingImpl;
import com.syvazo.plugin.widget.binding.PluginItemBindingImpl;
import com.syvazo.plugin.widget.binding.PluginWidgetFragmentToolsBinding;
import com.syvazo.plugin.widget.binding.TimeTaskBindingImpl;
import com.syvazo.plugin.widget.binding.TitleBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout id with values 1 to 25; SparseIntArray.get returns 0 for a missing key,
   * which is why no layout uses index 0 and why getDataBinder reads 0 as not one of these layouts.
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(25);

  static {
    // Each put assigns the index that selects a case in getDataBinder; adding a layout takes a new
    // index here, a case with its tag, and a LayoutIds entry.
    layoutIndexes.put(R.layout.databinding_item, 1);
    layoutIndexes.put(R.layout.item_ai_follow, 2);
    layoutIndexes.put(R.layout.item_ai_follow_plugin, 3);
    layoutIndexes.put(R.layout.item_ai_follow_plugin_edit, 4);
    layoutIndexes.put(R.layout.item_ai_follow_plugin_edit_no_set, 5);
    layoutIndexes.put(R.layout.item_ai_header, 6);
    layoutIndexes.put(R.layout.item_plugin, 7);
    layoutIndexes.put(R.layout.item_time_task, 8);
    layoutIndexes.put(R.layout.item_time_task_plugin, 9);
    layoutIndexes.put(R.layout.item_time_task_plugin_edit, 10);
    layoutIndexes.put(R.layout.layout_ai_follow, 11);
    layoutIndexes.put(R.layout.layout_ai_follow_plugin_edit_list, 12);
    layoutIndexes.put(R.layout.layout_ai_follow_plugin_list, 13);
    layoutIndexes.put(R.layout.layout_anti_interfere, 14);
    layoutIndexes.put(R.layout.layout_list, 15);
    layoutIndexes.put(R.layout.layout_list_empty_view, 16);
    layoutIndexes.put(R.layout.layout_security_status, 17);
    layoutIndexes.put(R.layout.layout_time_task, 18);
    layoutIndexes.put(R.layout.layout_time_task_set_color, 19);
    layoutIndexes.put(R.layout.layout_time_task_set_day, 20);
    layoutIndexes.put(R.layout.layout_time_task_set_time, 21);
    layoutIndexes.put(R.layout.plugin_widget_fragment_tools, 22);
    layoutIndexes.put(R.layout.plugin_widget_item_fragment_tools, 23);
    layoutIndexes.put(R.layout.smart_common_title_bar, 24);
    layoutIndexes.put(R.layout.smart_loding_layout, 25);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.item_plugin gives 7, the view's tag must then equal layout/item_plugin_0,
    // and a PluginItemBindingImpl is returned; any other tag throws IllegalArgumentException with
    // the received tag in its message.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // A layout id missing from the table yields 0 and falls through to return null without reading
    // the tag, so views of other layouts pass through untouched.
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root view carries no tag fails here with a RuntimeException, not the
      // IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names don't always follow the layout name: index 1 builds
      // ConstraintItemBindingImpl, 4 PluginDeleteBindingImpl, 5 FollowPluginEditBindingImpl, 7
      // PluginItemBindingImpl, 9 ItemPluginBinding, 10 ItemTimeTaskPluginBinding and 23
      // IconTextBinding, so check this switch before renaming either side.
      switch(localizedLayoutId) {
        case 1: {
          // Each case accepts exactly one tag, made of the layout name between layout/ and _0, and
          // that string must match the entry for the same layout in LayoutIds.
          if ("layout/databinding_item_0".equals(tag)) {
            return new ConstraintItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for databinding_item is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/item_ai_follow_0".equals(tag)) {
            return new ItemAiFollowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_follow is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/item_ai_follow_plugin_0".equals(tag)) {
            return new ItemAiFollowPluginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_follow_plugin is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/item_ai_follow_plugin_edit_0".equals(tag)) {
            return new PluginDeleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_follow_plugin_edit is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/item_ai_follow_plugin_edit_no_set_0".equals(tag)) {
            return new FollowPluginEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_follow_plugin_edit_no_set is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/item_ai_header_0".equals(tag)) {
            return new AiHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_header is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/item_plugin_0".equals(tag)) {
            return new PluginItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_plugin is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/item_time_task_0".equals(tag)) {
            return new TimeTaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_time_task is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/item_time_task_plugin_0".equals(tag)) {
            return new ItemPluginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_time_task_plugin is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/item_time_task_plugin_edit_0".equals(tag)) {
            return new ItemTimeTaskPluginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_time_task_plugin_edit is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/layout_ai_follow_0".equals(tag)) {
            return new AiFollowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ai_follow is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/layout_ai_follow_plugin_edit_list_0".equals(tag)) {
            return new AiFollowPluginEditListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ai_follow_plugin_edit_list is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/layout_ai_follow_plugin_list_0".equals(tag)) {
            return new AiFollowPluginListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ai_follow_plugin_list is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/layout_anti_interfere_0".equals(tag)) {
            return new LayoutAntiInterfereBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_anti_interfere is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/layout_list_0".equals(tag)) {
            return new LayoutListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_list is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/layout_list_empty_view_0".equals(tag)) {
            return new LayoutListEmptyViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_list_empty_view is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/layout_security_status_0".equals(tag)) {
            return new LayoutSecurityStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_security_status is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/layout_time_task_0".equals(tag)) {
            return new LayoutTimeTaskBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_task is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/layout_time_task_set_color_0".equals(tag)) {
            return new LayoutTimeTaskSetColorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_task_set_color is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/layout_time_task_set_day_0".equals(tag)) {
            return new LayoutTimeTaskSetDayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_task_set_day is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/layout_time_task_set_time_0".equals(tag)) {
            return new LayoutTimeTaskSetTimeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_task_set_time is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/plugin_widget_fragment_tools_0".equals(tag)) {
            return new PluginWidgetFragmentToolsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for plugin_widget_fragment_tools is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/plugin_widget_item_fragment_tools_0".equals(tag)) {
            return new IconTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for plugin_widget_item_fragment_tools is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/smart_common_title_bar_0".equals(tag)) {
            return new TitleBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for smart_common_title_bar is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/smart_loding_layout_0".equals(tag)) {
            return new LoadingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for smart_loding_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIndexes, since each index from 1 to 25 has a
    // case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when it
    // exists.
    if(views == null || views.length == 0) {
          return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // For a known layout this checks only that the first view has a tag; no case handles several
    // root views, so every call that doesn't throw returns null.
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, and so does any tag absent from LayoutIds; 0 means no layout here, as
    // it does in layoutIndexes.
    if (tag == null) {
      return 0;
    }
    // Example: layout/layout_list_0 gives R.layout.layout_list, while layout/layout_list_1 gives 0
    // because only the _0 tags are listed.
    Integer tmpVal = LayoutIds.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 3 return their names, and any other id gets null from SparseArray.get.
    return BrIds.brIdNames.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The single dependency lets bindings from the data-binding library's base adapters resolve
    // through the same mapper chain.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the map is built only when getLayoutId first touches it, not when
   * the outer class loads.
   */
  private static class LayoutIds {
    /**
     * Holds the same 25 layouts as layoutIndexes, keyed by the tag strings the switch compares
     * against.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(25);
    static {
      layoutTags.put("layout/databinding_item_0", R.layout.databinding_item);
      layoutTags.put("layout/item_ai_follow_0", R.layout.item_ai_follow);
      layoutTags.put("layout/item_ai_follow_plugin_0", R.layout.item_ai_follow_plugin);
      layoutTags.put("layout/item_ai_follow_plugin_edit_0", R.layout.item_ai_follow_plugin_edit);
      layoutTags.put("layout/item_ai_follow_plugin_edit_no_set_0", R.layout.item_ai_follow_plugin_edit_no_set);
      layoutTags.put("layout/item_ai_header_0", R.layout.item_ai_header);
      layoutTags.put("layout/item_plugin_0", R.layout.item_plugin);
      layoutTags.put("layout/item_time_task_0", R.layout.item_time_task);
      layoutTags.put("layout/item_time_task_plugin_0", R.layout.item_time_task_plugin);
      layoutTags.put("layout/item_time_task_plugin_edit_0", R.layout.item_time_task_plugin_edit);
      layoutTags.put("layout/layout_ai_follow_0", R.layout.layout_ai_follow);
      layoutTags.put("layout/layout_ai_follow_plugin_edit_list_0", R.layout.layout_ai_follow_plugin_edit_list);
      layoutTags.put("layout/layout_ai_follow_plugin_list_0", R.layout.layout_ai_follow_plugin_list);
      layoutTags.put("layout/layout_anti_interfere_0", R.layout.layout_anti_interfere);
      layoutTags.put("layout/layout_list_0", R.layout.layout_list);
      layoutTags.put("layout/layout_list_empty_view_0", R.layout.layout_list_empty_view);
      layoutTags.put("layout/layout_security_status_0", R.layout.layout_security_status);
      layoutTags.put("layout/layout_time_task_0", R.layout.layout_time_task);
      layoutTags.put("layout/layout_time_task_set_color_0", R.layout.layout_time_task_set_color);
      layoutTags.put("layout/layout_time_task_set_day_0", R.layout.layout_time_task_set_day);
      layoutTags.put("layout/layout_time_task_set_time_0", R.layout.layout_time_task_set_time);
      layoutTags.put("layout/plugin_widget_fragment_tools_0", R.layout.plugin_widget_fragment_tools);
      layoutTags.put("layout/plugin_widget_item_fragment_tools_0", R.layout.plugin_widget_item_fragment_tools);
      layoutTags.put("layout/smart_common_title_bar_0", R.layout.smart_common_title_bar);
      layoutTags.put("layout/smart_loding_layout_0", R.layout.smart_loding_layout);
    }
  }

  /**
   * The numbering matches the constants in WidgetStates (_all 0, itemClick 1, model 2, childClick
   * 3), and the two must be kept in step.
   */
  private static class BrIds {
    static final SparseArray<String> brIdNames = new SparseArray<String>(5);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "itemClick");
      brIdNames.put(2, "model");
      brIdNames.put(3, "childClick");
    }
  }
}
