/*
 * Holds one map marker's fixed data: id, position, kind, color string and an optional label.
 * Equality and hashing cover all five fields, so markers built from the same values compare equal.
 * RideMapOverlay.updateMarkers reads kind, location, colorHex and label to place and style the
 * marker icons.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public final class MapMarker {

    public final String id;
    public final GeoPoint location;
    public final StopKind kind;
    public final String colorHex;
    public final String label;

    public MapMarker(String id, GeoPoint location, StopKind kind, String colorHex, String label) {
        this.id = id;
        this.location = location;
        this.kind = kind;
        this.colorHex = colorHex;
        this.label = label;
    }

    /**
     * areEqual treats two nulls as equal. kind is an enum, since its ordinal is used elsewhere, so
     * comparing references with != is enough.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MapMarker)) return false;
        MapMarker other = (MapMarker) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) return false;
        if (!Intrinsics.areEqual(this.location, other.location)) return false;
        if (this.kind != other.kind) return false;
        if (!Intrinsics.areEqual(this.colorHex, other.colorHex)) return false;
        return Intrinsics.areEqual(this.label, other.label);
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step. Only label
     * is null-checked; a null label adds 0.
     */
    public final int hashCode() {
        int hashCode = id.hashCode() * 31;
        int locationHashCode = (location.hashCode() + hashCode) * 31;
        int kindHashCode = (kind.hashCode() + locationHashCode) * 31;
        int colorHexHashCode = (colorHex.hashCode() + kindHashCode) * 31;
        String str = label;
        return colorHexHashCode + (str == null ? 0 : str.hashCode());
    }

    /**
     * The location field is printed under the name "point".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("MapMarker(id=");
        sb.append(id);
        sb.append(", point=");
        sb.append(location);
        sb.append(", kind=");
        sb.append(kind);
        sb.append(", colorHex=");
        sb.append(colorHex);
        sb.append(", label=");
        return sb.append(label).append(")").toString();
    }
}
