/*
 * Inflates each listed layout through the data binding library under the app theme. It checks that
 * each yields a binding class named after the layout, and that every instance field of that class
 * holding a view or a nested binding is set. Layout ids are looked up by name on R.layout through
 * reflection. A name with no layout therefore ends the test with NoSuchFieldException rather than
 * an assertion failure. Nested bindings are checked only for being non-null, not walked into.
 */
package com.fenbevio.iskilibrary.databinding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import fenbevio.iskitracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** The layouts of DataBinderMapperImpl; each binds to the class named after it. */
    private static final String[] LAYOUTS = {
            "activity_developer_options", "activity_tabs", "dialog_fragment_tracking_image",
            "floating_action_button_tab", "fragment_camera", "fragment_custom",
            "fragment_licence_agreement", "fragment_start", "fragment_tabs", "fragment_tracking",
            "fragment_web", "frame_layout_button", "frame_layout_image_corner",
            "frame_layout_selector", "frame_layout_tracking_image", "image_view_image",
            "linear_layout_stack_child", "list_item_advanced_search", "list_item_audio_player",
            "list_item_buddy_detail_header", "list_item_buttons", "list_item_checklist_counter",
            "list_item_hiking_list", "list_item_image", "list_item_list_header", "list_item_map",
            "list_item_multiline", "list_item_resort_list", "list_item_resort_multi_image",
            "list_item_snow", "list_item_snow_header", "list_item_stack", "list_item_text",
            "list_item_track_list", "list_item_track_list_header",
            "list_item_tracking_buttons_header", "list_item_weather", "list_item_weather_header",
            "list_item_weather_pds_header", "list_item_web", "stack_child_image",
            "stack_child_stack", "stack_child_text", "text_view_label", "view_error",
            "view_loading"};

    @Test
    public void everyLayoutInflatesToItsBindingWithAllViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before the inflater is taken from the context, so attributes the
        // layouts take from the theme resolve while they inflate.
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent only supplies layout parameters for each root. With attachToParent false
        // below, no view joins it, so one parent serves every layout.
        ViewGroup parent = new FrameLayout(context);
        for (String layout : LAYOUTS) {
            // The static int field of R.layout named like the layout holds its resource id; null
            // is passed because the field is static.
            int id = R.layout.class.getField(layout).getInt(null);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
            // The layout's name is the assertion message here and below, so a failure says which
            // pass of the loop broke.
            assertNotNull(layout, binding);
            assertEquals(layout, bindingClassName(layout), binding.getClass().getSimpleName());
            // getDeclaredFields lists only fields declared by the generated class itself, not
            // those inherited from ViewDataBinding.
            for (Field field : binding.getClass().getDeclaredFields()) {
                // Static fields belong to the class rather than to this inflation. Fields of other
                // types are not required to be set, so only views and nested bindings are checked.
                if (Modifier.isStatic(field.getModifiers())
                        || !(View.class.isAssignableFrom(field.getType())
                        || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
                    continue;
                }
                // Lets fields that are not public be read as well.
                field.setAccessible(true);
                assertNotNull(layout + "." + field.getName(), field.get(binding));
            }
        }
    }

    /**
     * Capitalises each underscore-separated part and appends "Binding"; for example
     * "list_item_snow_header" gives "ListItemSnowHeaderBinding". An empty part, as from two
     * underscores in a row, would throw on charAt(0).
     */
    private static String bindingClassName(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }
}
