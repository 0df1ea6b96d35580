package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemBuddyDetailHeader model class
 */

public class ItemBuddyDetailHeader extends Item {
}
