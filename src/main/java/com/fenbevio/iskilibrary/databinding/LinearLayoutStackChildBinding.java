/*
 * Binds one stack child slot that hosts three included child bindings and fans its four variables
 * out to them. Setters and setVariable store values and set dirty bits. executeBindings copies
 * item and onClickListener into all three children and count and parentAspectRatio into the image
 * child only, then runs each child's pending bindings in the same pass. invalidateAll and
 * hasPendingBindings also cover the children, so the slot acts as one unit. The children are
 * registered as contained bindings, so a rebind one of them asks for is routed through this
 * binding.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.custom.model.ItemStackChild;

import fenbevio.iskitracker.R;

/**
 * Binds linear_layout_stack_child, one child slot of a stack row. It holds the image, text and
 * stack child layouts and hands each of them the same ItemStackChild and listener; each of them
 * hides itself unless the child is of its kind. The image child also gets the number of children
 * in the row and the row's aspect ratio, to size itself.
 */
public class LinearLayoutStackChildBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the three includes under it fill slots 1 to 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 is the view the includes sit in. The three arrays pair each include's tag name
        // with its slot and its layout resource, in the same order.
        sIncludes.setIncludes(0,
            new String[] {"stack_child_image", "stack_child_text", "stack_child_stack"},
            new int[] {1, 2, 3},
            new int[] {R.layout.stack_child_image, R.layout.stack_child_text, R.layout.stack_child_stack});
        // No views are found by id; every slot comes from a tag or an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Each child keeps its own variables and dirty flags; this binding only forwards values into
     * them.
     */
    @Nullable
    private final StackChildImageBinding stackChildImage;
    @Nullable
    private final StackChildTextBinding stackChildText;
    @Nullable
    private final StackChildStackBinding stackChildStack;
    // variables
    @Nullable
    private ItemStackChild mItem;
    /**
     * Zero until setCount is called, and forwarded unchanged to the image child.
     */
    private int mCount;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    /**
     * Zero until setParentAspectRatio is called; like count, only the image child receives it.
     */
    private float mParentAspectRatio;
    /**
     * Dirty bits: 0x1 item, 0x2 count, 0x4 onClickListener, 0x8 parentAspectRatio, 0x10 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slots 1 to 3 come back as child bindings rather than views. setContainedBinding links each
     * one to this binding.
     */
    public LinearLayoutStackChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root LinearLayout and the three includes.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stackChildImage = (StackChildImageBinding) bindings[1];
        setContainedBinding(this.stackChildImage);
        this.stackChildText = (StackChildTextBinding) bindings[2];
        setContainedBinding(this.stackChildText);
        this.stackChildStack = (StackChildStackBinding) bindings[3];
        setContainedBinding(this.stackChildStack);
        setRootTag(root);
        // Has to run after the child fields are set, since invalidateAll calls into each child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included children keep their own dirty state.
        stackChildImage.invalidateAll();
        stackChildText.invalidateAll();
        stackChildStack.invalidateAll();
        // Schedules one pass of this binding's executeBindings, which also executes the children.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or any child has unapplied changes; the children are checked in
        // image, text, stack order, and the first one found pending ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stackChildImage.hasPendingBindings()) {
            return true;
        }
        if (stackChildText.hasPendingBindings()) {
            return true;
        }
        if (stackChildStack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids: 14 item, 5 count, 17 onClickListener, 18 parentAspectRatio.
        if (14 == variableId) {
            // A value of another type throws ClassCastException. count and parentAspectRatio are
            // unboxed, so null for either throws NullPointerException.
            setItem((ItemStackChild) variable);
        }
        else if (5 == variableId) {
            setCount((Integer) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setParentAspectRatio((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item, marks 0x1, notifies under id 14 and schedules a rebind. The children
     * receive the item only when executeBindings runs.
     */
    public void setItem(@Nullable ItemStackChild Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemStackChild getItem() {
        return mItem;
    }
    /**
     * Only the image child ever receives count.
     */
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public int getCount() {
        return mCount;
    }
    /**
     * The same listener object is later handed to all three children.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    /**
     * Only the image child ever receives the aspect ratio.
     */
    public void setParentAspectRatio(float ParentAspectRatio) {
        this.mParentAspectRatio = ParentAspectRatio;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public float getParentAspectRatio() {
        return mParentAspectRatio;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter racing with this pass keeps
        // its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemStackChild item = mItem;
        int count = mCount;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        float parentAspectRatio = mParentAspectRatio;

        // 0x11 means item or full invalidation. Example: after setItem alone, dirtyFlags is 0x1,
        // so this is the only one of the four blocks that runs, and count, listener and ratio are
        // not sent again.
        if ((dirtyFlags & 0x11L) != 0) {
            this.stackChildImage.setItem(item);
            this.stackChildStack.setItem(item);
            this.stackChildText.setItem(item);
        }
        // 0x12 means count or full invalidation.
        if ((dirtyFlags & 0x12L) != 0) {
            this.stackChildImage.setCount(count);
        }
        // 0x14 means onClickListener or full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {
            this.stackChildImage.setOnClickListener(onClickListener);
            this.stackChildStack.setOnClickListener(onClickListener);
            this.stackChildText.setOnClickListener(onClickListener);
        }
        // 0x18 means parentAspectRatio or full invalidation.
        if ((dirtyFlags & 0x18L) != 0) {
            this.stackChildImage.setParentAspectRatio(parentAspectRatio);
        }
        // Executes each child's pending bindings now, inside this pass, so the values just set on
        // them reach their views together; a child with nothing pending does nothing.
        executeBindingsOn(stackChildImage);
        executeBindingsOn(stackChildText);
        executeBindingsOn(stackChildStack);
    }

    @NonNull
    public static LinearLayoutStackChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinearLayoutStackChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only when attachToRoot is true.
        return DataBindingUtil.<LinearLayoutStackChildBinding>inflate(inflater, R.layout.linear_layout_stack_child, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LinearLayoutStackChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinearLayoutStackChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, so the view is not attached anywhere.
        return bind(inflater.inflate(R.layout.linear_layout_stack_child, null, false), bindingComponent);
    }
    @NonNull
    public static LinearLayoutStackChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinearLayoutStackChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view fails with a
        // RuntimeException naming its tag.
        if (!"layout/linear_layout_stack_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LinearLayoutStackChildBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): count
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): parentAspectRatio
        flag 4 (0x10L): null
    flag mapping end*/
}
