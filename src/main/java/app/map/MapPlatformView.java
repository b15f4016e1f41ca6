/*
 * Hosts a MapLibre map inside a Flutter platform view and drives it from a method channel. The
 * constructor initializes MapLibre, builds a texture-mode MapView, opens a channel named after the
 * view id, wires the RideMapOverlay callbacks and requests the map asynchronously. onMethodCall
 * parses loosely typed arguments, filling in defaults, and forwards each known call to the
 * overlay, its VehicleTracker or the MapLibreMap the overlay holds. Calls that need the map skip
 * that work while the map is null but still reply success. bindLifecycle ties the view to a host
 * lifecycle, and dispose undoes that binding, clears the overlay's map references and destroys the
 * view last.
 */
package app.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.maplibre.android.MapLibre;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapLibreMapOptions;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.renderer.MapRenderer;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

// Flutter platform view hosting a MapLibre map, driven over a per-view method channel.

public final class MapPlatformView implements PlatformView, MethodChannel.MethodCallHandler {

    public final Context context;
    public final int viewId;
    public final BinaryMessenger messenger;
    public final MapView mapView;

    /**
     * The channel name ends with viewId, so each map view on screen has its own channel and
     * handler, and calls meant for one map never reach another.
     */
    public final MethodChannel channel;

    /**
     * Shared state for every channel call: the map, the cached vehicle source, layer and heading,
     * the follow-mode settings and the vehicle tracker are all read or written through this
     * object.
     */
    public final RideMapOverlay controller;
    public final Handler mainHandler;

