package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Label;

/**
 * A label whose text holds placeholders, kept with its adapter position and the text it had when
 * it was found, so the placeholders can be filled again on every update.
 */
public class ChangingLabel {

    private Label label;
    private int position;
    private String text;

    public ChangingLabel(Label label, int position, String text) {
        this.label = label;
        this.position = position;
        this.text = text;
    }

    public Label getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }
}
