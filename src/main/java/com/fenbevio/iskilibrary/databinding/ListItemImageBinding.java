/*
 * Binds an ItemImage to a list row made of a root FrameLayout, an inner clickable FrameLayout and
 * an included image binding. The setters store the item or the click listener, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads the item's fields once, and pushes them onto the views and the included binding. The
 * row is made selectable when the item has a dispatch or, failing that, a navigation dispatch, and
 * a tap hands the listener that same pair. Instances come from the inflate and bind factories,
 * which check the root tag first.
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

import com.fenbevio.iskilibrary.custom.model.ItemImage;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import fenbevio.iskitracker.R;

public class ListItemImageBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots are set up here: 0 is the root, 1 is the inner FrameLayout, and 2 is
        // the image include declared under the root.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"image_view_image"},
            new int[] {2},
            new int[] {R.layout.image_view_image});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView0;
    /**
     * Root of the row, which takes the item's background color and its dimensions.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    /**
     * Inner container that carries the selector state and the click callback.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    // variables
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    @Nullable
    private com.fenbevio.iskilibrary.custom.model.ItemImage mItem;

    // OnClickListener callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    // property setters
    public void setItem(@Nullable ItemImage Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed. executeBindings re-reads item fields only when
            // 0x1 or 0x4 is set, so without this bit the views would keep the old values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Only bit 0x2 is set, and no view update in executeBindings depends on it. A new
            // listener takes effect when a tap reads mOnClickListener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.model.ItemImage getItem() {
        return mItem;
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public ListItemImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills three slots that match sIncludes, and each cast below relies on that
        // slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 1);
        // This runs after mCallback13 exists, so the first pass, driven by bit 0x4, can attach it.
        // By now the mDirtyFlags initializer has already run, and invalidateAll overwrites its
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only the full-refresh bit 0x4 remains.
                // Because the 0x5 mask includes 0x4, the next pass rebinds every item-derived view
                // and also the one-time click listener.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending when any local bit is set or when the included image has work of its
        // own, so a caller never sees the row as settled while the nested binding still waits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id goes to its typed setter. Any other id returns false and changes no state, and a
        // value of the wrong type fails at the cast.
        boolean variableSet = true;
            if (14 == variableId) {
                setItem((com.fenbevio.iskilibrary.custom.model.ItemImage) variable);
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
        // Always false, because no field of the item is observed. Changes made inside an ItemImage
        // appear only after setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.fenbevio.iskilibrary.custom.model.ItemImage item = mItem;
        final com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        int height = 0;
        Dispatch itemDispatch = null;
        Image itemImageMain = null;
        int itemBackgroundColor = 0;
        float itemAspectRatio = 0f;
        boolean itemDispatchNotNull = false;
        boolean itemNavigationDispatchNotNull = false;
        boolean itemSelector = false;
        // For example, after setItem alone dirtyFlags is 0x1, so this block runs. A null item
        // leaves every value at its default: color 0, height 0, aspect ratio 0, and no dispatch.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.height
                height = item.getHeight();
                // read item.dispatch
                itemDispatch = item.getDispatch();
                // read item.imageMain
                itemImageMain = item.getImageMain();
                // read item.backgroundColor
                itemBackgroundColor = item.getBackgroundColor();
                // read item.aspectRatio
                itemAspectRatio = item.getAspectRatio();
            }

            // read item.dispatch != null
            itemDispatchNotNull = (itemDispatch) != (null);
            // Bits 0x40 and 0x20 exist only in the local copy, since mDirtyFlags was already
            // cleared, and they record which branch this pass took.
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
        // Worked case: with no dispatch but a navigation dispatch, this gives false ? true : true,
        // so the row is selectable. With both null, it gives false.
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
            // Item-driven updates: the image goes to the include, the background and size go to
            // the root, and the selector goes to the inner container.
            this.mboundView0.setImage(itemImageMain);
            ViewBindingAdapter.setBackground(this.mboundView01, Converters.convertColorToDrawable(itemBackgroundColor));
            // Height and aspect ratio come from the item, passed along with -1 and -2, the same
            // values given to the include as defaults below.
            HelperModule.setViewDimensions(this.mboundView01, height, itemAspectRatio, -1, -2);
            HelperModule.setSelector(this.mboundView1, itemSelector);
        }
        // Only invalidateAll sets bit 0x4, so the include's default size and the click callback
        // are applied on the first pass and after a full refresh, not on every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setDefaultWidth(-1);
            this.mboundView0.setDefaultHeight(-2);
            this.mboundView1.setOnClickListener(mCallback13);
        }
        // The nested image binding runs its pending work last, after setImage and the defaults
        // have reached it.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.fenbevio.iskilibrary.custom.model.ItemImage item = mItem;
        // onClickListener
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;

        // This mirrors the selector rule. With a dispatch, the listener gets it plus the
        // navigation dispatch, which may be null. Without a dispatch, the listener is called only
        // when a navigation dispatch exists, and the first argument is then null. A null item or
        // listener makes the tap do nothing.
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
    public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the view and the result is cast. Without a
        // parent, the view is inflated detached and sent through bind, which checks its tag.
        return (ListItemImageBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_image, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string. Any other tag, including null,
        // throws before a binding is built.
        if (!"layout/list_item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemImageBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
