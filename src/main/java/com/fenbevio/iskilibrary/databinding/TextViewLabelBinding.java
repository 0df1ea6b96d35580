/*
 * Binds a Label and several optional defaults to a single TextView. Each of the seven setters
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings then recomputes
 * only the groups those bits touch. The line limit and ellipsizing depend on the binding's
 * single-line flag and the label's own flag. All other styling goes through
 * HelperModule.styleTextView, with color and size falling back to resources when left at 0.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Label;

public class TextViewLabelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private int mDefaultColor;
    @Nullable
    private int mDefaultHeight;
    @Nullable
    private int mDefaultSize;
    @Nullable
    private int mDefaultWidth;
    @Nullable
    private Label mLabel;
    @NonNull
    private final TextView labelView;
    @Nullable
    private boolean mSingleLine;
    @Nullable
    private boolean mViewIsStyledInCode;
    /**
     * Bits are 0x1 singleLine, 0x2 color, 0x4 size, 0x8 label, 0x10 styled in code, 0x20 height,
     * 0x40 width and 0x80 full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TextViewLabelBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The layout maps a single view, the TextView in slot 0.
        this.labelView = (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, TextViewLabelBinding.sIncludes, TextViewLabelBinding.sViewsWithIds)[0];
        this.labelView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 lies in both the 0x89 and 0xFE masks used by executeBindings, so a full rebind
            // redoes both the line limits and the styling.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // These ids match each setter's notifyPropertyChanged id. The setters take primitives, so
        // a null Boolean or Integer here throws NullPointerException when unboxed.
        if (21 == variableId) {
            this.setSingleLine((Boolean) variable);
        } else if (8 == variableId) {
            this.setDefaultColor((Integer) variable);
        } else if (10 == variableId) {
            this.setDefaultSize((Integer) variable);
        } else if (15 == variableId) {
            this.setLabel((Label) variable);
        } else if (25 == variableId) {
            this.setViewIsStyledInCode((Boolean) variable);
        } else if (9 == variableId) {
            this.setDefaultHeight((Integer) variable);
        } else if (11 == variableId) {
            this.setDefaultWidth((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSingleLine(final boolean singleLine) {
        // As in every setter here, only the dirty bit is written under the lock.
        this.mSingleLine = singleLine;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    public boolean getSingleLine() {
        return this.mSingleLine;
    }

    public void setDefaultColor(final int defaultColor) {
        this.mDefaultColor = defaultColor;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public int getDefaultColor() {
        return this.mDefaultColor;
    }

    public void setDefaultSize(final int defaultSize) {
        this.mDefaultSize = defaultSize;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    public int getDefaultSize() {
        return this.mDefaultSize;
    }

    /**
     * Bit 0x8 falls in both masks, because the label feeds the single-line choice as well as the
     * styling.
     */
    public void setLabel(@Nullable final Label label) {
        this.mLabel = label;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public Label getLabel() {
        return this.mLabel;
    }

    public void setViewIsStyledInCode(final boolean viewIsStyledInCode) {
        this.mViewIsStyledInCode = viewIsStyledInCode;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    public boolean getViewIsStyledInCode() {
        return this.mViewIsStyledInCode;
    }

    public void setDefaultHeight(final int defaultHeight) {
        this.mDefaultHeight = defaultHeight;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    public int getDefaultHeight() {
        return this.mDefaultHeight;
    }

    public void setDefaultWidth(final int defaultWidth) {
        this.mDefaultWidth = defaultWidth;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public int getDefaultWidth() {
        return this.mDefaultWidth;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are read and cleared together, so setters called during this pass are picked up
            // by the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final boolean singleLine = this.mSingleLine;
        int defaultColor = this.mDefaultColor;
        int defaultSize = this.mDefaultSize;
        final Label label = this.mLabel;
        final boolean viewIsStyledInCode = this.mViewIsStyledInCode;
        final int defaultHeight = this.mDefaultHeight;
        final int defaultWidth = this.mDefaultWidth;
        // 0x20000 records that the binding asks for a single line. 0x10000 records that the
        // label's own flag has to be consulted.
        if ((dirtyFlags & 0x89L) != 0x0L) {
            if ((dirtyFlags & 0x89L) != 0x0L) {
                if (singleLine) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        // Mask 0xFE covers every change except the single-line flag, and any of them means the
        // styling must be redone.
        long dirtyFlags2 = dirtyFlags & 0xFEL;
        boolean defaultColorUnset = false;
        boolean defaultSizeUnset = false;
        if (dirtyFlags2 != 0x0L) {
            // Zero counts as unset for both values, so passing 0 yields the resource value.
            defaultColorUnset = defaultColor == 0;
            defaultSizeUnset = defaultSize == 0;
            if ((dirtyFlags & 0xFEL) != 0x0L) {
                if (defaultColorUnset) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xFEL) != 0x0L) {
                if (defaultSizeUnset) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        // Fall back to the resource defaults when no color or size was set
        if ((dirtyFlags & 0xFEL) != 0x0L) {
            if (defaultColorUnset) {
                defaultColor = this.getColorFromResource(this.labelView, R.color.labelColor);
            }
            if (defaultSizeUnset) {
                // The labelSize integer resource is passed on unchanged as the size.
                defaultSize = this.labelView.getResources().getInteger(R.integer.labelSize);
            }
        } else {
            // These zeros are never used, because the styling below runs under the same mask.
            defaultColor = 0;
            defaultSize = 0;
        }
        boolean labelSingleLine = false;
        // The label's flag is read only when the binding flag is false. A null label counts as not
        // single-line.
        if ((dirtyFlags & 0x10000L) != 0x0L && label != null) {
            labelSingleLine = label.isSingleLine();
        }
        long dirtyFlags3 = dirtyFlags & 0x89L;
        int maxLineView = 0;
        TextUtils.TruncateAt truncateAt = null;
        // Mask 0x89 covers the single-line flag, the label or a full rebind.
        if (dirtyFlags3 != 0x0L) {
            boolean singleLine2 = singleLine;
            if (!singleLine) {
                singleLine2 = labelSingleLine;
            }
            if ((dirtyFlags & 0x89L) != 0x0L) {
                if (singleLine2) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x100L;
                }
            }
            // Example: singleLine false with label.isSingleLine() true gives one line ending in an
            // ellipsis. Both false gives Integer.MAX_VALUE lines and no ellipsizing.
            truncateAt = singleLine2 ? TextUtils.TruncateAt.END : null;
            maxLineView = (singleLine2 ? 1 : Integer.MAX_VALUE);
        }
        if ((dirtyFlags & 0x89L) != 0x0L) {
            this.labelView.setMaxLines(maxLineView);
            this.labelView.setEllipsize(truncateAt);
        }
        if ((dirtyFlags & 0xFEL) != 0x0L) {
            // Receives the label, which may be null, the resolved color and size, the raw width
            // and height, and the styled-in-code flag.
            HelperModule.styleTextView(this.labelView, label, defaultColor, defaultSize, defaultWidth, defaultHeight, viewIsStyledInCode);
        }
    }

    @NonNull
    public static TextViewLabelBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextViewLabelBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // When a parent and attachToRoot are given, DataBindingUtil does the inflation and builds
        // the binding.
        return DataBindingUtil.inflate(inflater, R.layout.text_view_label, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TextViewLabelBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextViewLabelBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and lets bind check the root tag.
        return bind(inflater.inflate(R.layout.text_view_label, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static TextViewLabelBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextViewLabelBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag, so any other view throws.
        if (!"layout/text_view_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextViewLabelBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The super call registers no observable fields, so no field change is ever handled.
        return false;
    }
}
