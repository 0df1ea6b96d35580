/*
 * Draws a downward-pointing triangle that fills the view: the top edge spans the full width and
 * the apex sits at the bottom centre. The interior is filled white and only the two slanted edges
 * are stroked in grey, leaving the top edge without an outline. Paints and the path are built once
 * in initialize, and the path is rebuilt from the current size on every draw.
 */
package com.fenbevio.iskilibrary.deprecated.infowindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

    private Paint paintStroke;
    private Paint paintFill;
    private Path path;

    public TriangleView(Context context, AttributeSet attributeSet, int defaultStyle){
        super(context, attributeSet, defaultStyle);
        initialize(context);
    }

    public TriangleView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initialize(context);
    }

    public TriangleView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {

        paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(0xFF505050);
        // One density-independent pixel plus 0.5, e.g. 2.5 px at density 2.
        paintStroke.setStrokeWidth(1 * context.getResources().getDisplayMetrics().density + 0.5f);

        paintFill = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(0xFFFFFFFF);

        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        path.reset();
        path.moveTo(0,0);//touch starting point
        path.lineTo(getWidth(), 0);//line to
        // Integer halving puts the apex at x = 12 for a width of 25.
        path.lineTo(getWidth()/2, getHeight());//line to
        path.lineTo(0, 0);//line to
        path.close();

        canvas.drawPath(path, paintFill);
        canvas.drawLine(0, 0, getWidth() / 2, getHeight(), paintStroke);
        canvas.drawLine(getWidth(), 0, getWidth() / 2, getHeight(), paintStroke);

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Requests a redraw so onDraw rebuilds the triangle for the new size.
        invalidate();
    }

}
