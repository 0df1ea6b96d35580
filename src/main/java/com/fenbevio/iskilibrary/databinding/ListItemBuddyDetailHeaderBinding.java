/*
 * Keeps the views of list_item_buddy_detail_header in step with an ItemBuddyDetailHeader and a
 * dispatch click listener. Each setter stores its variable, sets a dirty bit and asks for a
 * rebind; executeBindings later takes and clears the bits under the lock and updates only the
 * views those bits concern. Clicks on the inner layout go through one generated OnClickListener
 * with source id 1 into _internalCallbackOnClick, which reads the item and listener current at
 * that moment.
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

import com.fenbevio.iskilibrary.custom.model.ItemBuddyDetailHeader;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import fenbevio.iskitracker.R;

/**
 * Binds list_item_buddy_detail_header: the row takes the item's background colour, and its inner
 * layout is clickable (with a selector) when the item has a dispatch or a navigation dispatch.
 */
public class ListItemBuddyDetailHeaderBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both null, so mapBindings gets no included layouts and no extra views with ids to
        // collect.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    // variables
    @Nullable
    private ItemBuddyDetailHeader mItem;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Dirty bits: 0x1 item, 0x2 onClickListener, 0x4 full invalidation. 0x10 and 0x20 are set
     * only inside executeBindings, for the two sides of the dispatch check.
     */
    private long mDirtyFlags = -1L;

    public ListItemBuddyDetailHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches; there are none, which is
        // why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // 2 is the number of bound views: bindings[0] is the root frame, bindings[1] the inner
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tag is cleared once the view has been mapped, so the layout marker does not stay on
        // it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets 0x4 so the first executeBindings runs every block, including the one that attaches
        // mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits: 0x4 alone matches both the 0x5 tests and the
                // 0x4 test, so every block runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including 0x2, which no block uses, until executeBindings
            // clears them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 and 17 are the ids this binding passes to notifyPropertyChanged for item and
        // onClickListener; any other id returns false.
        if (14 == variableId) {
            setItem((ItemBuddyDetailHeader) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ItemBuddyDetailHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 makes the next executeBindings recompute the background and the selector.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemBuddyDetailHeader getItem() {
        return mItem;
    }
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // No block below tests 0x2: the listener is read at click time.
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
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared together under the lock; a setter called while the
            // views update sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBuddyDetailHeader item = mItem;
        // With a null item these defaults apply: colour 0 and no selector.
        int itemBackgroundColor = 0;
        Dispatch itemDispatch = null;
        boolean itemDispatchNull = false;
        boolean itemNavigationDispatchNull = false;
        boolean itemDispatchNullBooleanTrueItemNavigationDispatchNull = false;

        // 0x5 is item (0x1) or full invalidation (0x4); either means the item's values must be
        // read again.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.getBackgroundColor();
                    // read item.dispatch
                    itemDispatch = item.getDispatch();
                }
                // read item.dispatch != null
                itemDispatchNull = (itemDispatch) != (null);
                // 0x20 and 0x10 mark which side of the dispatch check was taken, so the navigation
                // dispatch is only read on the false side.
                if(itemDispatchNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }
        // The navigation dispatch is read only when there is no dispatch.
        if ((dirtyFlags & 0x10L) != 0) {
                if (item != null) {
                    // read item.navigationDispatch != null
                    itemNavigationDispatchNull = (item.getNavigationDispatch()) != (null);
                }
        }
        // Example: no dispatch but a navigation dispatch gives false then true, so the layout gets
        // a selector; with a dispatch the result is true without reading the navigation dispatch.
        if ((dirtyFlags & 0x5L) != 0) {
                // read item.dispatch != null ? true : item.navigationDispatch != null
                itemDispatchNullBooleanTrueItemNavigationDispatchNull = ((itemDispatchNull) ? (true) : (itemNavigationDispatchNull));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
            // The selector is set exactly when a click can reach the listener, matching the checks
            // in _internalCallbackOnClick.
            HelperModule.setSelector(this.mboundView1, itemDispatchNullBooleanTrueItemNavigationDispatchNull);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on full invalidation; it never needs replacing, since it reads the
            // item and listener when clicked.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Copied to locals so every check and the call use the same item and listener.
        ItemBuddyDetailHeader item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        if (item != null) {
            Dispatch itemDispatch = item.getDispatch();
            if (itemDispatch != null) {
                // With no listener set, the click does nothing.
                if (onClickListener != null) {
                    // The dispatch decides here; the navigation dispatch passed with it may be
                    // null.
                    onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                }
            }
            else {
                // Without a dispatch, only a navigation dispatch calls the listener.
                NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                if (itemNavigationDispatch != null && onClickListener != null) {
                    // itemDispatch is null on this path, so the listener gets only the navigation
                    // dispatch.
                    onClickListener.onClick(itemDispatch, itemNavigationDispatch);
                }
            }
        }
    }

    @NonNull
    public static ListItemBuddyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBuddyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for its root through the
        // mapper.
        return DataBindingUtil.<ListItemBuddyDetailHeaderBinding>inflate(inflater, R.layout.list_item_buddy_detail_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemBuddyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBuddyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then bound directly rather than through the mapper.
        return bind(inflater.inflate(R.layout.list_item_buddy_detail_header, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemBuddyDetailHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBuddyDetailHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root carries this tag from the layout; a view with any other tag, including none,
        // throws instead of being mapped as this layout.
        if (!"layout/list_item_buddy_detail_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBuddyDetailHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
        flag 4 (0x10L): item.dispatch != null ? true : item.navigationDispatch != null
        flag 5 (0x20L): item.dispatch != null ? true : item.navigationDispatch != null
    flag mapping end*/
}
