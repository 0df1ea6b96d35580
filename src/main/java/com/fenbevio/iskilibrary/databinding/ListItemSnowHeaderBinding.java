/*
 * Binds an ItemSnowHeader model to a header layout built from a root FrameLayout, six LinearLayout
 * containers and eight included label and image bindings. It turns clicks on two of those
 * containers into calls on a dispatch OnClickListener. Setting the item or the listener records a
 * bit in mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits
 * under the object lock, reads the model once and pushes the values into the views and included
 * bindings. The included bindings are invalidated, checked and executed together with this one.
 * Click handling reads the current item and listener at the moment of the click, not the values
 * seen in the last rebind.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 * Implements the data binding callback Listener so that the two OnClickListener instances created
 * in the constructor route back into _internalCallbackOnClick, each with its own source id.
 */
public class ListItemSnowHeaderBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The fifteen slots match the count passed to mapBindings: slots 0 to 6 hold this layout's
        // own views and slots 7 to 14 hold included layouts. Each setIncludes call names the
        // container slot, the include tags, the slot each included binding lands in and its
        // layout; for example, container 4 receives two text_view_label includes in slots 10 and
        // 11.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(5, new String[]{"text_view_label"},
                new int[]{12}, new int[]{R.layout.text_view_label});
        sIncludes.setIncludes(3, new String[]{"image_view_image"},
                new int[]{9}, new int[]{fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(6, new String[]{"text_view_label"},
                new int[]{13}, new int[]{R.layout.text_view_label});
        sIncludes.setIncludes(2, new String[]{"text_view_label", "image_view_image"},
                new int[]{7, 8}, new int[]{R.layout.text_view_label, fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(4, new String[]{"text_view_label", "text_view_label"},
                new int[]{10, 11}, new int[]{R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(1, new String[]{"text_view_label"},
                new int[]{14}, new int[]{R.layout.text_view_label});
        // With no views flagged by id alone, mapBindings finds views only through binding tags and
        // includes.
        sViewsWithIds = null;
    }

    /**
     * Containers 1 and 3 receive click listeners and selector state; the others only host included
     * bindings.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.LinearLayout mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.LinearLayout mboundView6;
    /**
     * Each included binding is named by its container index plus an ordinal, so mboundView41 and
     * mboundView42 are the first and second label inside container 4, in slots 10 and 11.
     */
    private final TextViewLabelBinding mboundView11;
    private final TextViewLabelBinding mboundView21;
    private final TextViewLabelBinding mboundView41;
    private final TextViewLabelBinding mboundView42;
    private final TextViewLabelBinding mboundView51;
    private final TextViewLabelBinding mboundView61;
    private final ImageViewImageBinding mboundView22;
    private final ImageViewImageBinding mboundView31;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    // variables
    private com.fenbevio.iskilibrary.custom.model.ItemSnowHeader mItem;
    /**
     * Read only when a click happens, never in executeBindings.
     */
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4. Bit 0x1 marks an item change, 0x2 a listener change and 0x4
     * a full refresh; higher bits are set only in executeBindings' local copy.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemSnowHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree once and returns views and included bindings by
        // slot; the casts below depend on the slot layout declared in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TextViewLabelBinding) bindings[14];
        // Registers this binding as the include's container, so rebind requests from the include
        // go through this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (TextViewLabelBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (ImageViewImageBinding) bindings[8];
        setContainedBinding(this.mboundView22);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (ImageViewImageBinding) bindings[9];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (TextViewLabelBinding) bindings[10];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (TextViewLabelBinding) bindings[11];
        setContainedBinding(this.mboundView42);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (TextViewLabelBinding) bindings[12];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (TextViewLabelBinding) bindings[13];
        setContainedBinding(this.mboundView61);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // listeners
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Ids 1 and 2 select the branches in _internalCallbackOnClick: id 1 serves container 1 and
        // id 2 serves container 3, as attached in executeBindings.
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must run after every field is assigned, because invalidateAll touches each included
        // binding and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Replaces any item or listener bits with the full-refresh bit, invalidates every include and
     * then schedules a single rebind. Because 0x4 falls inside the 0x5 mask, the next pass rereads
     * the whole item.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView31.invalidateAll();
        mboundView41.invalidateAll();
        mboundView42.invalidateAll();
        mboundView51.invalidateAll();
        mboundView61.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any include reports pending work; only the
     * check of this binding's own flags runs under the lock.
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
        if (mboundView31.hasPendingBindings()) {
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
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Handles the two variable ids this layout knows, sending 14 to setItem and 17 to
     * setOnClickListener, and returns false for any other id to show it was ignored. A value of
     * the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((com.fenbevio.iskilibrary.custom.model.ItemSnowHeader) variable);
        } else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    public com.fenbevio.iskilibrary.custom.model.ItemSnowHeader getItem() {
        return mItem;
    }

    /**
     * The field is written before the flag, so the rebind that follows sees the new item. Null is
     * accepted and makes executeBindings pass null to every label and image binding and 0 as the
     * background color.
     */
    public void setItem(@Nullable com.fenbevio.iskilibrary.custom.model.ItemSnowHeader Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Sets only bit 0x2, which no branch in executeBindings tests, so a new listener changes no
     * view; it takes effect because the click handler reads mOnClickListener when the click
     * happens.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * The super constructor was given zero local fields, so no observable field is registered and
     * there is never a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a setter that runs during this pass sets
     * fresh bits and schedules another pass instead of losing its change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.fenbevio.iskilibrary.custom.model.ItemSnowHeader item = mItem;
        final com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        Label itemLabelTop = null;
        Dispatch itemDispatch = null;
        Label itemLabelButtonTitle = null;
        Label itemLabelButtonSubtitle = null;
        Image itemImageTopRight = null;
        Label itemLabelBottom = null;
        Label itemLabelTitle = null;
        boolean itemDispatchButtonNotNull = false;
        int itemBackgroundColor = 0;
        Label itemLabelCenterBottom = null;
        Image itemImageButton = null;
        Dispatch itemDispatchButton = null;
        boolean itemDispatchNotNull = false;
        boolean itemNavigationDispatchNotNull = false;
        boolean itemDispatchNotNullItemNavigationDispatchNotNull = false;
        NavigationDispatch itemNavigationDispatch = null;

        // The 0x5 mask matches either an item change or a full refresh. For example, after
        // construction the flags are 0x4; a call to setItem adds 0x1, giving 0x5, and one pass
        // rereads everything.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.labelTop
                itemLabelTop = item.getLabelTop();
                // read item.dispatch
                itemDispatch = item.getDispatch();
                // read item.labelButtonTitle
                itemLabelButtonTitle = item.getLabelButtonTitle();
                // read item.labelButtonSubtitle
                itemLabelButtonSubtitle = item.getLabelButtonSubtitle();
                // read item.imageTopRight
                itemImageTopRight = item.getImageTopRight();
                // read item.labelBottom
                itemLabelBottom = item.getLabelBottom();
                // read item.labelTitle
                itemLabelTitle = item.getLabelTitle();
                // read item.backgroundColor
                itemBackgroundColor = item.getBackgroundColor();
                // read item.dispatchButton
                itemDispatchButton = item.getDispatchButton();
                // read item.labelCenterBottom
                itemLabelCenterBottom = item.getLabelCenterBottom();
                // read item.imageButton
                itemImageButton = item.getImageButton();
            }

            // read item.dispatch != null
            itemDispatchNotNull = itemDispatch != null;
            // read item.dispatchButton != null
            itemDispatchButtonNotNull = itemDispatchButton != null;
            // Records in the local flags whether the item has a dispatch; 0x80 marks the case
            // where it does not, which is tested just below.
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemDispatchNotNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemDispatchButtonNotNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        // the navigation dispatch is only consulted when there is no dispatch
        if ((dirtyFlags & 0x80L) != 0) {
            // Reached only when the 0x5 block found no dispatch, since 0x80 is set nowhere else.
            // With a null item the not-null flag stays false.
            if (item != null) {
                // read item.navigationDispatch
                itemNavigationDispatch = item.getNavigationDispatch();
            }
            // read item.navigationDispatch != null
            itemNavigationDispatchNotNull = itemNavigationDispatch != null;
        }

        // Container 1 counts as clickable when the item has a dispatch or, failing that, a
        // navigation dispatch. For example, a null dispatch with a navigation dispatch present
        // gives true.
        if ((dirtyFlags & 0x5L) != 0) {
            // read item.dispatch != null ? true : item.navigationDispatch != null
            itemDispatchNotNullItemNavigationDispatchNotNull = itemDispatchNotNull ? true : itemNavigationDispatchNotNull;
            if (itemDispatchNotNullItemNavigationDispatchNotNull) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        }

        // All model-driven values are pushed together, so a null item still sends null labels and
        // images and a background color of 0.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
            // The selector for container 1 follows the dispatch-or-navigation result, while the
            // selector for container 3 follows only dispatchButton.
            HelperModule.setSelector(this.mboundView1, itemDispatchNotNullItemNavigationDispatchNotNull);
            this.mboundView11.setLabel(itemLabelBottom);
            this.mboundView21.setLabel(itemLabelTop);
            this.mboundView22.setImage(itemImageTopRight);
            HelperModule.setSelector(this.mboundView3, itemDispatchButtonNotNull);
            this.mboundView31.setImage(itemImageButton);
            this.mboundView41.setLabel(itemLabelButtonTitle);
            this.mboundView42.setLabel(itemLabelButtonSubtitle);
            this.mboundView51.setLabel(itemLabelTitle);
            this.mboundView61.setLabel(itemLabelCenterBottom);
        }
        // The listeners and the 40 by 40 default image sizes never depend on the model, so they
        // are applied only on a full refresh and not on every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView22.setDefaultWidth(40);
            this.mboundView22.setDefaultHeight(40);
            this.mboundView3.setOnClickListener(mCallback5);
            this.mboundView31.setDefaultWidth(40);
            this.mboundView31.setDefaultHeight(40);
        }
        // Each include applies its own pending changes within this pass, after it has received the
        // values set above.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView42);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView11);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both branches copy mItem and mOnClickListener into locals, so a concurrent setter cannot
        // swap either one between the null check and the call.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenbevio.iskilibrary.custom.model.ItemSnowHeader item = mItem;
                com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
                // With no item the click is ignored. If the item has a dispatch, it is sent
                // together with the item's navigation dispatch. Otherwise only a non-null
                // navigation dispatch triggers a call, and the dispatch argument is then null.
                if (item != null) {
                    // read item.dispatch
                    Dispatch itemDispatch = item.getDispatch();
                    if (itemDispatch != null) {
                        if (onClickListener != null) {
                            onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                        }
                        break;
                    }
                    // read item.navigationDispatch
                    NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                    if (itemNavigationDispatch != null && onClickListener != null) {
                        onClickListener.onClick(itemDispatch, itemNavigationDispatch);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.fenbevio.iskilibrary.custom.model.ItemSnowHeader item = mItem;
                com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
                // Container 3 reacts only to dispatchButton, so a null dispatchButton makes the
                // click do nothing even when a navigation dispatch exists.
                if (item != null) {
                    // read item.dispatchButton
                    Dispatch itemDispatchButton = item.getDispatchButton();
                    if (itemDispatchButton != null && onClickListener != null) {
                        onClickListener.onClick(itemDispatchButton, item.getNavigationDispatch());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout against the given parent and returns its binding;
        // attachToRoot decides whether the view is added to root.
        return android.databinding.DataBindingUtil.<com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding>inflate(inflater, fenbevio.iskitracker.R.layout.list_item_snow_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_snow_header, null, false), bindingComponent);
    }

    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag string. A view from another layout, or
        // one with no tag, fails with a RuntimeException that shows the tag it found.
        if (!"layout/list_item_snow_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding(bindingComponent, view);
    }
}
