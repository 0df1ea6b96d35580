/*
 * Binds one ItemResortList onto a resort list-item layout, which has a root frame, a clickable row
 * and seven inner linear layouts holding included label and image bindings. The setters store the
 * item or click listener, set a bit in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits, copies labels, images and the background colour from the item into
 * the included bindings, and then flushes them. A click on the row goes through mCallback1 into
 * _internalCallbackOnClick, which passes the item's dispatch data to the listener. Instances come
 * from the static inflate and bind factories, which check the root view's tag before construction.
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

import com.fenbevio.iskilibrary.custom.model.ItemResortList;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import fenbevio.iskitracker.R;

public class ListItemResortListBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Says which included layouts sit in which container: each setIncludes call gives the
     * container's index in the 21-slot bindings array, the include tags, the slots the included
     * bindings take, and their layout resources. For example, container 7 holds an image binding
     * at slot 16 and a label binding at slot 17, which the constructor reads into mboundView71 and
     * mboundView72.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id, so every reference comes from the tagged slots that
     * mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(7, new String[]{"image_view_image", "text_view_label"}, new int[]{16, 17},
                new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(4, new String[]{"image_view_image", "text_view_label"}, new int[]{11, 12},
                new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(5, new String[]{"image_view_image", "text_view_label"}, new int[]{13, 14},
                new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(2, new String[]{"text_view_label", "text_view_label"}, new int[]{9, 10},
                new int[]{com.fenbevio.iskilibrary.R.layout.text_view_label,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(8, new String[]{"image_view_image", "text_view_label"}, new int[]{18, 19},
                new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(3, new String[]{"image_view_image"}, new int[]{20}, new int[]{R.layout.image_view_image});
        sIncludes.setIncludes(6, new String[]{"text_view_label"}, new int[]{15},
                new int[]{com.fenbevio.iskilibrary.R.layout.text_view_label});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Each included binding is named by its container index plus its position inside it, so
     * mboundView21 and mboundView22 are the first and second labels in container 2, taken from
     * slots 9 and 10.
     */
    @Nullable
    private final TextViewLabelBinding mboundView21;
    @Nullable
    private final TextViewLabelBinding mboundView22;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final ImageViewImageBinding mboundView31;
    @NonNull
    private final LinearLayout mboundView4;
    @Nullable
    private final ImageViewImageBinding mboundView41;
    @Nullable
    private final TextViewLabelBinding mboundView42;
    @NonNull
    private final LinearLayout mboundView5;
    @Nullable
    private final ImageViewImageBinding mboundView51;
    @Nullable
    private final TextViewLabelBinding mboundView52;
    @NonNull
    private final LinearLayout mboundView6;
    @Nullable
    private final TextViewLabelBinding mboundView61;
    @NonNull
    private final LinearLayout mboundView7;
    @Nullable
    private final ImageViewImageBinding mboundView71;
    @Nullable
    private final TextViewLabelBinding mboundView72;
    @NonNull
    private final LinearLayout mboundView8;
    @Nullable
    private final ImageViewImageBinding mboundView81;
    @Nullable
    private final TextViewLabelBinding mboundView82;
    // variables
    @Nullable
    private ItemResortList mItem;
    /**
     * Never pushed into a view; the click handler reads this field on each click, so replacing it
     * changes which listener gets later clicks.
     */
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Builds the binding from an inflated root: it resolves the tagged views and included
     * bindings, clears the tags of the layouts it keeps, and registers each include as a contained
     * binding. The trailing invalidateAll marks everything dirty, so the first pass fills every
     * view.
     */
    public ListItemResortListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 21 must cover every slot used in sIncludes and below (0 through 20), or the
        // casts that follow would read wrong or missing entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (TextViewLabelBinding) bindings[9];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (TextViewLabelBinding) bindings[10];
        setContainedBinding(this.mboundView22);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (ImageViewImageBinding) bindings[20];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (ImageViewImageBinding) bindings[11];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (TextViewLabelBinding) bindings[12];
        setContainedBinding(this.mboundView42);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (ImageViewImageBinding) bindings[13];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (TextViewLabelBinding) bindings[14];
        setContainedBinding(this.mboundView52);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (TextViewLabelBinding) bindings[15];
        setContainedBinding(this.mboundView61);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (ImageViewImageBinding) bindings[16];
        setContainedBinding(this.mboundView71);
        this.mboundView72 = (TextViewLabelBinding) bindings[17];
        setContainedBinding(this.mboundView72);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView81 = (ImageViewImageBinding) bindings[18];
        setContainedBinding(this.mboundView81);
        this.mboundView82 = (TextViewLabelBinding) bindings[19];
        setContainedBinding(this.mboundView82);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, because the first executeBindings attaches mCallback1
        // to mboundView1 under the 0x4 bit that this call sets.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4 alone, meaning reload everything. 0x4 passes the 0x5
     * test, so item values are read again, and it also reapplies the row click listener and the
     * default image sizes. Each include is invalidated as well, then one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView41.invalidateAll();
        mboundView42.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView61.invalidateAll();
        mboundView71.invalidateAll();
        mboundView72.invalidateAll();
        mboundView81.invalidateAll();
        mboundView82.invalidateAll();
        mboundView31.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true as soon as this binding has unhandled bits or any include still has pending
     * work. Checking its own bits first under the lock avoids querying the includes when a rebind
     * is already due.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView42.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView72.hasPendingBindings()) {
            return true;
        }
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        if (mboundView82.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 14 goes to setItem and 17 to setOnClickListener. Any other id is not handled and
     * returns false so the caller can tell. A value of the wrong type fails with a
     * ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemResortList) variable);
        } else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and schedules a rebind. A null item is accepted: the next pass then hands null
     * to every label and image, sets background colour 0, and turns the row selector off.
     */
    public void setItem(@Nullable ItemResortList Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public ItemResortList getItem() {
        return mItem;
    }

    /**
     * Sets bit 0x2, which no test in executeBindings looks at, so no view changes; the new
     * listener takes effect because the click handler reads the field at click time.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Takes a snapshot of the pending bits and clears them under the lock, so a setter running
     * during the pass sets fresh bits and queues another rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one item and one listener for the whole pass even if a setter runs
        // meanwhile.
        ItemResortList Item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener = mOnClickListener;

        int BackgroundColorItem0 = 0;
        Image ImageViewImageBottomRightItem0 = null;
        Label TextViewLabelBottomRightItem0 = null;
        Label TextViewLabelBottomLeftItem0 = null;
        Dispatch ItemClick = null;
        boolean ItemDispatchNotNull = false;
        Image ImageViewImageTopLeftItem0 = null;
        Label TextViewLabelTitleLeftItem0 = null;
        Label TextViewLabelTitleRightItem0 = null;
        Image ImageViewImageBottomLeftItem0 = null;
        Image ImageViewImageTopCenterItem0 = null;
        Label TextViewLabelTopCenterItem0 = null;
        boolean ItemNavigationDispatchNotNull = false;
        Label TextViewLabelTopLeftItem0 = null;
        Label TextViewLabelTopRightItem0 = null;
        Image ImageViewImageLargeRightItem0 = null;

        // 0x5 means a new item (0x1) or full invalidation (0x4). A change of listener only (0x2)
        // skips this block. With a null item every local keeps its default, so all views are
        // cleared.
        if ((dirtyFlags & 0x5L) != 0) {
            if (Item != null) {
                // read Item.imageBottomRight
                ImageViewImageBottomRightItem0 = Item.getImageBottomRight();
                // read Item.labelBottomLeft
                TextViewLabelBottomLeftItem0 = Item.getLabelBottomLeft();
                // read Item.imageLargeRight
                ImageViewImageLargeRightItem0 = Item.getImageLargeRight();
                // read Item.imageTopLeft
                ImageViewImageTopLeftItem0 = Item.getImageTopLeft();
                // read Item.imageTopCenter
                ImageViewImageTopCenterItem0 = Item.getImageTopCenter();
                // read Item.labelTopCenter
                TextViewLabelTopCenterItem0 = Item.getLabelTopCenter();
                // read Item.labelTopRight
                TextViewLabelTopRightItem0 = Item.getLabelTopRight();
                // read Item.imageBottomLeft
                ImageViewImageBottomLeftItem0 = Item.getImageBottomLeft();
                // read Item.labelTitleRight
                TextViewLabelTitleRightItem0 = Item.getLabelTitleRight();
                // read Item.labelTopLeft
                TextViewLabelTopLeftItem0 = Item.getLabelTopLeft();
                // read Item.dispatch
                ItemClick = Item.getDispatch();
                // read Item.labelBottomRight
                TextViewLabelBottomRightItem0 = Item.getLabelBottomRight();
                // read Item.backgroundColor
                BackgroundColorItem0 = Item.getBackgroundColor();
                // read Item.labelTitleLeft
                TextViewLabelTitleLeftItem0 = Item.getLabelTitleLeft();
            }

            // read Item.dispatch != null
            ItemDispatchNotNull = (ItemClick) != (null);
            // 0x40 and 0x20 record which branch was taken. 0x20 is the bit that makes the next
            // block fetch the navigation dispatch, so it is read only when the dispatch is null.
            if (ItemDispatchNotNull) {
                dirtyFlags |= 0x40L;
            } else {
                // the navigation dispatch is only needed when there is no dispatch
                dirtyFlags |= 0x20L;
            }
        }
        // read Item.navigationDispatch
        NavigationDispatch ItemNavigationDispatch = null;
        // Also runs for a null item, since its dispatch counts as null, and then leaves
        // ItemNavigationDispatchNotNull false.
        if ((dirtyFlags & 0x20L) != 0) {
            if (Item != null) {
                // read Item.navigationDispatch
                ItemNavigationDispatch = Item.getNavigationDispatch();
            }

            // read Item.navigationDispatch != null
            ItemNavigationDispatchNotNull = (ItemNavigationDispatch) != (null);
        }
        // read (Item.dispatch == null) ? (Item.navigationDispatch != null) : true
        boolean ItemDispatchNullItemNavigationDispatchNotNullItem = false;
        // The row counts as selectable when the item has a dispatch, or failing that a navigation
        // dispatch. For example, dispatch null and navigation present gives true, both null gives
        // false, and a null item gives false. 0x10 and 0x8 record the result.
        if ((dirtyFlags & 0x5L) != 0) {
            if (ItemDispatchNotNull) {
                ItemDispatchNullItemNavigationDispatchNotNullItem = true;
            } else {
                ItemDispatchNullItemNavigationDispatchNotNullItem = ItemNavigationDispatchNotNull;
            }
            if (ItemDispatchNullItemNavigationDispatchNotNullItem) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The colour int becomes a drawable for the root background, and the selectable flag
            // drives the row selector. Each slot takes its own item field; for example,
            // mboundView31 gets the large right image and mboundView41/42 the top-left image and
            // label.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(BackgroundColorItem0));
            HelperModule.setSelector(this.mboundView1, ItemDispatchNullItemNavigationDispatchNotNullItem);
            this.mboundView21.setLabel(TextViewLabelTitleLeftItem0);
            this.mboundView22.setLabel(TextViewLabelTitleRightItem0);
            this.mboundView31.setImage(ImageViewImageLargeRightItem0);
            this.mboundView41.setImage(ImageViewImageTopLeftItem0);
            this.mboundView42.setLabel(TextViewLabelTopLeftItem0);
            this.mboundView51.setImage(ImageViewImageTopCenterItem0);
            this.mboundView52.setLabel(TextViewLabelTopCenterItem0);
            this.mboundView61.setLabel(TextViewLabelTopRightItem0);
            this.mboundView71.setImage(ImageViewImageBottomLeftItem0);
            this.mboundView72.setLabel(TextViewLabelBottomLeftItem0);
            this.mboundView81.setImage(ImageViewImageBottomRightItem0);
            this.mboundView82.setLabel(TextViewLabelBottomRightItem0);
        }
        // Only on full invalidation, at construction or through invalidateAll, are the row
        // listener and default image sizes applied, since neither depends on the item. The large
        // right image gets 40 and the four small images get 16 in both dimensions.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView31.setDefaultWidth(40);
            this.mboundView31.setDefaultHeight(40);
            this.mboundView41.setDefaultWidth(16);
            this.mboundView41.setDefaultHeight(16);
            this.mboundView51.setDefaultWidth(16);
            this.mboundView51.setDefaultHeight(16);
            this.mboundView71.setDefaultWidth(16);
            this.mboundView71.setDefaultHeight(16);
            this.mboundView81.setDefaultWidth(16);
            this.mboundView81.setDefaultHeight(16);
        }
        // Flushes each include's own pending bindings in this same pass, after the values above
        // were handed to them.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView42);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView72);
        executeBindingsOn(mboundView81);
        executeBindingsOn(mboundView82);
        executeBindingsOn(mboundView31);
    }

    /**
     * sourceId is not checked, since mCallback1 with id 1 is the only callback created. Locals are
     * copied first so a setter running during the click cannot swap the item or listener halfway
     * through.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        // localize variables for thread safety
        ItemResortList Item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener = mOnClickListener;
        // Item != null
        boolean ItemNotNull = false;
        // Item.dispatch
        Dispatch ItemClick = null;
        // Item.dispatch != null
        boolean ItemDispatchNotNull = false;
        // OnClickListener != null
        boolean OnClickListenerNotNull = false;

        // A null item does nothing. With a dispatch, the listener gets the dispatch plus the
        // navigation dispatch, which may be null. Without one, it fires only when a navigation
        // dispatch exists, with null as the first argument. A null listener drops the click. This
        // matches the selector rule in executeBindings, apart from the listener check.
        ItemNotNull = (Item) != (null);
        if (ItemNotNull) {
            ItemClick = Item.getDispatch();
            ItemDispatchNotNull = (ItemClick) != (null);
            if (ItemDispatchNotNull) {
                OnClickListenerNotNull = (OnClickListener) != (null);
                if (OnClickListenerNotNull) {
                    // read Item.navigationDispatch
                    NavigationDispatch ItemNavigationDispatch = Item.getNavigationDispatch();
                    OnClickListener.onClick(ItemClick, ItemNavigationDispatch);
                }
            } else {
                // read Item.navigationDispatch
                NavigationDispatch ItemNavigationDispatch = Item.getNavigationDispatch();
                // read Item.navigationDispatch != null
                boolean ItemNavigationDispatchNotNull = (ItemNavigationDispatch) != (null);
                if (ItemNavigationDispatchNotNull) {
                    OnClickListenerNotNull = (OnClickListener) != (null);
                    if (OnClickListenerNotNull) {
                        OnClickListener.onClick(ItemClick, ItemNavigationDispatch);
                    }
                }
            }
        }
    }

    /**
     * Same as the four-argument inflate, using the default binding component.
     */
    @NonNull
    public static ListItemResortListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the item layout through DataBindingUtil, which builds this binding; when
     * attachToRoot is true the new view is also added to root.
     */
    @NonNull
    public static ListItemResortListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemResortListBinding) DataBindingUtil.<ListItemResortListBinding>inflate(inflater, R.layout.list_item_resort_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemResortListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root-tag check
     * applies.
     */
    @NonNull
    public static ListItemResortListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_resort_list, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemResortListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects a view whose tag is not this layout's root tag with a RuntimeException that includes
     * the actual tag, so a view from another layout fails here rather than in the constructor's
     * casts.
     */
    @NonNull
    public static ListItemResortListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/list_item_resort_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemResortListBinding(bindingComponent, view);
    }

    /**
     * No observable fields are registered, since the constructor passes 0 to super, so every
     * change report is declined with false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
