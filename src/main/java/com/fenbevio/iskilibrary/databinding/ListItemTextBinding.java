/*
 * Binds an ItemText to a list row made of an outer FrameLayout, an inner clickable FrameLayout and
 * an included label binding. The setters store the item or the click listener, set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads the
 * item, and pushes a background color, a label and a selector flag into the views and the included
 * binding. Clicks on the inner frame arrive at _internalCallbackOnClick, which reads the current
 * item and listener at click time and forwards the item's dispatch objects. Instances come from
 * the static inflate and bind methods, which require the root view to carry this layout's tag.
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
import android.view.View;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

public class ListItemTextBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are three binding slots: 0 is the outer frame, 1 the inner frame and 2 the
        // included label, which is registered under slot 0 and placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"text_view_label"},
                new int[]{2},
                new int[]{R.layout.text_view_label});
        // No extra views are mapped by id, so only the tagged views and the include fill the
        // bindings array.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @Nullable
    private final TextViewLabelBinding mboundView01;
    @Nullable
    private ItemText mItem;
    @Nullable
    private OnClickListener mOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Bit 0x1 marks a changed item, 0x2 a changed click listener and 0x4 a full invalidation.
     * executeBindings also sets 0x20 and 0x40 on its local copy to choose a branch. The
     * constructor's invalidateAll replaces the -1 start value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ListItemTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root's tagged views and includes into a 3-slot array, indexed as
        // set up in sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView01 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[2];
        // Registers the included label binding as a child of this binding.
        setContainedBinding(this.mboundView01);
        // Stores this binding on the root view so DataBindingUtil can look it up later from the
        // view.
        setRootTag(root);
        // listeners
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The click callback is created before invalidateAll because the first executeBindings
        // attaches it to the inner frame under bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns the flags rather than OR-ing them. Bit 0x4 alone selects both the item
        // block (mask 0x5) and the one-time listener attachment, so no other bits are needed.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The included label is invalidated as well, so the whole tree rebinds on the next pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Clear flags here do not mean nothing is pending, because a label set directly on the
        // included binding leaves work there.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps layout variable id 14 to the item and id 17 to the click listener. A value of the wrong
     * type makes the cast throw ClassCastException. Any other id returns false, telling the caller
     * the variable was not used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemText) variable);
        } else if (17 == variableId) {
            setOnClickListener((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No fields of the variables are observed. Changes inside an ItemText reach the views only on
     * a rebind, such as one from setItem or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(@Nullable ItemText Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 falls under the 0x5 mask, so the next pass rereads every item field. The bit
            // is set under the same monitor that executeBindings uses to swap the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 14, the item, changed. The id matches
        // the one in setVariable.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public ItemText getItem() {
        return mItem;
    }

    public void setOnClickListener(@Nullable OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 lies outside every mask used in executeBindings, so a listener change alone
        // updates no view. The click callback reads mOnClickListener when a click arrives, so the
        // new listener applies from the next click on.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during this pass
        // therefore sets fresh bits for the next pass, and its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemText item = mItem;
        OnClickListener onClickListener = mOnClickListener;

        int itemBackgroundColor = 0;
        boolean itemIsNavigationDispatchItemDispatch = false;
        boolean itemNavigationDispatchNull = false;
        Label boundItemTextMain = null;
        com.fenbevio.iskilibrary.model.Dispatch itemDispatch = null;
        com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = null;

        // This block runs when the item changed or everything was invalidated. With a null item
        // the defaults remain: color 0, a null label and no dispatch.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.getBackgroundColor();
                    // read item.textMain
                    boundItemTextMain = item.getTextMain();
                    // read item.dispatch
                    itemDispatch = item.getDispatch();
                }


                if (itemDispatch != null) {
                    // read item.dispatch != null
                    itemIsNavigationDispatchItemDispatch = true;
                }
                // Records in the local flags which side of "dispatch != null ? true :
                // navigationDispatch != null" is needed. It sets 0x40 when dispatch is present and
                // 0x20 when navigationDispatch must still be read.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (itemIsNavigationDispatchItemDispatch) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // item.navigationDispatch is only read when item.dispatch is null
        if ((dirtyFlags & 0x20L) != 0) {

                if (item != null) {
                    // read item.navigationDispatch
                    itemNavigationDispatch = item.getNavigationDispatch();
                }
                // read item.navigationDispatch != null
                itemNavigationDispatchNull = (itemNavigationDispatch) != (null);
        }

        // For example: with dispatch null and navigationDispatch set, 0x20 is raised and the flag
        // becomes true. With dispatch set, the flag is true without reading navigationDispatch.
        // With both null, the flag is false.
        if ((dirtyFlags & 0x5L) != 0) {

                // read item.dispatch != null ? true : item.navigationDispatch != null
                itemNavigationDispatchNull = itemIsNavigationDispatchItemDispatch ? true : itemNavigationDispatchNull;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView01.setLabel(boundItemTextMain);
            // The color 0 left by a null item goes through convertColorToDrawable like any other
            // value.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
            // The flag is true exactly when the item has a dispatch or a navigationDispatch, the
            // same condition under which a click reaches a non-null listener.
            HelperModule.setSelector(this.mboundView1, itemNavigationDispatchNull);
        }
        // The callback never changes after construction, so it is attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback12);
        }
        // Runs the included label's pending bindings now, after setLabel, so the label shows this
        // pass's value.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickListener
        OnClickListener onClickListener = mOnClickListener;
        // item.dispatch != null
        boolean itemDispatchNull = false;
        // item
        ItemText item = mItem;
        // onClickListener != null
        boolean onClickListenerJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.navigationDispatch
        NavigationDispatch itemNavigationDispatch = null;
        // item.navigationDispatch != null
        boolean itemNavigationDispatchJavaLangObjectNull = false;
        // item.dispatch
        Dispatch itemDispatch = null;



        // sourceId is not consulted because only one callback, id 1, exists. A click with a null
        // item does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemDispatch = item.getDispatch();
            itemDispatchNull = (itemDispatch) != (null);

            if (itemDispatchNull) {

                onClickListenerJavaLangObjectNull = (onClickListener) != (null);
                if (onClickListenerJavaLangObjectNull) {

                    // With a dispatch present, navigationDispatch is passed as read, and it may be
                    // null.
                    onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                }
            }

            else {

                itemNavigationDispatch = item.getNavigationDispatch();
                itemNavigationDispatchJavaLangObjectNull = (itemNavigationDispatch) != (null);
                if (itemNavigationDispatchJavaLangObjectNull) {

                    onClickListenerJavaLangObjectNull = (onClickListener) != (null);
                    if (onClickListenerJavaLangObjectNull) {

                        // On this branch itemDispatch is null, so the listener receives null and
                        // the navigationDispatch.
                        onClickListener.onClick(itemDispatch, itemNavigationDispatch);
                    }
                }
            }
        }
    }
    @NonNull
    public static ListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding. The view is attached to
        // root only when attachToRoot is true.
        return (ListItemTextBinding)DataBindingUtil.<ListItemTextBinding>inflate(inflater, fenbevio.iskitracker.R.layout.list_item_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent layout params are not applied, and then binds through
        // the tag check in bind.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_text, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemTextBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTextBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with a null tag,
        // throws RuntimeException. The literal is the receiver of equals, so a null tag is
        // compared safely rather than failing.
        if (!"layout/list_item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemTextBinding(bindingComponent, view);
    }
}
