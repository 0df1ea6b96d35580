/*
 * Turns an inflated root view and a layout resource id into the binding object for that layout,
 * and answers two reverse lookups: tag string to layout id, and bindable property id to property
 * name. getDataBinder first checks the layout id against the values of the tag table, then reads
 * the view's tag, and then constructs the binding only if the tag equals the one literal its
 * switch case expects. The tag table keys and the switch literals are separate copies of the same
 * strings, so the two must be kept identical. Misses are reported as null from getDataBinder and
 * convertBrIdToString, and as 0 from getLayoutId.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.fenbevio.iskilibrary.databinding.ActivityDeveloperOptionsBinding;
import com.fenbevio.iskilibrary.databinding.ActivityTabsBinding;
import com.fenbevio.iskilibrary.databinding.DialogFragmentTrackingImageBinding;
import com.fenbevio.iskilibrary.databinding.FloatingActionButtonTabBinding;
import com.fenbevio.iskilibrary.databinding.FragmentCameraBinding;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.databinding.FragmentLicenceAgreementBinding;
import com.fenbevio.iskilibrary.databinding.FragmentStartBinding;
import com.fenbevio.iskilibrary.databinding.FragmentTabsBinding;
import com.fenbevio.iskilibrary.databinding.FragmentTrackingBinding;
import com.fenbevio.iskilibrary.databinding.FragmentWebBinding;
import com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding;
import com.fenbevio.iskilibrary.databinding.FrameLayoutImageCornerBinding;
import com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding;
import com.fenbevio.iskilibrary.databinding.FrameLayoutTrackingImageBinding;
import com.fenbevio.iskilibrary.databinding.ImageViewImageBinding;
import com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding;
import com.fenbevio.iskilibrary.databinding.ListItemAdvancedSearchBinding;
import com.fenbevio.iskilibrary.databinding.ListItemAudioPlayerBinding;
import com.fenbevio.iskilibrary.databinding.ListItemBuddyDetailHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemButtonsBinding;
import com.fenbevio.iskilibrary.databinding.ListItemChecklistCounterBinding;
import com.fenbevio.iskilibrary.databinding.ListItemHikingListBinding;
import com.fenbevio.iskilibrary.databinding.ListItemImageBinding;
import com.fenbevio.iskilibrary.databinding.ListItemListHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemMapBinding;
import com.fenbevio.iskilibrary.databinding.ListItemMultilineBinding;
import com.fenbevio.iskilibrary.databinding.ListItemResortListBinding;
import com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding;
import com.fenbevio.iskilibrary.databinding.ListItemSnowBinding;
import com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemStackBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTextBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTrackListBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTrackListHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTrackingButtonsHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWeatherBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWeatherHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWeatherPdsHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWebBinding;
import com.fenbevio.iskilibrary.databinding.StackChildImageBinding;
import com.fenbevio.iskilibrary.databinding.StackChildStackBinding;
import com.fenbevio.iskilibrary.databinding.StackChildTextBinding;
import com.fenbevio.iskilibrary.databinding.TextViewLabelBinding;
import com.fenbevio.iskilibrary.databinding.ViewErrorBinding;
import com.fenbevio.iskilibrary.databinding.ViewLoadingBinding;

import java.util.HashMap;

import fenbevio.iskitracker.R;

/**
 * Holds no instance state; every lookup goes through the two static nested tables. Each nested
 * class is initialized by the JVM on its first use, so the property name table is only built when
 * convertBrIdToString is first called. The tag table is built on the first getDataBinder or
 * getLayoutId call.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Creates a new binding object on every call, with no caching, so calling it twice for the same
   * view yields two bindings. It has three outcomes: null when the layout id is not a value in
   * InnerLayoutIdLookup, a RuntimeException when the layout is known but the view has no tag, and
   * an IllegalArgumentException when the tag is not the exact string for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Unknown layouts return null without looking at the tag
    if(InnerLayoutIdLookup.sKeys.containsValue(layoutId)) {
      // The tag is read only after the layout id has passed the membership check. A view with no
      // tag is therefore rejected only for layouts this mapper knows.
      final Object tag = view.getTag();
      // A missing tag raises a plain RuntimeException, while a wrong tag raises
      // IllegalArgumentException further down. A caller that catches only one of the two types
      // will see the other one escape.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 46 values in InnerLayoutIdLookup has a case here, so after the membership
      // check one case always matches. Each case accepts only one tag. For example, layoutId
      // R.layout.list_item_map with tag "layout/list_item_map_0" yields a ListItemMapBinding. The
      // same id with tag "layout/list_item_text_0" throws, and the message ends with "Received:
      // layout/list_item_text_0".
      switch(layoutId) {
        case R.layout.activity_developer_options: {
          // The comparison starts from the literal, so a tag that is some non-String object
          // compares false and ends in the IllegalArgumentException below, not in a
          // ClassCastException.
          if("layout/activity_developer_options_0".equals(tag)) {
            return new ActivityDeveloperOptionsBinding(bindingComponent, view);
          }
          // The message names the expected layout and echoes the tag that was found. This shows at
          // once when a view inflated from one layout is passed with another layout's id.
          throw new IllegalArgumentException("The tag for activity_developer_options is invalid. Received: " + tag);
        }
        case R.layout.activity_tabs: {
          if("layout/activity_tabs_0".equals(tag)) {
            return new ActivityTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tabs is invalid. Received: " + tag);
        }
        case R.layout.dialog_fragment_tracking_image: {
          if("layout/dialog_fragment_tracking_image_0".equals(tag)) {
            return new DialogFragmentTrackingImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_tracking_image is invalid. Received: " + tag);
        }
        case R.layout.floating_action_button_tab: {
          if("layout/floating_action_button_tab_0".equals(tag)) {
            return new FloatingActionButtonTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for floating_action_button_tab is invalid. Received: " + tag);
        }
        case R.layout.fragment_camera: {
          if("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case R.layout.fragment_custom: {
          if("layout/fragment_custom_0".equals(tag)) {
            return new FragmentCustomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom is invalid. Received: " + tag);
        }
        case R.layout.fragment_licence_agreement: {
          if("layout/fragment_licence_agreement_0".equals(tag)) {
            return new FragmentLicenceAgreementBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_licence_agreement is invalid. Received: " + tag);
        }
        case R.layout.fragment_start: {
          if("layout/fragment_start_0".equals(tag)) {
            return new FragmentStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_start is invalid. Received: " + tag);
        }
        case R.layout.fragment_tabs: {
          if("layout/fragment_tabs_0".equals(tag)) {
            return new FragmentTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tabs is invalid. Received: " + tag);
        }
        case R.layout.fragment_tracking: {
          if("layout/fragment_tracking_0".equals(tag)) {
            return new FragmentTrackingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracking is invalid. Received: " + tag);
        }
        case R.layout.fragment_web: {
          if("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case R.layout.frame_layout_button: {
          if("layout/frame_layout_button_0".equals(tag)) {
            return new FrameLayoutButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_button is invalid. Received: " + tag);
        }
        case R.layout.frame_layout_image_corner: {
          if("layout/frame_layout_image_corner_0".equals(tag)) {
            return new FrameLayoutImageCornerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_image_corner is invalid. Received: " + tag);
        }
        case R.layout.frame_layout_selector: {
          if("layout/frame_layout_selector_0".equals(tag)) {
            return new FrameLayoutSelectorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_selector is invalid. Received: " + tag);
        }
        case R.layout.frame_layout_tracking_image: {
          if("layout/frame_layout_tracking_image_0".equals(tag)) {
            return new FrameLayoutTrackingImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_tracking_image is invalid. Received: " + tag);
        }
        case R.layout.image_view_image: {
          if("layout/image_view_image_0".equals(tag)) {
            return new ImageViewImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_view_image is invalid. Received: " + tag);
        }
        case R.layout.linear_layout_stack_child: {
          if("layout/linear_layout_stack_child_0".equals(tag)) {
            return new LinearLayoutStackChildBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for linear_layout_stack_child is invalid. Received: " + tag);
        }
        // The list item cases follow the same pattern as the rest: exact tag match, then
        // construction with the shared binding component and the root view.
        case R.layout.list_item_advanced_search: {
          if("layout/list_item_advanced_search_0".equals(tag)) {
            return new ListItemAdvancedSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_advanced_search is invalid. Received: " + tag);
        }
        case R.layout.list_item_audio_player: {
          if("layout/list_item_audio_player_0".equals(tag)) {
            return new ListItemAudioPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_audio_player is invalid. Received: " + tag);
        }
        case R.layout.list_item_buddy_detail_header: {
          if("layout/list_item_buddy_detail_header_0".equals(tag)) {
            return new ListItemBuddyDetailHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_buddy_detail_header is invalid. Received: " + tag);
        }
        case R.layout.list_item_buttons: {
          if("layout/list_item_buttons_0".equals(tag)) {
            return new ListItemButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_buttons is invalid. Received: " + tag);
        }
        case R.layout.list_item_checklist_counter: {
          if("layout/list_item_checklist_counter_0".equals(tag)) {
            return new ListItemChecklistCounterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checklist_counter is invalid. Received: " + tag);
        }
        case R.layout.list_item_hiking_list: {
          if("layout/list_item_hiking_list_0".equals(tag)) {
            return new ListItemHikingListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_hiking_list is invalid. Received: " + tag);
        }
        case R.layout.list_item_image: {
          if("layout/list_item_image_0".equals(tag)) {
            return new ListItemImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_image is invalid. Received: " + tag);
        }
        case R.layout.list_item_list_header: {
          if("layout/list_item_list_header_0".equals(tag)) {
            return new ListItemListHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_list_header is invalid. Received: " + tag);
        }
        case R.layout.list_item_map: {
          if("layout/list_item_map_0".equals(tag)) {
            return new ListItemMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_map is invalid. Received: " + tag);
        }
        case R.layout.list_item_multiline: {
          if("layout/list_item_multiline_0".equals(tag)) {
            return new ListItemMultilineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_multiline is invalid. Received: " + tag);
        }
        case R.layout.list_item_resort_list: {
          if("layout/list_item_resort_list_0".equals(tag)) {
            return new ListItemResortListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_resort_list is invalid. Received: " + tag);
        }
        case R.layout.list_item_resort_multi_image: {
          if("layout/list_item_resort_multi_image_0".equals(tag)) {
            return new ListItemResortMultiImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_resort_multi_image is invalid. Received: " + tag);
        }
        case R.layout.list_item_snow: {
          if("layout/list_item_snow_0".equals(tag)) {
            return new ListItemSnowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_snow is invalid. Received: " + tag);
        }
        case R.layout.list_item_snow_header: {
          if("layout/list_item_snow_header_0".equals(tag)) {
            return new ListItemSnowHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_snow_header is invalid. Received: " + tag);
        }
        case R.layout.list_item_stack: {
          if("layout/list_item_stack_0".equals(tag)) {
            return new ListItemStackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_stack is invalid. Received: " + tag);
        }
        case R.layout.list_item_text: {
          if("layout/list_item_text_0".equals(tag)) {
            return new ListItemTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_text is invalid. Received: " + tag);
        }
        case R.layout.list_item_track_list: {
          if("layout/list_item_track_list_0".equals(tag)) {
            return new ListItemTrackListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_track_list is invalid. Received: " + tag);
        }
        case R.layout.list_item_track_list_header: {
          if("layout/list_item_track_list_header_0".equals(tag)) {
            return new ListItemTrackListHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_track_list_header is invalid. Received: " + tag);
        }
        // Each case is independent of the others; their order has no effect, because the layout
        // ids are distinct case labels.
        case R.layout.list_item_tracking_buttons_header: {
          if("layout/list_item_tracking_buttons_header_0".equals(tag)) {
            return new ListItemTrackingButtonsHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tracking_buttons_header is invalid. Received: " + tag);
        }
        case R.layout.list_item_weather: {
          if("layout/list_item_weather_0".equals(tag)) {
            return new ListItemWeatherBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_weather is invalid. Received: " + tag);
        }
        case R.layout.list_item_weather_header: {
          if("layout/list_item_weather_header_0".equals(tag)) {
            return new ListItemWeatherHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_weather_header is invalid. Received: " + tag);
        }
        case R.layout.list_item_weather_pds_header: {
          if("layout/list_item_weather_pds_header_0".equals(tag)) {
            return new ListItemWeatherPdsHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_weather_pds_header is invalid. Received: " + tag);
        }
        case R.layout.list_item_web: {
          if("layout/list_item_web_0".equals(tag)) {
            return new ListItemWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_web is invalid. Received: " + tag);
        }
        case R.layout.stack_child_image: {
          if("layout/stack_child_image_0".equals(tag)) {
            return new StackChildImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stack_child_image is invalid. Received: " + tag);
        }
        case R.layout.stack_child_stack: {
          if("layout/stack_child_stack_0".equals(tag)) {
            return new StackChildStackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stack_child_stack is invalid. Received: " + tag);
        }
        case R.layout.stack_child_text: {
          if("layout/stack_child_text_0".equals(tag)) {
            return new StackChildTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stack_child_text is invalid. Received: " + tag);
        }
        case R.layout.text_view_label: {
          if("layout/text_view_label_0".equals(tag)) {
            return new TextViewLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for text_view_label is invalid. Received: " + tag);
        }
        case R.layout.view_error: {
          if("layout/view_error_0".equals(tag)) {
            return new ViewErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
        }
        case R.layout.view_loading: {
          if("layout/view_loading_0".equals(tag)) {
            return new ViewLoadingBinding(bindingComponent, view);
          }
          // A new layout needs both a case here and an entry in InnerLayoutIdLookup with the same
          // tag string. With only the table entry, this method passes the membership and tag-null
          // checks, matches no case and returns null. With only the case, it returns null before
          // reaching the switch.
          throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not values in the tag table, for example an id from some
    // other module's layouts. Callers must treat null as "not handled here".
    return null;
  }

  /**
   * The overload for several root views returns null for every input, whatever the layout id or
   * array contents. Any caller that binds a layout from more than one root view gets no binding
   * from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }
  /**
   * Reverse lookup from a root-view tag to its layout resource id. It uses 0 to mean "unknown",
   * which is never a valid resource id on Android.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would also return null for a null key here, since no null key is stored. The
    // guard only short-circuits to the same result of 0.
    if (tag == null) {
      return 0;
    }
    // Lookup by hash, unlike the linear containsValue scan in getDataBinder. For example,
    // "layout/view_error_0" gives R.layout.view_error, while "layout/view_error_1" or "view_error"
    // gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Without it, a miss would throw a NullPointerException
    // instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable property id back to its name. The result is null for any id outside 0 to 27,
   * including negative ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put. For example, 14 gives "item", 27
    // gives "webViewModel" and 28 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Dense table of property ids 0 to 27, each mapped to a property name. It is filled once in the
   * static initializer below and never changed afterwards.
   */
  private static class InnerBrLookup {
    /**
     * The constructor argument is only a starting size. SparseArray.put grows its backing arrays
     * when more keys are added, so all 28 entries below are stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Keys are put in ascending order. Each put then lands at the end of SparseArray's sorted
      // key array, so no existing entries need to be shifted.
      sKeys.put(0, "_all");
      sKeys.put(1, "backgroundColor");
      sKeys.put(2, "button");
      sKeys.put(3, "cameraViewModel");
      sKeys.put(4, "configurationViewModel");
      sKeys.put(5, "count");
      sKeys.put(6, "customViewModel");
      sKeys.put(7, "customViewModelListener");
      sKeys.put(8, "defaultColor");
      sKeys.put(9, "defaultHeight");
      sKeys.put(10, "defaultSize");
      sKeys.put(11, "defaultWidth");
      sKeys.put(12, "ignoreVisibility");
      sKeys.put(13, "image");
      sKeys.put(14, "item");
      // The names are kept in alphabetical order, and each id is its position in that order.
      // Inserting a name in the middle would renumber every id after it.
      sKeys.put(15, "label");
      sKeys.put(16, "licenceAgreement");
      sKeys.put(17, "onClickListener");
      sKeys.put(18, "parentAspectRatio");
      sKeys.put(19, "position");
      sKeys.put(20, "selector");
      sKeys.put(21, "singleLine");
      sKeys.put(22, "size");
      sKeys.put(23, "tabsViewModel");
      sKeys.put(24, "trackingImage");
      sKeys.put(25, "viewIsStyledInCode");
      sKeys.put(26, "visibility");
      // Highest id in the table. convertBrIdToString returns null for any larger id until an entry
      // is added here.
      sKeys.put(27, "webViewModel");
    }
  }

  /**
   * Table from root-view tag strings to layout resource ids, filled once when the class is first
   * used. getDataBinder scans its values with containsValue to decide whether a layout id is
   * handled at all, and getLayoutId does a keyed get on it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 54, HashMap rounds up to 64 buckets. At the default load factor
     * of 0.75 that gives a resize threshold of 48, so the 46 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Every key is "layout/" plus the layout name plus "_0". The switch in getDataBinder
      // compares against these same strings, so a key changed here must be changed in its case as
      // well.
      sKeys.put("layout/activity_developer_options_0", R.layout.activity_developer_options);
      sKeys.put("layout/activity_tabs_0", R.layout.activity_tabs);
      sKeys.put("layout/dialog_fragment_tracking_image_0", R.layout.dialog_fragment_tracking_image);
      sKeys.put("layout/floating_action_button_tab_0", R.layout.floating_action_button_tab);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_custom_0", R.layout.fragment_custom);
      sKeys.put("layout/fragment_licence_agreement_0", R.layout.fragment_licence_agreement);
      sKeys.put("layout/fragment_start_0", R.layout.fragment_start);
      sKeys.put("layout/fragment_tabs_0", R.layout.fragment_tabs);
      sKeys.put("layout/fragment_tracking_0", R.layout.fragment_tracking);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      sKeys.put("layout/frame_layout_button_0", R.layout.frame_layout_button);
      sKeys.put("layout/frame_layout_image_corner_0", R.layout.frame_layout_image_corner);
      sKeys.put("layout/frame_layout_selector_0", R.layout.frame_layout_selector);
      sKeys.put("layout/frame_layout_tracking_image_0", R.layout.frame_layout_tracking_image);
      sKeys.put("layout/image_view_image_0", R.layout.image_view_image);
      sKeys.put("layout/linear_layout_stack_child_0", R.layout.linear_layout_stack_child);
      sKeys.put("layout/list_item_advanced_search_0", R.layout.list_item_advanced_search);
      sKeys.put("layout/list_item_audio_player_0", R.layout.list_item_audio_player);
      sKeys.put("layout/list_item_buddy_detail_header_0", R.layout.list_item_buddy_detail_header);
      sKeys.put("layout/list_item_buttons_0", R.layout.list_item_buttons);
      sKeys.put("layout/list_item_checklist_counter_0", R.layout.list_item_checklist_counter);
      sKeys.put("layout/list_item_hiking_list_0", R.layout.list_item_hiking_list);
      // Layout ids are distinct, so containsValue in getDataBinder finds at most one entry for a
      // given id. Two tags mapped to the same id would still both pass that check.
      sKeys.put("layout/list_item_image_0", R.layout.list_item_image);
      sKeys.put("layout/list_item_list_header_0", R.layout.list_item_list_header);
      sKeys.put("layout/list_item_map_0", R.layout.list_item_map);
      sKeys.put("layout/list_item_multiline_0", R.layout.list_item_multiline);
      sKeys.put("layout/list_item_resort_list_0", R.layout.list_item_resort_list);
      sKeys.put("layout/list_item_resort_multi_image_0", R.layout.list_item_resort_multi_image);
      sKeys.put("layout/list_item_snow_0", R.layout.list_item_snow);
      sKeys.put("layout/list_item_snow_header_0", R.layout.list_item_snow_header);
      sKeys.put("layout/list_item_stack_0", R.layout.list_item_stack);
      sKeys.put("layout/list_item_text_0", R.layout.list_item_text);
      sKeys.put("layout/list_item_track_list_0", R.layout.list_item_track_list);
      sKeys.put("layout/list_item_track_list_header_0", R.layout.list_item_track_list_header);
      sKeys.put("layout/list_item_tracking_buttons_header_0", R.layout.list_item_tracking_buttons_header);
      sKeys.put("layout/list_item_weather_0", R.layout.list_item_weather);
      sKeys.put("layout/list_item_weather_header_0", R.layout.list_item_weather_header);
      sKeys.put("layout/list_item_weather_pds_header_0", R.layout.list_item_weather_pds_header);
      sKeys.put("layout/list_item_web_0", R.layout.list_item_web);
      sKeys.put("layout/stack_child_image_0", R.layout.stack_child_image);
      sKeys.put("layout/stack_child_stack_0", R.layout.stack_child_stack);
      sKeys.put("layout/stack_child_text_0", R.layout.stack_child_text);
      sKeys.put("layout/text_view_label_0", R.layout.text_view_label);
      sKeys.put("layout/view_error_0", R.layout.view_error);
      // Last entry. The table holds 46 tags, matching the 46 cases in getDataBinder one for one.
      sKeys.put("layout/view_loading_0", R.layout.view_loading);
    }
  }
}
