package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemInclinometer model class; its type alone turns the page into an inclinometer.
 */

public class ItemInclinometer extends Item {
}
