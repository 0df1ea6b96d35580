/*
 * Draws a filled circle with a background ring and a foreground arc that starts at 12 o'clock and
 * sweeps clockwise by angle degrees. The three paints are built together in initialize, which must
 * run before anything is drawn. Until then onDraw paints nothing. setAngle only stores the sweep,
 * so the caller has to invalidate the view for the new angle to appear.
 */
package com.fenbevio.iskilibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevio.iskilibrary.model.AnimatedCircle;

public class AnimatedCircleView extends View {
    /**
     * Interior colour of the circle.
     */
    private Paint paintFill;
    /**
     * Stroke for the progress arc drawn over the ring.
     */
    private Paint paintLine;
    /**
     * Stroke for the full ring under the arc. A null value here also means initialize has not run
     * yet.
     */
    private Paint paintLineBackground;
    /**
     * Sweep of the arc in degrees, measured clockwise from the top.
     */
    private float angle;

    public AnimatedCircleView(Context context) {
        super(context);
    }

    public AnimatedCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // initialize sets all three paints at once, so checking one of them is enough to know the
        // view is ready to draw.
        if (paintLineBackground != null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            int cx = width / 2;
            int cy = height / 2;
            // The stroke is centred on the path, so taking off a full stroke width keeps the ring
            // inside the canvas. For example, a 200x300 canvas with a 10px stroke gives cx=100,
            // cy=150 and radius=min(100,150)-10=90.
            int radius = Math.min(cx, cy) - (int) paintLineBackground.getStrokeWidth();

            // With the numbers above, the bounds are 10..190 across and 60..240 down, matching the
            // circle exactly so the arc lies on the ring.
            RectF circleBounds = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

            canvas.drawCircle(cx, cy, radius, paintFill);
            canvas.drawCircle(cx, cy, radius, paintLineBackground);
            // A start angle of 270 is 12 o'clock in Android's clockwise-from-3-o'clock convention.
            // Passing useCenter=false draws only the stroke, not a wedge.
            canvas.drawArc(circleBounds, 270, angle, false, paintLine);
        }
    }

    public void initialize(AnimatedCircle animatedCircle) {
        paintFill = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(animatedCircle.getFillColor());

        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(animatedCircle.getLineColor());
        paintLine.setStrokeWidth(animatedCircle.getLineWidth());

        paintLineBackground = new Paint();
        paintLineBackground.setAntiAlias(true);
        paintLineBackground.setStyle(Paint.Style.STROKE);
        paintLineBackground.setColor(animatedCircle.getLineColorBackground());
        // The ring uses the same width as the arc, so the arc covers it exactly.
        paintLineBackground.setStrokeWidth(animatedCircle.getLineWidth());

        // Redraws with the new paints.
        invalidate();
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
