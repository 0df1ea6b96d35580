/*
 * Holds the start, stop and camera buttons of a tracking header, the track type label and the list
 * of track types. Two getters add data lazily. getButtonCamera gives the camera button a
 * navigation dispatch of type captureTrackingImage when it has none. getImageTrackType builds an
 * Image from the first track type's icon once and keeps it.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.Gson;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 *
 * ItemTrackingButtonsHeader model class
 */

public class ItemTrackingButtonsHeader extends Item {

    private Button buttonStartTracking;
    private Button buttonStopTracking;
    private Button buttonCamera;

    //built internally from the first track type's icon
    private transient Image imageTrackType;

    private Label labelTrackType;

    private java.util.List<TrackType> trackTypes;


    public Button getButtonStartTracking(){
        return buttonStartTracking;
    }

    public Button getButtonStopTracking(){
        return buttonStopTracking;
    }

    public Button getButtonCamera(){
        // This mutates the stored button, so the default is set on the first call and then kept;
        // buttonCamera must be non-null here.
        if(buttonCamera.getNavigationDispatch() == null){
            NavigationDispatch nd = new NavigationDispatch();
            nd.setType("captureTrackingImage");
            buttonCamera.setNavigationDispatch(nd);
        }

        return buttonCamera;
    }

    public java.util.List<TrackType> getTrackTypes(){
        return trackTypes;
    }

    public Label getLabelTrackType(){
        return labelTrackType;
    }

    public Image getImageTrackType(){
        // An absent or empty list yields null and caches nothing.
        if(trackTypes == null || trackTypes.size() == 0){
            return null;
        }

        // After the first build the cached image is reused, even if trackTypes changes later.
        if(imageTrackType == null && trackTypes != null && trackTypes.size() != 0){

            // Round-tripping the icon through Gson JSON yields a new Image object, so the flag and
            // padding changes below never touch the track type's own icon.
            Gson json = new Gson();
            String imageString = json.toJson(trackTypes.get(0).getIcon());
            imageTrackType = json.fromJson(imageString, Image.class);

            //drop the rounded background
            if(imageTrackType != null && (imageTrackType.getBackgroundRoundedCorners() || imageTrackType.getBackgroundRound())){

                // Both background flags are cleared and 4 dp of padding, converted to pixels, is
                // added.
                imageTrackType.setBackgroundRoundedCorners(false);
                imageTrackType.setBackgroundRound(false);

                //if image was rounded - add padding
                imageTrackType.setPadding(HelperModule.getPxFromDp(4));
            }

        }
        return  imageTrackType;
    }
}
