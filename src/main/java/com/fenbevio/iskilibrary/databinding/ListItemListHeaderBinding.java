/*
 * Binds an ItemListHeader to a header row: a root FrameLayout wrapping a LinearLayout that holds a
 * left label, a right image and a right label, each an included binding. The setters record the
 * item or listener in mDirtyFlags and request a rebind. executeBindings then copies and clears the
 * flags, reads the item's fields, and pushes them to the root, the container and the three
 * includes before running each include's own pass. The container is selectable when the item has a
 * dispatch or a navigation dispatch, and a tap passes them on to the listener under the same rule.
 * The inflate and bind factories build instances, and the tag check guards bind.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemListHeader;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

public class ListItemListHeaderBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots. 0 is the root, 1 is the LinearLayout, and 2 to 4 are the three
        // includes, all declared under slot 1. The image include resolves through
        // fenbevio.iskitracker.R, while the labels use the library R.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"text_view_label", "image_view_image", "text_view_label"},
            new int[] {2, 3, 4},
            new int[] {R.layout.text_view_label,
                fenbevio.iskitracker.R.layout.image_view_image,
                R.layout.text_view_label});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * These three fields are the left label, right image and right label includes, taken from
     * slots 2, 3 and 4 in that order.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView11;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView12;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView13;
    // variables
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    @Nullable
    private com.fenbevio.iskilibrary.custom.model.ItemListHeader mItem;

    // OnClickListener callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    // property setters
    public void setItem(@Nullable ItemListHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is the only item bit, and together with 0x4 it forms the 0x5 mask that gates
            // every item read in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x2 is not part of the 0x5 mask, so changing the listener rebinds no view. The
            // click callback reads mOnClickListener only when a tap happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.model.ItemListHeader getItem() {
        return mItem;
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public ListItemListHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on the slot order declared in sIncludes, so changing the includes
        // there means changing these indexes too.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        // invalidateAll must run after mCallback19 is created, because the 0x4 pass is what
        // attaches it to the container.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces, rather than merges, any pending bits with the single full-refresh
                // bit 0x4. That bit satisfies both the 0x5 item checks and the 0x4 one-time setup.
                mDirtyFlags = 0x4L;
        }
        // Each include is invalidated as well, so its own values are pushed again at its next
        // pass.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Local bits are checked first, then each include in turn, and the first one with work
        // returns true.
        synchronized(this) {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the same two ids used by the setters are accepted. Any other id returns false,
            // and a wrong type fails at the cast.
            if (14 == variableId) {
                setItem((com.fenbevio.iskilibrary.custom.model.ItemListHeader) variable);
            }
            else if (17 == variableId) {
                setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so edits inside an ItemListHeader take effect only through another
        // setItem call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a setter that runs during this pass schedule a
        // fresh one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.fenbevio.iskilibrary.custom.model.ItemListHeader item = mItem;
        final com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        Image itemImageRight = null;
        Label itemLabelLeft = null;
        Label itemLabelRight = null;
        Dispatch itemDispatch = null;
        int itemBackgroundColor = 0;
        boolean itemDispatchNotNull = false;
        boolean itemNavigationDispatchNotNull = false;
        boolean itemSelector = false;
        // For example, an item with both labels, an image, no dispatch and a navigation dispatch
        // gives dirtyFlags 0x1 plus 0x20 here. The navigation check is then true, so the selector
        // is true. A null item leaves all labels and the image null and the color 0.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.imageRight
                itemImageRight = item.getImageRight();
                // read item.labelLeft
                itemLabelLeft = item.getLabelLeft();
                // read item.labelRight
                itemLabelRight = item.getLabelRight();
                // read item.dispatch
                itemDispatch = item.getDispatch();
                // read item.backgroundColor
                itemBackgroundColor = item.getBackgroundColor();
            }

            // read item.dispatch != null
            itemDispatchNotNull = (itemDispatch) != (null);
            // 0x40 and 0x20 live only in the local copy and steer whether the navigation dispatch
            // is read below.
            if(itemDispatchNotNull) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // the navigation dispatch is only looked at when there is no dispatch
        if ((dirtyFlags & 0x20L) != 0) {
            // read item.navigationDispatch != null
            itemNavigationDispatchNotNull = ((item != null) ? (item.getNavigationDispatch()) : (null)) != (null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // read item.dispatch != null ? true : item.navigationDispatch != null
            itemSelector = (itemDispatchNotNull) ? (true) : (itemNavigationDispatchNotNull);
            if(itemSelector) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Item-driven updates: the color goes to the root, the selector to the container, and
            // the left label, right image and right label to their includes.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
            HelperModule.setSelector(this.mboundView1, itemSelector);
            this.mboundView11.setLabel(itemLabelLeft);
            this.mboundView12.setImage(itemImageRight);
            this.mboundView13.setLabel(itemLabelRight);
        }
        // These apply only on a full refresh. The header image gets a fixed default of 16 by 16,
        // unlike the row image binding, which passes -1 and -2.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback19);
            this.mboundView12.setDefaultWidth(16);
            this.mboundView12.setDefaultHeight(16);
        }
        // The includes run their own passes after their values and defaults are set, in slot
        // order.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.fenbevio.iskilibrary.custom.model.ItemListHeader item = mItem;
        // onClickListener
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;

        // With a dispatch, the listener gets it and the navigation dispatch, which may be null.
        // Without a dispatch, the listener is called only if a navigation dispatch exists, with a
        // null first argument. A null item or listener ignores the tap.
        if (item != null) {
            Dispatch itemDispatch = item.getDispatch();
            if (itemDispatch != null) {
                if (onClickListener != null) {
                    onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                }
            }
            else {
                // read item.navigationDispatch
                NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                if (itemNavigationDispatch != null && onClickListener != null) {
                    onClickListener.onClick(itemDispatch, itemNavigationDispatch);
                }
            }
        }
    }

    @NonNull
    public static ListItemListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from fenbevio.iskitracker.R, while the label includes use the
        // library R imported at the top.
        return (ListItemListHeaderBinding) DataBindingUtil.inflate(inflater, fenbevio.iskitracker.R.layout.list_item_list_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_list_header, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. Anything else, null included, throws instead
        // of building a binding on the wrong views.
        if (!"layout/list_item_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemListHeaderBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
