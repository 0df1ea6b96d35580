/*
 * Binds an ItemWeb to a row that holds a WebView and a clickable overlay, and forwards clicks on
 * the overlay to a dispatch OnClickListener. Callers set the item and listener through setItem,
 * setOnClickListener or setVariable; each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then loads the URL into the WebView and sizes and colours the root. It also
 * tells the overlay's selector whether the item has a dispatch or a navigation dispatch. The click
 * path reads the item and listener again at click time, so it does not depend on the last binding
 * pass.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenbevio.iskilibrary.custom.model.ItemWeb;

import fenbevio.iskitracker.R;

/**
 * Implementing the callback Listener lets the shared OnClickListener adapter route clicks back to
 * _internalCallbackOnClick.
 */
public class ListItemWebBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds the three
        // tagged views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.webkit.WebView mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // variables
    @Nullable
    private ItemWeb mItem;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public ListItemWebBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root FrameLayout, WebView and overlay FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.webkit.WebView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new OnClickListener(this, 1);
        // Runs after mCallback14 is assigned, so the first pass, driven by bit 0x4, attaches a
        // non-null handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit. Mask 0x5 covers it and the item bit 0x1, so a
                // full rebind redoes every item-derived value as well as the click attachment.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 14 selects the item and 17 the click listener; any other id leaves state alone and
        // returns false.
        if (14 == variableId) {
            setItem((ItemWeb) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ItemWeb Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemWeb getItem() {
        return mItem;
    }
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // No mask tested in executeBindings includes 0x2, because the listener is read only
            // inside _internalCallbackOnClick when a click arrives.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so updates made during the pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemWeb item = mItem;
        int itemHeight = 0;
        boolean itemDispatchNotNull = false;
        com.fenbevio.iskilibrary.model.Dispatch itemDispatch = null;
        int itemBackgroundColor = 0;
        java.lang.String itemUrl = null;
        float itemAspectRatio = 0f;
        com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = null;
        boolean itemNavigationDispatchNotNull = false;
        boolean itemHasDispatch = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item, height and colour stay 0, aspect ratio stays 0f, and URL and
            // dispatch stay null.
            if (item != null) {
                // read item.height
                itemHeight = item.getHeight();
                // read item.dispatch
                itemDispatch = item.getDispatch();
                // read item.backgroundColor
                itemBackgroundColor = item.getBackgroundColor();
                // read item.url
                itemUrl = item.getUrl();
                // read item.aspectRatio
                itemAspectRatio = item.getAspectRatio();
            }
                    // read item.dispatch != null
                    itemDispatchNotNull = (itemDispatch) != (null);
            // Records the branch in local bits above the three field bits: 0x40 when the item has
            // a dispatch, 0x20 when it has none.
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemDispatchNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // the navigation dispatch is only read when the item has no dispatch
        if ((dirtyFlags & 0x20L) != 0) {
            if (item != null) {
                // read item.navigationDispatch
                itemNavigationDispatch = item.getNavigationDispatch();
            }


                // read item.navigationDispatch != null
                itemNavigationDispatchNotNull = (itemNavigationDispatch) != (null);
        }
        // Example: dispatch null and navigation dispatch set gives bit 0x20, then
        // itemNavigationDispatchNotNull true, so itemHasDispatch is true. With neither set, it is
        // false and setSelector receives false.
        if ((dirtyFlags & 0x5L) != 0) {
                    // read item.dispatch != null ? true : item.navigationDispatch != null
                    itemHasDispatch = (itemDispatchNotNull) ? true : (itemNavigationDispatchNotNull);
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemHasDispatch) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // The URL is passed as is, including null when the item is null.
                com.fenbevio.iskilibrary.helper.HelperModule.styleWebView(this.mboundView1, itemUrl);
                com.fenbevio.iskilibrary.helper.HelperModule.setSelector(this.mboundView2, itemHasDispatch);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
            // -1 and -2 equal the platform's MATCH_PARENT and WRAP_CONTENT layout values.
            com.fenbevio.iskilibrary.helper.HelperModule.setViewDimensions(this.mboundView0, itemHeight,
            itemAspectRatio, -1, -2);
        }
        // Attached only on a full rebind; an item change (bit 0x1 alone) leaves the adapter that
        // is already attached in place.
        if ((dirtyFlags & 0x4L) != 0) {
                this.mboundView2.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.fenbevio.iskilibrary.custom.model.ItemWeb item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        boolean onClickListenerNotNull = false;
        boolean itemNotNull = false;



        // A click on a row with no item does nothing.
        itemNotNull = (item) != (null);
        if (itemNotNull) {



            onClickListenerNotNull = (onClickListener) != (null);
            com.fenbevio.iskilibrary.model.Dispatch itemDispatch = item.getDispatch();
            // Dispatch is read from the item again here rather than taken from the last binding
            // pass, so the click follows the item's current state.
            if ((itemDispatch) != (null)) {
                if (onClickListenerNotNull) {

                    // The navigation dispatch is passed along as well and may be null.
                    onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                }
            }
            else {
                com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                if ((itemNavigationDispatch) != (null) && onClickListenerNotNull) {

                    // Here itemDispatch is null, so the listener receives null plus the non-null
                    // navigation dispatch. Without a listener the click is dropped.
                    onClickListener.onClick(itemDispatch, itemNavigationDispatch);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ListItemWebBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemWebBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemWebBinding>inflate(inflater, R.layout.list_item_web, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemWebBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemWebBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_web, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemWebBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemWebBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view without this exact tag, including a null tag, throws before the constructor
        // casts its children.
        if (!"layout/list_item_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemWebBinding(bindingComponent, view);
    }

    /**
     * The superclass was given 0 observed fields, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
