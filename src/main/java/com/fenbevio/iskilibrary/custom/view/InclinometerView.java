/*
 * Draws a tilt dial. The lower half is shaded below a horizon line, and a dark ring carries 36
 * ticks, one every 10 degrees, with long ticks at each multiple of 90. Until setInclination is
 * first called, only that dial is drawn. After that, arcs mark how far the tilt goes past 30
 * degrees. The canvas is then turned by the tilt, and a boxed degree label and two arrow triangles
 * at the ring's inner edge are drawn so they lean with it. setInclination is the only input: it
 * stores the value, builds the label and asks for a redraw.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class InclinometerView extends View {

    /**
     * These sizes are in pixels, converted once from dp in the constructor.
     */
    private int margin;
    private int marginLine;
    private int marginText;
    private int sizeLineSmall;
    private int sizeLineBig;
    private int radiusTextBox;
    private int widthArrow;
    private int heightArrow;

    private Paint paintBackground;
    private Paint paintLineSmall;
    private Paint paintLineBig;
    private Paint paintRing;
    private Paint paintLine;
    private Paint paintText;
    private Paint paintTextBox;
    private Paint paintArc;
    private Paint paintArrow;

    /**
     * inverse selects the mirrored branch in onDraw. inclinationText stays null until the first
     * setInclination call and gates all tilt drawing.
     */
    private float inclination;
    private boolean inverse;
    private String inclinationText = null;

    public InclinometerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each size is dp times density plus 0.5, truncated to int, which rounds to the nearest
        // pixel. At density 2, 24 dp becomes (int) 48.5 = 48.
        margin = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
        marginLine = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
        marginText = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        sizeLineSmall = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        sizeLineBig = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
        radiusTextBox = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        widthArrow = (int) (28 * context.getResources().getDisplayMetrics().density + 0.5f);
        heightArrow = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);

        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(0x80000000);

        paintLineSmall = new Paint();
        paintLineSmall.setAntiAlias(true);
        paintLineSmall.setStyle(Paint.Style.STROKE);
        paintLineSmall.setColor(0xFFFFFFFF);
        // Stroke widths also add 0.5 but stay float, so they are not rounded.
        paintLineSmall.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density + 0.5f);

        paintLineBig = new Paint();
        paintLineBig.setAntiAlias(true);
        paintLineBig.setStyle(Paint.Style.STROKE);
        paintLineBig.setColor(0xFFFFFFFF);
        paintLineBig.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density + 0.5f);

        paintRing = new Paint();
        paintRing.setAntiAlias(true);
        paintRing.setStyle(Paint.Style.STROKE);
        paintRing.setColor(0xC0000000);
        // The ring band is as wide as a long tick plus marginLine on each side, so long ticks
        // drawn on the ring's centre line fit inside it. At density 2 that is 8 + 32 + 8 = 48 px.
        paintRing.setStrokeWidth(marginLine + sizeLineBig + marginLine);

        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(0xFFD9DEE0);
        paintLine.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density + 0.5f);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(0xFFFFFFFF);
        paintText.setTextSize(32 * context.getResources().getDisplayMetrics().density + 0.5f);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setFakeBoldText(true);

        paintTextBox = new Paint();
        paintTextBox.setAntiAlias(true);
        paintTextBox.setStyle(Paint.Style.FILL);
        paintTextBox.setColor(0xC0000000);

        paintArc = new Paint();
        paintArc.setAntiAlias(true);
        paintArc.setStyle(Paint.Style.STROKE);
        paintArc.setColor(0xFFE52D1A);
        paintArc.setStrokeWidth(sizeLineBig);

        paintArrow = new Paint();
        paintArrow.setAntiAlias(true);
        paintArrow.setStyle(Paint.Style.FILL);
        paintArrow.setColor(0xFFD9DEE0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shades only the lower half of the canvas and draws the horizon line across its middle.
        canvas.drawRect(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight(), paintBackground);
        canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, paintLine);

        int radiusRing;

        // The ring radius is based on the shorter side so the dial fits. For a 400 x 600 canvas at
        // density 2 it is 200 - (48 + 8 + 16) = 128.
        if (canvas.getWidth() <= canvas.getHeight()) {
            radiusRing = canvas.getWidth() / 2 - (margin + marginLine + sizeLineBig / 2);
        }
        else {
            radiusRing = canvas.getHeight() / 2 - (margin + marginLine + sizeLineBig / 2);
        }

        // Places the arc stroke against the ring's outer edge. With radius 128 the band ends at
        // 128 + 24 = 152, and the arc, centred at 152 + 16 = 168 with a 32 px stroke, spans 152 to
        // 184.
        int radiusArc = radiusRing + (marginLine + sizeLineBig + marginLine) / 2 + sizeLineBig / 2;

        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radiusRing, paintRing);

        // Each tick is drawn vertically at the top of the ring, then the canvas is turned 10
        // degrees around the centre. The 36 turns add up to 360, which returns the canvas to its
        // starting angle before the tilt rotation below.
        int tickTop = canvas.getHeight() / 2 - radiusRing - sizeLineBig / 2;
        for (int i = 0; i < 360; i += 10) {
            if (i % 90 == 0) {
                canvas.drawLine(canvas.getWidth() / 2, tickTop, canvas.getWidth() / 2, tickTop + sizeLineBig, paintLineBig);
            }
            else {
                // Short ticks are centred within the length of a long tick.
                canvas.drawLine(canvas.getWidth() / 2, tickTop + (sizeLineBig / 2 - sizeLineSmall / 2), canvas.getWidth() / 2, tickTop + (sizeLineBig / 2 - sizeLineSmall / 2) + sizeLineSmall, paintLineSmall);
            }
            canvas.rotate(10f, canvas.getWidth() / 2, canvas.getHeight() / 2);
        }

        // drawArc angles run clockwise from the positive x axis. A tilt of up to 30 degrees draws
        // no arc; beyond that, two opposite arcs cover the excess. In normal mode, inclination 45
        // gives arcs from 30 to 45 and 210 to 225, and -45 gives arcs from 330 back to 315 and 150
        // back to 135.
        if (inclinationText != null) {
            if (!inverse) {
                if (Math.abs(inclination) > 30f) {
                    if (inclination > 0f) {
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 30f, inclination - 30f, false, paintArc);
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 210f, inclination - 30f, false, paintArc);
                    }
                    else {
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 330f, -(Math.abs(inclination) - 30f), false, paintArc);
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 150f, -(Math.abs(inclination) - 30f), false, paintArc);
                    }
                }
                // Everything drawn after this turn, the label box, text and arrows, is tilted by
                // the inclination.
                canvas.rotate(inclination, canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
            else {
                // Inverse mode flips the sign test: a negative tilt gets the clockwise arcs and a
                // positive one the counter-clockwise arcs. The canvas then turns by 180 -
                // inclination.
                if (Math.abs(inclination) > 30f) {
                    if (inclination < 0f) {
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 30f, Math.abs(inclination) - 30f, false, paintArc);
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 210f, Math.abs(inclination) - 30f, false, paintArc);
                    }
                    else {
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 330f, -(inclination - 30f), false, paintArc);
                        canvas.drawArc(new RectF(canvas.getWidth() / 2 - radiusArc, canvas.getHeight() / 2 - radiusArc, canvas.getWidth() / 2 + radiusArc, canvas.getHeight() / 2 + radiusArc), 150f, -(inclination - 30f), false, paintArc);
                    }
                }
                canvas.rotate(180f - inclination, canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
            // The box is the measured text width plus marginText on each side, centred on the
            // canvas. Its height comes from the text size, not the glyph bounds.
            canvas.drawRoundRect(new RectF(canvas.getWidth() / 2 - (paintText.measureText(inclinationText) / 2f + marginText), canvas.getHeight() / 2 - (paintText.getTextSize() / 2f + marginText), canvas.getWidth() / 2 + (paintText.measureText(inclinationText) / 2f + marginText), canvas.getHeight() / 2 + (paintText.getTextSize() / 2f + marginText)), radiusTextBox, radiusTextBox, paintTextBox);
            // Shifting the baseline down by half of text size minus descent puts the text roughly
            // in the middle of the box.
            canvas.drawText(inclinationText, canvas.getWidth() / 2, canvas.getHeight() / 2 + (paintText.getTextSize() - paintText.descent()) / 2f, paintText);

            Path leftArrow = new Path();
            // The arrow tip sits on the ring's inner edge, radiusRing minus half the band width
            // from the centre, and its base lies widthArrow further in. At density 2 with radius
            // 128, the tip is 104 px left of centre and the base 48 px.
            leftArrow.moveTo(canvas.getWidth() / 2 - radiusRing + (marginLine + sizeLineBig + marginLine) / 2, canvas.getHeight() / 2);
            leftArrow.lineTo(canvas.getWidth() / 2 - radiusRing + (marginLine + sizeLineBig + marginLine) / 2 + widthArrow, canvas.getHeight() / 2 - heightArrow / 2);
            leftArrow.lineTo(canvas.getWidth() / 2 - radiusRing + (marginLine + sizeLineBig + marginLine) / 2 + widthArrow, canvas.getHeight() / 2 + heightArrow / 2);
            leftArrow.lineTo(canvas.getWidth() / 2 - radiusRing + (marginLine + sizeLineBig + marginLine) / 2, canvas.getHeight() / 2);
            leftArrow.close();
            canvas.drawPath(leftArrow, paintArrow);

            Path rightArrow = new Path();
            // Mirrors the left arrow on the right side, with the tip on the inner edge and the
            // base toward the centre.
            rightArrow.moveTo(canvas.getWidth() / 2 + radiusRing - (marginLine + sizeLineBig + marginLine) / 2, canvas.getHeight() / 2);
            rightArrow.lineTo(canvas.getWidth() / 2 + radiusRing - (marginLine + sizeLineBig + marginLine) / 2 - widthArrow, canvas.getHeight() / 2 - heightArrow / 2);
            rightArrow.lineTo(canvas.getWidth() / 2 + radiusRing - (marginLine + sizeLineBig + marginLine) / 2 - widthArrow, canvas.getHeight() / 2 + heightArrow / 2);
            rightArrow.lineTo(canvas.getWidth() / 2 + radiusRing - (marginLine + sizeLineBig + marginLine) / 2, canvas.getHeight() / 2);
            rightArrow.close();
            canvas.drawPath(rightArrow, paintArrow);
        }
    }

    public void setInclination(float inclination, boolean inverse) {
        this.inclination = inclination;
        this.inverse = inverse;
        // The label shows the rounded magnitude, so -44.6 and 44.6 both read 45°. The sign only
        // chooses the arc side and the rotation.
        this.inclinationText = Math.round(Math.abs(inclination)) + "°";
        // invalidate schedules onDraw to run again with the new values.
        invalidate();
    }

}
