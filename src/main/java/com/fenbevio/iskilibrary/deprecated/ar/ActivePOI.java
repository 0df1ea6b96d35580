package com.fenbevio.iskilibrary.deprecated.ar;

/**
 * A POI as drawn in the last frame of the ARView: its centre on screen and its index in the
 * view's POI list, for the touch hit test.
 */
public class ActivePOI {

    private float x;
    private float y;
    private int position;

    public ActivePOI(float x, float y, int position) {
        this.x = x;
        this.y = y;
        this.position = position;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getPosition() {
        return position;
    }
}
