/*
 * Connects the fragment_camera layout to a CameraViewModel. The constructor resolves every view
 * and included sub-binding from the inflated tree, and the static inflate and bind helpers are the
 * entry points that produce an instance. Changes are tracked as bits in one dirty-flag word:
 * setCameraViewModel, invalidateAll and the onChange handlers set bits under the instance lock,
 * and executeBindings later takes and clears that word in one step. The view model's three
 * ObservableInt visibility fields drive the error include, the content frame and the loading
 * include, and then each of the seven included bindings is asked to run its own pending work.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.camera.viewmodel.CameraViewModel;

import fenbevio.iskitracker.R;

/**
 * Holds direct references to the layout's views, to the seven included layouts as their own
 * binding objects, and to the current view model.
 */
public class FragmentCameraBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout frameLayoutButtonFlash;
    @NonNull
    public final FrameLayout frameLayoutButtonShare;
    @NonNull
    public final FrameLayout frameLayoutButtonSwitchCamera;
    @NonNull
    public final FrameLayout frameLayoutButtonTakePicture;
    @NonNull
    public final FrameLayout frameLayoutCameraPreview;
    @NonNull
    public final FrameLayout frameLayoutFlash;
    @NonNull
    public final FrameLayout frameLayoutImages;
    @NonNull
    public final FrameLayout frameLayoutShare;
    @NonNull
    public final FrameLayout frameLayoutSwitchCamera;
    @NonNull
    public final ImageView imageViewFlash;
    @Nullable
    public final ImageViewImageBinding imageViewForehead;
    @Nullable
    public final ImageViewImageBinding imageViewOverlay;
    @NonNull
    public final ImageView imageViewPreview;
    @Nullable
    public final ImageViewImageBinding imageViewShare;
    @Nullable
    public final TextViewLabelBinding labelSubtitle;
    @Nullable
    public final TextViewLabelBinding labelTitle;
    @NonNull
    public final LinearLayout linearLayoutThumbnails;
    /**
     * Holds one bit per tracked source: bits 0 to 8 match the local field ids in onFieldChange,
     * 512 marks a new view model and 1024 means everything is invalid. Starting at -1 sets every
     * bit, so nothing counts as clean before the first pass.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private CameraViewModel mCameraViewModel;
    /**
     * Holds the error include, whose visibility executeBindings feeds from the view model's
     * errorViewVisibility.
     */
    @Nullable
    private final ViewErrorBinding mboundView0;
    @NonNull
    private final FrameLayout mboundView01;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final FrameLayout mboundView4;
    @Nullable
    public final ViewLoadingBinding viewLoading;

    static {
        // Sized 23 to match the length of the bindings array passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Each call names a parent slot, the included layout names, the bindings slots their
        // binding objects go into, and the layout resources. Here the view in slot 4 includes one
        // image layout whose binding lands in slot 11, which the constructor reads as
        // imageViewShare.
        sIncludes.setIncludes(4, new String[]{"image_view_image"}, new int[]{11}, new int[]{R.layout.image_view_image});
        sIncludes.setIncludes(3, new String[]{"text_view_label", "text_view_label"}, new int[]{9, 10}, new int[]{com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(0, new String[]{"view_error", "view_loading"}, new int[]{5, 6}, new int[]{com.fenbevio.iskilibrary.R.layout.view_error, com.fenbevio.iskilibrary.R.layout.view_loading});
        sIncludes.setIncludes(2, new String[]{"image_view_image", "image_view_image"}, new int[]{7, 8}, new int[]{R.layout.image_view_image, R.layout.image_view_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutCameraPreview, 12);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.linearLayoutThumbnails, 13);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutSwitchCamera, 14);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutButtonSwitchCamera, 15);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutButtonTakePicture, 16);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutFlash, 17);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.imageViewFlash, 18);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutButtonFlash, 19);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutShare, 20);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.imageViewPreview, 21);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutButtonShare, 22);
    }

    public FragmentCameraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 reserves observable-listener slots for local field ids 0 to 8, the same ids that
        // onFieldChange switches on and updateRegistration uses.
        super(bindingComponent, root, 9);
        // Fills a 23-entry array by walking the view tree: slots 0 to 4 hold tagged views, slots 5
        // to 11 hold included bindings per sIncludes, and slots 12 to 22 hold views found by id
        // via sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.frameLayoutButtonFlash = (FrameLayout) bindings[19];
        this.frameLayoutButtonShare = (FrameLayout) bindings[22];
        this.frameLayoutButtonSwitchCamera = (FrameLayout) bindings[15];
        this.frameLayoutButtonTakePicture = (FrameLayout) bindings[16];
        this.frameLayoutCameraPreview = (FrameLayout) bindings[12];
        this.frameLayoutFlash = (FrameLayout) bindings[17];
        this.frameLayoutImages = (FrameLayout) bindings[2];
        // Clears the binding tag used during mapping from this bound view; the same is done for
        // the views in slots 0, 1, 3 and 4 below.
        this.frameLayoutImages.setTag(null);
        this.frameLayoutShare = (FrameLayout) bindings[20];
        this.frameLayoutSwitchCamera = (FrameLayout) bindings[14];
        this.imageViewFlash = (ImageView) bindings[18];
        this.imageViewForehead = (ImageViewImageBinding) bindings[8];
        // Registers each include as a contained binding, making it a child of this binding;
        // executeBindings then runs its pending work through executeBindingsOn.
        setContainedBinding(this.imageViewForehead);
        this.imageViewOverlay = (ImageViewImageBinding) bindings[7];
        setContainedBinding(this.imageViewOverlay);
        this.imageViewPreview = (ImageView) bindings[21];
        this.imageViewShare = (ImageViewImageBinding) bindings[11];
        setContainedBinding(this.imageViewShare);
        this.labelSubtitle = (TextViewLabelBinding) bindings[10];
        setContainedBinding(this.labelSubtitle);
        this.labelTitle = (TextViewLabelBinding) bindings[9];
        setContainedBinding(this.labelTitle);
        this.linearLayoutThumbnails = (LinearLayout) bindings[13];
        this.mboundView0 = (ViewErrorBinding) bindings[5];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (FrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.viewLoading = (ViewLoadingBinding) bindings[6];
        setContainedBinding(this.viewLoading);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views reflect the view model
        // once it is set.
        invalidateAll();
    }

    /**
     * Resets the flag word to the 1024 bit alone, then invalidates all seven includes before
     * scheduling a rebind. Any bits set just before are overwritten, but every mask tested in
     * executeBindings contains 1024, so every branch still runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1024;
        }
        this.mboundView0.invalidateAll();
        this.viewLoading.invalidateAll();
        this.imageViewOverlay.invalidateAll();
        this.imageViewForehead.invalidateAll();
        this.labelTitle.invalidateAll();
        this.labelSubtitle.invalidateAll();
        this.imageViewShare.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own flags under the lock first and returns early if any are set, then
     * asks each include in turn. The result is false only when all eight report nothing pending.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView0.hasPendingBindings() || this.viewLoading.hasPendingBindings() || this.imageViewOverlay.hasPendingBindings() || this.imageViewForehead.hasPendingBindings() || this.labelTitle.hasPendingBindings() || this.labelSubtitle.hasPendingBindings() || this.imageViewShare.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 3, the view model, is known. Any other id leaves state untouched and
     * returns false, so the caller can tell the variable was not applied. A value of the wrong
     * type throws a ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setCameraViewModel((CameraViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting bit 512, so a rebind triggered by that flag reads the new
     * model. With null, executeBindings passes null to updateRegistration for all three fields and
     * gives the content frame a visibility of 0.
     */
    public void setCameraViewModel(@Nullable CameraViewModel CameraViewModel) {
        this.mCameraViewModel = CameraViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        // Notifies listeners on this binding that property 3, the same id setVariable accepts, has
        // changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public CameraViewModel getCameraViewModel() {
        return this.mCameraViewModel;
    }

    /**
     * Dispatches observable change callbacks by local field id: 0, 1 and 8 are the view model's
     * visibility fields registered in executeBindings, and 2 to 7 are the included bindings.
     * Unknown ids return false, so the change is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCameraViewModelErrorViewVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeCameraViewModelLoadingViewVisibility((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewLoading((ViewLoadingBinding) object, fieldId);
            case 3:
                return onChangeImageViewOverlay((ImageViewImageBinding) object, fieldId);
            case 4:
                return onChangeImageViewForehead((ImageViewImageBinding) object, fieldId);
            case 5:
                return onChangeLabelTitle((TextViewLabelBinding) object, fieldId);
            case 6:
                return onChangeLabelSubtitle((TextViewLabelBinding) object, fieldId);
            case 7:
                return onChangeImageViewShare((ImageViewImageBinding) object, fieldId);
            case 8:
                return onChangeCameraViewModelContentViewVisibility((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Reacts only to fieldId 0, a change of the whole observable, and then sets bit 1, which the
     * 1537 mask in executeBindings picks up. The handlers below follow the same pattern, each with
     * its own bit.
     */
    private boolean onChangeCameraViewModelErrorViewVisibility(ObservableInt CameraViewModelErrorViewVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCameraViewModelLoadingViewVisibility(ObservableInt CameraViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewLoading(ViewLoadingBinding ViewLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeImageViewOverlay(ImageViewImageBinding ImageViewOverlay, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeImageViewForehead(ImageViewImageBinding ImageViewForehead, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeLabelTitle(TextViewLabelBinding LabelTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeLabelSubtitle(TextViewLabelBinding LabelSubtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeImageViewShare(ImageViewImageBinding ImageViewShare, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 256 belongs only to the 1792 mask, so a change in content visibility re-reads that value
     * and updates the content frame without touching the error or loading includes.
     */
    private boolean onChangeCameraViewModelContentViewVisibility(ObservableInt CameraViewModelContentViewVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Copies and clears the dirty flags under the lock, then works from the copy. Changes that
     * arrive during the pass set fresh bits and stay pending for a later pass instead of being
     * lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CameraViewModel cameraViewModel = this.mCameraViewModel;
        ObservableInt cameraViewModelErrorViewVisibility;
        int cameraViewModelContentViewVisibilityGet;
        ObservableInt cameraViewModelLoadingViewVisibility;
        // 1795 is the union of the three masks below (1537, 1538 and 1792), so this skips all
        // view-model reads when none of those bits are set. Each mask holds the 1024 and 512 bits
        // plus its own field bit: 1 for error, 2 for loading and 256 for content.
        if ((dirtyFlags & 1795) != 0) {
            if ((dirtyFlags & 1537) != 0) {
                if (cameraViewModel != null) {
                    cameraViewModelErrorViewVisibility = cameraViewModel.errorViewVisibility;
                } else {
                    cameraViewModelErrorViewVisibility = null;
                }
                // Re-registers slot 0 on the current field, so later changes to it reach case 0 of
                // onFieldChange. With a null model, the slot is given null.
                updateRegistration(0, cameraViewModelErrorViewVisibility);
                if (cameraViewModelErrorViewVisibility != null) {
                    cameraViewModelErrorViewVisibility.get();
                }
            } else {
                cameraViewModelErrorViewVisibility = null;
            }
            if ((dirtyFlags & 1538) != 0) {
                if (cameraViewModel != null) {
                    cameraViewModelLoadingViewVisibility = cameraViewModel.loadingViewVisibility;
                } else {
                    cameraViewModelLoadingViewVisibility = null;
                }
                updateRegistration(1, cameraViewModelLoadingViewVisibility);
                if (cameraViewModelLoadingViewVisibility != null) {
                    cameraViewModelLoadingViewVisibility.get();
                }
            } else {
                cameraViewModelLoadingViewVisibility = null;
            }
            // Unlike the other two, the content observable is read as an int; with no model or no
            // field, it falls back to 0.
            if ((dirtyFlags & 1792) != 0) {
                ObservableInt cameraViewModelContentViewVisibility;
                if (cameraViewModel != null) {
                    cameraViewModelContentViewVisibility = cameraViewModel.contentViewVisibility;
                } else {
                    cameraViewModelContentViewVisibility = null;
                }
                updateRegistration(8, cameraViewModelContentViewVisibility);
                if (cameraViewModelContentViewVisibility != null) {
                    cameraViewModelContentViewVisibilityGet = cameraViewModelContentViewVisibility.get();
                } else {
                    cameraViewModelContentViewVisibilityGet = 0;
                }
            } else {
                cameraViewModelContentViewVisibilityGet = 0;
            }
        } else {
            cameraViewModelErrorViewVisibility = null;
            cameraViewModelContentViewVisibilityGet = 0;
            cameraViewModelLoadingViewVisibility = null;
        }
        // The error and loading includes receive the ObservableInt itself, while the content frame
        // gets the plain int. Each view is touched only when its own mask matches. For example, a
        // loading-visibility change alone sets bit 2, which passes 1538 but fails 1537 and 1792,
        // so only viewLoading is updated.
        if ((dirtyFlags & 1537) != 0) {
            this.mboundView0.setVisibility(cameraViewModelErrorViewVisibility);
        }
        if ((dirtyFlags & 1792) != 0) {
            this.mboundView1.setVisibility(cameraViewModelContentViewVisibilityGet);
        }
        if ((dirtyFlags & 1538) != 0) {
            this.viewLoading.setVisibility(cameraViewModelLoadingViewVisibility);
        }
        // Runs pending work in every include on each pass, whichever bits were dirty here.
        executeBindingsOn(this.mboundView0);
        executeBindingsOn(this.viewLoading);
        executeBindingsOn(this.imageViewOverlay);
        executeBindingsOn(this.imageViewForehead);
        executeBindingsOn(this.labelTitle);
        executeBindingsOn(this.labelSubtitle);
        executeBindingsOn(this.imageViewShare);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which picks the binding class for the layout; the cast
        // expects this layout to map to this class.
        return (FragmentCameraBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_camera, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting view through the tag
        // check below.
        return bind(inflater.inflate(R.layout.fragment_camera, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects views from other layouts: a null or different tag throws a RuntimeException that
     * reports the tag found. A view passes only when it carries this layout's tag.
     */
    @NonNull
    public static FragmentCameraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_camera_0".equals(view.getTag())) {
            return new FragmentCameraBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
