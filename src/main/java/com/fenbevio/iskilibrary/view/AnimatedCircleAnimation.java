package com.fenbevio.iskilibrary.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Draws the arc of an AnimatedCircleView from 0 up to the given angle in degrees over the
 * animation's duration.
 */
public class AnimatedCircleAnimation extends Animation {

    private final AnimatedCircleView animatedCircleView;
    private final float angle;

    public AnimatedCircleAnimation(AnimatedCircleView animatedCircleView, float angle) {
        this.animatedCircleView = animatedCircleView;
        this.angle = angle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        animatedCircleView.setAngle(angle * interpolatedTime);
        animatedCircleView.invalidate();
    }
}
