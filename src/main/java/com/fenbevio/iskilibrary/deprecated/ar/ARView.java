/*
 * Draws an augmented-reality overlay over a camera view: a radar disc in the top-left corner that
 * plots every POI within maxRadius relative to the current heading, plus either scaled, labelled
 * markers for POIs inside the camera's field of view or, in navigation mode, a vertically centred
 * list of rows whose rotated arrows point toward POIs in a wider sector. The owning activity feeds
 * state through the setters (POI list, view angles, heading, radii, the GPS flag and the
 * navigation mode), and onDraw reads all of it on each redraw. Each draw rebuilds activePOIs or
 * activePOIsNavigation with the screen positions it just painted, and onTouch tests taps against
 * those lists to mark one POI as clicked, which recolours its radar point. Only the radar circles
 * are drawn until gpsPositionReceived has been called, and setPOIs must have supplied a list
 * before that.
 */
package com.fenbevio.iskilibrary.deprecated.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenbevio.iskilibrary.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * <code>ARView</code> wird in der Klasse AR angezeigt. Es enthält alle AR-Informationen, wie POIs und das Radar.
 *
 */
public class ARView extends View implements View.OnTouchListener {

    private Paint paintPOI, paintRadar, paintRadarStroke, paintRadarLine, paintRadarLineSmall, paintRadarPoint, paintRadarPointClicked, paintText, paintTextField, paintTextNavigation;
    private Bitmap bitmapArrow;
    /**
     * The dp-based pixel sizes are set in the constructor, and width, maxNavigationElements and
     * maxTextLengthNavigationPx only on the first draw. maxRadius and ignoreVerticalDataRadius
     * come from setters and are compared with getDistanceFloat, so they share its unit.
     */
    private int width, textFieldHeightPx, bitmapArrowWidthHeightPx, textFieldLeftPx, bottomBarHeightPx, textSizeNavigationPx,
    /** maximale Elemente bei der Navigationsliste */ maxNavigationElements, distance5Px, distance10Px, distance20Px,
    textSizePx, maxTextLengthNavigationPx,
    /** Radius, bis zu dem die vertikale Abweichung der POIs ignoriert wird */ ignoreVerticalDataRadius, maxRadius, radiusRadarPx, radiusRadarPointPx, radiusPOIPx, radiusPOIPxOnTouch;
    private int textSizeNavigationDp = 18;
    /**
     * View angles are in degrees and arrive through setViewAngles. The two deviation fields are
     * per-POI scratch values that the draw loops overwrite.
     */
    private float horizontalViewAngle, verticalViewAngle, horizontalViewAngleNavigation, deviationHorizontal, deviationVertical;
    /**
     * Heading values in degrees from setDirection; the Min and Max bounds are derived there, so
     * each draw only compares against them.
     */
    private float directionHorizontal, directionVertical, directionHorizontalMin, directionHorizontalNavigationMin, directionVerticalMin, directionVerticalMax;
    private boolean navigation = false;
    /**
     * Rebuilt on every camera-mode draw with the screen centre and list index of each painted
     * marker, so taps are tested against exactly what was last shown.
     */
    private ArrayList<ActivePOI> activePOIs = new ArrayList<>();
    /**
     * Rebuilt on every navigation draw; each entry holds the arrow rotation and POI index, and the
     * row's vertical centre is filled in later, when the row is painted.
     */
    private ArrayList<ActivePOINavigation> activePOIsNavigation = new ArrayList<>();
    private Paint paintGreen, paintRed;
    /**
     * The one POI whose clicked flag this view has set; onTouch clears the previous one before it
     * marks a new one.
     */
    private POI clickedPOI;
    private Context context;
    private boolean gpsPositionReceived = false;
    /**
     * Held by reference as passed to setPOIs, so sortPOIs reorders the caller's list too, and the
     * indices stored in the active lists point into it.
     */
    private ArrayList<POI> POIs;
    private int radiusRadarDp = 50, radiusPOIDp = 20, radiusRadarPointDp = 3, bitmapArrowWidthHeightDp = 32, textSizeDp = 12, bottomBarHeightDp = 48;
    /**
     * Makes onDraw compute the canvas-dependent sizes only once, from the first canvas it sees.
     */
    private boolean firstTime = true;
    /**
     * Degrees passed to Canvas.rotate for the camera labels; a negative value turns them
     * counterclockwise, so labels slope up to the right.
     */
    private int angleText = -45;

