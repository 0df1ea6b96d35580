/*
 * Describes one input selector whose kind is given by the type string, and keeps the user's
 * current choice. Configuration comes from JSON. Transient fields hold derived or UI state:
 * converted background color, foreground color, spinner entries, keys, chosen date, position and
 * state. getSpinnerItems and getKeys each build their array once and, as a side effect, set
 * position to the entry matching the default. One of them must run before getPosition reflects
 * that default.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

import java.util.HashMap;
import java.util.Iterator;

public class Selector {

    private String type;

    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;
    private transient int backgroundColor;
    /**
     * Never read from JSON; it stays 0 until setForegroundColor is called.
     */
    private transient int foregroundColor;

    private Image imageMain;
    private Label labelTitle;

    /**
     * Kept as Object because Gson fills it from any JSON value; a JSON number arrives as a Double,
     * which getSpinnerItems casts to.
     */
    private Object defaultValue;

    private int minimumValue;
    private int maximumValue;

    private String parameterName;
    /**
     * Only the first entry yielded by each map's iterator is read: its key by getKeys, its value
     * by getSpinnerItems.
     */
    private java.util.List<HashMap<String, String>> items;
    private transient String[] keys;

    private transient  String[] spinnerItems;

    private transient String date;

    /**
     * Index of the selected entry in spinnerItems or keys, set from the default by those getters
     * or directly by setPosition.
     */
    private transient int position;

    private transient boolean state;

    private Button button;

    private Selector additionalIntegersSelector;

    /**
     * Tracked separately from position; here only its getter and setter touch it.
     */
    private transient int secondaryIntegerSelectorPosition;

    public int getBackgroundColor(){
        if(backgroundColorOriginal == null){
            return 0;
        }

        if(backgroundColor == 0){
            // Converted once; a color that converts to 0 is converted again on later calls.
            backgroundColor = (HelperModule.getColor(backgroundColorOriginal));
        }
        return backgroundColor;
    }

    public int getForegroundColor(){
        return foregroundColor;
    }

    public void setForegroundColor(int foreground){
        foregroundColor = foreground;
    }

    public Image getImageMain(){
        return imageMain;
    }

    public Label getLabelTitle(){
        return labelTitle;
    }

    public void setLabelTitle(Label labelTitle){
        this.labelTitle = labelTitle;
    }

    public String[] getSpinnerItems(){

        if(spinnerItems == null){
            // type must be non-null here; the three integer kinds share one range-based entry
            // list.
            if(type.compareToIgnoreCase("integerSelector") == 0
                    || type.compareToIgnoreCase("secondaryIntegerSelector") == 0
                    || type.compareToIgnoreCase("additionalIntegersSelector") == 0){
                // The range is inclusive: minimumValue 1 and maximumValue 5 give five entries, "1"
                // to "5".
                spinnerItems = new String[maximumValue - minimumValue + 1];

                for(int i = 0; i < spinnerItems.length; i++){
                    spinnerItems[i] = String.valueOf(minimumValue+i);
                }

                //set position (save it, for spinner position later)
                if(defaultValue != null){
                    // defaultValue must be numeric for this cast; a default of 3.0 with minimum 1
                    // gives position 2, the index of "3".
                    position = (int) ((Double) defaultValue - minimumValue);
                }
            }
            else if(type.compareToIgnoreCase("stringSelector") == 0){
                // For stringSelector the entries are the map values, in the order of items; items
                // must be non-null.
                spinnerItems = new String[items.size()];
                for(int i = 0; i < items.size(); i++){
                    Iterator it = items.get(i).entrySet().iterator();
                    java.util.Map.Entry pair = (java.util.Map.Entry) it.next();
                    spinnerItems[i] = (String) pair.getValue();

                    //set position (save it, for spinner position later)
                    if(defaultValue != null){
                        // The match is exact and case-sensitive against the default's text, so a
                        // numeric default 2.0 becomes "2.0" and matches only that text. When
                        // several entries match, the last one sets position.
                        if(spinnerItems[i].compareTo(String.valueOf(defaultValue)) == 0){
                            position = i;
                        }
                    }
                    else if(labelTitle != null && labelTitle.getText() != null){
                        // With no default, the label title's text picks the matching entry
                        // instead.
                        if(spinnerItems[i].compareTo(labelTitle.getText()) == 0){
                            position = i;
                        }
                    }
                }
            }
        }

        // Any other type leaves spinnerItems null, so the build check runs again on every call and
        // null is returned.
        return spinnerItems;


    }

    public String getType(){
        return type;
    }

    public void setType(String type){
        this.type = type;
    }

    public Object getDefaultValue(){
        return defaultValue;
    }

    public String getParameterName(){
        return parameterName;
    }

    public void setParameterName(String parameterName){
        this.parameterName = parameterName;
    }

    public int getMinimumValue(){
        return minimumValue;
    }

    public String[] getKeys() {
        // Built once for any type, as long as items is non-null; unlike getSpinnerItems, matching
        // here ignores case.
        if(keys == null){

            keys = new String[items.size()];

            String stringValue = null;
            if(defaultValue != null){
               stringValue = String.valueOf(defaultValue);
            }

            for(int i = 0; i < items.size(); i++){

                Iterator it = items.get(i).entrySet().iterator();
                java.util.Map.Entry pair = (java.util.Map.Entry) it.next();

                keys[i] = (String) pair.getKey();
                // Example: default "B" with keys "a" and "b" sets position to 1.
                if(stringValue != null && stringValue.compareToIgnoreCase(keys[i]) == 0){
                    position = i;
                }
            }
        }

        return keys;
    }

    public String getDate() {
        // Cached until setDate replaces it; a default is parsed with the pattern yyyy-MM-dd.
        if(date == null){
            if(defaultValue == null){
                date = DateModule.getCurrentDate(3);
            }
            else{
                date = DateModule.getDate(String.valueOf(defaultValue), "yyyy-MM-dd", 3);
            }
        }

        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getState(){
        return state;
    }

    public void setState(boolean state){
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Button getButton(){
        return button;
    }

    public Selector getAdditionalIntegersSelector(){
        return additionalIntegersSelector;
    }

    public int getSecondaryIntegerSelectorPosition(){
        return secondaryIntegerSelectorPosition;
    }

    public void setSecondaryIntegerSelectorPosition(int position){
        secondaryIntegerSelectorPosition = position;
    }

}
