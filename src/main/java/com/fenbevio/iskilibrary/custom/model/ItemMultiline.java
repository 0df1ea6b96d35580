/*
 * Multi-line list row with left and right images and a list of labels from JSON, plus view state
 * kept only in memory. Two ObservableInt fields drive the visibility of an error button and a
 * checkmark through data binding. listId and itemId are set from outside to tie the row to a list
 * entry. The two replace methods rebuild each line from its original text, one filling in a
 * distance and one filling in permission names.
 */
package com.fenbevio.iskilibrary.custom.model;

import android.databinding.ObservableInt;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

import java.util.List;

public class ItemMultiline extends Item {
    private Image imageLeft;
    @SerializedName("imageDisclosure")
    private Image imageRight;
    private boolean showDisclosureIndicator;
    private List<Label> lines;
    /**
     * Created hidden along with the object and transient, so JSON never sets it.
     */
    private transient ObservableInt errorButtonVisibility = new ObservableInt(View.GONE);
    private transient ObservableInt checkmarkVisibility = new ObservableInt(View.GONE);
    private transient String listId;
    private transient String itemId;

    public Image getImageLeft() {
        return imageLeft;
    }

    public Image getImageRight() {
        return imageRight;
    }

    public void setImageRight(Image imageRight) {
        this.imageRight = imageRight;
    }

    public List<Label> getLines() {
        return lines;
    }

    public void setLines(List<Label> lines) {
        this.lines = lines;
    }

    public ObservableInt getErrorButtonVisibility() {
        return errorButtonVisibility;
    }

    /**
     * Despite the setter name it toggles: GONE becomes VISIBLE, and any other value becomes GONE.
     */
    public void setErrorButtonVisibility() {
        if (errorButtonVisibility.get() == View.GONE) {
            errorButtonVisibility.set(View.VISIBLE);
        } else {
            errorButtonVisibility.set(View.GONE);
        }
    }

    public ObservableInt getCheckmarkVisibility() {
        return checkmarkVisibility;
    }

    public void setCheckmarkVisibility(int visibility) {
        checkmarkVisibility.set(visibility);
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean getShowDisclosureIndicator() {
        return showDisclosureIndicator;
    }

    @Override
    public void replaceImDistance(String distanceStr) {
        if (lines == null) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            Label line = lines.get(i);
            String originalText = line.getTextOriginal();
            if (originalText != null) {
                line.setText(originalText.replaceAll("IM_DISTANCE", distanceStr));
            }
        }
    }

    /**
     * Indexes 0 to 4 stand for GPS, camera, photos, calendar and notifications. Each line is
     * rebuilt from its original text, so a line without placeholders is reset to that text.
     */
    public void replaceImPermission(String[] permissionsArray) {
        if (lines == null) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            Label line = lines.get(i);
            String originalText = line.getTextOriginal();
            if (originalText != null) {
                // An index is read only when its placeholder is present, so a shorter array works
                // as long as the later placeholders never appear. For example, 'Allow
                // IM_PERMISSION_CAMERA' becomes 'Allow ' followed by permissionsArray[1].
                if (originalText.contains("IM_PERMISSION_GPS")) {
                    originalText = originalText.replaceAll("IM_PERMISSION_GPS", permissionsArray[0]);
                }
                if (originalText.contains("IM_PERMISSION_CAMERA")) {
                    originalText = originalText.replaceAll("IM_PERMISSION_CAMERA", permissionsArray[1]);
                }
                if (originalText.contains("IM_PERMISSION_PHOTOS")) {
                    originalText = originalText.replaceAll("IM_PERMISSION_PHOTOS", permissionsArray[2]);
                }
                if (originalText.contains("IM_PERMISSION_CALENDAR")) {
                    originalText = originalText.replaceAll("IM_PERMISSION_CALENDAR", permissionsArray[3]);
                }
                if (originalText.contains("IM_PERMISSION_NOTIFICATIONS")) {
                    originalText = originalText.replaceAll("IM_PERMISSION_NOTIFICATIONS", permissionsArray[4]);
                }
                line.setText(originalText);
            }
        }
    }

}
