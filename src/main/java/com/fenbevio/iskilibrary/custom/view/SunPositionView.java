/*
 * Draws the top half of a circle and, once setValue has run, a filled dot on that arc placed by a
 * 0 to 1 ratio. onDraw and setValue derive the same padding and arc radius from the view size, so
 * the dot sits on the drawn line. onSizeChanged reruns setValue with the last ratio so the dot
 * follows a resize.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SunPositionView extends View {

    private Paint paintFill, paintStroke;
    /**
     * Dot centre in pixels; -1 in either means no dot is drawn.
     */
    private float x = -1, y = -1;
    private int padding;
    /**
     * NaN until setValue is first called, which tells onSizeChanged there is no dot to place.
     */
    private float lastRatio = Float.NaN;

    public SunPositionView(Context context) {
        super(context);
        initialize(context.getResources());
    }

    public SunPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context.getResources());
    }

    public SunPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context.getResources());
    }

    private void initialize(Resources resources) {
        float density = resources.getDisplayMetrics().density;
        float strokeWidth = 2 * density + 0.5f;

        paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(0xFF303030);
        paintStroke.setStrokeWidth(strokeWidth);

        paintFill = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(0xFFFFAB04);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx, cy, radius;

        // Example: a 400x150 view gives min(150, 200) * 0.3 = 45, so padding is 22 and the arc
        // radius below is min(178, 128) = 128, putting the arc's centre at (150, 150).
        radius = Math.min(getHeight(), getWidth() / 2) * 0.3f;
        padding = (int) (radius / 2);

        cx = (float) padding;
        cy = (float) padding;
        radius = Math.min(getWidth() / 2 - padding, getHeight() - padding);

        // Bounding square of the whole circle; starting at 180 and sweeping 180 draws its top
        // half, left end over the top to the right end.
        canvas.drawArc(new RectF(cx, cy, cx + 2 * radius, cy + 2 * radius), 180f, 180f, false, paintStroke);

        if (x != -1 && y != -1) {
            radius = Math.min(getHeight(), getWidth() / 2) * 0.3f;
            // Dot radius is 45 / 2.3, about 19.6 px, in the 400x150 example.
            canvas.drawCircle(x, y, radius / 2.3f, paintFill);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!Float.isNaN(lastRatio)) {
            setValue(lastRatio);
        }
        invalidate();
    }

    /**
     * ratio 0 puts the dot at the left end, 0.5 at the top and 1 at the right end. The padding is
     * worked out from the view's size as onDraw does.
     */
    public void setValue(float ratio) {
        lastRatio = ratio;
        padding = (int) (Math.min(getHeight(), getWidth() / 2) * 0.3f / 2);
        float radius = Math.min(getWidth() / 2 - padding, getHeight() - padding);

        // Horizontal distance from the centre; for ratio 0.25 and radius 128 it is 128 * cos 45°,
        // about 90.5, so x = 22 + 128 - 90.5 = 59.5.
        float left = (float) (radius * Math.cos(Math.toRadians(180f * Math.min(ratio, 1f - ratio))));
        if (ratio <= 0.5f) {
            x = (float)padding + radius - left;
        } else {
            x = (float)padding + radius + left;
        }

        // Raises the dot from the centre line by radius * sin(180° * ratio): ratio 0.5 gives y =
        // 22, ratio 0.25 gives 150 - 90.5 = 59.5.
        y = (float)padding + radius - (float) (radius * Math.sin(Math.toRadians(180f * ratio)));

        invalidate();
    }
}
