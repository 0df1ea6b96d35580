/*
 * Binds an ItemMap to a list row made of a root FrameLayout, a MapViewCustom and two FrameLayouts.
 * The root's background and size come from the item, and each of the two FrameLayouts wraps an
 * included button binding that shows the first or second badge of the item's map. The three
 * setters store their value, set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, then recomputes and applies only the views whose
 * inputs changed, before running both included button bindings. Instances come from the static
 * inflate and bind factories, which accept a view only if its tag marks it as this layout.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.view.MapViewCustom;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Button;

import java.util.List;

public class ListItemMapBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MapViewCustom map;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView2;
    @Nullable
    private final FrameLayoutButtonBinding mboundView21;
    @NonNull
    private final FrameLayout mboundView3;
    @Nullable
    private final FrameLayoutButtonBinding mboundView31;
    /**
     * Bit 0x1 means the item changed, 0x2 the click listener, 0x4 the view-model listener and 0x8
     * a full invalidation. Bits from 0x10 up are only set on a local copy inside executeBindings,
     * to record which branch values are needed.
     */
    private long mDirtyFlags;
    @Nullable
    private CustomViewModelListener mCustomViewModelListener;
    @Nullable
    private ItemMap mItem;
    @Nullable
    private OnClickListener mOnClickListener;

    static {
        // Six bound slots: 0 is the root frame, 1 the map, 2 and 3 the badge frames, and 4 and 5
        // the button bindings included inside frames 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3, 
            new String[] {"frame_layout_button"},
            new int[] {5},
            new int[] {R.layout.frame_layout_button});
        sIncludes.setIncludes(2, 
            new String[] {"frame_layout_button"},
            new int[] {4},
            new int[] {R.layout.frame_layout_button});
        // No view is looked up by id, so every slot is found through the layout's binding tags.
        sViewsWithIds = null;
    }
    
    public ListItemMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 means no observable fields are tracked, which is why onFieldChange
        // never has work to do.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // mapBindings walks the inflated hierarchy once and returns the six objects in the slot
        // order set up in sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.map = (MapViewCustom) bindings[1];
        // Clearing the binding tag left by the layout lets the view hold other tags and keeps it
        // from being mapped again.
        this.map.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (FrameLayoutButtonBinding) bindings[4];
        // Registering the included binding makes it follow this binding's lifecycle owner and
        // rebind together with it.
        this.setContainedBinding(this.mboundView21);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (FrameLayoutButtonBinding) bindings[5];
        this.setContainedBinding(this.mboundView31);
        // Tags the root with this binding so DataBindingUtil can find the binding from the view
        // later.
        this.setRootTag(root);
        // Leaves only the 0x8 flag set, so the first executeBindings computes and applies every
        // view.
        this.invalidateAll();
    }
    
    /**
     * Marks everything dirty, including both included button bindings, so the next pass refreshes
     * the whole row.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.mboundView21.invalidateAll();
        this.mboundView31.invalidateAll();
        this.requestRebind();
    }
    
    /**
     * The row counts as pending while either included binding has work, even when this binding's
     * own flags are clear.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView21.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    /**
     * The ids 14, 17 and 7 are the same ones the setters pass to notifyPropertyChanged, for item,
     * onClickListener and customViewModelListener. Any other id returns false, so the caller knows
     * this layout has no such variable.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        if (14 == variableId) {
            this.setItem((ItemMap) variable);
        }
        else if (17 == variableId) {
            this.setOnClickListener((OnClickListener) variable);
        }
        else {
            if (7 != variableId) {
                return false;
            }
            this.setCustomViewModelListener((CustomViewModelListener) variable);
        }
        return true;
    }
    
    public void setItem(@Nullable final ItemMap item) {
        this.mItem = item;
        synchronized (this) {
            // Only bit 0x1 is set here, so executeBindings reruns the item-driven work and
            // styleMap but leaves the click listeners alone.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Nullable
    public ItemMap getItem() {
        return this.mItem;
    }
    
    public void setOnClickListener(@Nullable final OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            // Bit 0x2 falls inside the 0xA mask only, so setting a listener rewires the two
            // buttons without recomputing sizes or badges.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }
    
    @Nullable
    public OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }
    
    public void setCustomViewModelListener(@Nullable final CustomViewModelListener CustomViewModelListener) {
        this.mCustomViewModelListener = CustomViewModelListener;
        synchronized (this) {
            // Bit 0x4 is in the 0xD mask, so a new view-model listener restyles the map even when
            // the item is unchanged.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Nullable
    public CustomViewModelListener getCustomViewModelListener() {
        return this.mCustomViewModelListener;
    }
    
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means any setter called during this
            // pass sets fresh bits and schedules another rebind, so no change is lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ItemMap item = this.mItem;
        final OnClickListener onClickListener = this.mOnClickListener;
        final CustomViewModelListener customViewModelListener = this.mCustomViewModelListener;
        boolean hasSecondBadge;
        boolean hasFirstBadge;
        int itemHeight;
        List<Button> badges;
        boolean itemIsHigher;
        int mapHeight;
        float itemAspectRatio;
        float mapAspectRatio;
        boolean itemAspectRatioIsLarger;
        int backgroundColor;
        // Item-derived values are read only when the item changed or everything was invalidated;
        // on a listener-only change they stay at zero and are not applied.
        if ((dirtyFlags & 0xDL) != 0x0L && (dirtyFlags & 0x9L) != 0x0L) {
            Map mapModel;
            // A null item, or an item whose map is null, gives zero heights, ratios and color and
            // no badges. The later branches then clear both buttons and set gravity 0.
            if (item != null) {
                itemHeight = item.getHeight();
                backgroundColor = item.getBackgroundColor();
                itemAspectRatio = item.getAspectRatio();
                mapModel = item.getMap();
            } else {
                itemHeight = 0;
                mapModel = null;
                backgroundColor = 0;
                itemAspectRatio = 0.0f;
            }
            if (mapModel != null) {
                mapHeight = mapModel.getHeight();
                badges = mapModel.getBadges();
                mapAspectRatio = mapModel.getAspectRatio();
            } else {
                badges = null;
                mapHeight = 0;
                mapAspectRatio = 0.0f;
            }
            // Both comparisons are strict, so when the values are equal the map's value is the one
            // picked below.
            itemIsHigher = itemHeight > mapHeight;
            itemAspectRatioIsLarger = itemAspectRatio > mapAspectRatio;
            if ((dirtyFlags & 0x9L) != 0x0L) {
                if (itemIsHigher) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0x0L) {
                if (itemAspectRatioIsLarger) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            int badgeCount;
            if (badges != null) {
                badgeCount = badges.size();
            } else {
                badgeCount = 0;
            }
            // One badge gives hasFirstBadge true and hasSecondBadge false; an empty or missing
            // list gives false for both.
            hasFirstBadge = badgeCount > 0;
            hasSecondBadge = badgeCount > 1;
            if ((dirtyFlags & 0x9L) != 0x0L) {
                if (hasFirstBadge) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x8000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x4000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0x0L) {
                if (hasSecondBadge) {
                    dirtyFlags = dirtyFlags | 0x80L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x400L;
                }
            }
        } else {
            hasSecondBadge = false;
            hasFirstBadge = false;
            itemHeight = 0;
            badges = null;
            itemIsHigher = false;
            mapHeight = 0;
            itemAspectRatio = 0.0f;
            mapAspectRatio = 0.0f;
            itemAspectRatioIsLarger = false;
            backgroundColor = 0;
        }
        final long clickListenerChanged = dirtyFlags & 0xAL;
        final long itemChanged = dirtyFlags & 0x9L;
        // The larger of the item's and the map's values is used for the view dimensions
        float aspectRatio;
        int height;
        if (itemChanged != 0L) {
            // Example: an item height of 300 against a map height of 200 gives 300, and aspect
            // ratios of 1.5 against 2.0 give 2.0.
            height = itemIsHigher ? itemHeight : mapHeight;
            aspectRatio = itemAspectRatioIsLarger ? itemAspectRatio : mapAspectRatio;
        } else {
            aspectRatio = 0.0f;
            height = 0;
        }
        Button secondBadge;
        int secondBadgePosition;
        // The second badge is read only when its branch bits 0x80 or 0x800 were set above, which
        // happens only while the item part is dirty.
        if ((dirtyFlags & 0x880L) != 0x0L) {
            if (badges != null) {
                secondBadge = getFromList(badges, 1);
            } else {
                secondBadge = null;
            }
            if ((dirtyFlags & 0x800L) != 0x0L && secondBadge != null) {
                secondBadgePosition = secondBadge.getPosition();
            } else {
                secondBadgePosition = 0;
            }
        } else {
            secondBadge = null;
            secondBadgePosition = 0;
        }
        int firstBadgeGravity;
        Button firstBadge;
        int firstBadgePosition;
        // The first badge follows the same pattern, with bits 0x200 and 0x8000; its position is
        // what becomes the first frame's gravity.
        if ((dirtyFlags & 0x8200L) != 0x0L) {
            firstBadgeGravity = 0;
            if (badges != null) {
                firstBadge = getFromList(badges, 0);
            } else {
                firstBadge = null;
            }
            if ((dirtyFlags & 0x8000L) != 0x0L && firstBadge != null) {
                firstBadgePosition = firstBadge.getPosition();
            } else {
                firstBadgePosition = 0;
            }
        } else {
            firstBadgeGravity = 0;
            firstBadge = null;
            firstBadgePosition = 0;
        }
        // These checks force a null button and zero position whenever the list is too short for
        // that badge. For example, with one badge the second frame gets gravity 0 and its button
        // gets null.
        if (itemChanged != 0L) {
            if (!hasSecondBadge) {
                secondBadge = null;
            }
            if (!hasFirstBadge) {
                firstBadge = null;
            }
            if (!hasSecondBadge) {
                secondBadgePosition = 0;
            }
            if (hasFirstBadge) {
                firstBadgeGravity = firstBadgePosition;
            }
        } else {
            firstBadge = null;
            secondBadge = null;
            secondBadgePosition = 0;
        }
        // styleMap receives the raw item and listener, so it also runs when either of them is
        // null.
        if ((dirtyFlags & 0xDL) != 0x0L) {
            HelperModule.styleMap(this.map, item, customViewModelListener);
        }
        if (itemChanged != 0L) {
            // A background color of 0, which a null item gives, becomes a drawable for a fully
            // transparent color.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
            // The values -1 and -2 equal the platform's ViewGroup.LayoutParams.MATCH_PARENT and
            // WRAP_CONTENT constants.
            HelperModule.setViewDimensions(this.mboundView0, height, aspectRatio, -1, -2);
            HelperModule.setGravity(this.mboundView2, firstBadgeGravity);
            this.mboundView21.setButton(firstBadge);
            HelperModule.setGravity(this.mboundView3, secondBadgePosition);
            this.mboundView31.setButton(secondBadge);
        }
        // The same listener goes to both buttons, so a handler must tell the two apart from what
        // it receives.
        if (clickListenerChanged != 0L) {
            this.mboundView21.setOnClickListener(onClickListener);
            this.mboundView31.setOnClickListener(onClickListener);
        }
        // The included bindings are run at the end of every pass, after their buttons and
        // listeners were set above, so they pick up those new values right away.
        this.executeBindingsOn(this.mboundView21);
        this.executeBindingsOn(this.mboundView31);
    }
    
    @NonNull
    public static ListItemMapBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemMapBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ListItemMapBinding)DataBindingUtil.inflate(inflater, fenbevio.iskitracker.R.layout.list_item_map, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ListItemMapBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemMapBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the new view through the tag check
        // in bind.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_map, null, false), bindingComponent);
    }
    
    @NonNull
    public static ListItemMapBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemMapBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag, so a wrong view is rejected
        // before any cast or binding happens.
        if ("layout/list_item_map_0".equals(view.getTag())) {
            return new ListItemMapBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * With no observable fields registered there is nothing to react to, so any change report is
     * declined.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
