package com.fenbevio.iskilibrary.tabs.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 * Model for a single tab. Each Item instance of {@link TabsModel} class maps to a tab. Allows customization of the icon, size, alignment, title, and dispatch.
 */
public class Item {

    // ----------------------------------------------------------------------------------------
    // MANDATORY FIELDS:
    // -----------------
    private Dispatch dispatch;
    private Label label;
    private String type;
    /**
     * The JSON key "backgroundColorCircle" fills this raw string. The parsed int below is
     * transient, so Gson neither reads nor writes it.
     */
    @SerializedName("backgroundColorCircle")
    private String backgroundColorCircleOriginal;
    // ---------------------------------------
    private transient int backgroundColorCircle;
    private Image image;
    private Image imageSelected;

    // ----------------------------------------------------------------------------------------
    // GETTERS:
    // --------
    /**
     * Gets the dispatch launched when the tab is selected.
     *
     * @return dispatch instance
     */
    public Dispatch getDispatch() {
        return dispatch;
    }

    /**
     * Gets the image instance of the tab.
     *
     * @return image instance
     */
    public Image getImage() {
        return image;
    }

    public Image getImageSelected() {
        return imageSelected;
    }

    /**
     * Gets the label instance of the tab containing the title and font.
     *
     * @return label instance
     */
    public Label getLabel() {
        return label;
    }

    /**
     * Gets style of proportions of tab.
     *
     * @return style of proportions
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the background color of the tab's circle.
     *
     * @return background color
     */
    public int getBackgroundColorCircle() {
        // A missing colour returns 0 without parsing.
        if (backgroundColorCircleOriginal == null) {
            return 0;
        } else {
            // 0 doubles as "not parsed yet", so a colour that parses to 0 is parsed again on every
            // call.
            if (backgroundColorCircle == 0) {
                backgroundColorCircle = HelperModule.getColor(backgroundColorCircleOriginal);
            }
            return backgroundColorCircle;
        }
    }
}
