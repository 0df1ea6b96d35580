/*
 * Shows a date picker seeded from the "year", "month" and "day" arguments. It passes the chosen
 * date to the target CustomFragment's three-argument onClick.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

public class DatePickerDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // Months are 1-based going in and coming out but 0-based inside DatePickerDialog. Month 3
        // is shown as index 2 and reported back as 3.
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                ((CustomFragment) getTargetFragment()).onClick(year, month + 1, day);
            }

        }, bundle.getInt("year"), bundle.getInt("month") - 1, bundle.getInt("day"));
    }

}
