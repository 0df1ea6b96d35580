/*
 * Binds an ItemStackChild onto a layout made of an outer FrameLayout, an inner FrameLayout and an
 * included ImageViewImageBinding. Each setter stores its value, ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits, applies only the view
 * updates whose mask matches, then pushes pending work into the included binding. The item decides
 * the image, background, visibility, size and whether the inner frame gets a selector. Clicks on
 * the inner frame go through mCallback11 to _internalCallbackOnClick, which reads the current item
 * and listener at click time.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenbevio.iskilibrary.helper.HelperModule;

import fenbevio.iskitracker.R;

/**
 * Implements the callback listener interface so that mCallback11 can hand clicks back to
 * _internalCallbackOnClick.
 */
public class StackChildImageBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Makes room for three binding slots and registers one include under view 0: the
        // image_view_image layout lands in slot 2, which the constructor casts to
        // ImageViewImageBinding.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"image_view_image"},
            new int[] {2},
            new int[] {R.layout.image_view_image});
        // No views are looked up by id, so mapBindings finds each bound view through its layout
        // tag.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    // variables
    @Nullable
    private com.fenbevio.iskilibrary.custom.model.ItemStackChild mItem;
    @Nullable
    private float mParentAspectRatio;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    @Nullable
    private int mCount;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback11;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public StackChildImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills three slots: 0 is the root FrameLayout, 1 is the inner FrameLayout
        // that takes clicks, and 2 is the included image binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        // Replaces the all-ones starting flags with just 0x10. The first executeBindings still
        // runs every block, because 0x10 falls inside the 0x11, 0x18 and 0x12 masks as well as its
        // own.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting rather than ORing drops bits set earlier, and 0x10 alone is enough
                // because every mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so a full refresh also reaches the image view.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings ends
        // by flushing it.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false so the caller can tell the variable was not taken.
        if (14 == variableId) {
            setItem((com.fenbevio.iskilibrary.custom.model.ItemStackChild) variable);
        }
        else if (18 == variableId) {
            // This is an unboxing cast: a null variable throws NullPointerException and a
            // different boxed type throws ClassCastException, so nothing is stored.
            setParentAspectRatio((float) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.fenbevio.iskilibrary.custom.model.ItemStackChild Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings re-read every item-derived value (mask 0x11).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.model.ItemStackChild getItem() {
        return mItem;
    }
    public void setParentAspectRatio(float ParentAspectRatio) {
        this.mParentAspectRatio = ParentAspectRatio;
        synchronized(this) {
            // Bit 0x2 only drives forwarding of the ratio to the included binding (mask 0x12).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public float getParentAspectRatio() {
        return mParentAspectRatio;
    }
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // No block in executeBindings tests 0x4. The click callback reads mOnClickListener
            // when the click happens, so a new listener takes effect without any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            // Bit 0x8 only forwards the count to the included binding (mask 0x18).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public int getCount() {
        return mCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs while views are being
        // updated sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.custom.model.ItemStackChild item = mItem;
        float parentAspectRatio = mParentAspectRatio;
        com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener2 = mOnClickListener;
        int count = mCount;
        boolean viewIsSelectorDispatchMOnClickListenerFalse = false;
        boolean imageMain = false;
        int viewVisibilityImageVisibilityMParentAspectRatioImageMainVISIBLEGONE = 0;
        boolean itemNavigationDispatchNull = false;
        int viewLayout_heightItemHeightGsonExcludeViewLayout_heightGsonExcludeViewLayout_height = 0;
        float androidxDatabindingViewDataBindingSafeUnboxItemAspectRatio = 0;
        android.graphics.drawable.Drawable viewBackgroundItemBackgroundColor = null;
        int viewBackgroundItemBackgroundColor2 = 0;
        boolean dispatchNull = false;
        com.fenbevio.iskilibrary.model.Image imageMain2 = null;
        com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = null;
        com.fenbevio.iskilibrary.model.Dispatch item2Dispatch = null;

        // Runs when the item changed or on a full refresh. A null item leaves height 0, aspect
        // ratio 0, color 0, and a null image and dispatch, so the root goes GONE and the selector
        // ends up off.
        if((dirtyFlags & 0x11L) != 0) {

                if (item != null) {
                    // read item.height
                    viewLayout_heightItemHeightGsonExcludeViewLayout_heightGsonExcludeViewLayout_height = item.getHeight();
                    // read item.dispatch
                    item2Dispatch = item.getDispatch();
                    // read item.imageMain
                    imageMain2 = item.getImageMain();
                    // read item.backgroundColor
                    viewBackgroundItemBackgroundColor2 = item.getBackgroundColor();
                    // read item.aspectRatio
                    androidxDatabindingViewDataBindingSafeUnboxItemAspectRatio = item.getAspectRatio();
                }

                // read item.dispatch != null
                dispatchNull = (item2Dispatch) != (null);
                // read item.imageMain != null
                imageMain = (imageMain2) != (null);
                // Bit 0x200 is set only when the item has no dispatch, and it is what lets the
                // navigation dispatch check below run.
                if((dirtyFlags & 0x11L) != 0) {
                    if(dispatchNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(imageMain) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read item.imageMain != null ? View.VISIBLE : View.GONE
                viewVisibilityImageVisibilityMParentAspectRatioImageMainVISIBLEGONE = ((imageMain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read Converters.convertColorToDrawable(item.backgroundColor)
                viewBackgroundItemBackgroundColor = android.databinding.adapters.Converters.convertColorToDrawable(viewBackgroundItemBackgroundColor2);
        }

        // The navigation dispatch is read only when there is no dispatch, because a dispatch alone
        // already turns the selector on. Example: dispatch null with navigationDispatch set gives
        // true here, so the selector is on.
        if((dirtyFlags & 0x200L) != 0) {

                    // read item != null
                    itemNavigationDispatchNull = (item) != (null);
                if(itemNavigationDispatchNull) {

                        // read item.navigationDispatch
                        itemNavigationDispatch = item.getNavigationDispatch();
                }

                // read item != null ? item.navigationDispatch : null
                itemNavigationDispatchNull = ((itemNavigationDispatchNull) ? (itemNavigationDispatch) : (null)) != (null);
        }

        // The selector is on when either dispatch is present, which covers the cases in which a
        // click can reach the listener.
        if ((dirtyFlags & 0x11L) != 0) {

                // read item.dispatch != null ? true : item.navigationDispatch != null
                viewIsSelectorDispatchMOnClickListenerFalse = ((dispatchNull) ? (true) : (itemNavigationDispatchNull));
                if(viewIsSelectorDispatchMOnClickListenerFalse) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }

        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView0.setImage(imageMain2);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView01, viewBackgroundItemBackgroundColor);
            // The whole root, inner frame included, is GONE when the item has no main image.
            this.mboundView01.setVisibility(viewVisibilityImageVisibilityMParentAspectRatioImageMainVISIBLEGONE);
            // Passes the item's height and aspect ratio to HelperModule.setViewDimensions, with
            // WRAP_CONTENT for both defaults.
            HelperModule.setViewDimensions(this.mboundView01, viewLayout_heightItemHeightGsonExcludeViewLayout_heightGsonExcludeViewLayout_height, androidxDatabindingViewDataBindingSafeUnboxItemAspectRatio, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            HelperModule.setSelector(this.mboundView1, viewIsSelectorDispatchMOnClickListenerFalse);
        }
        // The defaults and the click callback do not depend on any variable, so they are applied
        // only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setDefaultWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            this.mboundView0.setDefaultHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mboundView1.setOnClickListener(mCallback11);
        }
        // Example: after setCount alone the taken flags are 0x8, so only this forwarding block and
        // the final flush run.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView0.setCount(count);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView0.setParentAspectRatio(parentAspectRatio);
        }
        // Runs the included binding's pending updates now, so the image, count and ratio set above
        // show in the same pass.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.fenbevio.iskilibrary.custom.model.ItemStackChild item = mItem;
        // onClickListener
        com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener2 = mOnClickListener;
        // item != null
        boolean itemNull = false;
        // onClickListener != null
        boolean onClickListenerNull = false;
        // Reads the fields into locals once, so the checks and the call see one consistent item
        // and listener.
        itemNull = (item) != (null);
        onClickListenerNull = (OnClickListener2) != (null);
        if (itemNull) {
            // With a dispatch, the listener gets it plus the navigation dispatch, which may be
            // null. When neither dispatch is present, or the listener is null, nothing is called.
            com.fenbevio.iskilibrary.model.Dispatch itemDispatch = item.getDispatch();
            if (itemDispatch != null) {
                if (onClickListenerNull) {
                    OnClickListener2.onClick(itemDispatch, item.getNavigationDispatch());
                }
            }
            else {
                // without a dispatch, only a navigation dispatch triggers the listener
                com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                if (itemNavigationDispatch != null && onClickListenerNull) {
                    // itemDispatch is null on this path, so the listener sees a null dispatch and
                    // a non-null navigation dispatch.
                    OnClickListener2.onClick(itemDispatch, itemNavigationDispatch);
                }
            }
        }
    }
    @NonNull
    public static StackChildImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StackChildImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through the given component.
        return android.databinding.DataBindingUtil.<StackChildImageBinding>inflate(inflater, R.layout.stack_child_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StackChildImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StackChildImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly, so the tag check in bind
        // applies.
        return bind(inflater.inflate(R.layout.stack_child_image, null, false), bindingComponent);
    }
    @NonNull
    public static StackChildImageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StackChildImageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view throws before the
        // constructor maps anything.
        if (!"layout/stack_child_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StackChildImageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): parentAspectRatio
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): count
        flag 4 (0x10L): null
    flag mapping end*/
}
