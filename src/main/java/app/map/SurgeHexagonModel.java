/*
 * Holds one surge cell: its h3Index string, a multiplier and the ring of points outlining it, with
 * equals, hashCode and toString over all three fields. The constructor keeps the list it receives,
 * so later changes to that list show up in equality and hashing.
 */
package app.map;

import java.util.ArrayList;

public final class SurgeHexagonModel {
    public final String h3Index;
    public final double multiplier;
    public final ArrayList coordinates;

    public SurgeHexagonModel(String h3Index, double multiplier, ArrayList coordinates) {
        this.h3Index = h3Index;
        this.multiplier = multiplier;
        this.coordinates = coordinates;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SurgeHexagonModel)) {
            return false;
        }
        SurgeHexagonModel surgeHexagonModel = (SurgeHexagonModel) object;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        return this.h3Index.equals(surgeHexagonModel.h3Index) && Double.compare(this.multiplier, surgeHexagonModel.multiplier) == 0 && this.coordinates.equals(surgeHexagonModel.coordinates);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (h3Index hash * 31 + multiplier hash) * 31 + coordinates hash.
        return this.coordinates.hashCode() + ((Double.hashCode(this.multiplier) + (this.h3Index.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SurgeHexagonModel(h3Index=" + this.h3Index + ", multiplier=" + this.multiplier + ", coordinates=" + this.coordinates + ")";
    }
}
