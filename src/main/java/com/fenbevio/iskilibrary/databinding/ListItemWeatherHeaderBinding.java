/*
 * Binds a weather header list item: an ItemWeatherHeader model supplies a background colour, a sun
 * position and a set of labels and images, which are pushed into a sun position view and thirteen
 * included label and image layouts. Setting the item or the click listener records a bit in a
 * shared dirty-flag word and requests a rebind. executeBindings later copies and clears that word
 * under a lock, and reapplies model values only when the item bit or the full-invalidation bit is
 * set. Two click callbacks, one on the header row and one on the button row, read the current item
 * and listener when the click happens and forward the matching dispatch to the listener. Instances
 * come from the static inflate and bind factories, which require the root view to carry this
 * layout's tag.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherHeader;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 * Also acts as the listener for both click wrappers, so every click on the two rows arrives in
 * _internalCallbackOnClick with its source id.
 */
public class ListItemWeatherHeaderBinding extends ViewDataBinding implements OnClickListener.Listener {

    ////////////////////
    // BINDING VIEWS ..
    ////////////////////

    //******************
    // Click callbacks ..
    //******************
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Click wrappers created in the constructor: mCallback20 carries source id 1 for the header
     * row and mCallback21 carries source id 2 for the button row.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    //******************
    // Layouts and included bindings ..
    //******************
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Header row container; its selector is on when the item has a dispatch or a navigation
     * dispatch, and its clicks go to source id 1.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Button row container; its selector is on only when the item has a button dispatch, and its
     * clicks go to source id 2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Button icon image from slot 10 inside container 2, given a 40 by 40 default size.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Button title and subtitle labels, slots 11 and 12 inside container 3.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView31;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView32;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Large image from slot 16 inside container 4, default size 128 by 128.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView41;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Title, top subtitle and bottom subtitle labels from slots 13 to 15 inside container 5.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView51;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView52;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView53;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Left and right time labels, slots 17 and 18 inside container 7.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView71;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView72;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Wind direction image from slot 19 inside container 8, default size 20 by 20.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView81;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Minimum temperature, maximum temperature and wind speed labels, slots 20 to 22 inside
     * container 9.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView91;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView92;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView93;

    //******************
    // SunPositionView ..
    //******************
    @NonNull
    public final com.fenbevio.iskilibrary.custom.view.SunPositionView sunPositionView;

    //******************
    // Properties ..
    //******************
    @Nullable
    private ItemWeatherHeader mItem;
    /**
     * Read by _internalCallbackOnClick when a click happens rather than during executeBindings.
     */
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;

    ////////////////////
    // Static initialization ..
    ////////////////////

