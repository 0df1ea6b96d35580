/*
 * Binds a list row that shows a background image and up to five buttons laid out along a
 * configurable axis, taking its values from an ItemButtons model and one shared OnClickListener.
 * Setters and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits and recomputes only what the bits cover. It then pushes the
 * results into the row's views and its six included bindings, and runs those bindings. Each static
 * inflate and bind method ends in the constructor, which maps the view tree and marks everything
 * dirty so the first pass fills every view.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.custom.model.ItemButtons;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Image;

import fenbevio.iskitracker.R;

import java.util.List;

public class ListItemButtonsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Slot 0 (the root) includes one image layout whose binding lands at index 6 of the mapped
        // array. Slot 1 (the inner LinearLayout) includes five copies of the button layout at
        // indices 7 to 11, which gives the twelve entries passed to IncludedLayouts and
        // mapBindings.
        sIncludes.setIncludes(0, new String[]{"image_view_image"}, new int[]{6}, new int[]{R.layout.image_view_image});
        sIncludes.setIncludes(1,
                new String[]{"frame_layout_button", "frame_layout_button", "frame_layout_button", "frame_layout_button",
                "frame_layout_button"}, new int[]{7, 8, 9, 10, 11},
                new int[]{com.fenbevio.iskilibrary.R.layout.frame_layout_button,
                com.fenbevio.iskilibrary.R.layout.frame_layout_button,
                com.fenbevio.iskilibrary.R.layout.frame_layout_button,
                com.fenbevio.iskilibrary.R.layout.frame_layout_button,
                com.fenbevio.iskilibrary.R.layout.frame_layout_button});
    }

    /**
     * Index-to-field mapping: mboundView0 is the background image include and mboundView01 the
     * root frame. mboundView1 is the inner row, mboundView11 to mboundView15 are the first to
     * fifth buttons, and mboundView2 to mboundView5 are the frames whose visibility follows
     * whether the second to fifth button exists.
     */
    @Nullable
    private final ImageViewImageBinding mboundView0;
    @NonNull
    private final FrameLayout mboundView01;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final FrameLayoutButtonBinding mboundView11;
    @Nullable
    private final FrameLayoutButtonBinding mboundView12;
    @Nullable
    private final FrameLayoutButtonBinding mboundView13;
    @Nullable
    private final FrameLayoutButtonBinding mboundView14;
    @Nullable
    private final FrameLayoutButtonBinding mboundView15;
    @NonNull
    private final FrameLayout mboundView2;
    @NonNull
    private final FrameLayout mboundView3;
    @NonNull
    private final FrameLayout mboundView4;
    @NonNull
    private final FrameLayout mboundView5;
    @Nullable
    private ItemButtons mItem;
    @Nullable
    private OnClickListener mOnClickListener;
    /**
     * Bit 1 marks the item as changed, bit 2 the click listener and bit 4 a full invalidation.
     * executeBindings adds higher bits during a pass to record which way each button-count test
     * went. The initial -1 is replaced by 4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListItemButtonsBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Walks the inflated tree once and returns views and included bindings by the indices set
        // out in the static block; the casts below depend on that layout.
        Object[] bindings = mapBindings(component, root, 12, sIncludes, sViewsWithIds);
        mboundView0 = (ImageViewImageBinding) bindings[6];
        setContainedBinding(mboundView0);
        mboundView01 = (FrameLayout) bindings[0];
        mboundView01.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView11 = (FrameLayoutButtonBinding) bindings[7];
        setContainedBinding(mboundView11);
        mboundView12 = (FrameLayoutButtonBinding) bindings[8];
        setContainedBinding(mboundView12);
        mboundView13 = (FrameLayoutButtonBinding) bindings[9];
        setContainedBinding(mboundView13);
        mboundView14 = (FrameLayoutButtonBinding) bindings[10];
        setContainedBinding(mboundView14);
        mboundView15 = (FrameLayoutButtonBinding) bindings[11];
        setContainedBinding(mboundView15);
        mboundView2 = (FrameLayout) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (FrameLayout) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (FrameLayout) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (FrameLayout) bindings[5];
        mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public ItemButtons getItem() {
        return mItem;
    }

    /**
     * Only stores the item and sets bit 1; the views change on the next executeBindings pass.
     * Property id 14 is the same id that setVariable maps to this setter.
     */
    public void setItem(@Nullable ItemButtons Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Sets bit 2, so the next pass reassigns only the five buttons' listeners; id 17 matches the
     * setVariable branch for this setter.
     */
    public void setOnClickListener(@Nullable OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Replaces all pending bits with 4, which falls inside both the 5 and 6 masks and the
     * default-size test, so the next pass rewrites every view. The included bindings are
     * invalidated as well.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        mboundView0.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own bits under the lock first, then reports true if any of the six
     * included bindings still has work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than 14 or 17, telling the caller the variable does not
     * belong to this layout; a value of the wrong type for a known id fails on the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemButtons) variable);
        } else if (17 == variableId) {
            setOnClickListener((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable local fields are tracked here, matching the zero passed to the superclass
     * constructor, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called during this pass
        // marks work for the following pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewAspectRatio = 0f;
        String axis = null;
        int viewBackgroundColor = 0;
        int viewHeight = 0;
        ItemButtons item = mItem;
        OnClickListener onClickListener = mOnClickListener;
        int innerLinearLayoutOrientation = 0;
        List<Button> buttons = null;
        int buttonsSize = 0;
        int viewVisibilityButton2 = 0;
        int viewVisibilityButton3 = 0;
        int viewVisibilityButton4 = 0;
        int viewVisibilityButton5 = 0;
        int[] viewMargins = null;
        int axisAsInt = 0;
        boolean axisIsHorizontal = false;
        boolean buttonsSizeGreaterThan0 = false;
        boolean buttonsSizeGreaterThan1 = false;
        boolean buttonsSizeGreaterThan2 = false;
        boolean buttonsSizeGreaterThan3 = false;
        boolean buttonsSizeGreaterThan4 = false;
        Image viewImageBackground = null;
        // Mask 5 means the item changed or everything was invalidated, and only then are model
        // values read. With a null item every value keeps its default: no buttons, all optional
        // frames GONE and color 0. Because axis stays null, axisAsInt stays 0 and the row is
        // treated as horizontal.
        if ((dirtyFlags & 5) != 0) {
            if (item != null) {
                viewHeight = item.getHeight();
                viewImageBackground = item.getImageBackground();
                axis = item.getAxis();
                viewMargins = item.getMargins();
                viewBackgroundColor = item.getBackgroundColor();
                viewAspectRatio = item.getAspectRatio();
                buttons = item.getItems();
            }
            if (axis != null) {
                // compareToIgnoreCase returns 0 for any casing of horizontal, such as HORIZONTAL,
                // and nonzero for anything else, such as vertical.
                axisAsInt = axis.compareToIgnoreCase("horizontal");
            }
            if (buttons != null) {
                buttonsSize = buttons.size();
            }
            axisIsHorizontal = axisAsInt == 0;
            // Button n (counting from 0) is used only when the list holds more than n entries; for
            // a list of three, the tests for 0 to 2 are true and those for 3 and 4 are false.
            buttonsSizeGreaterThan0 = buttonsSize > 0;
            buttonsSizeGreaterThan1 = buttonsSize > 1;
            buttonsSizeGreaterThan2 = buttonsSize > 2;
            buttonsSizeGreaterThan3 = buttonsSize > 3;
            buttonsSizeGreaterThan4 = buttonsSize > 4;
            // Each of these blocks records in a spare bit which way one test went. The getFromList
            // calls below check these bits, so the list is read only at indices that exist.
            if ((dirtyFlags & 5) != 0) {
                if (axisIsHorizontal) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan2) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan3) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan0) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan4) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan1) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan2) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan4) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan1) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (buttonsSizeGreaterThan3) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // a horizontal axis maps to LinearLayout.HORIZONTAL (0), anything else to VERTICAL (1)
            innerLinearLayoutOrientation = axisIsHorizontal ? 0 : 1;
            viewVisibilityButton2 = (buttonsSizeGreaterThan1) ? View.VISIBLE : View.GONE;
            viewVisibilityButton3 = (buttonsSizeGreaterThan2) ? View.VISIBLE : View.GONE;
            viewVisibilityButton4 = (buttonsSizeGreaterThan3) ? View.VISIBLE : View.GONE;
            viewVisibilityButton5 = (buttonsSizeGreaterThan4) ? View.VISIBLE : View.GONE;
        }
        // With three buttons, 0x100L, 0x10000L and 0x100000L are set, so indices 0, 1 and 2 are
        // read, while 0x40L and 0x4000L stay clear and buttons 3 and 4 stay null.
        Button itemButtons2 = ((dirtyFlags & 0x100000L) != 0 && buttons != null) ? getFromList(buttons, 2) : null;
        Button itemButtons0 = ((dirtyFlags & 0x100L) != 0 && buttons != null) ? getFromList(buttons, 0) : null;
        Button itemButtons3 = ((dirtyFlags & 0x40L) != 0 && buttons != null) ? getFromList(buttons, 3) : null;
        Button itemButtons1 = ((dirtyFlags & 0x10000L) != 0 && buttons != null) ? getFromList(buttons, 1) : null;
        Button itemButtons4 = ((dirtyFlags & 0x4000L) != 0 && buttons != null) ? getFromList(buttons, 4) : null;
        // When the item bits are dirty, any button beyond the list size is forced to null.
        // Otherwise all five are nulled, and none is pushed, because the setButton calls below run
        // only under this same mask.
        long dirtyFlags7 = dirtyFlags & 5;
        if (dirtyFlags7 != 0) {
            if (!buttonsSizeGreaterThan3) {
                itemButtons3 = null;
            }
            if (!buttonsSizeGreaterThan0) {
                itemButtons0 = null;
            }
            if (!buttonsSizeGreaterThan4) {
                itemButtons4 = null;
            }
            if (!buttonsSizeGreaterThan1) {
                itemButtons1 = null;
            }
            if (!buttonsSizeGreaterThan2) {
                itemButtons2 = null;
            }
        } else {
            itemButtons0 = null;
            itemButtons4 = null;
            itemButtons1 = null;
            itemButtons2 = null;
            itemButtons3 = null;
        }
        // All item-derived values are pushed together, so a change to any item property rewrites
        // the whole row, including the button contents and the four optional frame visibilities.
        if (dirtyFlags7 != 0) {
            mboundView0.setImage(viewImageBackground);
            ViewBindingAdapter.setBackground(mboundView01, Converters.convertColorToDrawable(viewBackgroundColor));
            // -1 and -2 are the platform values for MATCH_PARENT and WRAP_CONTENT; they are passed
            // with the item's height and aspect ratio to the helper that sizes the root frame.
            HelperModule.setViewDimensions(mboundView01, viewHeight, viewAspectRatio, -1, -2);
            mboundView1.setOrientation(innerLinearLayoutOrientation);
            HelperModule.setMargins(mboundView1, viewMargins);
            mboundView11.setButton(itemButtons0);
            mboundView12.setButton(itemButtons1);
            mboundView13.setButton(itemButtons2);
            mboundView14.setButton(itemButtons3);
            mboundView15.setButton(itemButtons4);
            mboundView2.setVisibility(viewVisibilityButton2);
            mboundView3.setVisibility(viewVisibilityButton3);
            mboundView4.setVisibility(viewVisibilityButton4);
            mboundView5.setVisibility(viewVisibilityButton5);
        }
        // Bit 4 comes only from invalidateAll, so the image's default size is set on the first
        // pass and after each full invalidation, not on item changes.
        if ((dirtyFlags & 4) != 0) {
            mboundView0.setDefaultWidth(-1);
            mboundView0.setDefaultHeight(-2);
        }
        // Mask 6 covers a listener change or a full invalidation, and the same listener instance
        // goes to all five buttons.
        if ((dirtyFlags & 6) != 0) {
            mboundView11.setOnClickListener(onClickListener);
            mboundView12.setOnClickListener(onClickListener);
            mboundView13.setOnClickListener(onClickListener);
            mboundView14.setOnClickListener(onClickListener);
            mboundView15.setOnClickListener(onClickListener);
        }

        // The child bindings run after their inputs are set above, so they show the new button,
        // image and listener values in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
    }
    @NonNull
    public static ListItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemButtonsBinding)DataBindingUtil.<ListItemButtonsBinding>inflate(inflater, R.layout.list_item_buttons, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then goes through bind, so the root tag check applies here too.
     */
    @NonNull
    public static ListItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_buttons, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemButtonsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A root tag other than this layout's marker throws, with the found tag in the message, before
     * the constructor's casts are reached.
     */
    @NonNull
    public static ListItemButtonsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/list_item_buttons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemButtonsBinding(bindingComponent, view);
    }
}
