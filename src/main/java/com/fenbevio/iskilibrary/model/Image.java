/*
 * Models an image element parsed from JSON by Gson, covering its source (url or resource name),
 * size, scale mode, background, labels, dispatch targets and a list of small corner images.
 * Getters convert raw JSON values lazily and cache them in transient fields, with zero or null
 * meaning not yet computed. Each corner getter runs setImages, which on first use sorts the corner
 * list into four corner slots plus a center slot and gives each corner image margins from its
 * offsets. It also flags those images as corners, which changes how their background drawable is
 * padded.
 */
package com.fenbevio.iskilibrary.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

import java.util.List;

public class Image {
    private String url;
    @SerializedName("width")
    private int widthOriginal;
    @SerializedName("height")
    private int heightOriginal;
    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;
    private boolean backgroundRound;
    private boolean backgroundRoundedCorners;
    private String name;
    @SerializedName("color")
    private String colorOriginal;
    private AnimatedCircle animatedCircle;
    /**
     * Raw corner images; setImages distributes them into the transient slots below by their
     * position string.
     */
    private List<Image> imagesCorner;

    private transient Image imageTopLeft;
    private transient Image imageTopRight;
    private transient Image imageBottomLeft;
    private transient Image imageBottomRight;
    private transient Image imageCenter;

    private transient int resourceId;
    private transient int width;
    private transient int height;
    private transient ImageView.ScaleType scaleType;
    private transient int color;
    private transient boolean colorHasAlpha;
    private transient Bitmap markerIcon;
    private float aspectRatio;

    @SerializedName("contentMode")
    private String contentMode;
    private Label labelTop;
    private Label labelBottom;
    private String position;
    private Insets insets;
    private transient int padding;
    private transient int backgroundColor;
    private transient Drawable backgroundDrawable;
    /**
     * Offsets in points, read only by a parent's setImages when this image is one of its corner
     * images; a negative value widens the parent's margin on that side.
     */
    private int offsetTop;
    private int offsetLeft;
    private int offsetRight;
    private int offsetBottom;
    /**
     * Left, top, right, bottom in pixels. On a parent it holds the largest overhang per side, and
     * on a corner image its own placement. A non-null value also stops setImages from running.
     */
    private transient int[] margins;
    private transient boolean imageCorner;
    private List<Label> labelsTop;
    private List<Label> labelsBottom;

    private Dispatch dispatch;
    private NavigationDispatch navigationDispatch;

    public int getBackgroundColor() {
        if (backgroundColorOriginal == null)
            return 0;

        if (backgroundColor == 0)
            backgroundColor = HelperModule.getColor(backgroundColorOriginal);

        return backgroundColor;
    }

    public Drawable getBackgroundDrawable() {
        if (getBackgroundColor() == 0)
            return null;

        if (!backgroundRoundedCorners && !backgroundRound)
            return null;

        // Padding is set here as a side effect, so getPadding returns 0 until this has built the
        // drawable. A normal image gets 4 dp, and a corner image gets 15 percent of its larger
        // side, e.g. 40 by 60 px gives 9. Only the rounded-corners variant passes the padding as
        // the radius; a round background uses the single-argument overload.
        if (backgroundDrawable == null) {
            if (!imageCorner)
                padding = HelperModule.getPxFromDp(4);
            else
                padding = (int) (Math.max(getWidth(), getHeight()) * 0.15);

            if (backgroundRoundedCorners)
                backgroundDrawable = HelperModule.getBackgroundDrawable(backgroundColor, padding);
            else
                backgroundDrawable = HelperModule.getBackgroundDrawable(backgroundColor);
        }

        return backgroundDrawable;
    }

    public int getPadding() {
        return padding;
    }

