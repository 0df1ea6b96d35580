/*
 * Builds a list dialog from its arguments "title", "message" and "items". It reports the tapped
 * item's index back to its target fragment, which must be a CustomFragment, together with the
 * target request code.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class ActionSheetDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created, or the reads below throw a
        // NullPointerException on a null bundle.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        CharSequence[] items = bundle.getCharSequenceArray("items");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (title != null && message != null) {
            // With both texts, the message goes on a second line at 0.8 size. For title "Route"
            // and message "Pick", the span covers indices 6 to 10.
            SpannableString spantitle = new SpannableString(title + "\n" + message);
            spantitle.setSpan(new RelativeSizeSpan(0.8f), title.length() + "\n".length(), (title + "\n" + message).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(spantitle);
        }
        else if (title != null) {
            builder.setTitle(title);
        }
        else {
            // With neither text the dialog gets no title at all.
            if (message != null) {
                SpannableString spantitle = new SpannableString(message);
                spantitle.setSpan(new RelativeSizeSpan(0.8f), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setTitle(spantitle);
            }
        }

        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((CustomFragment) getTargetFragment()).onClick(i, getTargetRequestCode());
            }
        });

        return builder.create();
    }

}
