/*
 * Draws pins in native graphics mode, so Canvas writes real pixels that getPixel and sameAs can
 * check. The tests tie the pin's size to the device pixel ratio, sample colours at points given in
 * pin units, and check which labels change the drawing.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 18: pin bitmaps drawn for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkerIconsTest {

    private static final int RED = Color.rgb(229, 57, 53);

    /** The pin-unit point (x, y) at the given device pixel ratio. */
    private static int pixel(Bitmap pin, float x, float y, float dpr) {
        // Rounds after scaling, so at ratio 3 the point (20.17, 22) reads pixel (61, 66).
        return pin.getPixel(Math.round(x * dpr), Math.round(y * dpr));
    }

    @Test
    public void pinIsSizedByDprAndShowsArrowOrLabel() {
        Bitmap arrow = MarkerIcons.renderPickupPin(3.0f, RED, null);
        // The pin measures 40.349205 by 62 units, as passed below, so at ratio 3 it is 121 by 186
        // pixels.
        assertEquals(121, arrow.getWidth());
        assertEquals(186, arrow.getHeight());
        // The arrow's stem in the pin colour, the disc around it white, the head's rim the pin colour.
        assertEquals(RED, pixel(arrow, 20.17f, 22.0f, 3.0f));
        assertEquals(Color.WHITE, pixel(arrow, 12.0f, 20.17f, 3.0f));
        assertEquals(RED, pixel(arrow, 4.0f, 20.17f, 3.0f));

        Bitmap labelled = MarkerIcons.renderPickupPin(3.0f, RED, "  12 min away");
        // Leading spaces are trimmed. Labels that share only their first word, "12 min away" and
        // "12 seconds", draw the same, while "13 min" does not. An all-blank label draws the plain
        // arrow.
        assertFalse(labelled.sameAs(arrow));
        assertFalse(labelled.sameAs(MarkerIcons.renderPickupPin(3.0f, RED, "13 min")));
        assertTrue(labelled.sameAs(MarkerIcons.renderPickupPin(3.0f, RED, "12 seconds")));
        assertTrue(MarkerIcons.renderPickupPin(3.0f, RED, " \t").sameAs(arrow));
    }

    @Test
    public void tinyDprStillGivesOnePixelAndColoursBlendTowardWhite() {
        Bitmap pin = MarkerIcons.createScaledBitmap(40.349205f, 62.0f, 0.001f);
        // Even at ratio 0.001 the bitmap is at least 1 by 1.
        assertEquals(1, pin.getWidth());
        assertEquals(1, pin.getHeight());
        int blended = MarkerIcons.blendWithWhite(Color.argb(128, 100, 255, 0), 0.2f);
        // Alpha is kept and each channel moves 20% toward 255: 100 + 155 × 0.2 = 131, 0 + 255 ×
        // 0.2 = 51, and 255 stays.
        assertEquals(Color.argb(128, 131, 255, 51), blended);
    }

    @Test
    public void setupStyleDrawsVehicleIconByDensity() {
        FlutterHost host = new FlutterHost();
        MapPlatformView view = FlutterHost.readyView(host);
        Bitmap vehicle = FlutterHost.style(view).images.get("rido-vehicle-image");
        float density = view.controller.density;
        // The icon is 52 dp wide, rounded to pixels; the pixel below the centre is checked against
        // an exact colour value.
        assertEquals(Math.round(52 * density), vehicle.getWidth());
        // White arrow at the centre, the blue disc just below it.
        assertEquals(Color.WHITE, vehicle.getPixel(vehicle.getWidth() / 2, vehicle.getHeight() / 2));
        assertEquals(-12941569, vehicle.getPixel(vehicle.getWidth() / 2, Math.round(38 * density)));
    }
}