    public int getColor() {
        if (colorOriginal == null)
            return 0;

        if (color == 0) {
            // colorHasAlpha is set only when the string is longer than seven characters and starts
            // with "#00", e.g. "#00112233", and it is decided once, together with the first
            // conversion.
            if (colorOriginal.length() > 7)
                if (colorOriginal.startsWith("#00"))
                    colorHasAlpha = true;

            color = HelperModule.getColor(colorOriginal);
        }

        return color;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * -1 means no resource name, while 0 means not yet looked up, so a name that resolves to 0 is
     * looked up again on each call. setResourceId can preset the value and skip the lookup.
     */
    public int getResourceId() {
        if (name == null)
            return -1;

        if (resourceId == 0)
            resourceId = HelperModule.getResourceId(name);

        return resourceId;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Matches contentMode names without regard to case: "scaleAspectFitTop", which
     * LicenceAgreementFragment sets on its background, gives MATRIX, and unknown or missing modes
     * give FIT_CENTER.
     */
    public ImageView.ScaleType getScaleType() {
        if (contentMode == null)
            return ImageView.ScaleType.FIT_CENTER;

        if (scaleType == null) {
            if (contentMode.compareToIgnoreCase("scaleAspectFill") == 0)
                scaleType = ImageView.ScaleType.CENTER_CROP;
            else if (contentMode.compareToIgnoreCase("scaleToFill") == 0)
                scaleType = ImageView.ScaleType.FIT_XY;
            else if (contentMode.compareToIgnoreCase("scaleAspectFitTop") == 0)
                scaleType = ImageView.ScaleType.MATRIX;
            else
                scaleType = ImageView.ScaleType.FIT_CENTER;
        }

        return scaleType;
    }

    public int getHeight() {
        if (heightOriginal == 0)
            return 0;

        if (height == 0)
            height = HelperModule.getPxFromPt(heightOriginal);

        return height;
    }

    public int getWidth() {
        if (widthOriginal == 0)
            return 0;

        if (width == 0)
            width = HelperModule.getPxFromPt(widthOriginal);

        return width;
    }

    /**
     * An empty url is replaced with the text "empty url" and kept, so callers of this getter never
     * get an empty string; null stays null.
     */
    public String getUrl() {
        if (url != null)
            if (url.length() == 0)
                url = "empty url";

        return url;
    }

    public boolean getBackgroundRound() {
        return backgroundRound;
    }

    public boolean getBackgroundRoundedCorners() {
        return backgroundRoundedCorners;
    }

    public Label getLabelTop() {
        return labelTop;
    }

    public Label getLabelBottom() {
        return labelBottom;
    }

    /**
     * Returns null only when there is neither a resource name nor a bottom label. A bottom label
     * takes precedence, and its text is drawn instead of the resource icon. The getResourceId call
     * also fills the resourceId used below. Both variants pass 32, with a corner radius of 4 when
     * either rounded flag is set and 0 otherwise. The bitmap is built once, so the context passed
     * to later calls is not used.
     */
    public Bitmap getMarkerIcon(Context context) {
        if (getResourceId() == -1)
            if (labelBottom == null)
                return null;

        if (markerIcon == null) {
            int cornerRadius = 0;
            if (backgroundRoundedCorners || backgroundRound)
                cornerRadius = 4;

            if (labelBottom == null)
                markerIcon = HelperModule.getBitmap(context, resourceId, 32, getColor(), getBackgroundColor(), cornerRadius, backgroundRound);
            else
                markerIcon = HelperModule.getBitmap(labelBottom.getText(), 32, labelBottom.getColor(), getBackgroundColor(), cornerRadius, backgroundRound);
        }

        return markerIcon;
    }

    public boolean getColorHasAlpha() {
        return colorHasAlpha;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }

    public NavigationDispatch getNavigationDispatch() {
        return navigationDispatch;
    }

    public List<Label> getLabelsTop() {
        return labelsTop;
    }

    public List<Label> getLabelsBottom() {
        return labelsBottom;
    }

    public Insets getInsets() {
        return insets;
    }

    public AnimatedCircle getAnimatedCircle() {
        return animatedCircle;
    }

    /**
     * Each corner getter runs setImages first, so whichever is called first lays out every corner.
     */
    public Image getImageTopLeft() {
        setImages();
        return imageTopLeft;
    }

    public Image getImageTopRight() {
        setImages();
        return imageTopRight;
    }

    public Image getImageBottomLeft() {
        setImages();
        return imageBottomLeft;
    }

    public Image getImageBottomRight() {
        setImages();
        return imageBottomRight;
    }

    public Image getImageCenter() {
        setImages();
        return imageCenter;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setImageCorner(boolean imageCorner) {
        this.imageCorner = imageCorner;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public void setBackgroundRoundedCorners(boolean backgroundRoundedCorners) {
        this.backgroundRoundedCorners = backgroundRoundedCorners;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setBackgroundRound(boolean backgroundRound) {
        this.backgroundRound = backgroundRound;
    }

    /**
     * Lays out the corner images in two passes: first the parent's margins are sized to the
     * furthest overhang, then each corner image is placed relative to them.
     */
    private void setImages() {
        if (imagesCorner == null)
            return;

        // A null list means there are no corners. Non-null margins mean either an earlier run or
        // that this image was itself placed as a corner by its parent.
        if (margins != null)
            return;

        margins = new int[]{0, 0, 0, 0};//0 left,1 top,2 right,3 bottom

        Image icon;

        // First pass: for each side, records the largest pixel overhang of any corner image whose
        // offset on that side is negative. E.g. topLeft offsetTop -10 and topRight offsetTop -4,
        // if those convert to 20 and 8 px, give a top margin of 20.
        for (int i = 0; i < imagesCorner.size(); i++) {
            icon = imagesCorner.get(i);

            if (icon.position != null) {
                if (icon.position.compareToIgnoreCase("topLeft") == 0) {
                    if (icon.offsetTop < 0)
                        margins[1] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetTop)), margins[1]);

                    if (icon.offsetLeft < 0)
                        margins[0] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetLeft)), margins[0]);
                } else if (icon.position.compareToIgnoreCase("topRight") == 0) {
                    if (icon.offsetTop < 0)
                        margins[1] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetTop)), margins[1]);

