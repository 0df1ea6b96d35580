/*
 * Binds the licence agreement screen's layout to a LicenceAgreement, passing its title, main text,
 * background image and agree button to four included child bindings. A setter, an invalidate call
 * or a child change sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits, reads the model only when the agreement or a full invalidation is flagged,
 * and pushes values to the children before running their own bindings. The static inflate and bind
 * factories build the object from the layout, and bind rejects any view whose root tag does not
 * name this layout.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.start.model.LicenceAgreement;

public class FragmentLicenceAgreementBinding extends android.databinding.ViewDataBinding {

    /**
     * Maps each container slot to the layouts it includes and to the binding slots those includes
     * fill.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout frameLayoutContent;
    @Nullable
    public final com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding buttonAgree;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding imageViewBackground;
    @NonNull
    private final android.widget.LinearLayout linearLayoutText;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding textViewMain;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding textViewTitle;
    @Nullable
    private com.fenbevio.iskilibrary.start.model.LicenceAgreement mLicenceAgreement;
    /**
     * Dirty bits as listed in the flag mapping at the end of the class; the constructor's
     * invalidateAll replaces this all-ones start value with 0x4.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        // Slot 1, the LinearLayout, holds two text_view_label includes that fill slot 4 (title)
        // and slot 5 (main text).
        sIncludes.setIncludes(1, 
            new String[] {"text_view_label", "text_view_label"},
            new int[] {4, 5},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(2, 
            new String[] {"frame_layout_button"},
            new int[] {6},
            new int[] {com.fenbevio.iskilibrary.R.layout.frame_layout_button});
        // Slot 0, the root FrameLayout, holds the background image include that fills slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"image_view_image"},
            new int[] {3},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout frameLayoutButtonContainer;

    public FragmentLicenceAgreementBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed-field slot, id 0, which onFieldChange routes to
        // onChangeButtonAgree.
        super(bindingComponent, root, 1);
        // Walks the view tree and fills a 7-entry array indexed as in sIncludes; the included
        // layouts come back as their own binding objects.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonAgree = (com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) bindings[6];
        // Registers the child binding as contained by this one.
        setContainedBinding(this.buttonAgree);
        this.imageViewBackground = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[3];
        setContainedBinding(this.imageViewBackground);
        this.frameLayoutContent = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that was used to locate this view during mapping.
        this.frameLayoutContent.setTag(null);
        this.linearLayoutText = (android.widget.LinearLayout) bindings[1];
        this.linearLayoutText.setTag(null);
        this.textViewMain = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[5];
        setContainedBinding(this.textViewMain);
        this.textViewTitle = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[4];
        setContainedBinding(this.textViewTitle);
        this.frameLayoutButtonContainer = (android.widget.FrameLayout) bindings[2];
        this.frameLayoutButtonContainer.setTag(null);
        // Lets this binding be found again from the root view.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so any earlier bits are dropped; 0x4 alone is enough
                // because every block in executeBindings tests a mask that includes 0x4.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so they also rebind their own defaults.
        imageViewBackground.invalidateAll();
        textViewTitle.invalidateAll();
        textViewMain.invalidateAll();
        buttonAgree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own bits first, then each included child; any one with pending
            // work makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageViewBackground.hasPendingBindings()) {
            return true;
        }
        if (textViewTitle.hasPendingBindings()) {
            return true;
        }
        if (textViewMain.hasPendingBindings()) {
            return true;
        }
        if (buttonAgree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the one this layout declares; an object of another
        // type under that id fails the cast with ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            case 16 :
                setLicenceAgreement((LicenceAgreement) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLicenceAgreement(@Nullable LicenceAgreement LicenceAgreement) {
        // Null is allowed; the next pass then hands null to all four child bindings.
        this.mLicenceAgreement = LicenceAgreement;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        // The bit is only ORed in, so several setter calls before the next pass merge into a
        // single executeBindings run.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public LicenceAgreement getLicenceAgreement() {
        return mLicenceAgreement;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeButtonAgree((com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means any property of the button binding changed; bit 0x1 is not in the masks
     * executeBindings tests, so this marks the binding pending without re-reading the agreement.
     */
    private boolean onChangeButtonAgree(com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding buttonAgree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives during this pass sets
        // fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.start.model.LicenceAgreement licenceAgreement = mLicenceAgreement;
        com.fenbevio.iskilibrary.model.Image licenceAgreementGetImageBackground = null;
        com.fenbevio.iskilibrary.model.Label licenceAgreementGetTextTitle = null;
        com.fenbevio.iskilibrary.model.Label licenceAgreementGetTextMain = null;
        com.fenbevio.iskilibrary.model.Button licenceAgreementGetButtonAgree = null;

        // 0x6 is 0x2 | 0x4, so a new agreement or a full invalidation re-reads the model; for
        // example dirtyFlags 0x2 gives 0x2 & 0x6 = 0x2, which is not zero.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null agreement leaves all four values null.
                if (licenceAgreement != null) {
                    // read licenceAgreement.textTitle
                    licenceAgreementGetTextTitle = licenceAgreement.getTextTitle();
                    // read licenceAgreement.textMain
                    licenceAgreementGetTextMain = licenceAgreement.getTextMain();
                    // read licenceAgreement.imageBackground
                    licenceAgreementGetImageBackground = licenceAgreement.getImageBackground();
                    // read licenceAgreement.buttonAgree
                    licenceAgreementGetButtonAgree = licenceAgreement.getButtonAgree();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                this.buttonAgree.setButton(licenceAgreementGetButtonAgree);
                this.imageViewBackground.setImage(licenceAgreementGetImageBackground);
                this.textViewMain.setLabel(licenceAgreementGetTextMain);
                this.textViewTitle.setLabel(licenceAgreementGetTextTitle);
        }
        // Runs only on a full invalidation, once after construction or after an explicit
        // invalidateAll; a new agreement alone (0x2) does not reapply the sizes.
        if ((dirtyFlags & 0x4L) != 0) {

                // fixed default sizes from the layout (wrap_content x 48, match_parent x match_parent)
                this.buttonAgree.setDefaultWidth(-2);
                this.buttonAgree.setDefaultHeight(48);
                this.imageViewBackground.setDefaultWidth(-1);
                this.imageViewBackground.setDefaultHeight(-1);
        }
        // Runs the children's pending bindings now, so their views reflect the values set above in
        // the same pass.
        executeBindingsOn(imageViewBackground);
        executeBindingsOn(textViewTitle);
        executeBindingsOn(textViewMain);
        executeBindingsOn(buttonAgree);
    }

    @NonNull
    public static FragmentLicenceAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLicenceAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses this binding class from the layout id.
        return (FragmentLicenceAgreementBinding) DataBindingUtil.inflate(inflater, fenbevio.iskitracker.R.layout.fragment_licence_agreement, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLicenceAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLicenceAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then goes through bind, so the tag check still
        // applies.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.fragment_licence_agreement, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLicenceAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLicenceAgreementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag is set when the layout is inflated; a view from another layout, for example
        // one tagged "layout/fragment_start_0", throws here.
        if (!"layout/fragment_licence_agreement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLicenceAgreementBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): buttonAgree
        flag 1 (0x2L): licenceAgreement
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
