package com.fenbevio.iskilibrary.model;

import java.util.List;

/**
 * A group of checkpoints with the alert sound used where an item has none of its own.
 */
public class Checkpoint {
    private List<ItemCheckpoint> items;
    private String alertSound;

    public List<ItemCheckpoint> getItems() {
        return items;
    }

    public String getAlertSound() {
        return alertSound;
    }
}
