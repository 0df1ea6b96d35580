package com.fenbevio.iskilibrary.dispatch;

import android.view.View;

import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.Selector;
import com.fenbevio.iskilibrary.model.NavigationDispatch;
import com.fenbevio.iskilibrary.model.Dispatch;

/**
 * Clicks from the bound list items, buttons and selectors to the screen that runs their dispatch.
 */
public interface OnClickListener {

    void onClick(Dispatch dispatch, NavigationDispatch navigationDispatch);

    /**
     * The clicked view and its item are passed for dispatches that act on them.
     */
    void onClick(Dispatch dispatch, NavigationDispatch navigationDispatch, View view, Item item);

    void onClick(View view, Selector selector);

    /**
     * A click on the item itself, e.g. its delete button in edit mode.
     */
    void onClick(Item item);
}
