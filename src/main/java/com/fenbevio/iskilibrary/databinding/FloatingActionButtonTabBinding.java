/*
 * Binds a single FloatingActionButton, the layout's root, to four plain variables: an Image, a
 * background color, a size and a position. Each setter stores its value, sets its own dirty bit
 * and asks for a rebind. executeBindings then passes all four current values to
 * HelperModule.styleFloatingActionButton in one call whenever any bit is set. Nothing is observed,
 * so changes inside the Image object reach the button only when a setter is called again.
 */
package com.fenbevio.iskilibrary.databinding;

import android.view.View;

import com.fenbevio.iskilibrary.helper.HelperModule;

public class FloatingActionButtonTabBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The button is the root and the only bound view, at slot 0 of a one-entry array, so no
        // include or id tables are needed.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    private final android.support.design.widget.FloatingActionButton floatingActionButton;
    // variables
    @android.support.annotation.Nullable
    private com.fenbevio.iskilibrary.model.Image mImage;
    /**
     * The int fields start at 0 and are passed to the styling call as 0 until their setters run.
     */
    @android.support.annotation.Nullable
    private int mBackgroundColor;
    @android.support.annotation.Nullable
    private int mSize;
    @android.support.annotation.Nullable
    private int mPosition;

    public FloatingActionButtonTabBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.floatingActionButton = (android.support.design.widget.FloatingActionButton) bindings[0];
        this.floatingActionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside the 0x1f mask, so invalidating alone triggers a full styling
                // pass with whatever values are stored.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13, 1, 22 and 19 map to image, background color, size and position; any other id
        // returns false. The three int cases unbox the argument, so a null throws
        // NullPointerException and a non-Integer throws ClassCastException.
        if (13 == variableId) {
            setImage((com.fenbevio.iskilibrary.model.Image) variable);
        }
        else if (1 == variableId) {
            setBackgroundColor((Integer) variable);
        }
        else if (22 == variableId) {
            setSize((Integer) variable);
        }
        else if (19 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImage(@android.support.annotation.Nullable com.fenbevio.iskilibrary.model.Image Image) {
        this.mImage = Image;
        synchronized(this) {
            // Each setter owns one bit: image 0x1, color 0x2, size 0x4, position 0x8. The rebind
            // it requests is scheduled, so several setters called together can be folded into one
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.fenbevio.iskilibrary.model.Image getImage() {
        return mImage;
    }
    public void setBackgroundColor(@android.support.annotation.Nullable int BackgroundColor) {
        this.mBackgroundColor = BackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public int getBackgroundColor() {
        return mBackgroundColor;
    }
    public void setSize(@android.support.annotation.Nullable int Size) {
        this.mSize = Size;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public int getSize() {
        return mSize;
    }
    public void setPosition(@android.support.annotation.Nullable int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public int getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are ever registered, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are cleared before the variables are read, so a setter that runs during this
            // pass sets a new bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.model.Image image = mImage;
        int backgroundColor = mBackgroundColor;
        int size = mSize;
        int position = mPosition;

        // 0x1f covers all five bits, and there is no separate branch per variable. Example: after
        // setSize(48) alone the flags are 0x4, and 0x4 & 0x1f is nonzero. The helper then gets
        // size 48 with the stored position, color and image, or 0, 0 and null if those were never
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {

                HelperModule.styleFloatingActionButton(this.floatingActionButton, size, position, backgroundColor, image);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: image
        0x2L: backgroundColor
        0x4L: size
        0x8L: position
        0x10L: invalidate all
    */
    @android.support.annotation.NonNull
    public static FloatingActionButtonTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FloatingActionButtonTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Loads the layout from the fenbevio.iskitracker R class. The tag check in bind still
        // requires the floating_action_button_tab root tag.
        return (FloatingActionButtonTabBinding)android.databinding.DataBindingUtil.<FloatingActionButtonTabBinding>inflate(inflater, fenbevio.iskitracker.R.layout.floating_action_button_tab, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FloatingActionButtonTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FloatingActionButtonTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.floating_action_button_tab, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FloatingActionButtonTabBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FloatingActionButtonTabBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag, including a null tag, is rejected before a
        // binding is built.
        if (!"layout/floating_action_button_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FloatingActionButtonTabBinding(bindingComponent, view);
    }
}
