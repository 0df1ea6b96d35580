/*
 * Shows a licence agreement screen built from a JSON string passed in the fragment's extras under
 * "data". onCreate parses it into a LicenceAgreement and adjusts the parsed models before any view
 * exists. onCreateView binds the model to the layout, and onViewCreated wires the agree button.
 * Tapping agree stores the agreement's version in shared preferences and closes the hosting
 * activity with RESULT_OK.
 */
package com.fenbevio.iskilibrary.licenceagreement.view;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.databinding.FragmentLicenceAgreementBinding;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.start.model.LicenceAgreement;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

public class LicenceAgreementFragment extends BaseFragment {
    private LicenceAgreement licenceAgreement;
    private FragmentLicenceAgreementBinding fragmentLicenceAgreementBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = extras.getString("data");

        // Parsing happens here so licenceAgreement is ready before onCreateView binds it; a
        // JsonSyntaxException is printed, not rethrown.
        try {
            licenceAgreement = new Gson().fromJson(data, LicenceAgreement.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        Image imageBackground = licenceAgreement.getImageBackground();
        // Forcing this content mode makes Image.getScaleType return MATRIX for the background, and
        // it is set before the binding first reads the scale type.
        if (imageBackground != null)
            imageBackground.setContentMode("scaleAspectFitTop");

        Button buttonAgree = licenceAgreement.getButtonAgree();
        if (buttonAgree != null) {
            // A button given plain text and color instead of a label gets a Label built from them,
            // so getLabel returns something for the binding. An existing label is left untouched,
            // and a button with neither text nor label stays without one.
            if (buttonAgree.getLabel() == null) {
                if (buttonAgree.getText() != null) {
                    Label label = new Label();
                    label.setText(buttonAgree.getText());
                    label.setColorOriginal(buttonAgree.getColor());
                    buttonAgree.setLabel(label);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across destruction and recreation of the view, so the layout is
        // inflated and bound only the first time; later calls return the same root view.
        if (fragmentLicenceAgreementBinding == null) {
            fragmentLicenceAgreementBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_licence_agreement, container, false);
            fragmentLicenceAgreementBinding.setLicenceAgreement(licenceAgreement);
        }
        return fragmentLicenceAgreementBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentLicenceAgreementBinding.buttonAgree.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The version is stored before the isAdded check, so it is saved even when the
                // fragment is no longer attached and the activity is not finished.
                SharedPreferencesModule.putDouble(context, "sharedPreferencesGeneral", "licenceAgreementVersion", licenceAgreement.getVersion());

                // getActivity is null once the fragment is detached; RESULT_OK is the result the
                // launching activity receives when this one finishes.
                if (isAdded()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }
}