    // Includes ..
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    // Sparse array includes ..
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twenty-three binding slots in all. Each setIncludes call names the container slot, the
        // included layout names, the slots their bindings fill and their layout resources; for
        // example, container 7 holds two label layouts in slots 17 and 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(7, new String[]{"text_view_label", "text_view_label"}, new int[]{17, 18}, new int[]{R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(4, new String[]{"image_view_image"}, new int[]{16}, new int[]{fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(2, new String[]{"image_view_image"}, new int[]{10}, new int[]{fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(5, new String[]{"text_view_label", "text_view_label", "text_view_label"}, new int[]{13, 14, 15}, new int[]{R.layout.text_view_label, R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(9, new String[]{"text_view_label", "text_view_label", "text_view_label"}, new int[]{20, 21, 22}, new int[]{R.layout.text_view_label, R.layout.text_view_label, R.layout.text_view_label});
        sIncludes.setIncludes(8, new String[]{"image_view_image"}, new int[]{19}, new int[]{fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(3, new String[]{"text_view_label", "text_view_label"}, new int[]{11, 12}, new int[]{R.layout.text_view_label, R.layout.text_view_label});
        // No views are looked up by id alone, so every view is reached through the tagged slots.
        sViewsWithIds = null;
    }

    /**
     * Maps the root into its 23 slots, keeps each container and included binding, and registers
     * the includes as children. It ends with invalidateAll, so the first executeBindings applies
     * both the model values and the fixed view settings.
     */
    public ListItemWeatherHeaderBinding(
            @NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull
            View root
    ) {
        // Passing 0 declares no observable fields, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0);
        // Walks the view tree once; slot positions match the indices listed in sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag was only needed by mapBindings to find this view, so it is cleared once the view
        // is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[10];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[11];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[12];
        setContainedBinding(this.mboundView32);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[16];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[13];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[14];
        setContainedBinding(this.mboundView52);
        this.mboundView53 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[15];
        setContainedBinding(this.mboundView53);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[17];
        setContainedBinding(this.mboundView71);
        this.mboundView72 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[18];
        setContainedBinding(this.mboundView72);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView81 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[19];
        setContainedBinding(this.mboundView81);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[20];
        setContainedBinding(this.mboundView91);
        this.mboundView92 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[21];
        setContainedBinding(this.mboundView92);
        this.mboundView93 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[22];
        setContainedBinding(this.mboundView93);

        // Slot 6 is a plain view rather than an include, so it is kept directly and exposed as a
        // public field.
        this.sunPositionView = (com.fenbevio.iskilibrary.custom.view.SunPositionView) bindings[6];
        this.sunPositionView.setTag(null);

        // Stores this binding on the root so later lookups on the same view return it.
        setRootTag(root);
        // Binding listeners to handle click events
        this.mCallback21 = new OnClickListener(this, 2);
        this.mCallback20 = new OnClickListener(this, 1);

        // Must come after the callbacks are created, because the bit it sets makes executeBindings
        // attach them to the rows.
        invalidateAll();
    }

    /**
     * Marks all bindings, including the included ones, as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        // Replaces any earlier flags with the single bit 0x4. That bit alone is enough, because
        // executeBindings tests it both in the 0x5 model mask and in the view setup branch.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Included bindings keep their own dirty state, so each one is invalidated separately.
        mboundView21.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView53.invalidateAll();
        mboundView41.invalidateAll();
        mboundView71.invalidateAll();
        mboundView72.invalidateAll();
        mboundView81.invalidateAll();
        mboundView91.invalidateAll();
        mboundView92.invalidateAll();
        mboundView93.invalidateAll();
        // Schedules one executeBindings pass that covers this binding and, through
        // executeBindingsOn, its includes.
        requestRebind();
    }

    /**
     * Has pending bindings.
     *
     * @return true, if this binding or an included one has pending changes
     */
    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the setters use; included bindings are checked
        // afterwards, and the first pending one ends the search.
        synchronized (this) {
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
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView53.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView72.hasPendingBindings()) {
            return true;
        }
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        if (mboundView92.hasPendingBindings()) {
            return true;
        }else if (mboundView93.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets a binding variable by its id.
     *
     * @param variableId The BR ID of the variable.
     * @param variable   The value to set.
     * @return true, if the variable belongs to this binding
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 14 and 17 are the item and listener variables; any other id leaves state untouched
        // and returns false.
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemWeatherHeader) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, which falls inside the 0x5 mask, so the next pass re-reads every model value.
     * A null item clears all labels and images and sets background colour 0.
     */
    public void setItem(@Nullable ItemWeatherHeader Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same id 14 that setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemWeatherHeader getItem() {
        return this.mItem;
    }

    /**
     * Sets bit 0x2 and notifies id 17. No view needs rebinding for this bit, because the click
     * handlers read mOnClickListener when the click happens.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }

    /**
     * Executes bindings.
     */
    @Override
    protected void executeBindings() {
        // Bit plan: 0x1 is the item, 0x2 the listener and 0x4 full invalidation. The derived bits
        // 0x8/0x10 and 0x80/0x100 record the button dispatch and the dispatch as absent or
        // present, and 0x20/0x40 record the header selector as off or on. Only the local copy is
        // extended with the derived bits.
        long dirtyFlags;
        // Copy and reset happen under the lock, so a setter running during this pass sets a fresh
        // bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Object type ones ..
        Dispatch itemDispatch = null;
        boolean itemDispatchButtonNotNull = false;

        // Local variables from computed getter vars ..
        float itemSunPosition = 0f;
        // These defaults stay in place when the item is null: no labels or images, sun position 0,
        // and both selectors off.
        Label itemLabelTimeRight = null;
        Label itemLabelTimeLeft = null;
        Image itemImageBig = null;
        Label itemLabelTitle = null;
        Label itemLabelSubtitleBottom = null;
        Label itemLabelSubtitleTop = null;
        Image itemImageWindDirection = null;
        Label itemLabelMinTemperature = null;
        Label itemLabelMaxTemperature = null;
        Dispatch itemDispatchButton = null;
        Label itemLabelWindSpeed = null;
        Label itemLabelButtonTitle = null;
        Label itemLabelButtonSubtitle = null;
        Image itemImageButton = null;

        // Local variables from getter fields ..
        ItemWeatherHeader item = mItem;
        // Fields are copied to locals once, so the whole pass works on one consistent item and
        // listener.
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;

        // Local booleans from boolean logic ..
        boolean ItemDispatchNotNull = false;
        boolean ItemNavigationDispatchNotNull = false;

        // Local intermediates ..
        int ItemBackgroundColor = 0;
        boolean selectorForSelector = false;

        ////////////////////
        // Read the new values from the item ..
        ////////////////////

        if ((dirtyFlags & 0x5L) != 0) {

            // With a null item every getter result stays null, so both dispatch checks come out
            // false.
            if (item != null) {
                itemLabelSubtitleBottom = item.getLabelSubtitleBottom();
                itemLabelSubtitleTop = item.getLabelSubtitleTop();
                itemSunPosition = item.getSunPosition();
                itemLabelTimeRight = item.getLabelTimeRight();
                itemImageBig = item.getImageBig();
                itemDispatch = item.getDispatch();
                itemLabelButtonTitle = item.getLabelButtonTitle();
                itemLabelTimeLeft = item.getLabelTimeLeft();
                itemLabelButtonSubtitle = item.getLabelButtonSubtitle();
                itemImageWindDirection = item.getImageWindDirection();
                itemLabelTitle = item.getLabelTitle();
                ItemBackgroundColor = item.getBackgroundColor();
                itemDispatchButton = item.getDispatchButton();
                itemLabelMaxTemperature = item.getLabelMaxTemperature();
                itemLabelWindSpeed = item.getLabelWindSpeed();
                itemLabelMinTemperature = item.getLabelMinTemperature();
                itemImageButton = item.getImageButton();
            }

            // Local intermediate boolean checks ..
            itemDispatchButtonNotNull = ((itemDispatchButton) != (null));
            ItemDispatchNotNull = ((itemDispatch) != (null));

            // Records which dispatch case applies; 0x80 (no dispatch) is what later enables the
            // navigation dispatch check.
            if ((dirtyFlags & 0x5L) != 0) {
                if (ItemDispatchNotNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // The button row selector depends only on the button dispatch.
            if (itemDispatchButtonNotNull) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }

        // The navigation dispatch is only checked when there is no dispatch ..
        if ((dirtyFlags & 0x80L) != 0) {
            // Example: with a null dispatch and a navigation dispatch present, 0x80 is set, so
            // this yields true and the header selector turns on. With a dispatch present, 0x100 is
            // set instead and this line is skipped. The value then stays false, but the dispatch
            // alone already makes the selector true.
            ItemNavigationDispatchNotNull = ((item != null ? item.getNavigationDispatch() : null)) != (null);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The header row is selectable when either dispatch exists, matching click case 1,
            // which acts on either one.
            selectorForSelector = (ItemDispatchNotNull) |  (ItemNavigationDispatchNotNull);
            if ((dirtyFlags & 0x5L) != 0) {
                if (selectorForSelector) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }

        // Model updates ..
        if ((dirtyFlags & 0x5L) != 0) {
            // Colour 0 from a null item becomes a transparent colour drawable.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(ItemBackgroundColor));
            com.fenbevio.iskilibrary.helper.HelperModule.setSelector(this.mboundView1, selectorForSelector);
            com.fenbevio.iskilibrary.helper.HelperModule.setSelector(this.mboundView2, itemDispatchButtonNotNull);
            // Values are handed to the included bindings here and rendered by executeBindingsOn at
            // the end of this pass.
            this.mboundView21.setImage(itemImageButton);
            this.mboundView31.setLabel(itemLabelButtonTitle);
            this.mboundView32.setLabel(itemLabelButtonSubtitle);
            this.mboundView41.setImage(itemImageBig);
            this.mboundView51.setLabel(itemLabelTitle);
            this.mboundView52.setLabel(itemLabelSubtitleTop);
            this.mboundView53.setLabel(itemLabelSubtitleBottom);
            this.mboundView71.setLabel(itemLabelTimeLeft);
            this.mboundView72.setLabel(itemLabelTimeRight);
            this.mboundView81.setImage(itemImageWindDirection);
            this.mboundView91.setLabel(itemLabelMinTemperature);
            this.mboundView92.setLabel(itemLabelMaxTemperature);
            this.mboundView93.setLabel(itemLabelWindSpeed);
            // Applied through a helper adapter on the custom view; this runs in the same 0x5
            // branch, so a null item sets position 0.
            com.fenbevio.iskilibrary.helper.HelperModule.setSunPosition(this.sunPositionView, itemSunPosition);
        }

        // Only a full invalidation (the constructor or invalidateAll) attaches the click wrappers
        // and the fixed default image sizes; item or listener changes alone skip this block.
        if ((dirtyFlags & 0x4L) != 0) {
            // View updates ..
            this.mboundView1.setOnClickListener(mCallback20);
            this.mboundView2.setOnClickListener(mCallback21);
            // Default sizes: 40 by 40 for the button icon, 128 by 128 for the large image, and 20
            // by 20 for the wind direction icon.
            this.mboundView21.setDefaultWidth(40);
            this.mboundView21.setDefaultHeight(40);
            this.mboundView41.setDefaultWidth(128);
            this.mboundView41.setDefaultHeight(128);
            this.mboundView81.setDefaultWidth(20);
            this.mboundView81.setDefaultHeight(20);
        }

        // Execute the included bindings ..
        executeBindingsOn(this.mboundView21);
        // Runs each include after its new values were set above, so one pass updates the whole
        // item.
        executeBindingsOn(this.mboundView31);
        executeBindingsOn(this.mboundView32);
        executeBindingsOn(this.mboundView51);
        executeBindingsOn(this.mboundView52);
        executeBindingsOn(this.mboundView53);
        executeBindingsOn(this.mboundView41);
        executeBindingsOn(this.mboundView71);
        executeBindingsOn(this.mboundView72);
        executeBindingsOn(this.mboundView81);
        executeBindingsOn(this.mboundView91);
        executeBindingsOn(this.mboundView92);
        executeBindingsOn(this.mboundView93);

    }

    /**
     * No observable fields are tracked, so field change events never cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return
            false;
    }

    ////////////////////
    // Bind listeners set on the view ..
    ////////////////////

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback20 on the header row and 2 from mCallback21 on the
        // button row. Both cases read the current item and listener, and a null item or listener
        // makes the click do nothing.
        switch(sourceId) {
        // Header row
        case 1: {
            com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
            ItemWeatherHeader item = mItem;

            if (item != null) {
                Dispatch itemDispatch = item.getDispatch();

                // A dispatch takes priority; the navigation dispatch is still passed along,
                // possibly null.
                if (itemDispatch != null) {
                    if (onClickListener != null) {
                        onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                    }
                    break;
                }

                // Without a dispatch, fall back to the navigation dispatch
                NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                if (itemNavigationDispatch != null && onClickListener != null) {
                    // Here itemDispatch is always null, so the listener receives a null dispatch
                    // together with the navigation dispatch.
                    onClickListener.onClick(itemDispatch, itemNavigationDispatch);
                }
            }
            break;
        }
        // Button row
        case 2: {
            com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
            ItemWeatherHeader item = mItem;

            if (item != null) {
                Dispatch itemDispatchButton = item.getDispatchButton();
                // The button row fires only when there is a button dispatch; the item's navigation
                // dispatch goes along as the second argument.
                if (itemDispatchButton != null && onClickListener != null) {
                    onClickListener.onClick(itemDispatchButton, item.getNavigationDispatch());
                }
            }
            break;
        }
        } // switch
    } // method

    /**
     * Inflates the layout and creates its binding.
     */
    @NonNull
    public static ListItemWeatherHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    } // method

    /**
     * Inflates the layout and creates its binding.
     */
    @NonNull
    public static ListItemWeatherHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding, attaching it to the parent
        // only when attachToParent is true.
        return (ListItemWeatherHeaderBinding) android.databinding.DataBindingUtil
            .<ListItemWeatherHeaderBinding>inflate(inflater, fenbevio.iskitracker.R.layout.list_item_weather_header, parent, attachToParent, bindingComponent);
    } // method

    /**
     * Inflates the layout without a parent and creates its binding.
     */
    @NonNull
    public static ListItemWeatherHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    } // method

    /**
     * Inflates the layout without a parent and creates its binding.
     */
    @NonNull
    public static ListItemWeatherHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds through the tag check in bind.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_weather_header, null, false), bindingComponent);
    } // method

    /**
     * Factory method for binding view.
     */
    @NonNull
    public static ListItemWeatherHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    } // method

    /**
     * Factory method for binding view.
     */
    @NonNull
    public static ListItemWeatherHeaderBinding bind(
            @NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent
    ) {
        // The root view must carry this layout's tag ..
        if ( ! "layout/list_item_weather_header_0".equals(view.getTag())) {
            // A view from any other layout, or one with no tag, fails here before any slot mapping
            // is attempted.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemWeatherHeaderBinding(bindingComponent, view);
    } // method

    // Dirty flags ..
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
