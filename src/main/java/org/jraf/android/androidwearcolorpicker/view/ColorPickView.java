/*
 * Draws a round color picker and turns touches into a color. Canvas y points down, so the arcs
 * named top sit on the lower half of the screen and those named bottom on the upper half. An outer
 * hue ring surrounds a middle ring whose lower arc sets saturation and upper arc sets lightness,
 * and an inner disc shows the new color with a confirm icon above and the old color with a cancel
 * icon below. onTouchEvent stores three angles, and onDraw turns them into HSL, then HSV, then
 * pickedColor. onMeasure must run first, because it sets the center and radii that both use.
 */
package org.jraf.android.androidwearcolorpicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.res.Dimen;
import app.res.Drawable;

public class ColorPickView extends View {
    // Hue ring colors.
    private static final int[] HUE_COLORS = new int[] {
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
            0xFF00FFFF,
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFF0000,
    };

    // Lightness stops for the color arc (bottom arc).
    public static final float[] LIGHTNESS_STOPS = new float[] {
            0.5f, 0.75f, 1
    };

    // Gray stops for the color arc (top arc).
    public static final float[] GRAY_STOPS = new float[] {
            0, 0.5f
    };

    /**
     * May stay null; each call through it checks first.
     */
    private ColorPickListener listener;

    // ~~~~~~~~ Angles and stuff.
    private float hueAngle;

    /**
     * Set by touches on the lower screen half, so atan2 gives 0 to pi; 0 means full saturation and
     * pi none.
     */
    private float topHandleAngle;

    /**
     * Touches on the upper half give -pi to 0, while setOldColor gives pi to 2 pi; onDraw
     * normalizes both to the same points.
     */
    private float bottomHandleAngle;

    // ~~~~~ Paints.
    private Paint huePaint;

    /**
     * Shared by every inner-disc fill; its color is set again before each drawArc.
     */
    private Paint fillPaint;

    /**
     * Its SweepGradient, like bottomArcPaint's, is rebuilt in each onDraw because the hue stop
     * changes.
     */
    private Paint topArcPaint;

    private Paint bottomArcPaint;

    private Paint bitmapPaint;

    private Paint indicatorPaint;

    // ~~~~~~~ Bitmaps.
    private Bitmap confirmBitmap;

    private Bitmap cancelBitmap;

    /**
     * At most one of the three dragging flags is set per gesture, on ACTION_DOWN; ACTION_UP clears
     * them all.
     */
    private boolean draggingHue;

    private boolean draggingTopHandle;

    private boolean draggingBottomHandle;

    /**
     * Set for the lower, old-color half of the inner disc; releasing there fires onCancel.
     */
    private boolean topArcPressed;

    /**
     * Set for the upper, new-color half of the inner disc; releasing there fires onConfirm.
     */
    private boolean bottomArcPressed;

    private float strokeWidth;

    private int center;

    private int indicatorStrokeWidth;

    /**
     * Rewritten on each onDraw, so it is 0 until the first draw.
     */
    private int pickedColor;

    private int oldColor;

    private float innerRadius;

    private float middleRadius;

    private float ringRadius;

    private int spacer;

    private RectF ringBounds = new RectF();

    /**
     * Entry 0 is the hue color, written on each draw; entry 1 is the fixed gray set in init.
     */
    private int[] topArcColors = new int[2];

    private RectF middleBounds = new RectF();

    /**
     * Entries 0 and 2 are fixed in init; entry 1 receives the hue color on each draw.
     */
    private int[] bottomArcColors = new int[3];

    private RectF innerBounds = new RectF();

    /**
     * Reused each draw to avoid allocation; hslBuffer holds hue, saturation and lightness,
     * hsvBuffer the HSV result.
     */
    private float[] hslBuffer = new float[3];

    private float[] hsvBuffer = new float[3];

