/*
 * Builds a dialog that cannot be cancelled, showing the target fragment's images in a three-column
 * grid through TrackingImageAdapter. The target fragment must be a CustomFragment: it supplies the
 * images and gets trackingImagesSelected when Done is pressed. The arguments must carry
 * "maximumImageNumber". A missing key reads as 0, which blocks every new selection. The adapter
 * calls showSnackbar back on this fragment when the limit is hit.
 */
package com.fenbevio.iskilibrary.tracking.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.view.CustomFragment;
import com.fenbevio.iskilibrary.databinding.DialogFragmentTrackingImageBinding;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.recyclerview.SpaceItemDecoration;

public class TrackingImageDialogFragment extends DialogFragment {

    private DialogFragmentTrackingImageBinding dialogFragmentTrackingImageBinding;

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

        // Bundle.getInt returns 0 for a missing key. With no images preselected, every tap would
        // then only show the snackbar.
        int maximumImageNumber = getArguments().getInt("maximumImageNumber");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.selectPhotos));
        dialogFragmentTrackingImageBinding = DataBindingUtil.inflate(
            getActivity().getLayoutInflater(),
            R.layout.dialog_fragment_tracking_image, null, false);

        RecyclerView recyclerView = dialogFragmentTrackingImageBinding.recyclerView;
        // Tells RecyclerView that item changes never resize the list itself, which lets it skip a
        // full layout pass.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        int margin = HelperModule.getPxFromDp(8);
        // Both the grid and the spacing use a span count of 3, so the 8 dp gaps line up with the
        // columns.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(margin, 3);
        recyclerView.addItemDecoration(itemDecoration);

        // Throws ClassCastException if the target fragment is not a CustomFragment.
        RecyclerView.Adapter adapter = new TrackingImageAdapter(
                ( (CustomFragment) getTargetFragment() ).getTrackingImages(),
                this,
                maximumImageNumber);

        recyclerView.setAdapter(adapter);

        builder.setView(dialogFragmentTrackingImageBinding.getRoot());
        builder.setNeutralButton(getResources().getString(R.string.done), new DialogInterface
            .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                ( (CustomFragment) getTargetFragment() ).trackingImagesSelected();
            }
        });
        AlertDialog alertDialog = builder.create();
        // On a DialogFragment this stops the back button and outside taps from closing the dialog,
        // so the user leaves through Done.
        setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return builder.create();
    }

    /**
     * Uses LENGTH_INDEFINITE, so the message stays until the user taps the dismiss action. The
     * maximum is formatted into the text.
     */
    public void showSnackbar(int maximumImageNumber) {

        Snackbar snackbar = Snackbar.make(dialogFragmentTrackingImageBinding.getRoot(),
                getResources().getString(R.string.youMaySelectAMaximumOfXImagesToIncludeInYourSubmission, maximumImageNumber),
                Snackbar.LENGTH_INDEFINITE);

        // Set maximum line number
        TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        // Five lines leave room for a long message that would otherwise be cut short at the
        // Snackbar's default line limit.
        textView.setMaxLines(5);

        // Setting an action adds the button, and Snackbar dismisses itself when the action is
        // tapped, so the listener body can stay empty.
        snackbar.setAction(getResources().getString(R.string.dismiss), new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        snackbar.show();
    }
}
