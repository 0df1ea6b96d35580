package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 *
 * ItemText model class
 */

public class ItemText extends Item {

    /**
     * Label that supplies both the shown text and, when the item has none of its own, the fallback
     * dispatch.
     */
    private Label textMain;

    public Label getTextMain(){
        return textMain;
    }

    /**
     * Override method that returns dispatch from item's textMain
     */
    @Override
    public Dispatch getDispatch(){
        // A dispatch that is already set takes precedence, and the one copied from the label is
        // cached on the item.
        if(super.getDispatch() != null){
            return super.getDispatch();
        }

        if(textMain != null && textMain.getDispatch() != null){
            //save it for shortcut
            setDispatch(textMain.getDispatch());
        }

        return super.getDispatch();
    }

    /**
     * Override method that returns navigationDispatch from item's textMain
     */
    @Override
    public NavigationDispatch getNavigationDispatch(){
        // Same rule as getDispatch: a stored value first, then the label's, cached once found.
        if(super.getNavigationDispatch() != null){
            return super.getNavigationDispatch();
        }


        if(textMain != null && textMain.getNavigationDispatch() != null){
            //save it for shortcut
            setNavigationDispatch(textMain.getNavigationDispatch());
        }

        return super.getNavigationDispatch();
    }

}
