/*
 * Binds an ItemTrackList to a row with an outer FrameLayout, a clickable LinearLayout and two
 * LinearLayout groups that hold included image and label bindings: three includes in one group and
 * seven in the other. Setting the item or the click listener sets bits in mDirtyFlags and requests
 * a rebind. executeBindings takes those bits, reads each image and label from the item and hands
 * them to the ten included bindings, then sets the background and a selector flag. After that it
 * runs each child's pending bindings. Clicks on the clickable layout reach
 * _internalCallbackOnClick, which forwards the item's dispatch objects to the listener. Instances
 * come from inflate or bind, which check the root view's layout tag.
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

import com.fenbevio.iskilibrary.custom.model.ItemTrackList;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import fenbevio.iskitracker.R;

public class ListItemTrackListBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are fourteen slots: 0 is the root frame and 1 to 3 are the layouts. Slots 4 to 6
        // hold the includes under slot 2 (an image, then two labels), and slots 7 to 13 hold the
        // includes under slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2,
                new String[]{"image_view_image", "text_view_label", "text_view_label"},
                new int[]{4, 5, 6},
                new int[]{R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.text_view_label});
        // The order of these arrays fixes which slot each include receives. The constructor casts
        // slot 7 to an image binding, slot 9 to a label binding and so on, so the two must change
        // together or the casts fail.
        sIncludes.setIncludes(3,
                new String[]{"image_view_image", "image_view_image", "text_view_label", "image_view_image", "text_view_label", "image_view_image", "text_view_label"},
                new int[]{7, 8, 9, 10, 11, 12, 13},
                new int[]{R.layout.image_view_image, R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label, R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label, R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        // No extra views are mapped by id, so only tagged views and includes fill the array.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final ImageViewImageBinding mboundView21;
    @Nullable
    private final TextViewLabelBinding mboundView22;
    @Nullable
    private final TextViewLabelBinding mboundView23;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final ImageViewImageBinding mboundView31;
    @Nullable
    private final ImageViewImageBinding mboundView32;
    @Nullable
    private final TextViewLabelBinding mboundView33;
    @Nullable
    private final ImageViewImageBinding mboundView34;
    @Nullable
    private final TextViewLabelBinding mboundView35;
    @Nullable
    private final ImageViewImageBinding mboundView36;
    @Nullable
    private final TextViewLabelBinding mboundView37;
    @Nullable
    private ItemTrackList mItem;
    @Nullable
    private OnClickListener mOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bit 0x1 marks a changed item, 0x2 a changed click listener and 0x4 a full invalidation. Bits
     * 0x20 and 0x40 appear only on executeBindings' local copy. The constructor's invalidateAll
     * replaces the -1 start value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ListItemTrackListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 14-slot array from the root's tagged views and includes, using the
        // layout of sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[4];
        // Each include is registered as a child of this binding right after its slot is cast.
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[5];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[6];
        setContainedBinding(this.mboundView23);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[7];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[8];
        setContainedBinding(this.mboundView32);
        this.mboundView33 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[9];
        setContainedBinding(this.mboundView33);
        this.mboundView34 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[10];
        setContainedBinding(this.mboundView34);
        this.mboundView35 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[11];
        setContainedBinding(this.mboundView35);
        this.mboundView36 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[12];
        setContainedBinding(this.mboundView36);
        this.mboundView37 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[13];
        setContainedBinding(this.mboundView37);
        // Stores this binding on the root view so DataBindingUtil can find it later from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // mCallback2 must exist first because the 0x4 pass of executeBindings attaches it to the
        // clickable layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 rather than OR-ing, because that bit alone selects both the item block
            // and the one-time setup block.
            mDirtyFlags = 0x4L;
        }
        // All ten included bindings are invalidated, so the whole tree rebinds on the next pass.
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView33.invalidateAll();
        mboundView34.invalidateAll();
        mboundView35.invalidateAll();
        mboundView36.invalidateAll();
        mboundView37.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After this binding's own flags, each child is checked in slot order, and the first one
        // with pending work returns true.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView33.hasPendingBindings()) {
            return true;
        }
        if (mboundView34.hasPendingBindings()) {
            return true;
        }
        if (mboundView35.hasPendingBindings()) {
            return true;
        }
        if (mboundView36.hasPendingBindings()) {
            return true;
        }
        if (mboundView37.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Maps variable id 14 to the item and id 17 to the click listener. A wrong type makes the
        // cast throw ClassCastException, and any other id returns false.
        if (14 == variableId) {
            setItem((ItemTrackList) variable);
        } else if (17 == variableId) {
            setOnClickListener((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields of the variables are observed. Changes inside an ItemTrackList appear only
        // after a rebind such as one from setItem or invalidateAll.
        return false;
    }

    public void setItem(@Nullable ItemTrackList Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 falls under the 0x5 mask, so the next pass rereads every image and label.
            // The bit is set under the same monitor executeBindings uses.
            mDirtyFlags |= 0x1L;
        }
        // The id 14 matches the one accepted in setVariable.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public ItemTrackList getItem() {
        return mItem;
    }

    public void setOnClickListener(@Nullable OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            // Bit 0x2 is outside every mask in executeBindings, so a listener change alone updates
            // no view. The click callback reads the field at click time, so the new listener
            // applies from the next click.
            mDirtyFlags |= 0x2L;
        }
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
        // Copies and clears the flags together so that a setter running mid-pass sets bits for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTrackList item = mItem;
        OnClickListener onClickListener = mOnClickListener;

        Image itemImageSingleLeft = null;
        int itemBackgroundColor = 0;
        Label itemLabelCenter = null;
        Image itemImageTopLeft = null;
        boolean itemIsNavigationDispatchItemDispatch = false;
        Image itemImageRight = null;
        Label itemLabelRight = null;
        Label itemLabelTitleLeft = null;
        boolean itemNavigationDispatchNull = false;
        Label itemLabelLeft = null;
        Image itemImageCenter = null;
        Label itemLabelTitleRight = null;
        Image itemImageLeft = null;
        Dispatch itemDispatch = null;
        NavigationDispatch itemNavigationDispatch = null;

        // This block runs on a changed item or a full invalidation. A null item leaves every image
        // and label null, the color at 0 and no dispatch.
        if ((dirtyFlags & 0x5L) != 0) {



                // Every getter except getNavigationDispatch is read here, and navigationDispatch
                // is read only when needed below.
                if (item != null) {
                    // read item.imageSingleLeft
                    itemImageSingleLeft = item.getImageSingleLeft();
                    // read item.backgroundColor
                    itemBackgroundColor = item.getBackgroundColor();
                    // read item.labelCenter
                    itemLabelCenter = item.getLabelCenter();
                    // read item.imageTopLeft
                    itemImageTopLeft = item.getImageTopLeft();
                    // read item.imageRight
                    itemImageRight = item.getImageRight();
                    // read item.labelRight
                    itemLabelRight = item.getLabelRight();
                    // read item.labelTitleLeft
                    itemLabelTitleLeft = item.getLabelTitleLeft();
                    // read item.labelLeft
                    itemLabelLeft = item.getLabelLeft();
                    // read item.imageCenter
                    itemImageCenter = item.getImageCenter();
                    // read item.labelTitleRight
                    itemLabelTitleRight = item.getLabelTitleRight();
                    // read item.imageLeft
                    itemImageLeft = item.getImageLeft();
                    // read item.dispatch
                    itemDispatch = item.getDispatch();
                }


                if (itemDispatch != null) {
                    // read item.dispatch != null
                    itemIsNavigationDispatchItemDispatch = true;
                }
                // Marks 0x40 when dispatch is present and 0x20 when navigationDispatch must still
                // be read to settle the selector flag.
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
        // For example: dispatch null with navigationDispatch set raises 0x20 and gives true. A set
        // dispatch gives true at once. Both null gives false.
        if ((dirtyFlags & 0x5L) != 0) {

                // read item.dispatch != null ? true : item.navigationDispatch != null
                itemNavigationDispatchNull = itemIsNavigationDispatchItemDispatch ? true : itemNavigationDispatchNull;
        }
        // The title-left and title-right labels and the top-left image go to the three includes
        // under slot 2. The single-left, left, center and right images and labels go to the seven
        // under slot 3.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
            // The flag is true exactly when a click would reach a non-null listener, that is, when
            // either dispatch is present.
            HelperModule.setSelector(this.mboundView1, itemNavigationDispatchNull);
            this.mboundView21.setImage(itemImageTopLeft);
            this.mboundView22.setLabel(itemLabelTitleLeft);
            this.mboundView23.setLabel(itemLabelTitleRight);
            this.mboundView31.setImage(itemImageSingleLeft);
            this.mboundView32.setImage(itemImageLeft);
            this.mboundView33.setLabel(itemLabelLeft);
            this.mboundView34.setImage(itemImageCenter);
            this.mboundView35.setLabel(itemLabelCenter);
            this.mboundView36.setImage(itemImageRight);
            this.mboundView37.setLabel(itemLabelRight);
        }
        // Runs only on a full invalidation. It attaches the click callback and gives all five
        // image bindings a default width and height of 20. A later setItem leaves these values as
        // they are.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback2);
            this.mboundView21.setDefaultWidth(20);
            this.mboundView21.setDefaultHeight(20);
            this.mboundView31.setDefaultWidth(20);
            this.mboundView31.setDefaultHeight(20);
            this.mboundView32.setDefaultWidth(20);
            this.mboundView32.setDefaultHeight(20);
            this.mboundView34.setDefaultWidth(20);
            this.mboundView34.setDefaultHeight(20);
            this.mboundView36.setDefaultWidth(20);
            this.mboundView36.setDefaultHeight(20);
        }
        // The children run after their setters above, so each shows this pass's values in the same
        // frame.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView33);
        executeBindingsOn(mboundView34);
        executeBindingsOn(mboundView35);
        executeBindingsOn(mboundView36);
        executeBindingsOn(mboundView37);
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
        ItemTrackList item = mItem;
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



        // sourceId is not consulted because only callback id 1 exists. A null item makes the click
        // do nothing.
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
    public static ListItemTrackListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTrackListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching it to root only
        // when attachToRoot is true.
        return (ListItemTrackListBinding)DataBindingUtil.<ListItemTrackListBinding>inflate(inflater, R.layout.list_item_track_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemTrackListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTrackListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent layout params are not applied, and then binds through
        // the tag check.
        return bind(inflater.inflate(R.layout.list_item_track_list, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemTrackListBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTrackListBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException is thrown. A null tag also
        // fails, without throwing NullPointerException, because the literal is the receiver.
        if (!"layout/list_item_track_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemTrackListBinding(bindingComponent, view);
    }
}
