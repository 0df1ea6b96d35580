/*
 * Binds the fragment_web layout to a WebViewModel: it finds the root frame, an inner frame, a
 * progress bar, a toolbar, a web view and an included loading view, then mirrors three
 * ObservableInt fields of the model onto them. Setters and observable change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later copies and clears those bits
 * under the lock and updates just the views whose bits are set. Each pass re-registers listeners
 * on whichever observables the current model holds, then runs the included loading binding's own
 * pending work. Instances come from the static inflate and bind methods, which require the root
 * view's layout tag.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.web.viewmodel.WebViewModel;

public class FragmentWebBinding extends ViewDataBinding {

    /**
     * Describes the one included layout: view_loading sits under the root at index 0 and fills
     * slot 3 of the six-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps ids of views that have no binding expressions to their slots: the toolbar goes to slot
     * 4 and the web view to slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0, new String[] {"view_loading"}, new int[] {3}, new int[] {R.layout.view_loading});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    @NonNull
    private final FrameLayout mboundView0;

    @NonNull
    private final FrameLayout mboundView1;

    @Nullable
    public final ViewLoadingBinding viewLoading;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    @Nullable
    private WebViewModel mWebViewModel;

    @NonNull
    public final Toolbar toolbar;


    /**
     * Bits: 0x1 progress, 0x2 included loading binding, 0x4 progress bar visibility, 0x8 loading
     * view visibility, 0x10 model replaced, 0x20 full refresh. Starting at -1L keeps every bit set
     * until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local observable slots, matching the ids 0 to 3 that
        // onFieldChange switches on.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tags used to locate bound views are cleared once each view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        this.viewLoading = (ViewLoadingBinding) bindings[3];
        // Links the included binding to this one; invalidateAll and hasPendingBindings also
        // consult it directly.
        setContainedBinding(this.viewLoading);
        this.webView = (WebView) bindings[5];
        setRootTag(root);
        // Forces a first pass; with no model set yet, that pass writes progress 0 and visibility 0
        // to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 instead of OR-ing drops other pending bits, which is enough
                // because every mask in executeBindings contains 0x20.
                mDirtyFlags = 32L;
        }
        viewLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit or the included loading
            // binding still has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the variable id for webViewModel; any other id returns false so the caller knows
        // it was not handled.
        if (27 == variableId) {
            setWebViewModel((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWebViewModel(@Nullable WebViewModel WebViewModel) {
        this.mWebViewModel = WebViewModel;
        synchronized(this) {
            // 0x10 makes the next pass re-read all three observables of the new model, since each
            // of the masks 0x31, 0x34 and 0x38 contains it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public WebViewModel getWebViewModel() {
        return mWebViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0 progress, 2 progress bar
        // visibility, 3 loading view visibility) or 1 for the included binding; a true result
        // means a bit was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeWebViewModelProgress((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewLoading((ViewLoadingBinding) object, fieldId);
            case 2 :
                return onChangeWebViewModelProgressBarVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeWebViewModelLoadingViewVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWebViewModelProgress(ObservableInt WebViewModelProgress, int fieldId) {
        // Only a change reported with field id 0 marks the bit; other ids return false and leave
        // the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewLoading(ViewLoadingBinding ViewLoading, int fieldId) {
        // 0x2 is outside every mask in executeBindings, so such a change only leads to a pass that
        // forwards to executeBindingsOn(viewLoading).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWebViewModelProgressBarVisibility(ObservableInt WebViewModelProgressBarVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWebViewModelLoadingViewVisibility(ObservableInt WebViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving while views are updated
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebViewModel webViewModel = mWebViewModel;
        int webViewModelProgress = 0;
        int webViewModelProgressBarVisibility = 0;
        android.databinding.ObservableInt webViewModelLoadingViewVisibility = null;

        // 0x3d is the union of the three read masks below; it leaves out 0x2, so a change in the
        // included binding alone skips all model reads.
        if ((dirtyFlags & 0x3dL) != 0) {

            // Example: a progress change sets 0x1; 0x1 & 0x31 is non-zero, so progress is re-read
            // and pushed to the progress bar, while 0x34 and 0x38 fail and both visibilities stay
            // as they were.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read webViewModel.progress
                    ObservableInt progress = (webViewModel != null) ? webViewModel.progress : null;
                    // Points slot 0 at the current model's progress observable so later changes
                    // reach onFieldChange; a null model yields null and progress falls back to 0.
                    updateRegistration(0, progress);
                    webViewModelProgress = (progress != null) ? progress.get() : 0;
            }

            if ((dirtyFlags & 0x34L) != 0) {
                    // read webViewModel.progressBarVisibility
                    ObservableInt progressBarVisibility = (webViewModel != null) ? webViewModel.progressBarVisibility : null;
                    updateRegistration(2, progressBarVisibility);
                    webViewModelProgressBarVisibility = (progressBarVisibility != null) ? progressBarVisibility.get() : 0;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                    // read webViewModel.loadingViewVisibility
                    webViewModelLoadingViewVisibility = (webViewModel != null) ? webViewModel.loadingViewVisibility : null;
                    updateRegistration(3, webViewModelLoadingViewVisibility);
                    if (webViewModelLoadingViewVisibility != null) {
                        webViewModelLoadingViewVisibility.get();
                    }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The progress bar visibility value is applied to the inner frame, not to the progress
            // bar itself.
            this.mboundView1.setVisibility(webViewModelProgressBarVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.progressBar.setProgress(webViewModelProgress);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The observable itself, not its int, is handed to the included binding; it is null
            // when no model is set.
            this.viewLoading.setVisibility(webViewModelLoadingViewVisibility);
        }
        // Runs the included binding's pending work on every pass, after this binding's own views
        // are updated.
        executeBindingsOn(viewLoading);
    }
    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWebBinding)DataBindingUtil.<FragmentWebBinding>inflate(inflater, fenbevio.iskitracker.R.layout.fragment_web, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.fragment_web, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout, recognized by its layout tag, is accepted; any other view
        // throws RuntimeException.
        if (!"layout/fragment_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWebBinding(bindingComponent, view);
    }
}