    /**
     * Konstruktor
     * @param context Context der Activity
     * @param set Attribute aus dem Layout
     */
    public ARView(Context context, AttributeSet set) {
        super(context, set);


        // Variablen setzen
        this.context = context;
        // Each dp value becomes pixels by multiplying with the display density and adding 0.5
        // before the int cast, which rounds to the nearest pixel; at density 2.0 the 50 dp radar
        // radius becomes 100 px.
        radiusRadarPx = (int) (radiusRadarDp * context.getResources().getDisplayMetrics().density + 0.5f);
        distance5Px = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
        distance10Px = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        distance20Px = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        radiusPOIPx = (int) (radiusPOIDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // The tap target is 1.5 times the marker radius (30 dp) and serves as half the side of a
        // square hit box in onTouch.
        radiusPOIPxOnTouch = (int) (radiusPOIDp * 1.5f * context.getResources().getDisplayMetrics().density + 0.5f);
        radiusRadarPointPx = (int) (radiusRadarPointDp * context.getResources().getDisplayMetrics().density + 0.5f);
        bitmapArrowWidthHeightPx = (int) (bitmapArrowWidthHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
        textSizePx = (int) (textSizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
        bottomBarHeightPx = (int) (bottomBarHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
        textSizeNavigationPx = (int) (textSizeNavigationDp * context.getResources().getDisplayMetrics().density + 0.5f);


        // Paints definieren
        paintPOI = new Paint();                     // POIs
        // Alpha 180 of 255 keeps markers and the radar disc translucent over the camera image.
        paintPOI.setARGB(180, 224, 0, 27);
        paintPOI.setAntiAlias(true);
        paintRadar = new Paint();                   // Radar
        paintRadar.setARGB(180, 255, 255, 255);
        paintRadar.setAntiAlias(true);
        paintRadarStroke = new Paint();             // Radarränder
        paintRadarStroke.setARGB(127, 255, 255, 255);
        paintRadarStroke.setStrokeWidth(1 * context.getResources().getDisplayMetrics().density + 0.5f);
        paintRadarStroke.setStyle(Paint.Style.STROKE);
        paintRadarStroke.setAntiAlias(true);
        paintRadarLine = new Paint();               // Radarlinien
        paintRadarLine.setARGB(255, 255, 255, 255);
        paintRadarLine.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density + 0.5f);
        paintRadarLine.setAntiAlias(true);
        paintRadarLineSmall = new Paint();      // Radarlinien für Navigation
        paintRadarLineSmall.setARGB(255, 255, 255, 255);
        paintRadarLineSmall.setStrokeWidth(1 * context.getResources().getDisplayMetrics().density + 0.5f);
        paintRadarLineSmall.setAntiAlias(true);
        paintRadarPoint = new Paint();              // Radarpunkte
        paintRadarPoint.setARGB(255, 0, 0, 0);
        paintRadarPoint.setAntiAlias(true);
        paintRadarPointClicked = new Paint();       // angeklickter Radarpunkt (rot)
        paintRadarPointClicked.setARGB(255, 255, 0, 0);
        paintRadarPointClicked.setAntiAlias(true);
        paintText = new Paint();                    // Texte auf der Kamera
        paintText.setARGB(255, 0, 0, 0);
        paintText.setTextSize(textSizePx);
        paintText.setAntiAlias(true);
        paintTextField = new Paint();               // Hintergrund der Texte auf der Kamera
        paintTextField.setARGB(180, 255, 255, 255);
        paintTextField.setAntiAlias(true);
        paintTextNavigation = new Paint();          // Text bei Navigationsliste
        paintTextNavigation.setARGB(255, 0, 0, 0);
        paintTextNavigation.setTextSize(textSizeNavigationPx);
        paintTextNavigation.setAntiAlias(true);


        // weitere Variablen berechnen
        bitmapArrow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deprecated_arrow_ar), bitmapArrowWidthHeightPx, bitmapArrowWidthHeightPx, true);
        // Navigation rows start just right of the radar, which spans from distance10Px to
        // distance10Px plus twice its radius, leaving another distance10Px gap; at density 2.0
        // that is 20 + 200 = 220 px.
        textFieldLeftPx = distance10Px * 2 + radiusRadarPx * 2;
        // A row is the arrow plus a distance10Px margin above and below, for example 2 × 20 + 64 =
        // 104 px at density 2.0.
        textFieldHeightPx = distance10Px * 2 + bitmapArrowWidthHeightPx;

        paintGreen = new Paint();
        paintGreen.setARGB(255, 0, 255, 0);
        paintGreen.setAntiAlias(true);
        paintRed = new Paint();
        paintRed.setARGB(255, 255, 0, 0);
        paintRed.setAntiAlias(true);

        // The view handles its own touches so that taps can be matched against the positions
        // onDraw stored.
        this.setOnTouchListener(this);
    }


    /**
     * Paints the radar background every time, then, once GPS is available, either the camera
     * markers or the navigation list. In both modes each POI within maxRadius is also plotted on
     * the radar, and the list of on-screen hit targets for onTouch is rebuilt.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (firstTime) {
            firstTime = false;
            // Counts how many rows of height textFieldHeightPx plus a distance5Px gap fit above
            // the bottom bar, rounded down by integer division; a 1920 px canvas at density 2.0
            // gives (1920 − 10 − 96) / (104 + 10) = 15 rows.
            maxNavigationElements = ((canvas.getHeight() - distance5Px - bottomBarHeightPx) / (textFieldHeightPx + distance5Px));
            width = canvas.getWidth();
            // The text space left in a row after the left offset, the arrow, the margins and the
            // colour dot of diameter textFieldHeightPx / 2 at the right end.
            maxTextLengthNavigationPx = width - (textFieldLeftPx + distance10Px + bitmapArrowWidthHeightPx + distance10Px + distance10Px + distance10Px + textFieldHeightPx / 2 + distance10Px);
        }

        // Radarkreis und -sektor zeichnen (Radar-Hintergrund)
        canvas.drawCircle(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, radiusRadarPx, paintRadar);
        // The outer stroke and two inner rings at one and two thirds of the radius give the radar
        // its distance scale; integer division makes the ring radii whole pixels.
        canvas.drawCircle(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, radiusRadarPx, paintRadarStroke);
        canvas.drawCircle(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, radiusRadarPx / 3 * 2, paintRadarStroke);
        canvas.drawCircle(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, radiusRadarPx / 3, paintRadarStroke);
        // The bounding square of the radar circle, which drawArc needs for the view sector.
        RectF rect = new RectF(distance10Px, distance10Px, radiusRadarPx * 2 + distance10Px, radiusRadarPx * 2 + distance10Px);

        // wenn Positionsupdate von GPS angekommen ist
        if (gpsPositionReceived) {

            // ohne Navigationsliste
            if (!navigation) {

                // Radarsektor zeichnen
                if (POIs.size() != 0) {
                    // Canvas arcs start at 3 o'clock and run clockwise, so 270 is straight up;
                    // starting at 270 minus half the view angle centres the lighter sector on the
                    // top, which stands for the current heading.
                    canvas.drawArc(rect, 270 - horizontalViewAngle / 2, horizontalViewAngle, true, paintRadar);
                    // The two edge lines end on the circle at minus and plus half the view angle
                    // from straight up; sine gives the x offset and the negated cosine the y
                    // offset, because screen y grows downward.
                    canvas.drawLine(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, (float) (radiusRadarPx + distance10Px + Math.sin(Math.toRadians(360 - horizontalViewAngle / 2)) * radiusRadarPx), (float) (radiusRadarPx + distance10Px + Math.cos(Math.toRadians(360 - horizontalViewAngle / 2)) * -radiusRadarPx), paintRadarLine);
                    canvas.drawLine(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, (float) (radiusRadarPx + distance10Px + Math.sin(Math.toRadians(horizontalViewAngle / 2)) * radiusRadarPx), (float) (radiusRadarPx + distance10Px + Math.cos(Math.toRadians(horizontalViewAngle / 2)) * -radiusRadarPx), paintRadarLine);
                }

                activePOIs = new ArrayList<>();
                // POIs are walked from the last index down, so lower indices are painted later and
                // end up on top of overlapping markers.
                int size = POIs.size();

                // für jeden POI
                for (int i=size-1; i>=0; i--) {
                    // wenn maximale Distanz überschritten ist
                    if (POIs.get(i).getDistanceFloat() > maxRadius)
                        continue;

                    // Test, ob POI auf dem Bildschirm angezeigt werden soll
                    boolean horizontal = false, vertical = false;
                    // directionHorizontalMin is the left edge of the camera view, already wrapped
                    // into 0 to 360 by setDirection, and deviationHorizontal is how far clockwise
                    // from that edge the POI lies. Heading 10 with a 60° view gives a minimum of
                    // 340: a POI at 350 yields 10, one at 20 takes the wrap branch and yields 360
                    // − 340 + 20 = 40, and one at 80 yields 100 and is not shown.
                    if (POIs.get(i).getDirection() > directionHorizontalMin) {
                        if (POIs.get(i).getDirection() - directionHorizontalMin <= horizontalViewAngle) {
                            horizontal = true;
                            deviationHorizontal = POIs.get(i).getDirection() - directionHorizontalMin;
                        }
                    } else {
                        if (360 - directionHorizontalMin + POIs.get(i).getDirection() <= horizontalViewAngle) {
                            horizontal = true;
                            deviationHorizontal = 360 - directionHorizontalMin + POIs.get(i).getDirection();
                        }
                    }
                    if (horizontal) {
                        // bei POIs geringer Distanz oder ohne vertikale Richtung (-1234) wird die vertikale Abweichung ignoriert
                        // definiert wird die Distanz von ignoreVerticalDataRadius
                        if (POIs.get(i).getDistanceFloat() > ignoreVerticalDataRadius && POIs.get(i).getDirectionVertical() != -1234) {
                            // The bounds are exclusive, so a POI exactly on the upper or lower
                            // edge of the vertical view is not shown; the vertical bounds are not
                            // wrapped.
                            if (POIs.get(i).getDirectionVertical() > directionVerticalMin && POIs.get(i).getDirectionVertical() < directionVerticalMax) {
                                vertical = true;
                                // The sign makes POIs above the viewing direction negative so they
                                // are drawn above the screen centre. A viewer at 0 with a 40°
                                // vertical view and a POI at +10 gives −10, so y = h/2 − h/4.
                                deviationVertical = Math.abs(directionVertical - POIs.get(i).getDirectionVertical());
                                if (directionVertical < POIs.get(i).getDirectionVertical()) {
                                    deviationVertical *= -1;
                                }
                            }
                        } else {
                            vertical = true;
                            deviationVertical = 0;
                        }
                    }
                    if (horizontal && vertical) {
                        // POI darstellen
                        canvas.drawCircle(canvas.getWidth() / horizontalViewAngle * deviationHorizontal, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical, radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius), POIs.get(i).getColor());
                        Bitmap pic = BitmapFactory.decodeResource(context.getResources(), POIs.get(i).getIcon());
                        //// skalieren
                        if (pic.getHeight() >= pic.getWidth()) {
                            // The icon's longer side is scaled to the same factor times (2 ×
                            // radiusPOIPx − distance20Px), keeping the aspect ratio and leaving a
                            // margin inside the circle; at density 2.0 and factor 1.0 that is 80 −
                            // 40 = 40 px inside an 80 px circle.
                            float height = radiusPOIPx * 2 * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - distance20Px * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius);
                            pic = Bitmap.createScaledBitmap(pic, (int) (pic.getWidth() * (height / pic.getHeight())), (int) height, true);
                        } else {
                            float width = radiusPOIPx * 2 * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - distance20Px * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius);
                            pic = Bitmap.createScaledBitmap(pic, (int) width, (int) (pic.getHeight() * (width / pic.getWidth())), true);
                        }
                        //// positionieren
                        canvas.drawBitmap(pic, canvas.getWidth() / horizontalViewAngle * deviationHorizontal - pic.getWidth() / 2, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - pic.getHeight() / 2, null);

                        // Text auf der Kamera anzeigen
                        canvas.save();
                        // The label's anchor lies right of and above the marker. Translating
                        // there, rotating by angleText and translating back rotates the label box
                        // and text about that point, and canvas.save keeps the transform from
                        // reaching the next POI.
                        canvas.translate(canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) + distance10Px, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - distance10Px
                        );
                        canvas.rotate(angleText);
                        canvas.translate(-(canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) + distance10Px), -(canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - distance10Px));
                        // Label text shrinks with the same distance factor but is held at no less
                        // than 8 dp; with textSizeDp 12 the smallest zoom is 8/12, so every POI
                        // beyond about 5/6 of maxRadius gets the same size.
                        float zoom = 1.5f - POIs.get(i).getDistanceFloat()/maxRadius;
                        if (textSizeDp * zoom < 8)
                            zoom = (float) 8/textSizeDp;
                        paintText.setTextSize(textSizePx * zoom);
                        // The translucent box runs from the marker's right edge to the text width
                        // plus a padding scaled by zoom, and its bottom sits level with the top of
                        // the marker.
                        canvas.drawRect(canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius), canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - paintText.getTextSize() - distance20Px * zoom, canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) + paintText.measureText(POIs.get(i).getTitle()) + distance20Px * zoom, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius), paintTextField);
                        // A narrow stripe at the box's left edge shows the state: red for "0",
                        // green for "1", none for any other value.
                        if (POIs.get(i).getState().compareToIgnoreCase("0") == 0)
                            canvas.drawRect(canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius), canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - paintText.getTextSize() - distance20Px * zoom, canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) + distance5Px * zoom, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius), paintRed);
                        else if (POIs.get(i).getState().compareToIgnoreCase("1") == 0)
                            canvas.drawRect(canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius), canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - paintText.getTextSize() - distance20Px * zoom, canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) + distance5Px * zoom, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius), paintGreen);
                        canvas.drawText(POIs.get(i).getTitle(), canvas.getWidth() / horizontalViewAngle * deviationHorizontal + radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) + distance10Px * zoom, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical - radiusPOIPx * (1.5f - POIs.get(i).getDistanceFloat() / maxRadius) - distance10Px * zoom, paintText);
                        // An unbalanced restore raises IllegalStateException; it is caught and
                        // printed so the rest of the frame still draws.
                        try {
                            canvas.restore();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // The stored point is the marker centre before any label rotation, which
                        // is what onTouch compares taps with; i is the index in POIs.
                        activePOIs.add(new ActivePOI(canvas.getWidth() / horizontalViewAngle * deviationHorizontal, canvas.getHeight() / 2 + canvas.getHeight() / verticalViewAngle * deviationVertical, i));
                        // All labels share paintText, so its size is reset after zooming for this
                        // one.
                        paintText.setTextSize(textSizePx);
                    }

                    // POI auf Radar einzeichnen
                    // Winkel berechnen
                    float angle;
                    // Converts the POI bearing into a signed angle from the heading in the range
                    // −180 to 180, positive clockwise. Heading 10 with bearing 350 gives 340 in
                    // the else branch, which becomes −20 (left of ahead); heading 350 with bearing
                    // 10 gives 340 in the first branch, which becomes +20.
                    if (directionHorizontal > POIs.get(i).getDirection()) {
                        angle = directionHorizontal - POIs.get(i).getDirection();
                        if (angle > 180)
                            angle = 360 - angle;
                        else
                            angle *= -1;
                    } else {
                        angle = POIs.get(i).getDirection() - directionHorizontal;
                        if (angle > 180)
                            angle = (360 - angle) * -1;
                    }

                    // Koordinaten berechnen und setzen
                    float x = (float) (radiusRadarPx + distance10Px + Math.sin(Math.toRadians(angle)) * (POIs.get(i).getDistanceFloat()/maxRadius * radiusRadarPx));
                    // Distance is scaled so that maxRadius lands on the outer ring; with the
                    // negated cosine, a POI straight ahead is plotted above the radar centre and
                    // one at +90 to its right.
                    float y = (float) (radiusRadarPx + distance10Px + Math.cos(Math.toRadians(angle)) * (POIs.get(i).getDistanceFloat()/maxRadius * -radiusRadarPx));
                    // A clicked POI shows red on the radar and the rest black; the radar point is
                    // drawn whatever the POI's vertical direction.
                    if (!POIs.get(i).getClicked())
                        canvas.drawCircle(x, y, radiusRadarPointPx, paintRadarPoint);
                    else
                        canvas.drawCircle(x, y, radiusRadarPointPx, paintRadarPointClicked);
                }

                // wenn Navigationsliste
            } else {

                // Radarsektor zeichnen
                canvas.drawArc(rect, 270 - horizontalViewAngleNavigation / 2, horizontalViewAngleNavigation, true, paintRadar);
                // Same sector drawing as in camera mode, but it spans the navigation angle and
                // uses thinner lines.
                canvas.drawLine(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, (float) (radiusRadarPx + distance10Px + Math.sin(Math.toRadians(360 - horizontalViewAngleNavigation / 2)) * radiusRadarPx), (float) (radiusRadarPx + distance10Px + Math.cos(Math.toRadians(360 - horizontalViewAngleNavigation / 2)) * -radiusRadarPx), paintRadarLineSmall);
                canvas.drawLine(radiusRadarPx + distance10Px, radiusRadarPx + distance10Px, (float) (radiusRadarPx + distance10Px + Math.sin(Math.toRadians(horizontalViewAngleNavigation / 2)) * radiusRadarPx), (float) (radiusRadarPx + distance10Px + Math.cos(Math.toRadians(horizontalViewAngleNavigation / 2)) * -radiusRadarPx), paintRadarLineSmall);

                activePOIsNavigation = new ArrayList<>();
                int size = POIs.size();

                // angle is first the arrow rotation for a list entry and is then reused for the
                // radar position.
                float angle;

                // für jeden POI
                for (int i=size-1; i>=0; i--) {
                    // wenn maximale Distanz überschritten ist
                    if (POIs.get(i).getDistanceFloat() > maxRadius)
                        continue;

                    boolean horizontal = false;
                    // Same wrap-around sector test as in camera mode, against the navigation
                    // sector; the vertical direction plays no part here.
                    if (POIs.get(i).getDirection() > directionHorizontalNavigationMin) {
                        if (POIs.get(i).getDirection() - directionHorizontalNavigationMin <= horizontalViewAngleNavigation) {
                            horizontal = true;
                            deviationHorizontal = POIs.get(i).getDirection() - directionHorizontalNavigationMin;
                        }
                    } else {
                        if (360 - directionHorizontalNavigationMin + POIs.get(i).getDirection() <= horizontalViewAngleNavigation) {
                            horizontal = true;
                            deviationHorizontal = 360 - directionHorizontalNavigationMin + POIs.get(i).getDirection();
                        }
                    }
                    if (horizontal) {
                        // Turns the offset from the sector's left edge into a signed angle from
                        // the heading. With a 90° navigation sector, a deviation of 30 gives −15
                        // and one of 60 gives +15, so the arrow turns counterclockwise for POIs to
                        // the left.
                        if (deviationHorizontal < horizontalViewAngleNavigation/2)
                            angle = (horizontalViewAngleNavigation/2 - deviationHorizontal)*-1;
                        else
                            angle = deviationHorizontal - horizontalViewAngleNavigation/2;
                        activePOIsNavigation.add(new ActivePOINavigation(angle, i));
                    }

                    // POI auf Radar einzeichnen
                    // Winkel berechnen
                    if (directionHorizontal > POIs.get(i).getDirection()) {
                        angle = directionHorizontal - POIs.get(i).getDirection();
                        if (angle > 180)
                            angle = 360 - angle;
                        else
                            angle *= -1;
                    } else {
                        angle = POIs.get(i).getDirection() - directionHorizontal;
                        if (angle > 180)
                            angle = (360 - angle) * -1;
                    }
                    // Koordinaten berechnen und setzen
                    float x = (float) (radiusRadarPx + distance10Px + Math.sin(Math.toRadians(angle)) * (POIs.get(i).getDistanceFloat()/maxRadius * radiusRadarPx));
                    float y = (float) (radiusRadarPx + distance10Px + Math.cos(Math.toRadians(angle)) * (POIs.get(i).getDistanceFloat()/maxRadius * -radiusRadarPx));
                    if (!POIs.get(i).getClicked())
                        canvas.drawCircle(x, y, radiusRadarPointPx, paintRadarPoint);
                    else
                        canvas.drawCircle(x, y, radiusRadarPointPx, paintRadarPointClicked);
                }

                // value is the number of rows drawn: all matching POIs, capped at what fits on the
                // screen.
                int value = activePOIsNavigation.size() > maxNavigationElements ? maxNavigationElements : activePOIsNavigation.size();
                int top, space = textFieldHeightPx + distance5Px;
                // Centres the block of rows in the area above the bottom bar: for an even count
                // the middle gap sits on the centre line, for an odd count the middle row does.
                // With two rows, the first ends gap/2 above the centre and the second starts gap/2
                // below it.
                if (value % 2 == 0) {
                    top = (canvas.getHeight() - bottomBarHeightPx)/2 - distance5Px/2 - textFieldHeightPx * (value / 2) - (value / 2 - 1) * distance5Px;
                } else {
                    top = (canvas.getHeight() - bottomBarHeightPx)/2 - textFieldHeightPx/2 - textFieldHeightPx * ((value - 1) / 2) - ((value - 1) / 2) * distance5Px;
                }

                // für jedes Listenelement
                Paint paint2;
                // Walks the list from its end because entries were added while POIs were walked
                // backwards, so the last entries belong to the lowest POI indices. Those are
                // listed top to bottom, and entries beyond value are left out.
                for (int i=activePOIsNavigation.size()-1; i>=activePOIsNavigation.size()-value; i--) {
                    // Hintergrund zeichnen
                    canvas.drawRect(textFieldLeftPx, top, canvas.getWidth() - distance10Px, top + textFieldHeightPx, paintTextField);
                    if (POIs.get(activePOIsNavigation.get(i).getPosition()).getState().compareToIgnoreCase("0") == 0)
                        canvas.drawRect(textFieldLeftPx, top, textFieldLeftPx + distance5Px, top + textFieldHeightPx, paintRed);
                    else if (POIs.get(activePOIsNavigation.get(i).getPosition()).getState().compareToIgnoreCase("1") == 0)
                        canvas.drawRect(textFieldLeftPx, top, textFieldLeftPx + distance5Px, top + textFieldHeightPx, paintGreen);

                    // angeklicktes Element wird mit weißem Rand markiert
                    if (POIs.get(activePOIsNavigation.get(i).getPosition()).getClicked()) {
                        // A white outline of width distance5Px, shifted out by about half that,
                        // frames the clicked row.
                        paint2 = new Paint();
                        paint2.setARGB(255, 255, 255, 255);
                        paint2.setStyle(Paint.Style.STROKE);
                        paint2.setStrokeWidth(distance5Px);
                        paint2.setAntiAlias(true);
                        canvas.drawRect(textFieldLeftPx - (2.5f * context.getResources().getDisplayMetrics().density + 0.5f), top, canvas.getWidth() - (distance10Px - (2.5f * context.getResources().getDisplayMetrics().density + 0.5f)), top + textFieldHeightPx, paint2);
                    }

                    // Pfeil zeichnen
                    canvas.save();
                    // Rotates the arrow about its own centre, which sits distance10Px plus half
                    // the arrow width into the row and halfway down it, by the signed angle from
                    // the navigation sector.
                    canvas.translate(textFieldLeftPx + distance10Px + bitmapArrowWidthHeightPx / 2, textFieldHeightPx / 2 + top);
                    canvas.rotate(activePOIsNavigation.get(i).getRotationAngle());
                    canvas.translate(-(textFieldLeftPx + distance10Px + bitmapArrowWidthHeightPx / 2), -(textFieldHeightPx / 2 + top));
                    canvas.drawBitmap(bitmapArrow, textFieldLeftPx + distance10Px, distance10Px + top, null);
                    canvas.restore();

                    // Text zeichnen
                    String text = POIs.get(activePOIsNavigation.get(i).getPosition()).getTitle();   // POI Name
                    //// wenn nicht groß genug Platz frei ist
                    if (paintTextNavigation.measureText(text) > maxTextLengthNavigationPx)
                        text = removeCharacterAtEnd(text);
                    // The baseline is set half the text size below the row's middle, which roughly
                    // centres the text vertically.
                    canvas.drawText(text, textFieldLeftPx + distance10Px * 2 + bitmapArrowWidthHeightPx, textFieldHeightPx / 2 + top + paintTextNavigation.getTextSize()/2, paintTextNavigation);
                    // The dot on the right uses the POI's own paint and has a radius of a quarter
                    // of the row height.
                    canvas.drawCircle(canvas.getWidth() - distance20Px - textFieldHeightPx / 4, textFieldHeightPx / 2 + top, textFieldHeightPx / 4, POIs.get(activePOIsNavigation.get(i).getPosition()).getColor());
                    // The row's vertical centre is stored for onTouch, which matches taps within
                    // half a row height of it.
                    activePOIsNavigation.get(i).setY(textFieldHeightPx / 2 + top);
                    top += space;
                }
            }
        }
    }


    /**
     * Only ACTION_UP is acted on; returning true for every event keeps the view receiving the
     * gesture after ACTION_DOWN, so that ACTION_UP arrives.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // wenn POI oder Navigationsliste angeklickt wird
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();

            // Camera mode: a tap hits a marker when its stored centre lies within
            // radiusPOIPxOnTouch of the tap on both axes. The list is checked from its end, so the
            // marker painted last, which is drawn on top, wins.
            if (!navigation) {
                int size = activePOIs.size();
                // für jeden Eintrag in der activePOI Liste (alle POIs, die auf dem Bildschirm angezeigt werden)
                for (int i=size-1; i>=0; i--) {
                    // Test, ob Listeneintrag angeklickt wurde
                    if (activePOIs.get(i).getX() < radiusPOIPxOnTouch + x && activePOIs.get(i).getX() > x - radiusPOIPxOnTouch
                            && activePOIs.get(i).getY() < radiusPOIPxOnTouch + y && activePOIs.get(i).getY() > y - radiusPOIPxOnTouch) {

                        // vorheriges angeklickte POI zurücksetzen
                        if (clickedPOI != null)
                            clickedPOI.setClicked(false);

                        // The context is cast to AR below, so this view must live in that
                        // activity; the detail text joins distance, altitude and description.
                        clickedPOI = POIs.get(activePOIs.get(i).getPosition());
                        clickedPOI.setClicked(true);
                        invalidate();
                        // offene Scrollview anzeigen
                        ((AR)context).setVisibleScrollView(clickedPOI.getTitle(), clickedPOI.getDistance() + ", " + clickedPOI.getAltitude() + "\n" + clickedPOI.getDescription());
                        break;
                    }
                }
            } else {
                // wenn x-Wert im Rechteck liegt
                if (x < width - distance10Px && x > textFieldLeftPx) {
                    // Navigation mode only counts taps between the rows' left edge and right
                    // margin, with width taken from the first draw, and checks only the rows that
                    // were drawn, in the same order as the list loop in onDraw.
                    int control = Math.min(maxNavigationElements, activePOIsNavigation.size());
                    for (int i=activePOIsNavigation.size()-1; i>=activePOIsNavigation.size()-control; i--) {
                        // wenn Listeneintrag erkannt wurde
                        if (Math.abs(activePOIsNavigation.get(i).getY() - y) <= textFieldHeightPx / 2) {
                            // wenn angeklickter POI bereits ausgewählt ist
                            if (clickedPOI != null && clickedPOI.getClicked() && clickedPOI == POIs.get(activePOIsNavigation.get(i).getPosition()))
                                clickedPOI.setClicked(false);
                            else {
                                // Selecting another row first clears the previous POI's flag;
                                // tapping the row that is already selected takes the branch above
                                // and only clears its selection.
                                if (clickedPOI != null)
                                    clickedPOI.setClicked(false);
                                clickedPOI = POIs.get(activePOIsNavigation.get(i).getPosition());
                                clickedPOI.setClicked(true);
                                invalidate();
                            }
                            break;
                        }
                    }
                }
            }
        }

        return true;
    }



    // Setter

    /**
     * Diese Methode wird aufgerufen, wenn ein GPS update empfangen wurde.
     */
    public void gpsPositionReceived() {
        // Once set, onDraw starts drawing POIs; this view never clears the flag.
        gpsPositionReceived = true;
    }


    /**
     * Schaltet die Navigationsliste ein.
     */
    public void enableNavigation() {
        // Takes effect on the next redraw, since this setter does not invalidate.
        navigation = true;
    }


    /**
     * Schaltet die Navigationsliste aus.
     */
    public void disableNavigation() {
        navigation = false;
    }


    /**
     * Setzt die aktuelle Blickrichtung.
     * @param direction horizontaler Blickwinkel
     * @param directionVertical vertikaler Blickwinkel
     */
    public void setDirection(int direction, int directionVertical) {
        // Stores the heading and precomputes the view bounds onDraw uses. setViewAngles must be
        // called first, or the bounds keep the old angles until the next heading update.
        directionHorizontal = direction;
        this.directionVertical = directionVertical;

        // Left edge of the camera view, wrapped into 0 to 360; heading 10 with a 60° view gives
        // −20, which is stored as 340.
        directionHorizontalMin = directionHorizontal - horizontalViewAngle / 2;
        if (directionHorizontalMin < 0)
            directionHorizontalMin += 360;
        directionHorizontalNavigationMin = directionHorizontal - horizontalViewAngleNavigation / 2;
        if (directionHorizontalNavigationMin < 0)
            directionHorizontalNavigationMin += 360;
        // The vertical bounds are not wrapped and are compared with each POI's vertical direction
        // in onDraw.
        directionVerticalMin = directionVertical - verticalViewAngle / 2;
        directionVerticalMax = directionVertical + verticalViewAngle / 2;

        invalidate();
    }


    /**
     * Setzt die POIs der ARView.
     * @param POIs Liste der POIs
     */
    public void setPOIs(ArrayList<POI> POIs) {
        // Stores the caller's list itself, not a copy.
        this.POIs = POIs;
    }


    /**
     * Sortiert die POIs mit dem POIComparator.
     */
    public void sortPOIs() {
        // Sorts the stored list in place, which changes what the indices in the active lists refer
        // to until the redraw rebuilds them.
        Collections.sort(POIs, POIComparator.getInstance());
        invalidate();
    }


    /**
     * Setzt die ViewAngles.
     * @param horizontalViewAngle horizontaler Sichtbereich
     * @param verticalViewAngle vertikaler Sichtbereich
     * @param horizontalViewAngleNavigation horizontaler Navigationsbereich
     */
    public void setViewAngles(float horizontalViewAngle, float verticalViewAngle, float horizontalViewAngleNavigation) {
        // Does not recompute the bounds derived in setDirection.
        this.horizontalViewAngle = horizontalViewAngle;
        this.verticalViewAngle = verticalViewAngle;
        this.horizontalViewAngleNavigation = horizontalViewAngleNavigation;
        invalidate();
    }


    /**
     * Setzt das angeklickte POI zurück.
     */
    public void updateRadar() {
        // Clears the clicked flag so the radar point turns black again, but keeps the reference in
        // clickedPOI.
        if (clickedPOI != null) {
            clickedPOI.setClicked(false);
            invalidate();
        }
    }




    /**
     * Entfernt am Ende so oft Zeichen, bis der Text in die Navigationsliste passt.
     * @param text aktueller Text
     * @return gekürzter Text
     */
    private String removeCharacterAtEnd(String text) {
        // Starts from the text minus its last two characters, then drops one character at a time
        // until that text followed by "..." fits within maxTextLengthNavigationPx.
        StringBuffer sb = new StringBuffer(text.length()-1);
        sb.append(text.substring(0, text.length()-2));
        while (paintTextNavigation.measureText(sb + "...") > maxTextLengthNavigationPx)
            sb = sb.deleteCharAt(sb.length()-1);
        return (sb + "...");
    }


    /**
     * Gibt <code>true</code> zurück, wenn die Navigationsliste aktiviert ist.
     * @return Navigationsstatus
     */
    public boolean getNavigation() {
        return navigation;
    }


    /**
     * Setzt den Radius, bis zu dem POIs angezeigt werden sollen.
     * @param maxRadius maximaler Radius
     */
    public void setMaxRadius(int maxRadius) {
        // POIs farther than this are skipped in both modes, and the radar scales so that this
        // distance reaches the outer ring.
        this.maxRadius = maxRadius;
    }


    /**
     * Setzt den Radius, bis zu dem die vertikale Abweichung der POIs ignoriert wird.
     * @param radius Radius
     */
    public void setIgnoreVerticalDataRadius(int radius) {
        // Within this distance a POI is placed on the screen's vertical middle instead of by its
        // vertical direction.
        ignoreVerticalDataRadius = radius;
    }
}
