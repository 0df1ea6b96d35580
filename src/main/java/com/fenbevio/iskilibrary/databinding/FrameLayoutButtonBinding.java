/*
 * Binds the frame_layout_button layout: an outer frame styled from a Button model and size
 * defaults, an inner linear layout holding included image and label bindings, and a clickable
 * inner frame. Setters store a variable, set its dirty bit and request a rebind. executeBindings
 * copies and clears the bits, derives whether the button has any dispatch and what fallback width
 * to use, then restyles only the parts whose inputs changed. Clicks on the inner frame go through
 * mCallback7 to _internalCallbackOnClick, which reads the current button and listener and forwards
 * the dispatch targets. No observable fields are watched, so changes arrive only through the
 * setters.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import fenbevio.iskitracker.R;

public class FrameLayoutButtonBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five binding slots; under the linear layout at index 1, slot 3 holds the image include
        // and slot 4 the label include. No extra view ids are mapped.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                1, new String[]{"image_view_image", "text_view_label"},
                new int[]{3, 4},
                new int[]{R.layout.image_view_image,
                         com.fenbevio.iskilibrary.R.layout.text_view_label});

        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final ImageViewImageBinding mboundView11;
    @Nullable
    private final TextViewLabelBinding mboundView12;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // variables
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    @Nullable
    private Button mButton;
    @Nullable
    private int mDefaultSize;
    @Nullable
    private int mDefaultHeight;
    @Nullable
    private int mDefaultWidth;
    @Nullable
    private boolean mIgnoreVisibility;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;

    /**
     * Bits set by setters: 0x1 listener, 0x2 button, 0x8 height, 0x10 width, 0x20 ignore
     * visibility; invalidateAll sets 0x40. Bits from 0x80 up are set only on the local copy in
     * executeBindings to record which branch a derived value took.
     */
    private long mDirtyFlags = -1L;

    public FrameLayoutButtonBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ImageViewImageBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (TextViewLabelBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first pass runs with only 0x40 set, which every mask below includes, so all styling
        // and the one-time click setup happen then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 replaces pending bits; nothing is skipped because 0x40 is in
                // 0x7a, in 0x42 and in the setup check.
                mDirtyFlags = 0x40L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either included binding still has work.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10, 9, 11 and 12 unbox to int or boolean, so a null value for them throws
        // NullPointerException; unknown ids return false.
        if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setButton((Button) variable);
        }
        else if (10 == variableId) {
            setDefaultSize((Integer) variable);
        }
        else if (9 == variableId) {
            setDefaultHeight((Integer) variable);
        }
        else if (11 == variableId) {
            setDefaultWidth((Integer) variable);
        }
        else if (12 == variableId) {
            setIgnoreVisibility((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // 0x1 is in none of the masks in executeBindings: the listener is read at click time,
            // so a new one needs no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setButton(@Nullable Button Button) {
        this.mButton = Button;
        synchronized(this) {
            // 0x2 re-runs both the frame styling (mask 0x7a) and the selector choice (mask 0x42).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Button getButton() {
        return mButton;
    }

    public void setDefaultSize(int DefaultSize) {
        this.mDefaultSize = DefaultSize;
    }
    public int getDefaultSize() {
        return mDefaultSize;
    }

    public void setDefaultHeight(int DefaultHeight) {
        this.mDefaultHeight = DefaultHeight;
        synchronized(this) {
            // The height, width and ignore-visibility bits fall only in 0x7a, so they restyle the
            // outer frame without touching the selector.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public int getDefaultHeight() {
        return mDefaultHeight;
    }

    public void setDefaultWidth(int DefaultWidth) {
        this.mDefaultWidth = DefaultWidth;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public int getDefaultWidth() {
        return mDefaultWidth;
    }

    public void setIgnoreVisibility(boolean IgnoreVisibility) {
        this.mIgnoreVisibility = IgnoreVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public boolean getIgnoreVisibility() {
        return mIgnoreVisibility;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        Button button = mButton;
        int defaultHeight = mDefaultHeight;
        int defaultWidth = mDefaultWidth;
        boolean ignoreVisibility = mIgnoreVisibility;
        boolean buttonDispatchNotNull = false;
        // 48 when no default width is set, otherwise 0
        int emptyWidthValue = 0;

        // 0x7a covers button, height, width, ignore visibility and full refresh, every input of
        // styleFrameLayout.
        if ((dirtyFlags & 0x7aL) != 0) {

            if ((dirtyFlags & 0x42L) != 0) {
                    // read button.dispatch != null
                    buttonDispatchNotNull = (button != null ? button.getDispatch() : null) != null;
                // 0x80 marks the null-dispatch case so the navigation dispatch below is read only
                // when the plain dispatch is missing.
                if(buttonDispatchNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            boolean defaultWidthIsZero = defaultWidth == 0;
            if ((dirtyFlags & 0x7aL) != 0) {
                if(defaultWidthIsZero) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Traced: defaultWidth 120 makes emptyWidthValue 0, while a width of 0 gives 48; both
            // numbers go to styleFrameLayout together with defaultWidth itself.
            emptyWidthValue = defaultWidthIsZero ? 48 : 0;
        }
        // read button.navigationDispatch != null
        boolean buttonHasDispatch = (dirtyFlags & 0x80L) != 0
                && (button != null ? button.getNavigationDispatch() : null) != null;
        // Example: a button whose dispatch is null but whose navigation dispatch is set gets 0x80,
        // so the read above yields true and the selector is enabled; a button with neither yields
        // false.
        if ((dirtyFlags & 0x42L) != 0) {
            // read button.dispatch != null ? true : button.navigationDispatch != null
            if (buttonDispatchNotNull) {
                buttonHasDispatch = true;
            }
            if (buttonHasDispatch) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        else {
            // Outside a button or full-refresh pass the value is not used, because setSelector
            // below is guarded by the same mask.
            buttonHasDispatch = false;
        }
        if ((dirtyFlags & 0x7aL) != 0) {
            // Restyles the outer frame from the button, the fallback width, both defaults and the
            // ignore flag whenever any of them changed.
            HelperModule.styleFrameLayout(this.mboundView0, button, emptyWidthValue, defaultWidth, defaultHeight, ignoreVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                    // 0x40 is set only by invalidateAll, so marking the includes as styled in code
                    // and attaching the click listener happen on full refreshes, starting with the
                    // constructor's.
                    this.mboundView11.setViewIsStyledInCode(true);
                    this.mboundView12.setViewIsStyledInCode(true);
                    this.mboundView2.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Passes whether either dispatch is present, recomputed whenever the button or a full
            // refresh marks 0x42.
            HelperModule.setSelector(this.mboundView2, buttonHasDispatch, true);
        }
        // The included bindings run their own pending work after this binding's views are set.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Reads the current fields at click time. A click with no button, or with a dispatch but
        // no listener, does nothing.
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        Button button = mButton;
        if (button != null) {
            Dispatch dispatch = button.getDispatch();
            if (dispatch != null) {
                if (onClickListener != null) {
                    // The listener also receives the navigation dispatch, which may be null.
                    onClickListener.onClick(dispatch, button.getNavigationDispatch());
                }
            }
            else {
                NavigationDispatch navigationDispatch = button.getNavigationDispatch();
                if (navigationDispatch != null && onClickListener != null) {
                    // Here dispatch is null, so the listener is called with only the navigation
                    // target filled in.
                    onClickListener.onClick(dispatch, navigationDispatch);
                }
                else if (navigationDispatch == null) {
                    // A button with neither dispatch hands the tap on to the root's own listener,
                    // which the overlay covers.
                    mboundView0.performClick();
                }
            }
        }
    }

    @NonNull
    public static FrameLayoutButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FrameLayoutButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FrameLayoutButtonBinding)DataBindingUtil.<FrameLayoutButtonBinding>inflate(inflater, com.fenbevio.iskilibrary.R.layout.frame_layout_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FrameLayoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FrameLayoutButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the new root through bind.
        return bind(inflater.inflate(com.fenbevio.iskilibrary.R.layout.frame_layout_button, null, false), bindingComponent);
    }
    @NonNull
    public static FrameLayoutButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FrameLayoutButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout, recognized by its layout tag, is accepted; any other view
        // throws RuntimeException.
        if (!"layout/frame_layout_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrameLayoutButtonBinding(bindingComponent, view);
    }
}
