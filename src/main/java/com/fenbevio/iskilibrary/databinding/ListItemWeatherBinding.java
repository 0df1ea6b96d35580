/*
 * Binds an ItemWeather row to a layout made of a colored root frame and three horizontal groups,
 * each holding an included image binding and one or two included label bindings. Setting the item
 * or the click listener records a dirty bit and requests a rebind. executeBindings later reads and
 * clears those bits under the object lock and pushes the item's color, images and labels into the
 * views and nested bindings. It marks the first group selectable when the item carries a dispatch
 * or a navigation dispatch, and a click on that group reaches the listener through
 * _internalCallbackOnClick. Nested bindings are invalidated, checked and executed together with
 * this one.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.custom.model.ItemWeather;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import fenbevio.iskitracker.R;

/**
 * Acts as its own click target: the OnClickListener built with this instance calls back into
 * _internalCallbackOnClick.
 */
public class ListItemWeatherBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Says which slots of the bindings array hold included layouts; sViewsWithIds is null, so no
     * extra view is looked up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final ImageViewImageBinding mboundView31;
    @Nullable
    private final TextViewLabelBinding mboundView32;
    @Nullable
    private final ImageViewImageBinding mboundView21;
    @Nullable
    private final TextViewLabelBinding mboundView22;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final ImageViewImageBinding mboundView11;
    @Nullable
    private final TextViewLabelBinding mboundView12;
    @Nullable
    private final TextViewLabelBinding mboundView13;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private ItemWeather mItem;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    /**
     * Bit set of pending work: 1 means the item changed, 2 means the listener changed, and 4 means
     * a full refresh that also applies one-time settings. It starts at -1, but the constructor's
     * invalidateAll replaces that with 4.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are eleven slots: 0 is the root frame, 1 to 3 are the three groups, and 4 to 10
        // are the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Group 2 includes an image at slot 7 and a label at slot 8. Group 3 uses slots 9 and 10,
        // and group 1 uses slots 4 to 6 with two labels.
        sIncludes.setIncludes(2, new String[]{"image_view_image", "text_view_label"}, new int[]{7, 8}, new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(3, new String[]{"image_view_image", "text_view_label"}, new int[]{9, 10}, new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(1, new String[]{"image_view_image", "text_view_label", "text_view_label"}, new int[]{4, 5, 6}, new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sViewsWithIds = null;
    }

    public ListItemWeatherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills the 11 slots as laid out in sIncludes, so
        // every cast below must match those indices.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ImageViewImageBinding) bindings[4];
        // Links each nested binding to this one as its container.
        setContainedBinding(mboundView11);
        this.mboundView12 = (TextViewLabelBinding) bindings[5];
        setContainedBinding(mboundView12);
        this.mboundView13 = (TextViewLabelBinding) bindings[6];
        setContainedBinding(mboundView13);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (ImageViewImageBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (TextViewLabelBinding) bindings[8];
        setContainedBinding(mboundView22);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (ImageViewImageBinding) bindings[9];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (TextViewLabelBinding) bindings[10];
        setContainedBinding(mboundView32);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick, which does not read it.
        this.mCallback3 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the click callback and
        // sets the default image sizes.
        invalidateAll();
    }

    @NonNull
    public static ListItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form inflates list_item_weather through
        // DataBindingUtil, which creates the binding for it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemWeatherBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_weather, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root's tag before building the binding.
        return bind(inflater.inflate(R.layout.list_item_weather, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemWeatherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemWeatherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the first variant of list_item_weather; any other tag,
        // null included, throws.
        if ("layout/list_item_weather_0".equals(view.getTag())) {
            return new ListItemWeatherBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemWeather) variable);
        } else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before bit 1 is set, so a rebind that sees the bit reads the new item.
     */
    public void setItem(@Nullable ItemWeather item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public ItemWeather getItem() {
        return this.mItem;
    }

    /**
     * Sets bit 2 and notifies id 17; the click path reads this field fresh on each click.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean isDispatch = false;
        Label itemLabelCenterLeft = null;
        Image itemImageSmallCenterRight = null;
        NavigationDispatch navigationDispatch = null;
        Dispatch itemDispatch = null;
        Label itemLabelRight = null;
        boolean isNavDispatch = false;
        Image itemImageSmallRight = null;
        Label itemLabelCenterRight = null;
        Image itemImageLeft = null;
        Label itemLabelLeft = null;
        int itemBackgroundColor = 0;
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock, so a setter running alongside this method
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemWeather item = this.mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = this.mOnClickListener;
        // Mask 5 means the item changed (1) or a full refresh was asked for (4). With a null item
        // every value stays null or 0, so the images and labels are cleared and the background
        // color is 0.
        if ((dirtyFlags & 5) != 0) {
            if (item != null) {
                itemLabelCenterRight = item.getLabelCenterRight();
                itemImageLeft = item.getImageLeft();
                itemLabelLeft = item.getLabelLeft();
                itemImageSmallCenterRight = item.getImageSmallCenterRight();
                itemLabelRight = item.getLabelRight();
                itemDispatch = item.getDispatch();
                itemImageSmallRight = item.getImageSmallRight();
                itemBackgroundColor = item.getBackgroundColor();
                itemLabelCenterLeft = item.getLabelCenterLeft();
            }
            isDispatch = itemDispatch != null;
            if ((dirtyFlags & 5) != 0) {
                if (isDispatch) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        }
        // The navigation dispatch is read only when bit 32 was set, that is on an item refresh
        // whose dispatch is null; otherwise navigationDispatch stays null.
        if ((32 & dirtyFlags) != 0 && (item != null)) {
            navigationDispatch = item.getNavigationDispatch();
        }
        boolean isNavDispatch2 = isNavDispatch;
        if ((32 & dirtyFlags) != 0) {
            isNavDispatch2 = navigationDispatch != null;
        }
        // Trace: dispatch null and navigation dispatch present gives bit 32, then isNavDispatch2
        // true, then isDispatch true, bit 16 and the selector turned on. When a dispatch is
        // present, the navigation dispatch is never read and isDispatch stays true.
        if ((5 & dirtyFlags) != 0) {
            // The row is selectable when it has either a dispatch or a navigation dispatch
            isDispatch = !isDispatch ? isNavDispatch2 : true;
            if ((dirtyFlags & 5) != 0) {
                if (isDispatch) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        }
        if ((5 & dirtyFlags) != 0) {
            // Converters turns the color int into a ColorDrawable for the root frame's background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
            // Selectability is applied to group 1 only, which is also the view that receives
            // clicks.
            HelperModule.setSelector(this.mboundView1, isDispatch);
            this.mboundView11.setImage(itemImageLeft);
            this.mboundView12.setLabel(itemLabelLeft);
            this.mboundView13.setLabel(itemLabelCenterLeft);
            this.mboundView21.setImage(itemImageSmallCenterRight);
            this.mboundView22.setLabel(itemLabelCenterRight);
            this.mboundView31.setImage(itemImageSmallRight);
            this.mboundView32.setLabel(itemLabelRight);
        }
        // Runs only on a full refresh: the click callback is attached once, the left image gets
        // default size 40 by 40, and the two small right images get 20 by 20.
        if ((4 & dirtyFlags) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback3);
            this.mboundView11.setDefaultWidth(40);
            this.mboundView11.setDefaultHeight(40);
            this.mboundView21.setDefaultWidth(20);
            this.mboundView21.setDefaultHeight(20);
            this.mboundView31.setDefaultWidth(20);
            this.mboundView31.setDefaultHeight(20);
        }
        // Runs each nested binding's pending work after its setters were called above, so new
        // images and labels reach their views in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        Dispatch itemDispatch;
        ItemWeather item = this.mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = this.mOnClickListener;
        boolean javaLangObjectItemNull = item != null;
        if (javaLangObjectItemNull) {
            itemDispatch = item.getDispatch();
            boolean itemDispatchJavaLangObjectNull = itemDispatch != null;
            if (itemDispatchJavaLangObjectNull) {
                boolean onClickJavaLangObjectNull = onClickListener != null;
                if (onClickJavaLangObjectNull) {
                    onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                }
            } else {
                NavigationDispatch navigationDispatch = item.getNavigationDispatch();
                boolean navigationDispatchJavaLangObjectNull = navigationDispatch != null;
                if (navigationDispatchJavaLangObjectNull) {
                    boolean onClickJavaLangObjectNull = onClickListener != null;
                    if (onClickJavaLangObjectNull) {
                        onClickListener.onClick(itemDispatch, navigationDispatch);
                    }
                }
            }
        }
    }
}