                    if (icon.offsetRight < 0)
                        margins[2] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetRight)), margins[2]);
                } else if (icon.position.compareToIgnoreCase("bottomLeft") == 0) {
                    if (icon.offsetBottom < 0)
                        margins[3] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetBottom)), margins[3]);

                    if (icon.offsetLeft < 0)
                        margins[0] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetLeft)), margins[0]);
                } else if (icon.position.compareToIgnoreCase("bottomRight") == 0) {
                    if (icon.offsetBottom < 0)
                        margins[3] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetBottom)), margins[3]);

                    if (icon.offsetRight < 0)
                        margins[2] = Math.max(HelperModule.getPxFromPt(Math.abs(icon.offsetRight)), margins[2]);
                }
            }
        }

        // Second pass: each corner image gets margins on its own two sides from the parent's,
        // minus its overhang when the offset is negative and plus the offset otherwise; its other
        // two sides stay 0. In the example, the topLeft image gets top 0 and the topRight image
        // top 12.
        for (int i = 0; i < imagesCorner.size(); i++) {
            icon = imagesCorner.get(i);

            // Images without a position are skipped in both passes.
            if (icon.position != null) {
                if (icon.position.compareToIgnoreCase("topLeft") == 0) {
                    // This local array shadows the field; this.margins refers to the parent's.
                    int[] margins = {0, 0, 0, 0};

                    if (icon.offsetTop < 0)
                        margins[1] = this.margins[1] - HelperModule.getPxFromPt(Math.abs(icon.offsetTop));
                    else
                        margins[1] = this.margins[1] + HelperModule.getPxFromPt(icon.offsetTop);

                    if (icon.offsetLeft < 0)
                        margins[0] = this.margins[0] - HelperModule.getPxFromPt(Math.abs(icon.offsetLeft));
                    else
                        margins[0] = this.margins[0] + HelperModule.getPxFromPt(icon.offsetLeft);

                    icon.setMargins(margins);
                    icon.setImageCorner(true);

                    // A later image with the same position replaces an earlier one in its slot.
                    imageTopLeft = icon;
                } else if (icon.position.compareToIgnoreCase("topRight") == 0) {
                    int[] margins = {0, 0, 0, 0};

                    if (icon.offsetTop < 0)
                        margins[1] = this.margins[1] - HelperModule.getPxFromPt(Math.abs(icon.offsetTop));
                    else
                        margins[1] = this.margins[1] + HelperModule.getPxFromPt(icon.offsetTop);

                    if (icon.offsetRight < 0)
                        margins[2] = this.margins[2] - HelperModule.getPxFromPt(Math.abs(icon.offsetRight));
                    else
                        margins[2] = this.margins[2] + HelperModule.getPxFromPt(icon.offsetRight);

                    icon.setMargins(margins);
                    icon.setImageCorner(true);

                    imageTopRight = icon;
                } else if (icon.position.compareToIgnoreCase("bottomLeft") == 0) {
                    int[] margins = {0, 0, 0, 0};

                    if (icon.offsetBottom < 0)
                        margins[3] = this.margins[3] - HelperModule.getPxFromPt(Math.abs(icon.offsetBottom));
                    else
                        margins[3] = this.margins[3] + HelperModule.getPxFromPt(icon.offsetBottom);

                    if (icon.offsetLeft < 0)
                        margins[0] = this.margins[0] - HelperModule.getPxFromPt(Math.abs(icon.offsetLeft));
                    else
                        margins[0] = this.margins[0] + HelperModule.getPxFromPt(icon.offsetLeft);

                    icon.setMargins(margins);
                    icon.setImageCorner(true);

                    imageBottomLeft = icon;
                } else if (icon.position.compareToIgnoreCase("bottomRight") == 0) {
                    int[] margins = {0, 0, 0, 0};

                    if (icon.offsetBottom < 0)
                        margins[3] = this.margins[3] - HelperModule.getPxFromPt(Math.abs(icon.offsetBottom));
                    else
                        margins[3] = this.margins[3] + HelperModule.getPxFromPt(icon.offsetBottom);

                    if (icon.offsetRight < 0)
                        margins[2] = this.margins[2] - HelperModule.getPxFromPt(Math.abs(icon.offsetRight));
                    else
                        margins[2] = this.margins[2] + HelperModule.getPxFromPt(icon.offsetRight);

                    icon.setMargins(margins);
                    icon.setImageCorner(true);

                    imageBottomRight = icon;
                } else {
                    // Any position other than the four corners becomes the center image. It is
                    // flagged as a corner but gets no margins.
                    icon.setImageCorner(true);
                    imageCenter = icon;
                }
            }
        }
    }
}
