/*
 * Describes a button parsed by Gson from JSON: its size, background, image, label, screen position
 * and dispatch targets. Getters turn raw JSON values into Android values lazily and cache them in
 * transient fields, using zero or null to mean not yet computed. getSize also derives the image
 * and label sizes, and getBackgroundDrawable reads the cached size, so getSize has to run before
 * the drawable is first built for a non-rounded-corner button.
 */
package com.fenbevio.iskilibrary.model;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

public class Button {
    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;
    @SerializedName("size")
    private int sizeOriginal;
    @SerializedName(value = "image", alternate = {"icon"})
    private Image image;
    @SerializedName(value = "label", alternate = {"labelTitle"})
    private Label label;
    @SerializedName("position")
    private String positionOriginal;

    private transient int size;
    private transient int imageSize;
    private transient int labelSize;
    private transient int backgroundColor;
    private transient Drawable backgroundDrawable;
    private transient int position;

    private String buttonType;
    private Dispatch dispatch;
    private NavigationDispatch navigationDispatch;
    private boolean isSelected;
    /**
     * text and color are an alternative to label; LicenceAgreementFragment turns them into a Label
     * when none was parsed.
     */
    private String text;
    private String color;

    public Image getImage() {
        return image;
    }

    public Label getLabel() {
        return label;
    }

    public int getSize() {
        if (sizeOriginal == 0)
            return 0;

        // The first call converts the point size to pixels, then back to a dp value that
        // setImageSize and setLabelSize scale; e.g. if that dp value is 50, a button with both
        // image and label gets imageSize 20 and labelSize 9.
        if (size == 0) {
            size = HelperModule.getPxFromPt(sizeOriginal);

            setImageSize(HelperModule.getDpFromPx(size));
            setLabelSize(HelperModule.getDpFromPx(size));
        }

        return size;
    }

    public int getImageSize() {
        return imageSize;
    }

    /**
     * The icon takes 40 percent when a label shares the button and 58 percent alone; the int cast
     * truncates, so 58 percent of 50 gives 29.
     */
    public void setImageSize(int sizeDp) {
        if (label != null)
            imageSize = (int) (sizeDp * 0.40);
        else
            imageSize = (int) (sizeDp * 0.58);
    }

    public int getLabelSize() {
        return labelSize;
    }

    public void setLabelSize(int sizeDp) {
        if (image != null)
            labelSize = (int) (sizeDp * 0.18);
        else
            labelSize = (int) (sizeDp * 0.58);
    }

    public String getButtonType() {
        return buttonType;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }

    public NavigationDispatch getNavigationDispatch() {
        return navigationDispatch;
    }

    public void setNavigationDispatch(NavigationDispatch navigationDispatch) {
        this.navigationDispatch = navigationDispatch;
    }

    public int getBackgroundColor() {
        if (backgroundColorOriginal == null)
            return 0;

        if (backgroundColor == 0)
            backgroundColor = HelperModule.getColor(backgroundColorOriginal);

        return backgroundColor;
    }

    public Drawable getBackgroundDrawable() {
        // Nothing is drawn without a background color or a button type; the color call here also
        // fills the backgroundColor field used below.
        if (getBackgroundColor() == 0)
            return null;

        if (buttonType == null)
            return null;

        // Built once and cached. "roundedCorners" in any letter case gets a fixed 4 dp radius, and
        // every other type gets half the cached size as radius, which stays 0 until getSize has
        // run.
        if (backgroundDrawable == null) {
            if (buttonType.compareToIgnoreCase("roundedCorners") == 0)
                backgroundDrawable = HelperModule.getBackgroundDrawable(backgroundColor, HelperModule.getPxFromDp(4));
            else
                backgroundDrawable = HelperModule.getBackgroundDrawable(backgroundColor, size / 2);
        }

        return backgroundDrawable;
    }

    public int getPosition() {
        if (positionOriginal == null)
            return 0;

        // Maps names such as "bottomCenter" to Gravity flags. The full-name match ignores case but
        // the "bottom" or "top" prefix check does not, and an unmatched name leaves 0, which is
        // worked out again on each call.
        if (position == 0) {
            position = 0;

            if (positionOriginal.startsWith("bottom")) {
                if (positionOriginal.compareToIgnoreCase("bottomLeft") == 0)
                    position = Gravity.BOTTOM | Gravity.LEFT;
                else if (positionOriginal.compareToIgnoreCase("bottomCenter") == 0)
                    position = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                else if (positionOriginal.compareToIgnoreCase("bottomRight") == 0)
                    position = Gravity.BOTTOM | Gravity.RIGHT;
            } else if (positionOriginal.startsWith("top")) {
                if (positionOriginal.compareToIgnoreCase("topLeft") == 0)
                    position = Gravity.TOP | Gravity.LEFT;
                else if (positionOriginal.compareToIgnoreCase("topCenter") == 0)
                    position = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                else if (positionOriginal.compareToIgnoreCase("topRight") == 0)
                    position = Gravity.TOP | Gravity.RIGHT;
            }
        }

        return position;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public void setLabel(Label label) {
        this.label = label;
    }
}
