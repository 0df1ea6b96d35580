/*
 * Binds an ItemWeatherPdsHeader to a header row made of a FrameLayout root, an inner LinearLayout
 * and nine container views that hold thirteen included label and image bindings. Callers get an
 * instance from inflate or bind, then hand it an item through setItem or setVariable; each call
 * sets a dirty bit and asks for a rebind. executeBindings later takes the dirty bits under the
 * instance lock and copies the item's paddings, background colour, labels and two images onto the
 * views and includes. It then runs each include's own pending work. mDirtyFlags is the state that
 * setItem, invalidateAll, hasPendingBindings and executeBindings share.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherPdsHeader;

public class ListItemWeatherPdsHeaderBinding extends android.databinding.ViewDataBinding  {

    /**
     * Says which container views host included layouts, so that mapBindings can create the nested
     * bindings in the right slots.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 24 to match every binding slot: views 0 to 10 from this layout plus included
        // bindings in slots 11 to 23.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(24);
        // Each entry pairs a container slot with its includes: container 2 holds one
        // text_view_label include, and that include's binding lands in slot 11 of the array
        // mapBindings returns.
        sIncludes.setIncludes(2, 
            new String[] {"text_view_label"},
            new int[] {11},
            new int[] {R.layout.text_view_label});
        // Image includes sit in containers 9 and 7, with their bindings in slots 21 and 18.
        sIncludes.setIncludes(9, 
            new String[] {"image_view_image"},
            new int[] {21},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(4, 
            new String[] {"text_view_label"},
            new int[] {13},
            new int[] {R.layout.text_view_label});
        sIncludes.setIncludes(3, 
            new String[] {"text_view_label"},
            new int[] {12},
            new int[] {R.layout.text_view_label});
        // Containers 5, 6, 8 and 10 each hold two label includes, so their names, slots and layout
        // ids are listed as parallel arrays in matching order.
        sIncludes.setIncludes(8, 
            new String[] {"text_view_label", "text_view_label"},
            new int[] {19, 20},
            new int[] {R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(10, 
            new String[] {"text_view_label", "text_view_label"},
            new int[] {22, 23},
            new int[] {R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(5, 
            new String[] {"text_view_label", "text_view_label"},
            new int[] {14, 15},
            new int[] {R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(6, 
            new String[] {"text_view_label", "text_view_label"},
            new int[] {16, 17},
            new int[] {R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(7, 
            new String[] {"image_view_image"},
            new int[] {18},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        // No views are looked up by id alone, so only tagged views and includes are mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Included bindings follow their container's slot pairing: mboundView101 and mboundView102 sit
     * inside container 10 at slots 22 and 23.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView101;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView102;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView21;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView31;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView41;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView51;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView52;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView61;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView62;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView71;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView81;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView82;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView91;
    // variables
    @Nullable
    private ItemWeatherPdsHeader mItem;

    /**
     * Maps the inflated tree once and keeps a reference to each view and included binding, then
     * calls invalidateAll so the first pass writes every value.
     */
    public ListItemWeatherPdsHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields; this binding watches none, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Returns an array of 24 entries indexed by the slot numbers used in sIncludes: plain
        // views come back as View objects and included layouts as their binding instances.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView101 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[22];
        // Registers the include as a child of this binding, so this binding becomes its containing
        // binding and drives its rebinds.
        setContainedBinding(this.mboundView101);
        this.mboundView102 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[23];
        setContainedBinding(this.mboundView102);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[11];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[12];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[13];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[14];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[15];
        setContainedBinding(this.mboundView52);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[16];
        setContainedBinding(this.mboundView61);
        this.mboundView62 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[17];
        setContainedBinding(this.mboundView62);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[18];
        setContainedBinding(this.mboundView71);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView81 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[19];
        setContainedBinding(this.mboundView81);
        this.mboundView82 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[20];
        setContainedBinding(this.mboundView82);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[21];
        setContainedBinding(this.mboundView91);
        // Stores this binding as the root view's tag so it can later be fetched from the view.
        setRootTag(root);
        // Must come after every assignment above, because invalidateAll calls into each included
        // binding field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 means rebind everything and covers the item bit
                // 0x1 as well, because executeBindings tests mask 0x3 for item-derived values.
                mDirtyFlags = 0x2L;
        }
        // Each include is invalidated too, so its own values are rewritten on the next pass.
        mboundView21.invalidateAll();
        mboundView31.invalidateAll();
        mboundView41.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView61.invalidateAll();
        mboundView62.invalidateAll();
        mboundView71.invalidateAll();
        mboundView81.invalidateAll();
        mboundView82.invalidateAll();
        mboundView91.invalidateAll();
        mboundView101.invalidateAll();
        mboundView102.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the same lock that setItem and executeBindings use. Then
        // each include is asked in turn, and the first one with pending work returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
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
        if (mboundView62.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        if (mboundView82.hasPendingBindings()) {
            return true;
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        if (mboundView101.hasPendingBindings()) {
            return true;
        }
        if (mboundView102.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id this binding accepts for its item variable. Any other id changes nothing
        // and is reported by returning false.
        if (14 == variableId) {
            setItem((ItemWeatherPdsHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ItemWeatherPdsHeader Item) {
        // The reference is stored before the dirty bit is set, so a pass that sees bit 0x1 reads
        // the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of variable 14 are notified before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemWeatherPdsHeader getItem() {
        return mItem;
    }

    /**
     * Snapshots and clears the dirty flags under the lock. A setItem that arrives during the pass
     * therefore sets a fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mItem once into a local, so every value below comes from the same item even if
        // setItem runs meanwhile.
        ItemWeatherPdsHeader item = mItem;
        int itemBackgroundColor = 0;
        int[] itemInsetsPaddings = null;
        com.fenbevio.iskilibrary.model.Label itemLabelCenterRight = null;
        com.fenbevio.iskilibrary.model.Image itemImageBottomRight = null;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomLeftTop = null;
        com.fenbevio.iskilibrary.model.Label itemLabelTopCenter = null;
        com.fenbevio.iskilibrary.model.Label itemLabelTopRight = null;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomRightBottom = null;
        com.fenbevio.iskilibrary.model.Image itemImageBottomLeft = null;
        com.fenbevio.iskilibrary.model.Insets itemInsets = null;
        com.fenbevio.iskilibrary.model.Label itemLabelTopLeft = null;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomRightTop = null;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomLeftBottom = null;
        com.fenbevio.iskilibrary.model.Label itemLabelCenterCenter = null;
        com.fenbevio.iskilibrary.model.Label itemLabelCenterLeft = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, all labels and images stay null, the colour stays 0 and paddings
            // stay null. Those defaults are still pushed to the views below.
            if (item != null) {
                itemLabelCenterRight = item.getLabelCenterRight();
                itemImageBottomRight = item.getImageBottomRight();
                itemLabelBottomLeftTop = item.getLabelBottomLeftTop();
                itemLabelTopCenter = item.getLabelTopCenter();
                itemLabelTopRight = item.getLabelTopRight();
                itemLabelBottomRightBottom = item.getLabelBottomRightBottom();
                itemImageBottomLeft = item.getImageBottomLeft();
                itemInsets = item.getInsets();
                itemLabelTopLeft = item.getLabelTopLeft();
                itemLabelBottomRightTop = item.getLabelBottomRightTop();
                itemLabelBottomLeftBottom = item.getLabelBottomLeftBottom();
                itemLabelCenterCenter = item.getLabelCenterCenter();
                itemLabelCenterLeft = item.getLabelCenterLeft();
                itemBackgroundColor = item.getBackgroundColor();
            }
            // Insets are optional; when the item has none, paddings stay null.
            if (itemInsets != null) {
                itemInsetsPaddings = itemInsets.getPaddings();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: after setItem(x) only bit 0x1 is set, and 0x1 & 0x3 is nonzero, so this
                // block runs while the image-size block below does not.
                com.fenbevio.iskilibrary.helper.HelperModule.setPaddings(this.mboundView0, itemInsetsPaddings);
            // convertColorToDrawable wraps the int colour in a drawable for the inner
            // LinearLayout's background.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(itemBackgroundColor));
            // Setting a label on an include only marks that include dirty; its views change when
            // executeBindingsOn runs it below.
            this.mboundView101.setLabel(itemLabelBottomRightTop);
            this.mboundView102.setLabel(itemLabelBottomRightBottom);
            this.mboundView21.setLabel(itemLabelTopLeft);
            this.mboundView31.setLabel(itemLabelCenterLeft);
            this.mboundView41.setLabel(itemLabelTopLeft);
            this.mboundView51.setLabel(itemLabelTopCenter);
            this.mboundView52.setLabel(itemLabelTopRight);
            this.mboundView61.setLabel(itemLabelCenterCenter);
            this.mboundView62.setLabel(itemLabelCenterRight);
            this.mboundView71.setImage(itemImageBottomLeft);
            this.mboundView81.setLabel(itemLabelBottomLeftTop);
            this.mboundView82.setLabel(itemLabelBottomLeftBottom);
            this.mboundView91.setImage(itemImageBottomRight);
        }
        // Only a full invalidation (bit 0x2) writes these constant sizes, since they never depend
        // on the item. The constructor's invalidateAll leaves mDirtyFlags at 0x2, so the first
        // pass runs this block.
        if ((dirtyFlags & 0x2L) != 0) {

                this.mboundView71.setDefaultWidth(58);
                this.mboundView71.setDefaultHeight(58);
                this.mboundView91.setDefaultWidth(58);
                this.mboundView91.setDefaultHeight(58);
        }
        // Runs each include's pending bindings in this same pass, so the labels and images set
        // above appear together with this row's own changes.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView62);
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView81);
        executeBindingsOn(mboundView82);
        executeBindingsOn(mboundView91);
        executeBindingsOn(mboundView101);
        executeBindingsOn(mboundView102);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default DataBindingComponent.
     */
    @NonNull
    public static ListItemWeatherPdsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemWeatherPdsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for it, attaching to root
        // only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ListItemWeatherPdsHeaderBinding>inflate(inflater, fenbevio.iskitracker.R.layout.list_item_weather_pds_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemWeatherPdsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemWeatherPdsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_weather_pds_header, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemWeatherPdsHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemWeatherPdsHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view of this layout carries this tag. Any other view, including one with a null
        // tag, fails equals and throws before the constructor casts its views.
        if (!"layout/list_item_weather_pds_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemWeatherPdsHeaderBinding(bindingComponent, view);
    }

    /**
     * No fields are observed, so a field change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