    // ~~~~ Constructors
    public ColorPickView(Context context) {
        super(context);
        init();
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Interpolates over the gradient array to get a color between stops.
     *
     * @param x the progress in the gradient. Clamped on [0, 1]
     * @param gradient the gradient array to interpolate over.
     * @return the color of that gradient
     */
    private int gradientColor(float x, int[] gradient) {
        if (x <= 0)
            return gradient[0];
        else if (x >= 1)
            return gradient[gradient.length - 1];

        // The early returns keep x inside (0, 1), so i1 stays in bounds. For x 0.75 over three
        // colors, pos 1.5 gives i0 1, i1 2 and t 0.5. Color.rgb makes the result opaque.
        final float pos = x * (gradient.length - 1);
        final int i0 = (int) pos;
        final int i1 = i0 + 1;
        final float t = pos - i0;

        final int b = gradient[i1], a = gradient[i0];

        return Color.rgb(lerpChannel(Color.red(a), Color.red(b), t),
                lerpChannel(Color.green(a), Color.green(b), t),
                lerpChannel(Color.blue(a), Color.blue(b), t));
    }

    /**
     * For 0xFF102030 the result is 0xFFEFDFCF.
     */
    private static int contrastTint(int color) {
        // Invert the RGB channels and force full opacity.
        return (color & ~0x00ffffff) | (~color | 0xff000000);
    }

    private int lerpChannel(int a, int b, float t) {
        // Rounds the step, so a 0, b 255 and t 0.5 give 128.
        return a + Math.round(t * (b - a));
    }

    private void init() {
        strokeWidth = getResources().getDimensionPixelSize(Dimen.awcp_stroke_width);
        spacer = getResources().getDimensionPixelSize(Dimen.awcp_spacer);
        indicatorStrokeWidth = getResources().getDimensionPixelSize(Dimen.awcp_indicator_stroke_width);

        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SweepGradient sg = new SweepGradient(0, 0, HUE_COLORS, null);
        huePaint.setShader(sg);
        huePaint.setStyle(Paint.Style.STROKE);
        huePaint.setStrokeWidth(strokeWidth);

        topArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topArcPaint.setStyle(Paint.Style.STROKE);
        topArcPaint.setStrokeWidth(strokeWidth);
        topArcColors[1] = 0xFF808080;

        bottomArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomArcPaint.setStyle(Paint.Style.STROKE);
        bottomArcPaint.setStrokeWidth(strokeWidth);
        bottomArcColors[0] = 0xFF000000;
        bottomArcColors[2] = 0xFFFFFFFF;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();

        confirmBitmap = BitmapFactory.decodeResource(getResources(),
                Drawable.awcp_confirm);
        cancelBitmap = BitmapFactory.decodeResource(getResources(),
                Drawable.awcp_cancel);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.STROKE);

        // Black has HSL saturation and lightness 0, so both handles start at angle pi, the left
        // side, with the hue angle at 0.
        setOldColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the center, so the bounds from onMeasure, centered on 0, 0, line up
        // with the shaders centered there.
        canvas.translate(center, center);
        canvas.drawColor(Color.BLACK);

        // atan2 gives -pi to pi, so negative fractions get 1 added to match the sweep. Touching
        // straight up gives -0.25, then 0.75, and pos 4.5 takes the midpoint of HUE_COLORS entries
        // 4 and 5.
        float anglenorm = (float) (hueAngle / (2 * Math.PI));

        final int hueColor = gradientColor(
                anglenorm < 0 ? anglenorm + 1 : anglenorm,
                        HUE_COLORS);

        canvas.drawOval(ringBounds, huePaint);

        topArcColors[0] = hueColor;
        // GRAY_STOPS place the hue at 0 degrees and gray at 180, so the lower arc runs from hue on
        // the right to gray on the left.
        SweepGradient sg = new SweepGradient(0, 0, topArcColors,
                GRAY_STOPS);
        topArcPaint.setShader(sg);
        canvas.drawArc(middleBounds, 0, 180, false, topArcPaint);

        bottomArcColors[1] = hueColor;
        // LIGHTNESS_STOPS place black at 180 degrees, the hue at 270, straight up, and white at
        // 360, across the upper arc.
        sg = new SweepGradient(0, 0, bottomArcColors,
                LIGHTNESS_STOPS);
        bottomArcPaint.setShader(sg);
        canvas.drawArc(middleBounds, 180, 180, false, bottomArcPaint);

        float hue = (float) Math.toDegrees(hueAngle);
        if (hue < 0)
            hue += 360;
        // The angle is reflected to follow the order of HUE_COLORS: straight up, -90 degrees,
        // becomes 270 and then hue 90.
        hue = 360 - hue;

        // This is 1 - topHandleAngle / pi: the right side gives 1, straight down 0.5 and the left
        // side 0.
        float top = (float) (1d - topHandleAngle / (2 * Math.PI) * 2d);

        double bottomNorm = bottomHandleAngle / (2 * Math.PI);
        // Upper-half angles -pi to 0 become 0.5 to 1 of a turn, then 0 to 1; straight up gives
        // 0.75, so lightness 0.5.
        float bottom = (float) (((bottomNorm < 0 ? bottomNorm + 1 : bottomNorm) - 0.5d) * 2d);

        // ---- Draw the top part of the ring.
        hslBuffer[0] = hue;
        hslBuffer[1] = top;
        hslBuffer[2] = bottom;
        hslToHsv(hslBuffer, hsvBuffer);

        pickedColor = Color.HSVToColor(hsvBuffer);
        // Fires on every redraw, including those from presses that leave the color unchanged.
        if (listener != null) listener.onColorChanged(pickedColor);
        fillPaint.setColor(pickedColor);

        canvas.drawArc(innerBounds, 180, 180, false, fillPaint);

        if (bottomArcPressed) {
            final int pressedColor;
            // hslBuffer[2] is HSL lightness: darken a light color, lighten a dark one.
            if (hslBuffer[2] > 0.9f)
                pressedColor = 0x22000000;
            else
                pressedColor = 0x44FFFFFF;

            fillPaint.setColor(pressedColor);
            canvas.drawArc(innerBounds, 180, 180, false, fillPaint);
        }

        // Centers the icon in the upper half of the disc: with center 100, strokeWidth 10 and
        // spacer 4, (-100 + 24) / 2 is -38, and half the icon height is then subtracted.
        final float confirmY = ((-center + strokeWidth * 2 + spacer) / 2) - confirmBitmap.getHeight() / 2;
        final int confirmX = -confirmBitmap.getWidth() / 2;

        // Tints the icon with the inverted picked color; SRC_ATOP keeps the icon's own alpha as
        // its shape.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(contrastTint(pickedColor), PorterDuff.Mode.SRC_ATOP);
        bitmapPaint.setColorFilter(colorFilter);
        canvas.drawBitmap(confirmBitmap,
                confirmX, confirmY, bitmapPaint);

        // ~~~~ Draw the old-new pair.
        fillPaint.setColor(oldColor);
        canvas.drawArc(innerBounds, 0, 180, false, fillPaint);

        if (topArcPressed) {
            final int pressedColor;
            float[] hsv = new float[3];
            Color.colorToHSV(oldColor, hsv);
            // This half tests the HSV value of oldColor: above 0.9 it gets a dark overlay,
            // otherwise a light one.
            if (hsv[2] > 0.9f)
                pressedColor = 0x22000000;
            else
                pressedColor = 0x44FFFFFF;

            fillPaint.setColor(pressedColor);
            canvas.drawArc(innerBounds, 0, 180, false, fillPaint);
        }

        final float cancelY = (center - strokeWidth * 2 - spacer) / 2 - cancelBitmap.getWidth() / 2;
        final int cancelX = -cancelBitmap.getWidth() / 2;

        PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(contrastTint(oldColor), PorterDuff.Mode.SRC_ATOP);
        bitmapPaint.setColorFilter(colorFilter2);
        canvas.drawBitmap(cancelBitmap,
                cancelX, cancelY, bitmapPaint);

        // ---- Indicator.
        indicatorPaint.setStrokeWidth(spacer);
        indicatorPaint.setColor(Color.BLACK);
        // A black band, spacer wide, divides the middle ring and inner disc into upper and lower
        // halves; it stops short of the hue ring.
        canvas.drawLine(-center + strokeWidth, 0, center - strokeWidth, 0, indicatorPaint);

        indicatorPaint.setStrokeWidth(indicatorStrokeWidth);
        final int indicatorColor = Color.rgb(255 - Color.red(hueColor),
                255 - Color.green(hueColor),
                255 - Color.blue(hueColor));
        indicatorPaint.setColor(indicatorColor);
        double x = Math.cos(hueAngle);
        double y = Math.sin(hueAngle);

        canvas.drawCircle((int) (x * (center - strokeWidth / 2f)),
                (int) (y * (center - strokeWidth / 2f)),
                strokeWidth / 3f,
                indicatorPaint);

        // Samples the two top arc colors at 1 - top, from hue toward gray, then turns the hue 180
        // degrees at full value; the radius used equals middleRadius.
        final int midColor = gradientColor(1 - top, topArcColors);
        final float[] midhsv = new float[3];
        Color.colorToHSV(midColor, midhsv);
        midhsv[0] = (midhsv[0] + 180f) % 360f;
        midhsv[2] = 1f;
        final int midhandleColor = Color.HSVToColor(midhsv);
        indicatorPaint.setColor(midhandleColor);
        x = Math.cos(topHandleAngle);
        y = Math.sin(topHandleAngle);

        canvas.drawCircle((int) (x * (center - strokeWidth / 2f - strokeWidth - spacer)),
                (int) (y * (center - strokeWidth / 2f - strokeWidth - spacer)),
                strokeWidth / 3f,
                indicatorPaint);

        // Samples bottomArcColors at 1 - bottom, so bottom 1 reads entry 0 and bottom 0 reads
        // entry 2; only the hue is then rotated.
        final int bottomColor = gradientColor(1 - bottom, bottomArcColors);

        Color.colorToHSV(bottomColor, midhsv);
        midhsv[0] = (midhsv[0] + 180f) % 360f;
        final int bottomhandleColor = Color.HSVToColor(midhsv);
        indicatorPaint.setColor(bottomhandleColor);
        x = Math.cos(bottomHandleAngle);
        y = Math.sin(bottomHandleAngle);

        canvas.drawCircle((int) (x * (center - strokeWidth / 2f - strokeWidth - spacer)),
                (int) (y * (center - strokeWidth / 2f - strokeWidth - spacer)),
                strokeWidth / 3f,
                indicatorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller size so the view is square. For size 200, strokeWidth 10 and spacer 4:
        // center 100, ringRadius 95, middleRadius 81 and innerRadius 72, leaving gaps spacer wide.
        final int size = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

        setMeasuredDimension(size, size);

        center = size / 2;

        ringRadius = (size - strokeWidth) / 2f;
        ringBounds.set(-ringRadius, -ringRadius, ringRadius, ringRadius);

        middleRadius = (ringRadius - spacer - strokeWidth);
        middleBounds.set(-middleRadius, -middleRadius, middleRadius, middleRadius);

        innerRadius = middleRadius - spacer - (strokeWidth / 2);
        innerBounds.set(-innerRadius, -innerRadius, innerRadius, innerRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the gesture at once; the branches for touches outside any target hand it back to
        // the parent.
        getParent().requestDisallowInterceptTouchEvent(true);

        final float xx = event.getX() - center;
        final float yy = event.getY() - center;

        // Screen y grows downward, so points on the lower half give 0 to pi and points above give
        // -pi to 0.
        final float angle = (float) Math.atan2(yy, xx);
        final double dist = Math.sqrt((xx * xx) + (yy * yy));

        switch (event.getAction()) {
            // With the sizes from onMeasure's example, the hue band is [90, 100), the middle band
            // [76, 86) and the disc below 76, so a touch at 88 goes to the parent.
            case MotionEvent.ACTION_DOWN:
                // In the ring?
                if (dist >= ringRadius - strokeWidth / 2f
                        && dist < ringRadius + strokeWidth / 2f) {
                    draggingHue = true;
                    hueAngle = angle;
                    invalidate();
                    return true;
                } else if (dist >= middleRadius - strokeWidth / 2f
                        && dist < middleRadius + strokeWidth / 2f) {
                    if (yy >= 0) {
                        draggingTopHandle = true;
                        topHandleAngle = angle;
                    } else {
                        draggingBottomHandle = true;
                        bottomHandleAngle = angle;
                    }
                } else if (dist < middleRadius - strokeWidth / 2) {
                    if (yy >= 0) {
                        topArcPressed = true;
                    } else {
                        bottomArcPressed = true;
                    }
                    invalidate();
                    return true;
                } else {
                    // Outside of the ring: let the parent handle the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (topArcPressed) {
                    // A press that slid off its half was already cleared on ACTION_MOVE, so
                    // nothing fires.
                    fireCancel();
                } else if (bottomArcPressed) {
                    fireConfirm();
                }

                topArcPressed = false;
                bottomArcPressed = false;

                draggingHue = false;
                draggingBottomHandle = false;
                draggingTopHandle = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingHue) {
                    topArcPressed = false;
                    bottomArcPressed = false;
                    hueAngle = angle;
                } else if (draggingTopHandle) {
                    topArcPressed = false;
                    bottomArcPressed = false;
                    // Crossing to the upper half leaves the handle at its last angle, with no
                    // redraw.
                    if (yy < 0)
                        return false;
                    topHandleAngle = angle;
                } else if (draggingBottomHandle) {
                    topArcPressed = false;
                    bottomArcPressed = false;
                    if (yy >= 0)
                        return false;
                    bottomHandleAngle = angle;
                } else if (bottomArcPressed) {
                    // The press ends once the finger leaves its half of the disc; while it stays
                    // inside, the event is consumed without a redraw.
                    if (dist >= (middleRadius - strokeWidth/2f) || yy >= 0) {
                        bottomArcPressed = false;
                    } else
                        return true;
                } else if (topArcPressed) {
                    if (dist >= (middleRadius - strokeWidth/2f) || yy < 0) {
                        topArcPressed = false;
                    } else
                        return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                invalidate();
                return true;
            default:
                // Other actions are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    public void setListener(ColorPickListener listener) {this.listener = listener;}

    public void setOldColor(int color) {
        oldColor = color;
        float[] hsv = new float[3];
        float[] hsl = new float[3];

        Color.colorToHSV(color, hsv);
        hsvToHsl(hsv, hsl);

        // For HSV (120, 1, 1), HSL is (120, 1, 0.5): hueAngle -120 degrees, topHandleAngle 0 and
        // bottomHandleAngle 1.5 pi, which onDraw maps back to the same hue, saturation and
        // lightness.
        hueAngle = (float) Math.toRadians(-hsl[0]);
        topHandleAngle = (float) (((1f - hsl[1]) * (2d * Math.PI) / 2d));
        bottomHandleAngle = (float) ((hsl[2] / 2f + 0.5d) * (2d * Math.PI));

        invalidate();
    }

    /**
     * Works in doubled lightness, with l as 2L and v as 2V before halving; HSL (h, 1, 0.5) gives l
     * 1, sv 1 and v 2, so HSV (h, 1, 1).
     */
    private static void hslToHsv(float[] hsl, float[] hsv) {
        hsv[0] = hsl[0];

        final float s = hsl[1];
        final float l = hsl[2] * 2f;
        float sv;
        if (l <= 1.0f) {
            sv = s * l;
        } else {
            sv = s * (2f - l);
        }

        final float v = l + sv;
        hsv[1] = 2f * sv / v;
        hsv[2] = v / 2f;
    }

    private static void hsvToHsl(float[] hsv, float[] hsl) {
        hsl[0] = hsv[0];

        // l is twice the HSL lightness; for HSV (120, 1, 1), l and sl are 1, giving saturation 1
        // and lightness 0.5.
        final float l = (2f - hsv[1]) * hsv[2];
        final float sl = hsv[1] * hsv[2];
        // Black (l 0) and white (l 2) give saturation 0 instead of dividing by zero.
        hsl[1] = (l != 0 && l != 2f) ? ((l <= 1) ? sl / l : sl / (2f - l)) : 0;
        hsl[2] = l / 2f;
    }

    private void fireCancel() {
        if (listener != null) listener.onCancel();
    }

    private void fireConfirm() {
        if (listener != null) listener.onConfirm(pickedColor);
    }

    public int getPickedColor() {
        return pickedColor;
    }
}
