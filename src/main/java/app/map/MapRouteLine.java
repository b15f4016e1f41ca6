/*
 * Holds one route line: a coordinate list, a color string and a width in dp. Equality and hashing
 * cover all three fields, so two lines with equal contents are interchangeable as map keys.
 */
package app.map;

import java.util.ArrayList;

public final class MapRouteLine {
    public final ArrayList coordinates;
    public final String colorHex;
    public final float widthDp;

    public MapRouteLine(ArrayList coordinates, String colorHex, float widthDp) {
        this.coordinates = coordinates;
        this.colorHex = colorHex;
        this.widthDp = widthDp;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MapRouteLine)) {
                return false;
            }
            MapRouteLine mapRouteLine = (MapRouteLine) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // keeps equals consistent with Float.hashCode.
            return this.coordinates.equals(mapRouteLine.coordinates) && this.colorHex.equals(mapRouteLine.colorHex) && Float.compare(this.widthDp, mapRouteLine.widthDp) == 0;
        }
        return true;
    }

    public final int hashCode() {
        // Expands to ((coordinates.hashCode() * 31) + colorHex.hashCode()) * 31 +
        // Float.hashCode(widthDp), so a null list or color throws here just as in equals.
        return Float.hashCode(this.widthDp) + (this.colorHex.hashCode() + (this.coordinates.hashCode() * 31)) * 31;
    }

    public final String toString() {
        return "MapRouteLine(coordinates=" + this.coordinates + ", colorHex=" + this.colorHex + ", widthDp=" + this.widthDp + ")";
    }
}
