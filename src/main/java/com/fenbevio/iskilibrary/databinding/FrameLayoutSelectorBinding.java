/*
 * Binds a selector layout to a Selector model, a click listener and a custom view-model listener.
 * The root frame takes the selector's background color and is hidden when there is no selector.
 * Three included layouts receive the main image, the title label and the button. A spinner, a
 * switch and a plain button are styled through HelperModule. Each setter sets one bit in
 * mDirtyFlags and requests a rebind, and executeBindings clears the bits under the lock and
 * re-applies only the blocks whose masks match. Instances come from the inflate or bind factories,
 * which require the layout's root tag.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.custom.model.Selector;

public class FrameLayoutSelectorBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: indexes 0 to 6 hold tagged views, and indexes 7 to 9 receive the bindings of
        // the three included layouts.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        // The image, label and button layouts are all included inside the LinearLayout at index 1
        // and land in slots 7, 8 and 9, in that order.
        sIncludes.setIncludes(1, 
            new String[] {"image_view_image", "text_view_label", "frame_layout_button"},
            new int[] {7, 8, 9},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.frame_layout_button});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Nested bindings, each with its own dirty state, so invalidateAll, hasPendingBindings and
     * executeBindings forward to all three.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView11;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView12;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding mboundView13;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.Spinner mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Switch mboundView6;
    // variables
    @Nullable
    private Selector mSelector;
    /**
     * Only the spinner and switch styling read this listener, under mask 0xe.
     */
    @Nullable
    private com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener mCustomViewModelListener;
    /**
     * Goes both to the nested button binding (mask 0x9) and to styleButton for the plain button
     * (mask 0xd).
     */
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;

    public FrameLayoutSelectorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[7];
        // Registers each included binding as a child of this one.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[8];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) bindings[9];
        setContainedBinding(this.mboundView13);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Spinner) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first pass applies the model, the listeners and the
        // child defaults.
        invalidateAll();
    }

    /**
     * Bit 0x8 alone forces every block, since each mask tested in executeBindings (0xc, 0x8, 0x9,
     * 0xe, 0xd) contains it. The three nested bindings are invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or any of the three nested bindings still has unapplied changes;
     * checking stops at the first one found.
     */
    public boolean hasPendingBindings() {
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

    /**
     * Dispatches by numeric variable id to the typed setters. An unknown id returns false, and a
     * value of the wrong type fails in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setCustomViewModelListener((com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener) variable);
        }
        else if (20 == variableId) {
            setSelector((Selector) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 reaches only the 0x9 and 0xd blocks. For example, after just this call dirtyFlags is
     * 0x1, so the nested button gets the listener and styleButton reruns, while the selector's
     * fields are not re-read.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    /**
     * Bit 0x2 matches only mask 0xe, so just the spinner and switch are restyled.
     */
    public void setCustomViewModelListener(@Nullable com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener CustomViewModelListener) {
        this.mCustomViewModelListener = CustomViewModelListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener getCustomViewModelListener() {
        return mCustomViewModelListener;
    }
    /**
     * Bit 0x4 matches 0xc, 0xe and 0xd. A new selector therefore refreshes the root, the nested
     * bindings, the spinner, the switch and the plain button, but not the button listener block.
     */
    public void setSelector(@Nullable Selector Selector) {
        this.mSelector = Selector;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public Selector getSelector() {
        return mSelector;
    }

    /**
     * Reads the selector's fields into locals only when the selector or full-refresh bit is set
     * and derives two visibility values. It then applies each group of views under its own mask
     * before running the nested bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under one lock, so changes made during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColor = 0;
        int selectorVisibility = 0;
        int stringSelectorVisibility = 0;
        com.fenbevio.iskilibrary.model.Button selectorButton = null;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener customViewModelListener = mCustomViewModelListener;
        com.fenbevio.iskilibrary.model.Image selectorImageMain = null;
        java.lang.String selectorType = null;
        Selector selector = mSelector;
        com.fenbevio.iskilibrary.model.Label selectorLabelTitle = null;

        // Mask 0xc means the selector changed or a full refresh is due. Otherwise backgroundColor
        // and both visibilities keep their zero defaults, and the block that would apply them is
        // skipped too.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null selector leaves every read field at null or zero.
                if (selector != null) {
                    // read selector.imageMain
                    selectorImageMain = selector.getImageMain();
                    // read selector.type
                    selectorType = selector.getType();
                    // read selector.button
                    selectorButton = selector.getButton();
                    // read selector.backgroundColor
                    backgroundColor = selector.getBackgroundColor();
                    // read selector.labelTitle
                    selectorLabelTitle = selector.getLabelTitle();
                }


                // read selector != null
                boolean selectorNotNull = (selector) != (null);
            if((dirtyFlags & 0xcL) != 0) {
                if(selectorNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read selector.type.compareToIgnoreCase("stringSelector") == 0; a missing type counts as a match
                boolean selectorTypeStringSelector = ((selectorType != null) ? (selectorType.compareToIgnoreCase("stringSelector")) : (0)) == (0);
                // read selector != null ? View.VISIBLE : View.GONE
                selectorVisibility = ((selectorNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0xcL) != 0) {
                if(selectorTypeStringSelector) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read selectorTypeStringSelector ? View.VISIBLE : View.GONE
                stringSelectorVisibility = ((selectorTypeStringSelector) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // The selector's color int becomes a drawable for the root; with no selector the
                // color stays 0.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
                // Hiding the root covers the null-selector case, where the string-selector test
                // still passes because a missing type counts as a match.
                this.mboundView0.setVisibility(selectorVisibility);
                this.mboundView11.setImage(selectorImageMain);
                this.mboundView12.setLabel(selectorLabelTitle);
                this.mboundView13.setButton(selectorButton);
                // The frames at index 2 and index 4 share one visibility, gone for any type other
                // than "stringSelector". For example, type "STRINGSELECTOR" gives
                // compareToIgnoreCase 0, so both are VISIBLE.
                this.mboundView2.setVisibility(stringSelectorVisibility);
                this.mboundView4.setVisibility(stringSelectorVisibility);
        }
        // Fixed sizes for the nested image (32 by 32) and button (-1 by -2), plus the button's
        // ignore-visibility flag, are set only on a full refresh since they never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView11.setDefaultWidth(32);
            this.mboundView11.setDefaultHeight(32);
            this.mboundView13.setDefaultWidth(-1);
            this.mboundView13.setDefaultHeight(-2);
            this.mboundView13.setIgnoreVisibility(false);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView13.setOnClickListener(onClickListener);
        }
        // The spinner and switch depend on the selector and the custom listener (bits 0x4 and
        // 0x2), plus the full-refresh bit.
        if ((dirtyFlags & 0xeL) != 0) {

            com.fenbevio.iskilibrary.helper.HelperModule.styleSpinner(this.mboundView3, selector, customViewModelListener);
            com.fenbevio.iskilibrary.helper.HelperModule.styleSwitch(this.mboundView6, selector, customViewModelListener);
        }
        // The plain button depends on the selector and the click listener (bits 0x4 and 0x1), plus
        // the full-refresh bit.
        if ((dirtyFlags & 0xdL) != 0) {

            com.fenbevio.iskilibrary.helper.HelperModule.styleButton(this.mboundView5, selector, onClickListener);
        }
        // Nested bindings run last so they apply the values pushed to them earlier in this pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }

    /**
     * Overloads that take a parent go through DataBindingUtil; those without one inflate a
     * detached view and go through bind.
     */
    @NonNull
    public static FrameLayoutSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrameLayoutSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FrameLayoutSelectorBinding) DataBindingUtil.inflate(inflater, com.fenbevio.iskilibrary.R.layout.frame_layout_selector, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FrameLayoutSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrameLayoutSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.fenbevio.iskilibrary.R.layout.frame_layout_selector, null, false), bindingComponent);
    }

    @NonNull
    public static FrameLayoutSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrameLayoutSelectorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's root marker is accepted; anything else throws a
        // RuntimeException that includes the tag found.
        if (!"layout/frame_layout_selector_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrameLayoutSelectorBinding(bindingComponent, view);
    }

    /**
     * No observable fields are tracked, since the super constructor was given a count of 0, so
     * this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): customViewModelListener
        flag 2 (0x4L): selector
        flag 3 (0x8L): null
    flag mapping end*/
}
