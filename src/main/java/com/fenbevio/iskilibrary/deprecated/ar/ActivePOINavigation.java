package com.fenbevio.iskilibrary.deprecated.ar;

/**
 * A row of the ARView's navigation list: the rotation of its arrow, the index of its POI in the
 * view's POI list and, once drawn, the vertical centre of the row for the touch hit test.
 */
public class ActivePOINavigation {

    private float rotationAngle;
    private int position;
    private int y;

    public ActivePOINavigation(float rotationAngle, int position) {
        this.rotationAngle = rotationAngle;
        this.position = position;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public int getPosition() {
        return position;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
