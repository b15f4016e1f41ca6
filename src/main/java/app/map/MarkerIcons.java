/*
 * Draws map pin bitmaps on an Android Canvas using fixed pin coordinates. renderPickupPin sizes an
 * ARGB_8888 bitmap by the device pixel ratio and scales the canvas, so all drawing stays in
 * unscaled pin units. It draws the body through drawMarker, then fills the head with either a
 * label or the arrow glyph. Glyphs are point lists in a larger coordinate space that buildPath
 * shrinks by SCALE into a closed Path. Paint helpers give each shape a fresh anti-aliased paint,
 * and the color math derives lighter or darker shades of the pin color.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Draws map pin bitmaps on a {@link android.graphics.Canvas}, together with the arrow
 * glyph paths shown inside the pin head.
 */
public abstract class MarkerIcons {

    /** Factor from glyph coordinates to pin coordinates. */
    private static final float SCALE = 0.32804233f;

    /** Upward arrow glyph points (glyph coordinates, scaled by SCALE at draw time). */
    public static final List upArrowPoints = CollectionsKt.listOf(new Pair[]{
            new Pair(75.4767f, 63.6923f),
            new Pair(64.6923f, 52.9937f),
            new Pair(64.6923f, 78.1635f),
            new Pair(59.3077f, 78.1635f),
            new Pair(59.3077f, 52.9937f),
            new Pair(48.5233f, 63.6923f),
            new Pair(44.7305f, 59.8726f),
            new Pair(62.0f, 42.7361f),
            new Pair(79.2695f, 59.8726f)
    });

    /** Downward arrow glyph points. */
    public static final List downArrowPoints = CollectionsKt.listOf(new Pair[]{
            new Pair(47.4457f, 58.6923f),
            new Pair(58.6923f, 69.8494f),
            new Pair(58.6923f, 43.601f),
            new Pair(64.3077f, 43.601f),
            new Pair(64.3077f, 69.8494f),
            new Pair(75.5543f, 58.6923f),
            new Pair(79.5096f, 62.6775f),
            new Pair(61.5f, 80.5467f),
            new Pair(43.4904f, 62.6757f)
    });

    static {
        // Square glyph; built but not kept.
        CollectionsKt.listOf(new Pair[]{
                new Pair(75.4615f, 47.5385f),
                new Pair(75.4615f, 74.4615f),
                new Pair(48.5385f, 74.4615f),
                new Pair(48.5385f, 47.5385f)
        });
    }