    /**
     * context and messenger must be non-null, because the Intrinsics checks throw otherwise. args
     * may be null. Only its "styleUrl" entry is read, and a missing or non-String value falls back
     * to the built-in default style.
     */
    public MapPlatformView(Context context, int viewId, BinaryMessenger messenger, Map args) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messenger, "messenger");
        this.context = context;
        this.viewId = viewId;
        this.messenger = messenger;
        this.mainHandler = new Handler(Looper.getMainLooper());

        // MapLibre has to be initialized with a context before any map view is created, so this
        // must run before the MapView below is built.
        MapLibre.getInstance(context);
        try {
            OfflineManager.getInstance(context).g();
        } catch (Exception offlineInitError) {
            // Non-fatal; the map still works without it.
        }

        MapLibreMapOptions options = MapLibreMapOptions.createFromAttributes(this.context);
        // Texture mode makes MapLibre draw into a TextureView instead of a SurfaceView. The
        // transparent background set below applies to that view.
        options.textureMode(true);

        MapView map = new MapView(this.context, options);
        // The view is started and its renderer resumed right away, without waiting for a
        // lifecycle. bindLifecycle later makes the same calls again, depending on the host's
        // state.
        map.onStart();
        // The renderer field can be null at this point, so it is resumed only when present.
        MapRenderer renderer = map.mapRenderer;
        if (renderer != null) renderer.onResume();
        map.setBackgroundColor(Color.TRANSPARENT);
        this.mapView = map;

        this.channel = new MethodChannel(messenger, "com.rido.nativemap/map_" + viewId);
        // Registering this object routes every call on the channel to onMethodCall. dispose
        // unregisters it before any teardown.
        this.channel.setMethodCallHandler(this);
        this.controller = new RideMapOverlay(this.context);
        this.controller.onUserGesture = new c4.IconFactory(1, this);
        this.controller.onCameraIdle = new MapFunction(1, this);

        // Each view gets its own Ref.LongRef, a mutable long holder that stays with this
        // camera-move callback across events.
        this.controller.onCameraMove = new CameraMoveThrottle(new Ref.LongRef(), this);

        Object styleUrl = (args != null) ? args.get("styleUrl") : null;
        String resolved = (styleUrl instanceof String) ? (String) styleUrl : null;
        if (resolved == null) resolved = "https://tiles.example/styles/custom/style.json";
        // The map arrives later through getMapAsync, so the handlers below that use controller.map
        // check it for null before touching the camera or style.
        this.mapView.getMapAsync(new MapInitializer(controller, resolved, this));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        RideMapOverlay c = this.controller;
        if (c == null) {
            result.error("NOT_INITIALIZED", "Controller not initialized", null);
            return;
        }
        boolean unknownMethod = false;
        String method = call.method;
        // The tracker is read once before the switch and then used by the follow-mode and vehicle
        // cases.
        VehicleTracker tracker = c.vehicleTracker;
        if (method != null) {
            switch (method) {
                case "moveCamera": {
                    Double argLat = call.argument("lat");
                    // Missing values default as follows: lat and lng to 0.0, zoom to 15, animated
                    // to true. An absent bearing stays null, unlike the other values.
                    double lat = argLat != null ? argLat : 0.0;

                    Double argLng = call.argument("lng");
                    double lng = argLng != null ? argLng : 0.0;

                    Number argZoom = call.argument("zoom");
                    float zoom = (argZoom != null ? argZoom : 15.0).floatValue();

                    Number argBearing = call.argument("bearing");
                    Float bearing = (argBearing != null) ? Float.valueOf(argBearing.floatValue()) : null;

                    Boolean argAnimated = call.argument("animated");
                    boolean animated = argAnimated != null ? argAnimated.booleanValue() : true;

                    MapLibreMap map = c.map;
                    if (map != null) {
                        LatLng coordinate = new LatLng(lat, lng);
                                                // With a bearing of 370, the first loop gives 10.
                                                // With -90, the second loop gives 270. A null
                                                // bearing becomes -1, the same value that is passed
                                                // for tilt.
                                                double b;
                        if (bearing != null) {
                            b = bearing.floatValue();
                            // Normalize the bearing into [0, 360).
                            while (b >= 360.0) { b -= 360.0; }
                            while (b < 0.0) { b += 360.0; }
                        } else {
                            b = -1.0;
                        }
                        CameraPosition camera = new CameraPosition(coordinate, zoom, -1.0, b, null);
                        CameraUpdate update = CameraUpdateFactory.newCameraPosition(camera);
                        // Animated moves take 500 ms. Otherwise the camera jumps at once.
                        if (animated) {
                            map.animateCamera(update, 500, null);
                        } else {
                            map.moveCamera(update, null);
                        }
                    }
                    result.success(true);
                    break;
                }
                // Stores the follow settings on the overlay even when disabling, so a later enable
                // without zoom or pitch arguments uses the defaults of 15 and 0 again rather than
                // the earlier values.
                case "setFollowMode": {
                    Boolean argEnabled = call.argument("enabled");
                    boolean enabled = argEnabled != null ? argEnabled.booleanValue() : false;

                    Number argZoom = call.argument("zoom");
                    double zoom = (argZoom != null ? argZoom : 15.0).doubleValue();

                    Number argPitch = call.argument("pitch");
                    double pitch = (argPitch != null ? argPitch : 0.0).doubleValue();

                    c.followMode = enabled;
                    c.zoom = zoom;
                    c.tilt = pitch;

                    // Enabling snaps the camera to the tracker's last position and bearing at
                    // once. If the tracker has no position yet, the camera is not moved here.
                    if (enabled) {
                        GeoPoint coord = tracker.position;
                        float heading = tracker.bearing;
                        if (coord != null) {
                            c.moveCamera(coord, heading, true);
                        }
                    }
                    result.success(true);
                    break;
                }
                case "updateVehicle": {
                    Double argLat = call.argument("lat");
                    double lat = argLat != null ? argLat : 0.0;

                    Double argLng = call.argument("lng");
                    double lng = argLng != null ? argLng : 0.0;

                    Double argBearing = call.argument("bearing");
                    // A missing bearing becomes 0, and a missing animate flag means animate.
                    float bearing = (float) (argBearing != null ? argBearing : 0.0);

                    Boolean argAnimate = call.argument("animate");
                    boolean animate = argAnimate != null ? argAnimate.booleanValue() : true;

                    GeoPoint newCoord = new GeoPoint(lat, lng);
                    // animateTo tweens the vehicle to the new point, while setPosition places it
                    // directly. Both receive the same parsed coordinate and bearing.
                    if (animate) {
                        tracker.animateTo(newCoord, bearing);
                    } else {
                        tracker.setPosition(newCoord, bearing);
                    }
                    result.success(true);
                    break;
                }
                // Each entry is kept only if it has a String id and numeric lat and lng. Otherwise
                // m stays null and the entry is dropped silently. The surviving markers are handed
                // to updateMarkers as one list, and a null argument produces an empty list.
                case "setMarkers": {
                    // Parse list of {id,lat,lng,kind?,color?,label?}
                    List<Map<String, Object>> markers = call.argument("markers");
                    if (markers == null) markers = new ArrayList<>();

                    List<MapMarker> parsed = new ArrayList<>();
                    for (Map<String, Object> dict : markers) {
                        Object idVal = dict.get("id");
                        String id = (idVal instanceof String) ? (String) idVal : null;
                        if (id == null) continue;

                        MapMarker m = null;

                        Object latVal = dict.get("lat");
                        Number latNum = (latVal instanceof Number) ? (Number) latVal : null;
                        if (latNum != null) {
                            double mLat = latNum.doubleValue();
                            Object lngVal = dict.get("lng");
                            Number lngNum = (lngVal instanceof Number) ? (Number) lngVal : null;
                            if (lngNum != null) {
                                double mLng = lngNum.doubleValue();
                                Object kindVal = dict.get("kind");
                                String kindStr = (kindVal instanceof String) ? (String) kindVal : null;
                                // Defaults for optional fields: kind becomes PICKUP, color becomes
                                // the red hex value below, and label stays null.
                                if (kindStr == null) kindStr = "PICKUP";

                                StopKind kind;
                                try {
                                    // Locale.ROOT makes the uppercasing independent of the device
                                    // locale, so "pickup" becomes "PICKUP" everywhere, including
                                    // under locales with special casing rules for "i".
                                    String upper = kindStr.toUpperCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
                                    kind = StopKind.valueOf(upper);
                                } catch (Exception e) {
                                    kind = StopKind.PICKUP;
                                }
                                Object colorVal = dict.get("color");
                                String colorHex = (colorVal instanceof String) ? (String) colorVal : null;
                                if (colorHex == null) colorHex = "#E53935";

                                Object labelVal = dict.get("label");
                                String label = (labelVal instanceof String) ? (String) labelVal : null;
                                GeoPoint coord = new GeoPoint(mLat, mLng);
                                m = new MapMarker(id, coord, kind, colorHex, label);
                            }
                        }
                        if (m != null) parsed.add(m);
                    }
                    c.updateMarkers(parsed);
                    result.success(true);
                    break;
                }
                case "clearMarkers": {
                    // Same effect as setMarkers with an empty list.
                    c.updateMarkers(CollectionsKt.emptyList());
                    result.success(true);
                    break;
                }
                // A route without a "coordinates" list is skipped. A point missing lat or lng gets
                // 0.0 for that value. A route whose coordinate list is empty is still added. All
                // parsed routes go to drawRoutes together.
                case "drawRoutes": {
                    // Parse list of {coordinates:[{lat,lng}],color?,width?}
                    List<Map<String, Object>> routesArray = call.argument("routes");
                    if (routesArray == null) routesArray = new ArrayList<>();

                    List<MapRouteLine> parsed = new ArrayList<>();
                    for (Map<String, Object> dict : routesArray) {
                        Object coordsVal = dict.get("coordinates");
                        List<Map<String, Object>> coordsArray = (coordsVal instanceof List) ? (List<Map<String, Object>>) coordsVal : null;
                        if (coordsArray == null) continue;

                        ArrayList<GeoPoint> coords = new ArrayList<>();
                        for (Map<String, Object> point : coordsArray) {
                            Double latVal = (Double) point.get("lat");
                            double lat = latVal != null ? latVal : 0.0;
                            Double lngVal = (Double) point.get("lng");
                            double lng = lngVal != null ? lngVal : 0.0;
                            coords.add(new GeoPoint(lat, lng));
                        }

                        Object colorVal = dict.get("color");
                        String colorHex = (colorVal instanceof String) ? (String) colorVal : null;
                        if (colorHex == null) colorHex = "#1E88E5";

                        Object widthVal = dict.get("width");
                        Number widthNum = (widthVal instanceof Number) ? (Number) widthVal : null;
                        // Width accepts any numeric type, with a default of 5. A missing color
                        // gets the blue default.
                        float width = widthNum != null ? widthNum.floatValue() : 5.0f;

                        MapRouteLine route = new MapRouteLine(coords, colorHex, width);
                        parsed.add(route);
                    }
                    c.drawRoutes(parsed);
                    result.success(true);
                    break;
                }
                case "clearRoute": {
                    c.clearRoutes();
                    result.success(true);
                    break;
                }
                // Always draws exactly one route. An absent or empty polyline yields a route with
                // no coordinates, which is still passed to drawRoutes.
                case "drawRoute": {
                    // Decode Google-encoded polyline into coords, build one MapRouteLine → route list.
                    String encoded = call.argument("polyline");
                    if (encoded == null) encoded = "";
                    String colorHex = call.argument("color");
                    if (colorHex == null) colorHex = "#1E88E5";
                    Double widthVal = call.argument("width");
                    float width = (float) (widthVal != null ? widthVal : 5.0);

                    // Standard polyline decoding (Google algorithm).
                    ArrayList<GeoPoint> coords = new ArrayList<>();
                    // lat and lng accumulate across points because each encoded pair is a delta
                    // from the previous point.
                    int idx = 0;
                    int lat = 0;
                    int lng = 0;
                    int len = encoded.length();
                    while (idx < len) {
                        int byteVal;

                        int latValue = 0;
                        int latShift = 0;
                        do {
                            // Each character minus 63 gives a 6-bit chunk. Its low 5 bits are
                            // appended at shifts 0, 5, 10 and so on, and the 0x20 bit means
                            // another chunk follows for the same number.
                            byteVal = encoded.charAt(idx++) - 63;
                            latValue |= (byteVal & 0x1f) << latShift;
                            latShift += 5;
                        } while (byteVal >= 0x20);
                        // The low bit carries the sign. A raw value of 7 decodes to ~3 = -4, and a
                        // raw value of 6 decodes to 3.
                        int dlat = ((latValue & 1) != 0) ? ~(latValue >> 1) : (latValue >> 1);
                        lat += dlat;

                        int lngValue = 0;
                        int lngShift = 0;
                        do {
                            byteVal = encoded.charAt(idx++) - 63;
                            lngValue |= (byteVal & 0x1f) << lngShift;
                            lngShift += 5;
                        } while (byteVal >= 0x20);
                        int dlng = ((lngValue & 1) != 0) ? ~(lngValue >> 1) : (lngValue >> 1);
                        lng += dlng;

                        // The stored integers are degrees times 100000. An accumulated lat of
                        // 3850000 becomes 38.5.
                        coords.add(new GeoPoint(lat / 1e5, lng / 1e5));
                    }
                    MapRouteLine route = new MapRouteLine(coords, colorHex, width);
                    c.drawRoutes(CollectionsKt.listOf(route));
                    result.success(true);
                    break;
                }
                case "fitBounds": {
                    Double swLatVal = call.argument("swLat");
                    double swLat = swLatVal != null ? swLatVal : 0.0;
                    Double swLngVal = call.argument("swLng");
                    double swLng = swLngVal != null ? swLngVal : 0.0;
                    Double neLatVal = call.argument("neLat");
                    double neLat = neLatVal != null ? neLatVal : 0.0;
                    Double neLngVal = call.argument("neLng");
                    double neLng = neLngVal != null ? neLngVal : 0.0;

                    // paddingLeft, paddingTop, paddingRight and paddingBottom each default to
                    // padding, which defaults to 80. For example, padding 40 with paddingTop 120
                    // gives left 40, top 120, right 40 and bottom 40.
                    Integer paddingVal = call.argument("padding");
                    int padding = paddingVal != null ? paddingVal : 80;
                    Integer pLeftVal = call.argument("paddingLeft");
                    int pLeft = pLeftVal != null ? pLeftVal : padding;
                    Integer pTopVal = call.argument("paddingTop");
                    int pTop = pTopVal != null ? pTopVal : padding;
                    Integer pRightVal = call.argument("paddingRight");
                    int pRight = pRightVal != null ? pRightVal : padding;
                    Integer pBottomVal = call.argument("paddingBottom");
                    int pBottom = pBottomVal != null ? pBottomVal : padding;

                    MapLibreMap map = c.map;
                    if (map != null) {
                        // Bounds from the two corners, with per-side padding.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(swLat, swLng));
                        builder.include(new LatLng(neLat, neLng));
                        LatLngBounds bounds = builder.build();
                        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, pLeft, pTop, pRight, pBottom);
                        // The fit animates over 750 ms.
                        map.animateCamera(update, 750, null);
                    }
                    result.success(true);
                    break;
                }
                case "zoomBy": {
                    Number deltaNum = call.argument("delta");
                    // The default delta is 1, which zooms in one level. A negative delta zooms
                    // out. The change animates over 300 ms.
                    float delta = (deltaNum != null ? deltaNum : 1.0).floatValue();
                    MapLibreMap map = c.map;
                    if (map != null) {
                        CameraUpdate update = CameraUpdateFactory.zoomBy(delta);
                        map.animateCamera(update, 300, null);
                    }
                    result.success(true);
                    break;
                }
                case "setMapStyle": {
                    String url = call.argument("styleUrl");
                    if (url == null) url = "";

                    // Reset cached vehicle refs before reloading the style.
                    c.vehicleSource = null;
                    c.vehicleLayer = null;
                    c.vehicleHeading = Float.NaN;

                    MapLibreMap map = c.map;
                    if (map != null) {
                        // An absent styleUrl becomes an empty string and is still passed to
                        // fromUri.
                        StyleLoadedListener styleListener = new StyleLoadedListener(0, c);
                        Style.Builder options = new Style.Builder();
                        options.fromUri(url);
                        map.setStyle(options, styleListener);
                    }
                    result.success(true);
                    break;
                }
                // A hexagon without an h3Index or a coordinates list is dropped. multiplier
                // defaults to 1.0. If the style or the surge source is missing, the parsed models
                // are discarded and the call still reports success.
                case "setSurgeHexagons": {
                    // Parse hexagons, then push one GeoJSON polygon per hexagon to the surge source.
                    List<Map<String, Object>> hexagons = call.argument("hexagons");
                    if (hexagons == null) hexagons = new ArrayList<>();

                    List<SurgeHexagonModel> models = new ArrayList<>();
                    for (Map<String, Object> dict : hexagons) {
                        Object h3 = dict.get("h3Index");
                        String h3Index = (h3 instanceof String) ? (String) h3 : null;
                        if (h3Index == null) continue;

                        Object mul = dict.get("multiplier");
                        Number mulNum = (mul instanceof Number) ? (Number) mul : null;
                        double multiplier = mulNum != null ? mulNum.doubleValue() : 1.0;

                        Object coords = dict.get("coordinates");
                        List<Map<String, Object>> coordsArray = (coords instanceof List) ? (List<Map<String, Object>>) coords : null;
                        if (coordsArray == null) continue;

                        ArrayList<GeoPoint> pts = new ArrayList<>();
                        for (Map<String, Object> pt : coordsArray) {
                            Double latVal = (Double) pt.get("lat");
                            double lat = latVal != null ? latVal : 0.0;
                            Double lngVal = (Double) pt.get("lng");
                            double lng = lngVal != null ? lngVal : 0.0;
                            pts.add(new GeoPoint(lat, lng));
                        }

                        SurgeHexagonModel model = new SurgeHexagonModel(h3Index, multiplier, pts);

                        models.add(model);
                    }
                    Style handle = c.getMapStyle();
                    if (handle != null) {
                        // The surge source is looked up by id on every call, so it has to exist in
                        // whichever style is currently loaded.
                        GeoJsonSource source = handle.getSourceAs("rido-surge-source");
                        if (source != null) {
                            // One GeoJSON Polygon ring per hexagon model.
                            List<Feature> features = new ArrayList<>();
                            for (SurgeHexagonModel model : models) {
                                List<Point> ring = new ArrayList<>();
                                for (GeoPoint coord : (ArrayList<GeoPoint>) model.coordinates) {
                                    // GeoJSON positions put longitude first, so each point is
                                    // built as (longitude, latitude).
                                    ring.add(Point.fromLngLat(coord.longitude, coord.latitude));
                                }
                                Polygon polygon = Polygon.fromLngLats(CollectionsKt.listOf(ring));
                                Feature feature = Feature.fromGeometry(polygon);
                                // Storing the multiplier as a numeric feature property makes it
                                // available to the style's layer expressions for each polygon.
                                feature.addNumberProperty("multiplier", model.multiplier);
                                features.add(feature);
                            }
                            // setGeoJson replaces the source's whole data set, so any hexagon left
                            // out of this call disappears from the map.
                            source.setGeoJson(FeatureCollection.fromFeatures(features));
                        }
                    }
                    result.success(true);
                    break;
                }
                default: {
                    unknownMethod = true;
                    break;
                }
            }
        } else {
            unknownMethod = true;
        }
        if (unknownMethod) result.notImplemented();
    }

    @Override
    public View getView() {
        // Returns the same MapView instance for the whole life of this object.
        return mapView;
    }

    @Override
    public void dispose() {
        // The handler is removed first, so no channel call can reach the overlay while its
        // references are being cleared.
        channel.setMethodCallHandler(null);
        MapLifecycleObserver obs = lifecycleObserver;
        if (obs != null) {
            androidx.lifecycle.Lifecycle l = lifecycle;
            if (l != null) l.removeObserver(obs);
        }
        lifecycleObserver = null;
        lifecycle = null;
        RideMapOverlay c = controller;
        if (c != null) {
            // The tracker is stopped before the overlay's map is cleared, and the cached style
            // objects are reset just as setMapStyle resets them.
            c.vehicleTracker.stop();
            c.vehicleSource = null;
            c.vehicleLayer = null;
            c.vehicleHeading = Float.NaN;
            c.map = null;
        }
        // onDestroy() runs last, after every reference to the map held here has been cleared.
        mapView.onDestroy();
    }

    /**
     * Replaces any earlier binding: the previous observer is removed from the previous lifecycle
     * before the new observer is added. The map view is then brought up to the current state. With
     * CREATED, nothing is called. With STARTED, only onStart is called. With RESUMED, onStart is
     * called and the renderer is resumed.
     */
    public void bindLifecycle(androidx.lifecycle.Lifecycle l) {
        Intrinsics.checkNotNullParameter(l, "lifecycle");
        MapLifecycleObserver obs = lifecycleObserver;
        if (obs != null) {
            androidx.lifecycle.Lifecycle prev = lifecycle;
            if (prev != null) prev.removeObserver(obs);
        }
        lifecycle = l;
        MapLifecycleObserver newObs = new MapLifecycleObserver(this);
        lifecycleObserver = newObs;
        l.addObserver(newObs);
        // Apply the lifecycle's current state to the map view right away.
        if (l.getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) mapView.onStart();
        // As in the constructor, onStart() above needs STARTED or later, and the renderer resumes only
        // at RESUMED.
        if (l.getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0) {
            MapRenderer renderer = mapView.mapRenderer;
            if (renderer != null) renderer.onResume();
        }
    }

    /**
     * Both stay null until bindLifecycle sets them, and dispose resets them to null.
     */
    public MapLifecycleObserver lifecycleObserver;
    public androidx.lifecycle.Lifecycle lifecycle;

}
