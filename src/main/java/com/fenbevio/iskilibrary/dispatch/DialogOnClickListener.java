package com.fenbevio.iskilibrary.dispatch;

/**
 * Choices made in the dialogs, passed back to their target fragment.
 */
public interface DialogOnClickListener {

    /**
     * An item of an action sheet was chosen.
     *
     * @param position    index of the chosen item
     * @param requestCode the dialog's target request code
     */
    void onClick(int position, int requestCode);

    /**
     * A date was picked; month runs from 1 to 12.
     */
    void onClick(int year, int month, int day);
}