    /**
     * Builds a closed path through the given points, each scaled by SCALE.
     */
    public static Path buildPath(List points) {
        Path path = new Path();
        int index = 0;
        for (Object item : points) {
            Pair point = (Pair) item;
            // Each point must be a Pair of Numbers; for example the up arrow's tip (62.0, 42.7361)
            // lands at about (20.34, 14.02) in pin units.
            float x = ((Number) point.getFirst()).floatValue() * SCALE;
            float y = ((Number) point.getSecond()).floatValue() * SCALE;
            // The first point starts the contour, each later point adds a straight edge, and
            // close() joins the last point back to the first.
            if (index == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            index++;
        }
        path.close();
        return path;
    }

    public static Paint createFillPaint(int color) {
        // Each call allocates a new paint, so shapes never share color or style state.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public static Paint createStrokePaint(int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /** Moves each color channel toward 255 by the given factor, keeping alpha. */
    public static int blendWithWhite(int color, float factor) {
        // Each channel becomes c + (255 - c) * factor, rounded: red 100 with factor 0.2 gives 100
        // + 31 = 131. A factor of 0 keeps the color, 1 gives white, and alpha is untouched.
        return Color.argb(
                Color.alpha(color),
                RangesKt.coerceAtMost(MathKt.roundToInt((255 - Color.red(color)) * factor + Color.red(color)), 255),
                RangesKt.coerceAtMost(MathKt.roundToInt((255 - Color.green(color)) * factor + Color.green(color)), 255),
                RangesKt.coerceAtMost(MathKt.roundToInt((255 - Color.blue(color)) * factor + Color.blue(color)), 255)
        );
    }

    /**
     * Draws the pin without its label: shadow, stem, head circle and base dot.
     * [mainColor] fills the pin, [darkColor] outlines the head.
     */
    public static void drawMarker(
            Canvas canvas,
            int mainColor,
            int darkColor
    ) {
        // Soft shadow under the base
        canvas.drawOval(
                new RectF(15.7296295f, 51.814285f, 24.619576f, 60.70423f),
                createFillPaint(0x8C000000)
        );

        // Stem, filled with a darker shade of the main color
        float left = 19.026455f;
        // The stem spans x 19.03 to 21.32, centered on the head's x of about 20.17, and runs from
        // inside the head (whose bottom is near 39.53) down to the base dot's center.
        float top = 31.820107f;
        float right = 21.322752f;
        float bottom = 54.78307f;
        RectF boxRect = new RectF(left, top, right, bottom);
        float radius = 1.1481482f;
        // Each channel is scaled to 78% with alpha kept, so 200 becomes 156, giving a darker fill
        // than the outline.
        canvas.drawRoundRect(boxRect, radius, radius, createFillPaint(
                Color.argb(
                        Color.alpha(mainColor),
                        RangesKt.coerceAtMost(MathKt.roundToInt(Color.red(mainColor) * 0.78f), 255),
                        RangesKt.coerceAtMost(MathKt.roundToInt(Color.green(mainColor) * 0.78f), 255),
                        RangesKt.coerceAtMost(MathKt.roundToInt(Color.blue(mainColor) * 0.78f), 255)
                )
        ));
        // The outline in mainColor is drawn after the fill, so it stays on top of it.
        canvas.drawRoundRect(
                boxRect,
                radius,
                radius,
                createStrokePaint(mainColor, SCALE)
        );

        // Head
        float centerX = 20.174603f;
        float centerY = 20.174603f;
        float circleRadius = 19.354498f;
        // The head is drawn after the stem, so it covers the stem's top end.
        canvas.drawCircle(centerX, centerY, circleRadius, createFillPaint(mainColor));
        // The stroke straddles the edge, so half of 1.64, about 0.82, extends past radius 19.35;
        // 20.17 - 19.35 - 0.82 is 0 and 20.17 + 19.35 + 0.82 is 40.35, which is exactly the bitmap
        // width.
        canvas.drawCircle(
                centerX,
                centerY,
                circleRadius,
                createStrokePaint(darkColor, 1.6402116f)
        );

        // Base dot with a white ring
        float ringCenterX = 20.174603f;
        float ringCenterY = 54.94709f;
        float ringRadius = 7.05291f;
        // Drawn last, so the base dot covers the stem's lower end.
        canvas.drawCircle(ringCenterX, ringCenterY, ringRadius, createFillPaint(mainColor));
        // At radius 6.23, half of the 1.64 stroke reaches out to 7.05, flush with the filled dot's
        // edge, so the white ring sits just inside it.
        canvas.drawCircle(
                ringCenterX,
                ringCenterY,
                6.2328043f,
                createStrokePaint(Color.WHITE, 1.6402116f)
        );
    }

    /**
     * Renders a pin at the given device pixel ratio. With a non-blank label the head
     * shows the label's first word above "min"; otherwise it shows the upward arrow.
     */
    public static Bitmap renderPickupPin(
            float dpr,
            int color,
            String label
    ) {
        // The width 40.35 fits the stroked head and the height 62 is 54.95 + 7.05, the base dot's
        // bottom; at dpr 3 the bitmap is 121 by 186 pixels.
        Bitmap bitmap = createScaledBitmap(40.349205f, 62.0f, dpr);
        Canvas canvas = new Canvas(bitmap);
        // From here on every coordinate is in unscaled pin units, matching the fixed numbers in
        // drawMarker.
        canvas.scale(dpr, dpr);

        // The head outline uses the pin color moved 20% toward white.
        drawMarker(
                canvas,
                color,
                blendWithWhite(color, 0.2f)
        );

        float centerX = 20.174603f;
        float centerY = 20.174603f;
        // A white disc of radius 11.48 inside the head is the backdrop for the label or the arrow.
        canvas.drawCircle(centerX, centerY, 11.481482f, createFillPaint(Color.WHITE));

        if (label != null && !StringsKt.isBlank(label)) {
            // Only the text before the first space is shown: " 5 min " trims to "5 min" and
            // becomes "5".
            String typeText = StringsKt.trim(label).toString();
            int spaceIndex = StringsKt.indexOf(typeText, ' ', 0, false);
            if (spaceIndex != -1) {
                typeText = typeText.substring(0, spaceIndex);
            }
            Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            numberPaint.setColor(color);
            numberPaint.setTextAlign(Paint.Align.CENTER);
            numberPaint.setTextSize(7.2169313f);
            numberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            Paint typePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            typePaint.setColor(color);
            typePaint.setTextAlign(Paint.Align.CENTER);
            typePaint.setTextSize(3.6084657f);
            typePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            float numberHeight = numberPaint.getFontMetrics().descent - numberPaint.getFontMetrics().ascent;
            float typeHeight = typePaint.getFontMetrics().descent - typePaint.getFontMetrics().ascent;
            float totalHeight = typeHeight + numberHeight;

            // The two text lines are stacked and centered on the head, so the block's top sits
            // half their combined height above centerY.
            float startY = centerY - totalHeight / 2;

            // Font ascent is negative, so subtracting it moves from the block top down to the
            // first baseline; the "min" baseline is one number-line height lower plus its own
            // ascent.
            canvas.drawText(
                    typeText,
                    centerX,
                    startY - numberPaint.getFontMetrics().ascent,
                    numberPaint
            );
            canvas.drawText(
                    "min",
                    centerX,
                    startY + numberHeight - typePaint.getFontMetrics().ascent,
                    typePaint
            );

        } else {
            // Scaled, the arrow spans x about 14.7 to 26.0 and y about 14.0 to 25.6, inside the
            // white disc.
            Path arrow = buildPath(upArrowPoints);
            canvas.drawPath(arrow, createFillPaint(color));
        }
        return bitmap;
    }

    public static Bitmap createScaledBitmap(float width, float height, float dpr) {
        // Each side is rounded to pixels and kept at least 1, so a zero or tiny dpr still yields a
        // valid 1 by 1 bitmap.
        int bitmapWidth = Math.max(1, MathKt.roundToInt(width * dpr));
        int bitmapHeight = Math.max(1, MathKt.roundToInt(height * dpr));
        return Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }
}
