package com.fenbevio.iskilibrary.custom.model;

import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 *
 * ItemStackChild model class (children of ItemStack class)
 */

public class ItemStackChild extends Item {

    private Image imageMain;

    private Label textMain;

    private java.util.List<ItemStackChild> items;

    private String axis;
    /**
     * Not read from JSON; it is only set when the axis is vertical and otherwise stays zero.
     */
    private transient int orientation;


    /**
     * if it is not the proper itemType (image), return null so no image will be set for this one
     */
    public Image getImageMain(){
        // The type check runs before any null check on the image, so a null item type throws here.
        if(getItemType().compareToIgnoreCase("image") != 0) {
            return null;
        }
        return imageMain;
    }

    public Label getTextMain(){
        return textMain;
    }

    public java.util.List<ItemStackChild> getItems(){
        return items;
    }

    /**
     *
     * @return  orientation is mapped from axis
     */
    public int getOrientation(){
        //by default, set it as horizontal
        if(axis == null){
            return LinearLayout.HORIZONTAL;
        }

        // Only "vertical" in any letter case is mapped, so any other axis value returns the stored
        // orientation field unchanged.
        if(axis.compareToIgnoreCase("vertical") == 0){
            orientation = LinearLayout.VERTICAL;
        }

        return orientation;
    }

    /**
     * Override method that returns dispatch from item's imageMain or textMain
     */
    @Override
    public Dispatch getDispatch(){
        // A dispatch that is already set wins over the image and text ones, and once one is copied
        // in here later calls return it directly.
        if(super.getDispatch() != null){
            return super.getDispatch();
        }

        // The image dispatch takes priority over the text dispatch when both exist.
        if(imageMain != null && imageMain.getDispatch() != null){
            //save it for shortcut
            setDispatch(imageMain.getDispatch());
        }
        else if(textMain != null && textMain.getDispatch() != null){
            setDispatch(textMain.getDispatch());
        }

        return super.getDispatch();
    }

    /**
     * Override method that returns navigationDispatch from item's imageMain or textMain
     */
    @Override
    public NavigationDispatch getNavigationDispatch(){
        // Works the same way as getDispatch: a stored value wins, then the image value, then the
        // text value.
        if(super.getNavigationDispatch() != null){
            return super.getNavigationDispatch();
        }


        if(imageMain != null && imageMain.getNavigationDispatch() != null){
            //save it for shortcut
            setNavigationDispatch(imageMain.getNavigationDispatch());
        }
        else if(textMain != null && textMain.getNavigationDispatch() != null){
            setNavigationDispatch(textMain.getNavigationDispatch());
        }

        return super.getNavigationDispatch();
    }


    /**
     * This function replaces IM_DISTANCE with the distance argument
     */
    @Override
    public void replaceImDistance(String distance){

        if(textMain == null){
            return;
        }

        String textOriginal = textMain.getTextOriginal();

        if(textOriginal == null){
            return;
        }

        // replaceAll treats the first argument as a regex and the replacement as a pattern too, so
        // a '$' or '\' in distance is read as group syntax. The text is always rebuilt from the
        // original, so repeated calls do not stack replacements.
        textMain.setText(textOriginal.replaceAll("IM_DISTANCE", distance));

    }

}
