// Stand-in for MapLibre's CameraUpdateFactory: updates to a position, to bounds and by a zoom step.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraPositionUpdate(position);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return new LatLngBoundsUpdate(bounds, left, top, right, bottom);
    }

    public static CameraUpdate zoomBy(double amount) {
        return new ZoomUpdate(amount);
    }

    /** -1 values and a null target or padding keep the current ones. */
    static final class CameraPositionUpdate implements CameraUpdate {
        private final CameraPosition position;

        CameraPositionUpdate(CameraPosition position) {
            this.position = position;
        }

        @Override
        public CameraPosition getCameraPosition(CameraPosition current) {
            return new CameraPosition(
                    position.target != null ? position.target : current.target,
                    position.zoom != -1.0 ? position.zoom : current.zoom,
                    position.tilt != -1.0 ? position.tilt : current.tilt,
                    position.bearing != -1.0 ? position.bearing : current.bearing,
                    position.padding != null ? position.padding : current.padding);
        }
    }

    /** Centres on the bounds and keeps the padding, with no screen to fit them to. */
    static final class LatLngBoundsUpdate implements CameraUpdate {
        private final LatLngBounds bounds;
        private final double[] padding;

        LatLngBoundsUpdate(LatLngBounds bounds, int left, int top, int right, int bottom) {
            this.bounds = bounds;
            this.padding = new double[]{left, top, right, bottom};
        }

        @Override
        public CameraPosition getCameraPosition(CameraPosition current) {
            LatLng centre = new LatLng((bounds.latNorth + bounds.latSouth) / 2.0, (bounds.lonEast + bounds.lonWest) / 2.0);
            // Zoom, tilt and bearing stay as they were, so the bounds may not fit in the view;
            // MapLibre instead works out the zoom that fits the padded bounds into the map view.
            return new CameraPosition(centre, current.zoom, current.tilt, current.bearing, padding);
        }
    }

    static final class ZoomUpdate implements CameraUpdate {
        private final double amount;

        ZoomUpdate(double amount) {
            this.amount = amount;
        }

        @Override
        public CameraPosition getCameraPosition(CameraPosition current) {
            return new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing, current.padding);
        }
    }
}
