/*
 * Checks that the value classes compare and hash their double and float fields by bit pattern, as
 * Double.equals does: NaN equals NaN, while 0.0 and -0.0 differ. Lists compare by content, hence
 * the copies. toString prints the class name with every field in declaration order.
 */
package app.map;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Job 19: the map values' equality, hashes and text. */
public class MapValuesTest {

    @Test
    public void geoPointTreatsNaNAsEqualAndSignedZerosApart() {
        GeoPoint nan = new GeoPoint(Double.NaN, 1.0);
        assertEquals(nan, new GeoPoint(Double.NaN, 1.0));
        assertEquals(nan.hashCode(), new GeoPoint(Double.NaN, 1.0).hashCode());
        // Signed zeros differ, which a plain == comparison would not show.
        assertNotEquals(new GeoPoint(0.0, 1.0), new GeoPoint(-0.0, 1.0));
        assertEquals("GeoPoint(latitude=1.5, longitude=-2.0)", new GeoPoint(1.5, -2.0).toString());
    }

    @Test
    public void markerComparesEveryFieldAndPrintsLocationAsPoint() {
        GeoPoint point = new GeoPoint(1.0, 2.0);
        MapMarker marker = new MapMarker("m", point, StopKind.DROPOFF, "#FFF", null);
        assertEquals(marker, new MapMarker("m", new GeoPoint(1.0, 2.0), StopKind.DROPOFF, "#FFF", null));
        assertEquals(marker.hashCode(), new MapMarker("m", point, StopKind.DROPOFF, "#FFF", null).hashCode());
        // A change in any single field, even a null label against a present one, breaks equality.
        assertNotEquals(marker, new MapMarker("m", point, StopKind.DROPOFF, "#FFF", "label"));
        assertNotEquals(marker, new MapMarker("m", point, StopKind.PICKUP, "#FFF", null));
        assertEquals("MapMarker(id=m, point=GeoPoint(latitude=1.0, longitude=2.0), kind=DROPOFF, colorHex=#FFF, label=null)",
                marker.toString());
    }

    @Test
    public void routeLineAndHexagonCompareDoublesByBits() {
        ArrayList<GeoPoint> coordinates = new ArrayList<>(Arrays.asList(new GeoPoint(1.0, 2.0)));
        MapRouteLine line = new MapRouteLine(coordinates, "#000", Float.NaN);
        assertEquals(line, new MapRouteLine(new ArrayList<>(coordinates), "#000", Float.NaN));
        assertEquals(line.hashCode(), new MapRouteLine(new ArrayList<>(coordinates), "#000", Float.NaN).hashCode());
        // widthDp is a float, so the same bit rule applies to 0.0f and -0.0f.
        assertNotEquals(new MapRouteLine(coordinates, "#000", 0.0f), new MapRouteLine(coordinates, "#000", -0.0f));
        assertEquals("MapRouteLine(coordinates=[GeoPoint(latitude=1.0, longitude=2.0)], colorHex=#000, widthDp=NaN)",
                line.toString());

        // The multiplier follows the same rule as GeoPoint's coordinates.
        SurgeHexagonModel hexagon = new SurgeHexagonModel("h", Double.NaN, coordinates);
        assertEquals(hexagon, new SurgeHexagonModel("h", Double.NaN, new ArrayList<>(coordinates)));
        assertEquals(hexagon.hashCode(), new SurgeHexagonModel("h", Double.NaN, new ArrayList<>(coordinates)).hashCode());
        assertNotEquals(new SurgeHexagonModel("h", 0.0, coordinates), new SurgeHexagonModel("h", -0.0, coordinates));
        assertEquals("SurgeHexagonModel(h3Index=h, multiplier=NaN, coordinates=[GeoPoint(latitude=1.0, longitude=2.0)])",
                hexagon.toString());
    }
}
