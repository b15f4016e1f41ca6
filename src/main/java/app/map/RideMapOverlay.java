/*
 * Draws ride state on a MapLibre map. setupStyle renders the icon bitmaps and registers GeoJSON
 * sources and layers on a loaded style. updateMarkers, drawRoutes and clearRoutes then look those
 * sources up by id and replace their geometry. The update methods go through getMapStyle, so they
 * do nothing until map is assigned and its style is fully loaded; if setupStyle has not run on
 * that style, the sources they look up are missing and the updates are skipped. moveCamera works
 * on its own: it limits non-animated moves to one per 120 ms and builds each position from the
 * zoom and tilt fields. On first setup the layers stack in the order they are added: surge, route,
 * pickup route, markers, then the vehicle on top.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.FillLayer;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PaintPropertyValue;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.utils.ColorUtils;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;

public final class RideMapOverlay {

    /**
     * Screen density, read once in the constructor, that turns dp sizes into pixels for icon
     * bitmaps and line widths.
     */
    public final float density;

    /**
     * Null until assigned; moveCamera and getMapStyle check for null before using it.
     */
    public MapLibreMap map;

    public Function0 onUserGesture;
    public CameraMoveThrottle onCameraMove;
    public MapFunction onCameraIdle;
    /**
     * Time of the last camera move that moveCamera accepted; the starting value of 0 lets the
     * first call through.
     */
    public long lastCameraUpdateMillis = 0L;
    public boolean followMode = false;

    /**
     * Read by moveCamera for every camera position; moveCamera caps tilt at 60 before using it.
     */
    public double zoom = 15.0;
    public double tilt;

    public GeoJsonSource vehicleSource;
    public SymbolLayer vehicleLayer;
    /**
     * setupStyle resets this to NaN each time it sets up a style.
     */
    public float vehicleHeading = Float.NaN;

    public final VehicleTracker vehicleTracker;

    public RideMapOverlay(Context context) {
        // Builds a coroutine scope on the main dispatcher; the scope itself is not kept.
        CompletableJob rootJob = JobKt.Job(null);
        CoroutineScopeKt.CoroutineScope(rootJob.plus(Dispatchers.getMain()));
        // Read only once, so a later change in display density does not reach the icon or line
        // sizes.
        density = context.getResources().getDisplayMetrics().density;
        vehicleTracker = new VehicleTracker(new MapFunction(0, this));
    }

    /**
     * Returns null when no map is attached, when the style handle is null or when it is not fully
     * loaded. Every update method then returns without doing anything.
     */
    public final Style getMapStyle() {
        Style styleHandle;
        if (map == null) {
            styleHandle = null;
        } else {
            styleHandle = map.getStyle();
        }

        if (styleHandle == null || !styleHandle.isFullyLoaded()) {
            return null;
        }
        return styleHandle;
    }

    /**
     * Animated calls skip the throttle and also restart its timer. For example, accepted at
     * t=1000, a non-animated call at t=1080 is dropped (80 < 120) and one at t=1130 goes through.
     */
    public final void moveCamera(GeoPoint location, float bearing, boolean animated) {
        MapLibreMap m = map;
        if (m == null) return;

        long currentTimeMillis = System.currentTimeMillis();
        if (animated || currentTimeMillis - lastCameraUpdateMillis >= 120) {
            lastCameraUpdateMillis = currentTimeMillis;
            LatLng latLng = new LatLng(location.latitude, location.longitude);
            // A tilt of 75, for example, becomes a pitch of 60.
            double currentPitch = RangesKt.coerceAtMost(tilt, 60.0);

            // Keep the bearing within [0, 360).
            double currentBearing = bearing;
            while (currentBearing >= 360.0) currentBearing -= 360.0;
            while (currentBearing < 0.0) currentBearing += 360.0;

            CameraPosition position = new CameraPosition(latLng, zoom, currentPitch, currentBearing, null);
            if (animated) {
                // Animated moves take 400 ms. Eased moves last 120 ms, the same as the throttle
                // window, so each ease ends about when the next can start.
                m.animateCamera(CameraUpdateFactory.newCameraPosition(position), 400, null);
            } else {
                m.easeCamera(CameraUpdateFactory.newCameraPosition(position), 120, true, null);
            }
        }
    }

    /**
     * Returns early on a null or not fully loaded style. Images are registered again on every call
     * under the same ids. Sources and layers are added only when their source id is missing, so
     * running this again on the same style does not add duplicates.
     */
    public final void setupStyle(Style style) {
        if (style == null || !style.isFullyLoaded()) return;

        // At density 2 the bitmap is 104 px. The clamp keeps the size at least 1 for very small
        // densities, because Bitmap.createBitmap rejects a width or height of 0.
        int size = MathKt.roundToInt(52 * density);
        if (size < 1) {
            size = 1;
        }
        Bitmap vehicleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(vehicleBitmap);
        // scale maps the 52-unit design box onto the bitmap and center is its center. At a size of
        // 104, scale is 2, so the 26-unit halo radius becomes 52 px, the full half-width.
        float scale = size / 52.0f;
        float center = size / 2.0f;
        // Vehicle icon: translucent halo, filled disc with a lighter ring and a white arrow.
        Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The same color int is used for the halo, the disc and the passenger icon.
        haloPaint.setColor(-12941569);
        // setColor also sets alpha, so setAlpha must come after it or the halo would be opaque.
        haloPaint.setAlpha(64);
        haloPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(center, center, 26.0f * scale, haloPaint);
        Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        discPaint.setColor(-12941569);
        discPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(center, center, 15.1f * scale, discPaint);
        int ringColor = MarkerIcons.blendWithWhite(-12941569, 0.22f);
        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.2f * scale);
        canvas.drawCircle(center, center, 15.1f * scale, ringPaint);
        Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStyle(Paint.Style.FILL);
        // White arrow traced in the 52-unit design box, with every coordinate multiplied by scale.
        // The tip is at about (26.2, 17.2) and the notched base near y=33.6, so the arrow points
        // up around the center.
        Path path = new Path();
        path.moveTo(33.8459f * scale, 33.2432f * scale);
        path.cubicTo(33.6412f * scale, 33.4453f * scale, 33.377f * scale, 33.5761f * scale, 33.0922f * scale, 33.6164f * scale);
        path.cubicTo(32.8074f * scale, 33.6567f * scale, 32.5172f * scale, 33.6044f * scale, 32.2645f * scale, 33.4671f * scale);
        path.lineTo(26.246f * scale, 30.2809f * scale);
        path.lineTo(20.2277f * scale, 33.467f * scale);
        path.cubicTo(19.975f * scale, 33.6044f * scale, 19.6848f * scale, 33.6568f * scale, 19.4f * scale, 33.6165f * scale);
        path.cubicTo(19.1152f * scale, 33.5762f * scale, 18.851f * scale, 33.4453f * scale, 18.6463f * scale, 33.2432f * scale);
        path.cubicTo(18.6402f * scale, 33.2374f * scale, 18.6341f * scale, 33.2314f * scale, 18.6282f * scale, 33.2255f * scale);
        path.cubicTo(18.4259f * scale, 33.0272f * scale, 18.2917f * scale, 32.7698f * scale, 18.2449f * scale, 32.4904f * scale);
        path.cubicTo(18.1981f * scale, 32.211f * scale, 18.2411f * scale, 31.924f * scale, 18.3676f * scale, 31.6706f * scale);
        path.lineTo(25.0225f * scale, 17.9695f * scale);
        path.cubicTo(25.134f * scale, 17.7398f * scale, 25.3079f * scale, 17.5462f * scale, 25.5243f * scale, 17.4107f * scale);
        path.cubicTo(25.7407f * scale, 17.2753f * scale, 25.9908f * scale, 17.2034f * scale, 26.2461f * scale, 17.2034f * scale);
        path.cubicTo(26.5014f * scale, 17.2034f * scale, 26.7515f * scale, 17.2753f * scale, 26.9679f * scale, 17.4107f * scale);
        path.cubicTo(27.1843f * scale, 17.5462f * scale, 27.3582f * scale, 17.7398f * scale, 27.4697f * scale, 17.9695f * scale);
        path.lineTo(34.1244f * scale, 31.6706f * scale);
        path.cubicTo(34.2529f * scale, 31.9279f * scale, 34.2952f * scale, 32.2197f * scale, 34.245f * scale, 32.5029f * scale);
        path.cubicTo(34.1949f * scale, 32.7861f * scale, 34.055f * scale, 33.0457f * scale, 33.8459f * scale, 33.2432f * scale);
        path.close();
        canvas.drawPath(path, arrowPaint);
        // These image ids must match the icon-image values the layers below refer to.
        style.addImage("rido-vehicle-image", vehicleBitmap, false);
        // Unlabeled pickup pin; updateMarkers registers a new image under this id when a pickup
        // marker has a label.
        style.addImage("rido-pickup-image", MarkerIcons.renderPickupPin(density, -1754827, null), false);
        // Unlike the vehicle icon, this canvas is scaled by density, so drawing is done directly
        // in design units within a 40.35 by 62 box.
        Bitmap dropoffBitmap = MarkerIcons.createScaledBitmap(40.349205f, 62.0f, density);
        Canvas dropoffCanvas = new Canvas(dropoffBitmap);
        dropoffCanvas.scale(density, density);
        MarkerIcons.drawMarker(dropoffCanvas, -14776091, MarkerIcons.blendWithWhite(-14776091, 0.2f));
        dropoffCanvas.drawCircle(20.174603f, 20.174603f, 11.973545f, MarkerIcons.createFillPaint(Color.WHITE));
        dropoffCanvas.drawPath(MarkerIcons.buildPath(MarkerIcons.downArrowPoints), MarkerIcons.createFillPaint(-14776091));
        style.addImage("rido-dropoff-image", dropoffBitmap, false);
        // Three circles share the center (16, 16): a halo with radius 14 and alpha 40, a white
        // disc with radius 9 and a dot with radius 6.5.
        Bitmap passengerBitmap = MarkerIcons.createScaledBitmap(32.0f, 32.0f, density);
        Canvas passengerCanvas = new Canvas(passengerBitmap);
        passengerCanvas.scale(density, density);
        Paint passengerHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        passengerHaloPaint.setColor(-12941569);
        passengerHaloPaint.setAlpha(40);
        passengerHaloPaint.setStyle(Paint.Style.FILL);
        passengerCanvas.drawCircle(16.0f, 16.0f, 14.0f, passengerHaloPaint);
        Paint passengerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        passengerRingPaint.setColor(Color.WHITE);
        passengerRingPaint.setStyle(Paint.Style.FILL);
        passengerCanvas.drawCircle(16.0f, 16.0f, 9.0f, passengerRingPaint);
        Paint passengerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        passengerDotPaint.setColor(-12941569);
        passengerDotPaint.setStyle(Paint.Style.FILL);
        passengerCanvas.drawCircle(16.0f, 16.0f, 6.5f, passengerDotPaint);
        style.addImage("rido-passenger-image", passengerBitmap, false);

        // Checking the source id first keeps a repeated setup from adding a second source or
        // layers with ids that already exist.
        if (style.getSource("rido-surge-source") == null) {
            style.addSource(new GeoJsonSource("rido-surge-source"));
            FillLayer fillLayer = new FillLayer("rido-surge-fill-layer", "rido-surge-source");
            // The fill color's alpha of 50/255 is multiplied by fill-opacity 0.4, which gives an
            // effective opacity of about 0.08.
            fillLayer.setProperties(new PaintPropertyValue("fill-color", ColorUtils.colorToRgbaString(Color.argb(50, 255, 152, 0))), new PaintPropertyValue("fill-opacity", Float.valueOf(0.4f)));

            LineLayer lineLayer = new LineLayer("rido-surge-line-layer", "rido-surge-source");
            lineLayer.setProperties(PropertyFactory.lineColor(Color.rgb(255, 152, 0)), PropertyFactory.lineWidth(1.5f * density), new PaintPropertyValue("line-opacity", Float.valueOf(0.8f)));

            // The fill layer is added before the line layer, so the outline draws over the fill.
            style.addLayer(fillLayer);
            style.addLayer(lineLayer);
        }

        if (style.getSource("rido-route-source") == null) {
            style.addSource(new GeoJsonSource("rido-route-source"));
            // The 7 dp casing is added under the 5 dp route line, which leaves a 1 dp border on
            // each side ((7 - 5) / 2).
            LineLayer casingLayer = new LineLayer("rido-route-casing-layer", "rido-route-source");
            casingLayer.setProperties(PropertyFactory.lineColor(Color.argb(120, 0, 50, 150)), PropertyFactory.lineWidth(7.0f * density), new LayoutPropertyValue("line-cap", "round"), new LayoutPropertyValue("line-join", "round"));

            LineLayer routeLayer = new LineLayer("rido-route-layer", "rido-route-source");
            routeLayer.setProperties(PropertyFactory.lineColor(Color.rgb(30, 136, 229)), PropertyFactory.lineWidth(5.0f * density), new LayoutPropertyValue("line-cap", "round"), new LayoutPropertyValue("line-join", "round"));

            style.addLayer(casingLayer);
            style.addLayer(routeLayer);
        }

        // Added after the main route layers, so the pickup route draws above the main route.
        if (style.getSource("rido-pickup-route-source") == null) {
            style.addSource(new GeoJsonSource("rido-pickup-route-source"));
            LineLayer pickupRouteLayer = new LineLayer("rido-pickup-route-layer", "rido-pickup-route-source");
            pickupRouteLayer.setProperties(PropertyFactory.lineColor(Color.rgb(67, 160, 71)), PropertyFactory.lineWidth(4.5f * density), new LayoutPropertyValue("line-cap", "round"), new LayoutPropertyValue("line-join", "round"));

            style.addLayer(pickupRouteLayer);
        }

        // The pin icons use a bottom anchor so their tip sits on the coordinate; the passenger dot
        // is centered on it.
        setupMarkerLayer(style, "rido-pickup-source", "rido-pickup-layer", "rido-pickup-image", "bottom");
        setupMarkerLayer(style, "rido-dropoff-source", "rido-dropoff-layer", "rido-dropoff-image", "bottom");
        setupMarkerLayer(style, "rido-passenger-source", "rido-passenger-layer", "rido-passenger-image", "center");

        // Added last, so the vehicle layer sits above all other layers. Map rotation alignment
        // makes the icon turn with the map rather than the screen.
        if (style.getSource("rido-vehicle-source") == null) {
            style.addSource(new GeoJsonSource("rido-vehicle-source"));
            SymbolLayer vehicleLayer = new SymbolLayer("rido-vehicle-layer", "rido-vehicle-source");
            vehicleLayer.setProperties(new LayoutPropertyValue("icon-image", "rido-vehicle-image"), new LayoutPropertyValue("icon-allow-overlap", Boolean.TRUE), new LayoutPropertyValue("icon-ignore-placement", Boolean.TRUE), new LayoutPropertyValue("icon-anchor", "center"), new LayoutPropertyValue("icon-rotation-alignment", "map"));
            style.addLayer(vehicleLayer);
        }

        // References are read again on every setup, because a new style brings new source and
        // layer objects.
        vehicleSource = style.getSourceAs("rido-vehicle-source");
        vehicleLayer = (SymbolLayer) style.getLayer("rido-vehicle-layer");
        vehicleHeading = Float.NaN;
    }

    /**
     * Both overlap flags are set, so collision detection neither hides these icons nor is blocked
     * by them.
     */
    private final void setupMarkerLayer(Style style, String sourceId, String layerId, String imageId, String iconAnchor) {
        if (style.getSource(sourceId) == null) {
            style.addSource(new GeoJsonSource(sourceId));
            SymbolLayer layer = new SymbolLayer(layerId, sourceId);
            layer.setProperties(new LayoutPropertyValue("icon-image", imageId), new LayoutPropertyValue("icon-allow-overlap", Boolean.TRUE), new LayoutPropertyValue("icon-ignore-placement", Boolean.TRUE), new LayoutPropertyValue("icon-anchor", iconAnchor));

            style.addLayer(layer);
        }
    }

    /**
     * Each kind moves its own single-point source. If two markers have the same kind, the last one
     * wins because setGeoJson replaces the geometry. Any of the three sources without a marker in
     * the list is emptied, so an empty list clears all three.
     */
    public final void updateMarkers(List markers) {
        Style style = getMapStyle();
        if (style == null) return;

        boolean pickupVisible = false;
        boolean dropoffVisible = false;
        boolean passengerVisible = false;
        for (Object obj : markers) {
            MapMarker marker = (MapMarker) obj;

            // Cases follow StopKind declaration order: 0 is pickup, 1 dropoff and 3 passenger,
            // going by the sources they write. Reordering the enum would change this mapping.
            switch (marker.kind.ordinal()) {
                case 0:
                    updateSingleSource(style, "rido-pickup-source", marker.location);
                    String label = marker.label;
                    // Only a pickup with a non-blank label re-renders the pin image. An unlabeled
                    // pickup keeps whichever pickup image was registered last.
                    if (label != null && !StringsKt.isBlank(label)) {
                        int colorInt;
                        try {
                            // Any exception from parsing, such as one caused by a malformed
                            // string, falls back to rgb(30, 136, 229), the same default that
                            // updateRouteLayer uses.
                            colorInt = Color.parseColor(marker.colorHex);
                        } catch (Exception e) {
                            colorInt = Color.rgb(30, 136, 229);
                        }
                        style.addImage("rido-pickup-image", MarkerIcons.renderPickupPin(density, colorInt, label), false);
                    }
                    pickupVisible = true;
                    break;
                case 1:
                    updateSingleSource(style, "rido-dropoff-source", marker.location);
                    dropoffVisible = true;
                    break;
                case 2:
                    // This kind has no source here, so these markers are not drawn.
                    break;
                case 3:
                    updateSingleSource(style, "rido-passenger-source", marker.location);
                    passengerVisible = true;
                    break;
            }
        }

        // A single empty collection is shared for clearing all three sources.
        FeatureCollection empty = FeatureCollection.fromFeatures(CollectionsKt.emptyList());
        if (!pickupVisible) clearSource(style, "rido-pickup-source", empty);
        if (!dropoffVisible) clearSource(style, "rido-dropoff-source", empty);
        if (!passengerVisible) clearSource(style, "rido-passenger-source", empty);
    }

    private void updateSingleSource(Style style, String sourceId, GeoPoint point) {
        GeoJsonSource source = style.getSourceAs(sourceId);
        // GeoJSON takes longitude first, the reverse of GeoPoint's field order. A missing source
        // is skipped without any error.
        if (source != null) source.setGeoJson(Point.fromLngLat(point.longitude, point.latitude));
    }

    private void clearSource(Style style, String sourceId, FeatureCollection empty) {
        GeoJsonSource source = style.getSourceAs(sourceId);
        if (source != null) source.setGeoJson(empty);
    }

    /**
     * The first route goes to the main route source and the second to the pickup route source; any
     * further routes are ignored. With only one route, the pickup route source keeps whatever it
     * last held. An empty list clears both sources through clearRoutes.
     */
    public final void drawRoutes(List list) {
        Style style = getMapStyle();
        if (style == null) return;
        if (list.isEmpty()) {
            clearRoutes();
            return;
        }

        MapRouteLine route = (MapRouteLine) CollectionsKt.first(list);
        updateRouteSource(style, "rido-route-source", route.coordinates);
        // Only the top route layer is restyled; the casing layer keeps the color and width it got
        // in setupStyle.
        updateRouteLayer(style, "rido-route-layer", route.colorHex, route.widthDp);

        if (list.size() > 1) {
            MapRouteLine pickupRoute = (MapRouteLine) list.get(1);
            updateRouteSource(style, "rido-pickup-route-source", pickupRoute.coordinates);
            updateRouteLayer(style, "rido-pickup-route-layer", pickupRoute.colorHex, pickupRoute.widthDp);
        }
    }

    private void updateRouteSource(Style style, String sourceId, ArrayList coordinates) {
        // The list is pre-sized to the input size. An empty input gives a LineString with no
        // points.
        ArrayList points = new ArrayList(CollectionsKt.collectionSizeOrDefault(coordinates, 10));
        Iterator it = coordinates.iterator();
        while (it.hasNext()) {
            GeoPoint point = (GeoPoint) it.next();
            points.add(Point.fromLngLat(point.longitude, point.latitude));
        }
        LineString line = LineString.fromLngLats(points);
        GeoJsonSource source = style.getSourceAs(sourceId);
        if (source != null) {
            source.setGeoJson(line);
        }
    }

    private void updateRouteLayer(Style style, String layerId, String colorHex, float widthDp) {
        LineLayer layer = (LineLayer) style.getLayer(layerId);
        if (layer != null) {
            int colorInt;
            try {
                colorInt = Color.parseColor(colorHex);
            } catch (Exception e) {
                colorInt = Color.rgb(30, 136, 229);
            }
            // Width is given in dp, so 5 dp at density 3 becomes 15 px.
            layer.setProperties(PropertyFactory.lineColor(colorInt), PropertyFactory.lineWidth(widthDp * density));
        }
    }

    /**
     * Empties both route sources but leaves their layers in place, so a later drawRoutes call only
     * has to set new geometry.
     */
    public final void clearRoutes() {
        Style style = getMapStyle();
        if (style == null) return;
        FeatureCollection empty = FeatureCollection.fromFeatures(CollectionsKt.emptyList());
        GeoJsonSource source = style.getSourceAs("rido-route-source");
        if (source != null) {
            source.setGeoJson(empty);
        }

        GeoJsonSource pickupSource = style.getSourceAs("rido-pickup-route-source");
        if (pickupSource != null) {
            pickupSource.setGeoJson(empty);
        }
    }

}
