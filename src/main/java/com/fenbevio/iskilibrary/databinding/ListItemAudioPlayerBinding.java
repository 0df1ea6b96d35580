/*
 * Binds an audio player row. setItem and setCustomViewModelListener store the row's
 * ItemAudioPlayer and listener. executeBindings then paints the root frame with the item's
 * background colour and passes the inner LinearLayout, the item and the listener to
 * HelperModule.styleAudioPlayer. The four controls are found by id and exposed as public fields;
 * no values are bound to them here. Dirty bits decide which of the two steps run: a new listener
 * alone reruns only the styling step, while a new item reruns both.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenbevio.iskilibrary.custom.model.ItemAudioPlayer;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.helper.HelperModule;

import fenbevio.iskitracker.R;

/**
 * Binds list_item_audio_player: the row takes the item's background colour, and its controls
 * (play/pause, seek bar, duration, download/delete) are handed with the item to the
 * CustomViewModelListener through HelperModule.styleAudioPlayer.
 */
public class ListItemAudioPlayerBinding extends ViewDataBinding {

    /**
     * No included layouts in this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 5 are the controls, found by the ids the listener looks them up with.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.buttonPlayPause, 2);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.seekBarDuration, 3);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.textViewDuration, 4);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.buttonDownloadDelete, 5);
    }
    // views
    @NonNull
    public final Button buttonDownloadDelete;
    @NonNull
    public final Button buttonPlayPause;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final SeekBar seekBarDuration;
    @NonNull
    public final TextView textViewDuration;
    // variables
    @Nullable
    private ItemAudioPlayer mItem;
    @Nullable
    private CustomViewModelListener mCustomViewModelListener;
    /**
     * Dirty bits: 0x1 item, 0x2 customViewModelListener, 0x4 full invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * Six slots: the root frame, the tagged inner layout and the four controls found by id. Only
     * the two tagged views get their tags cleared.
     */
    public ListItemAudioPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonDownloadDelete = (Button) bindings[5];
        this.buttonPlayPause = (Button) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.seekBarDuration = (SeekBar) bindings[3];
        this.textViewDuration = (TextView) bindings[4];
        setRootTag(root);
        // The first invalidation sets 0x4, which lies in both the 0x5 and 0x7 masks, so the first
        // pass sets the background and styles the controls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, since 0x4 already runs both steps.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either variable bit or the full-invalidation bit waits for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is item and id 7 is customViewModelListener. A value of the wrong type throws
        // ClassCastException; any other id changes nothing and returns false.
        if (14 == variableId) {
            setItem((ItemAudioPlayer) variable);
        }
        else if (7 == variableId) {
            setCustomViewModelListener((CustomViewModelListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x1, which falls in both masks, so the background and the styling are both redone.
     */
    public void setItem(@Nullable ItemAudioPlayer Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemAudioPlayer getItem() {
        return mItem;
    }
    /**
     * Sets 0x2, which is only in the 0x7 mask: a new listener restyles the controls but leaves the
     * background as it is.
     */
    public void setCustomViewModelListener(@Nullable CustomViewModelListener CustomViewModelListener) {
        this.mCustomViewModelListener = CustomViewModelListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public CustomViewModelListener getCustomViewModelListener() {
        return mCustomViewModelListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change reaches this method.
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
        ItemAudioPlayer item = mItem;
        CustomViewModelListener customViewModelListener = mCustomViewModelListener;
        // Stays 0 when the item is null, which gives a fully transparent background.
        int itemBackgroundColor = 0;

        // 0x5 means item or full invalidation. Example: setCustomViewModelListener alone gives
        // 0x2, and 0x2 & 0x5 is 0, so the colour is neither reread nor reapplied, while 0x2 & 0x7
        // still runs styleAudioPlayer.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Converters.convertColorToDrawable wraps the colour int in a ColorDrawable, which
            // becomes the root frame's background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
        }
        // The adapter takes both variables, so a change to either runs it, with a null item or
        // listener as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            HelperModule.styleAudioPlayer(this.mboundView1, item, customViewModelListener);
        }
    }

    @NonNull
    public static ListItemAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only when attachToRoot is true.
        return DataBindingUtil.<ListItemAudioPlayerBinding>inflate(inflater, R.layout.list_item_audio_player, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, so the row is not attached anywhere.
        return bind(inflater.inflate(R.layout.list_item_audio_player, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemAudioPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemAudioPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view fails with a
        // RuntimeException naming its tag.
        if (!"layout/list_item_audio_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemAudioPlayerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): customViewModelListener
        flag 2 (0x4L): null
    flag mapping end*/
}
