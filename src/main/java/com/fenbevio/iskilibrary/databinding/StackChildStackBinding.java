/*
 * Binds an ItemStackChild onto a single LinearLayout holding a nested stack. It sets orientation,
 * background, visibility and size, and passes the item's items list and the click listener to
 * HelperModule.styleStackChildStack, which receives them to style the stack. setItem and
 * setOnClickListener mark bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits, re-reads item properties only when the item bit or the full-refresh bit is
 * set, and calls styleStackChildStack whenever any bit is set. The view is shown only when the
 * item has a non-null items list.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.helper.HelperModule;

public class StackChildStackBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id lookups, so the root is the only bound view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.fenbevio.iskilibrary.custom.model.ItemStackChild mItem;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public StackChildStackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot only: index 0 is the root LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, which falls inside both the 0x5 and 0x7 masks, so the first pass
        // applies everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no included binding, so only this binding's own bits count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones the setters pass to notifyPropertyChanged. Any other id returns
        // false.
        if (14 == variableId) {
            setItem((com.fenbevio.iskilibrary.custom.model.ItemStackChild) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.fenbevio.iskilibrary.custom.model.ItemStackChild Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 re-reads item properties (mask 0x5) and repeats the styleStackChildStack
            // call (mask 0x7).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.model.ItemStackChild getItem() {
        return mItem;
    }
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x2 only takes part in the 0x7 mask. A new listener therefore repeats the
            // styleStackChildStack call without touching orientation, background, visibility or
            // size.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so setters that run during binding mark bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.custom.model.ItemStackChild item = mItem;
        int viewVisibilityItemItemsNullVISIBLEGONE = 0;
        com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener2 = mOnClickListener;
        java.util.List<com.fenbevio.iskilibrary.custom.model.ItemStackChild> itemItems = null;
        boolean itemItemsNull = false;
        int itemOrientation = 0;
        int viewLayout_heightItemHeightGsonExcludeViewLayout_heightGsonExcludeViewLayout_height = 0;
        int itemBackgroundColor = 0;
        float androidxDatabindingViewDataBindingSafeUnboxItemAspectRatio = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // A null item leaves orientation 0, color 0, height 0 and aspect ratio 0, and items
            // stays null, so the view is GONE.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.height
                        viewLayout_heightItemHeightGsonExcludeViewLayout_heightGsonExcludeViewLayout_height = item.getHeight();
                        // read item.orientation
                        itemOrientation = item.getOrientation();
                        // read item.backgroundColor
                        itemBackgroundColor = item.getBackgroundColor();
                        // read item.aspectRatio
                        androidxDatabindingViewDataBindingSafeUnboxItemAspectRatio = item.getAspectRatio();
                    }
            }

                // Items are read under the wider 0x7 mask because styleStackChildStack needs them
                // even when only the listener changed. Example: after setOnClickListener alone the
                // taken flags are 0x2, so the 0x5 blocks skip, items is read here, and only the
                // styleStackChildStack call at the end runs.
                if (item != null) {
                    // read item.items
                    itemItems = item.getItems();
                }

            if((dirtyFlags & 0x5L) != 0) {

                // read item.items != null
                itemItemsNull = (itemItems) != (null);
                // Bit 0x10 or 0x8 records which null-test branch was taken, and the visibility
                // below follows the same test.
                if(itemItemsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // read item.items != null ? View.VISIBLE : View.GONE
                viewVisibilityItemItemsNullVISIBLEGONE = ((itemItemsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setOrientation(itemOrientation);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            this.mboundView0.setVisibility(viewVisibilityItemItemsNullVISIBLEGONE);
            // Passes the item's height and aspect ratio with MATCH_PARENT and WRAP_CONTENT as
            // defaults, unlike the image child, which passes WRAP_CONTENT twice.
            HelperModule.setViewDimensions(this.mboundView0, viewLayout_heightItemHeightGsonExcludeViewLayout_heightGsonExcludeViewLayout_height, androidxDatabindingViewDataBindingSafeUnboxItemAspectRatio, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Receives the items list and the listener, either of which may be null. It runs on
            // any pass with at least one bit set, since all three bits fall in 0x7.
            HelperModule.styleStackChildStack(this.mboundView0, itemItems, OnClickListener2);
        }
    }
    @NonNull
    public static StackChildStackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StackChildStackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and constructs this binding through the given
        // component.
        return android.databinding.DataBindingUtil.<StackChildStackBinding>inflate(inflater, R.layout.stack_child_stack, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StackChildStackBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StackChildStackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.stack_child_stack, null, false), bindingComponent);
    }
    @NonNull
    public static StackChildStackBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StackChildStackBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root without this layout's tag before the constructor maps views.
        if (!"layout/stack_child_stack_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StackChildStackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
