/*
 * Drives the map plugin the way the Flutter engine does: attaching it to an engine and an
 * activity, creating platform views through the registered factory, and sending method calls on
 * each view's channel. Each test then checks plugin, view, controller, camera and style state, and
 * host.dart, which collects in order what reaches the Dart side, replies such as "reply moveCamera
 * success true" and invocations such as "invoke onMapReady null". Most tests start from readyView
 * and read the map, style and source JSON back through the FlutterHost helpers.
 */
package app.map;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static app.map.FlutterHost.idle;
import static app.map.FlutterHost.json;
import static app.map.FlutterHost.map;
import static app.map.FlutterHost.readyView;
import static app.map.FlutterHost.style;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1–17, each entered where Flutter enters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PluginJobsTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own host, plugin,
     * messenger and lifecycle, and host.dart starts empty.
     */
    private final FlutterHost host = new FlutterHost();

    /**
     * A vertex as the Dart side sends it, keyed "lat" and "lng"; the GeoJSON the tests expect
     * writes each such point as [lng, lat].
     */
    private static Map<String, Object> point(double lat, double lng) {
        return entry("lat", lat, "lng", lng);
    }

    /**
     * Takes alternating keys and values, so entry("id", "p", "lat", 1.0) stands for {id=p,
     * lat=1.0}.
     */
    private static Map<String, Object> entry(Object... keysAndValues) {
        return FlutterHost.args(keysAndValues);
    }

    @Test
    public void job01_registersFactoryKeepsExistingAndDetachStopsActivityCalls() {
        assertSame(host.plugin.factory, host.engine.getPlatformViewRegistry().viewFactories.get(FlutterHost.VIEW_TYPE));

        // A second plugin attached to a binding whose registry already holds a factory for
        // VIEW_TYPE must leave that entry in place, not replace it.
        FlutterPlugin.FlutterPluginBinding taken = new FlutterPlugin.FlutterPluginBinding(host.messenger);
        PlatformViewFactory existing = host.plugin.factory;
        taken.getPlatformViewRegistry().viewFactories.put(FlutterHost.VIEW_TYPE, existing);
        MapViewPlugin second = new MapViewPlugin();
        second.onAttachedToEngine(taken);
        assertSame(existing, taken.getPlatformViewRegistry().viewFactories.get(FlutterHost.VIEW_TYPE));

        // After the engine detach, an activity attach must not bring the factory back.
        host.plugin.onDetachedFromEngine(host.engine);
        host.plugin.onAttachedToActivity(host.activityBinding());
        assertNull(host.plugin.factory);
    }

    /**
     * An activity that is itself a LifecycleOwner, for checking that lifecycleOf falls back to the
     * activity's own lifecycle when the binding carries no lifecycle reference.
     */
    static final class OwnerActivity extends Activity implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void job02_bindsLifecycleToViewsBeforeAndAfterAndDetachClearsIt() {
        // Made before any activity is attached, so it has no lifecycle yet; the attach must reach
        // it as well as the view made afterwards.
        MapPlatformView before = host.createView(1, null);
        host.plugin.onAttachedToActivity(host.activityBinding());
        MapPlatformView after = host.createView(2, null);
        assertSame(host.lifecycle, before.lifecycle);
        assertSame(host.lifecycle, after.lifecycle);
        assertTrue(host.lifecycle.observers.containsKey(after.lifecycleObserver));

        // A config-change detach clears only the factory's lifecycle and reattach restores it; the
        // full detach clears it again, while the earlier view keeps the lifecycle it was bound to.
        host.plugin.onDetachedFromActivityForConfigChanges();
        assertNull(host.plugin.factory.lifecycle);
        host.plugin.onReattachedToActivityForConfigChanges(host.activityBinding());
        assertSame(host.lifecycle, host.plugin.factory.lifecycle);
        host.plugin.onDetachedFromActivity();
        assertNull(host.plugin.factory.lifecycle);
        assertSame(host.lifecycle, before.lifecycle);

        OwnerActivity owner = new OwnerActivity();
        assertSame(owner.registry, MapViewPlugin.lifecycleOf(new ActivityPluginBinding(owner, null)));
        assertNull(MapViewPlugin.lifecycleOf(new ActivityPluginBinding(host.activity, null)));
    }

    @Test
    public void job03_createsMapWithStyleOverlayAndSendsMapReady() {
        // The style gets the four marker images in this order, 7 sources and 9 layers; Dart gets
        // onMapReady with null arguments, and the channel name ends in _7, the view id.
        MapPlatformView view = host.createView(7, entry("styleUrl", "asset://day.json"));

        Style style = style(view);
        assertEquals("asset://day.json", style.uri);
        assertEquals(Arrays.asList("rido-vehicle-image", "rido-pickup-image", "rido-dropoff-image",
                "rido-passenger-image"), Arrays.asList(style.images.keySet().toArray()));
        assertEquals(7, style.sources.size());
        assertEquals(9, style.layers.size());
        assertSame(style.getSourceAs("rido-vehicle-source"), view.controller.vehicleSource);
        assertEquals(Collections.singletonList("invoke onMapReady null"), host.dart);
        assertEquals("com.rido.nativemap/map_7", view.channel.name);

        // With no creation arguments the view takes the default remote style URL.
        assertEquals("https://tiles.example/styles/custom/style.json", style(host.createView(8, null)).uri);
    }

    @Test
    public void job04_forwardsLifecycleToMapViewAndRenderer() {
        MapPlatformView view = readyView(host);
        // RESUMED then CREATED passes down through STARTED, leaving the map view stopped and the
        // renderer paused; back at RESUMED both run, and dropping to STARTED pauses the renderer
        // again.
        host.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        host.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertFalse(view.mapView.started);
        assertFalse(view.mapView.mapRenderer.resumed);
        host.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        assertTrue(view.mapView.started);
        assertTrue(view.mapView.mapRenderer.resumed);
        host.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        assertFalse(view.mapView.mapRenderer.resumed);

        // The LifecycleRegistry here only stores a new observer and sends it no events, so after
        // stopping the map view and pausing the renderer by hand, bindLifecycle itself must bring
        // both up to this RESUMED lifecycle and leave the old one.
        LifecycleRegistry resumed = new LifecycleRegistry(host);
        resumed.setCurrentState(Lifecycle.State.RESUMED);
        view.mapView.onStop();
        view.mapView.mapRenderer.onPause();
        view.bindLifecycle(resumed);
        assertTrue(view.mapView.started);
        assertTrue(view.mapView.mapRenderer.resumed);
        assertFalse(host.lifecycle.observers.containsKey(view.lifecycleObserver));

        resumed.setCurrentState(Lifecycle.State.DESTROYED);
        assertTrue(view.mapView.destroyed);
    }

    @Test
    public void job05_moveCameraSetsCameraWithNormalisedBearing() {
        MapPlatformView view = readyView(host);
        // A bearing of -90 comes back as 270 (-90 + 360), and the call is answered with success
        // true.
        host.call(view, "moveCamera", "lat", 52.52, "lng", 13.4, "zoom", 14, "bearing", -90, "animated", false);
        CameraPosition camera = map(view).getCameraPosition();
        assertEquals(52.52, camera.target.latitude, 0.0);
        assertEquals(13.4, camera.target.longitude, 0.0);
        assertEquals(14.0, camera.zoom, 0.0);
        assertEquals(270.0, camera.bearing, 0.0);
        assertTrue(host.dart.contains("reply moveCamera success true"));

        // 725 comes back as 5 (725 - 2 × 360); with no zoom given the camera goes to 15, not the
        // previous 14.
        host.call(view, "moveCamera", "lat", 1.0, "lng", 2.0, "bearing", 725.0);
        assertEquals(5.0, map(view).getCameraPosition().bearing, 0.0);
        assertEquals(15.0, map(view).getCameraPosition().zoom, 0.0);
    }

    @Test
    public void job06_followModeStoresZoomAndTiltAndRecentresOnVehicle() {
        MapPlatformView view = readyView(host);
        // With no vehicle position yet, follow mode only stores zoom and tilt; the camera target
        // stays at latitude 0.
        host.call(view, "setFollowMode", "enabled", true, "zoom", 17, "pitch", 45);
        assertTrue(view.controller.followMode);
        assertEquals(17.0, view.controller.zoom, 0.0);
        assertEquals(45.0, view.controller.tilt, 0.0);
        assertEquals(0.0, map(view).getCameraPosition().target.latitude, 0.0);

        host.call(view, "updateVehicle", "lat", 10.0, "lng", 20.0, "bearing", 30.0, "animate", false);
        // Zeroed so the controller sees no recent camera update before the recentre that is
        // checked.
        view.controller.lastCameraUpdateMillis = 0L;
        // The recentre goes to the vehicle at latitude 10 with its bearing 30 and zoom 16, and the
        // pitch of 75 comes back as a tilt of 60.
        host.call(view, "setFollowMode", "enabled", true, "zoom", 16, "pitch", 75);
        CameraPosition camera = map(view).getCameraPosition();
        assertEquals(10.0, camera.target.latitude, 0.0);
        assertEquals(16.0, camera.zoom, 0.0);
        assertEquals(60.0, camera.tilt, 0.0);
        assertEquals(30.0, camera.bearing, 0.0);
    }

    @Test
    public void job07_updateVehicleMovesMarkerRotatesAndFollows() {
        MapPlatformView view = readyView(host);
        host.call(view, "setFollowMode", "enabled", true);
        view.controller.lastCameraUpdateMillis = 0L;
        host.call(view, "updateVehicle", "lat", 10.0, "lng", 20.0, "bearing", 90.0, "animate", false);
        assertEquals("{\"type\":\"Point\",\"coordinates\":[20.0,10.0]}", json(view, "rido-vehicle-source"));
        assertEquals(90.0f, style(view).getLayer("rido-vehicle-layer").properties.get("icon-rotate"));
        assertEquals(10.0, map(view).getCameraPosition().target.latitude, 0.0);

        // A heading change of 0.05 degree leaves icon-rotate at 90.
        host.call(view, "updateVehicle", "lat", 11.0, "lng", 21.0, "bearing", 90.05, "animate", false);
        assertEquals(90.0f, style(view).getLayer("rido-vehicle-layer").properties.get("icon-rotate"));

        // The update keeps its default animate setting, so the main looper is run a second forward
        // before the checks; the rotation need only be within 0.1 of 100.
        host.call(view, "updateVehicle", "lat", 12.0, "lng", 22.0, "bearing", 100.0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("{\"type\":\"Point\",\"coordinates\":[22.0,12.0]}", json(view, "rido-vehicle-source"));
        assertEquals(100.0f, (Float) style(view).getLayer("rido-vehicle-layer").properties.get("icon-rotate"), 0.1f);
    }

    @Test
    public void job08_setMarkersFillsSourcesDropsBadEntriesAndClearEmptiesThem() {
        MapPlatformView view = readyView(host);
        // Kept to check that setMarkers replaces the pickup image; the only pickup marker carries
        // the label "5 min".
        Object defaultPin = style(view).images.get("rido-pickup-image");
        // "p" has no kind and lands in the pickup source; "PASSENGER" in capitals with integer lat
        // and lng still reaches the passenger source; the entry with no id and the one with the
        // string "9" as lat are dropped, as the dropoff source holds only d's [4.0, 3.0].
        List<Object> markers = Arrays.asList(
                entry("id", "p", "lat", 1.0, "lng", 2.0, "label", "5 min"),
                entry("id", "d", "lat", 3.0, "lng", 4.0, "kind", "dropoff"),
                entry("id", "r", "lat", 5, "lng", 6, "kind", "PASSENGER"),
                entry("lat", 7.0, "lng", 8.0, "kind", "dropoff"),
                entry("id", "x", "lat", "9", "lng", 9.0, "kind", "dropoff"));
        host.call(view, "setMarkers", "markers", markers);
        assertEquals("{\"type\":\"Point\",\"coordinates\":[2.0,1.0]}", json(view, "rido-pickup-source"));
        assertEquals("{\"type\":\"Point\",\"coordinates\":[4.0,3.0]}", json(view, "rido-dropoff-source"));
        assertEquals("{\"type\":\"Point\",\"coordinates\":[6.0,5.0]}", json(view, "rido-passenger-source"));
        assertNotSame(defaultPin, style(view).images.get("rido-pickup-image"));

        host.call(view, "clearMarkers");
        for (String id : new String[]{"rido-pickup-source", "rido-dropoff-source", "rido-passenger-source"}) {
            assertEquals("{\"type\":\"FeatureCollection\",\"features\":[]}", json(view, id));
        }
        // Only the two replies reach Dart; neither call invokes anything there.
        assertEquals(Arrays.asList("reply setMarkers success true", "reply clearMarkers success true"), host.dart);
    }

    @Test
    public void job09_drawRoutesSetsSourcesAndLayersAndClearRouteEmptiesThem() {
        MapPlatformView view = readyView(host);
        // The first route fills the main source, the second the pickup source, where the colour
        // "bad" and no width give rgba(30, 136, 229) and 10; the third, with no coordinates,
        // reaches neither.
        List<Object> routes = Arrays.asList(
                entry("coordinates", Arrays.asList(point(1.0, 2.0), point(3.0, 4.0)), "color", "#FF0000", "width", 4),
                entry("coordinates", Collections.singletonList(point(5.0, 6.0)), "color", "bad"),
                entry("color", "#000000"));
        host.call(view, "drawRoutes", "routes", routes);
        assertEquals("{\"type\":\"LineString\",\"coordinates\":[[2.0,1.0],[4.0,3.0]]}", json(view, "rido-route-source"));
        assertEquals("{\"type\":\"LineString\",\"coordinates\":[[6.0,5.0]]}", json(view, "rido-pickup-route-source"));
        Map<String, Object> main = style(view).getLayer("rido-route-layer").properties;
        // "#FF0000" becomes rgba(255, 0, 0, 1.000); width 4 comes back as 8, twice the given
        // value, with the class running at xhdpi, a density of 2.
        assertEquals("rgba(255, 0, 0, 1.000)", main.get("line-color"));
        assertEquals(8.0f, main.get("line-width"));
        Map<String, Object> pickup = style(view).getLayer("rido-pickup-route-layer").properties;
        assertEquals("rgba(30, 136, 229, 1.000)", pickup.get("line-color"));
        assertEquals(10.0f, pickup.get("line-width"));

        host.call(view, "clearRoute");
        assertEquals("{\"type\":\"FeatureCollection\",\"features\":[]}", json(view, "rido-route-source"));
        assertEquals("{\"type\":\"FeatureCollection\",\"features\":[]}", json(view, "rido-pickup-route-source"));
    }

    @Test
    public void job10_drawRouteDecodesPolyline() {
        MapPlatformView view = readyView(host);
        // The decoded points go to the main route source as [lng, lat]; width 3.0 comes back as
        // 6.0, doubled as in job09.
        host.call(view, "drawRoute", "polyline", "_p~iF~ps|U_ulLnnqC_mqNvxq`@", "width", 3.0);
        assertEquals("{\"type\":\"LineString\",\"coordinates\":[[-120.2,38.5],[-120.95,40.7],[-126.453,43.252]]}",
                json(view, "rido-route-source"));
        assertEquals(6.0f, style(view).getLayer("rido-route-layer").properties.get("line-width"));
    }

    @Test
    public void job11_fitBoundsCentresWithPerSidePadding() {
        MapPlatformView view = readyView(host);
        // The target is the box centre, ((10 + 30) / 2, (20 + 40) / 2) = (20, 30); padding 40 sets
        // every side and paddingTop 120 the top, giving [40, 120, 40, 40] in MapLibre's left, top,
        // right, bottom order.
        host.call(view, "fitBounds", "swLat", 10.0, "swLng", 20.0, "neLat", 30.0, "neLng", 40.0,
                "padding", 40, "paddingTop", 120);
        CameraPosition camera = map(view).getCameraPosition();
        assertEquals(20.0, camera.target.latitude, 0.0);
        assertEquals(30.0, camera.target.longitude, 0.0);
        assertArrayEquals(new double[]{40, 120, 40, 40}, camera.padding, 0.0);
    }

    @Test
    public void job12_zoomByChangesZoomByDeltaOrOne() {
        MapPlatformView view = readyView(host);
        // The map starts at zoom 0: a delta of 2.5 gives 2.5, then a call with no delta adds 1,
        // giving 3.5.
        host.call(view, "zoomBy", "delta", 2.5);
        assertEquals(2.5, map(view).getCameraPosition().zoom, 0.0);
        host.call(view, "zoomBy");
        assertEquals(3.5, map(view).getCameraPosition().zoom, 0.0);
    }

    @Test
    public void job13_setMapStyleResetsVehicleCacheAndSetsUpNewStyle() {
        MapPlatformView view = readyView(host);
        host.call(view, "updateVehicle", "lat", 1.0, "lng", 2.0, "animate", false);
        Style old = style(view);
        // The new style is a new Style object whose 7 sources are set up again; vehicleSource
        // moves to its vehicle source and the cached vehicleHeading is reset to NaN.
        host.call(view, "setMapStyle", "styleUrl", "asset://night.json");
        Style fresh = style(view);
        assertNotSame(old, fresh);
        assertEquals("asset://night.json", fresh.uri);
        assertEquals(7, fresh.sources.size());
        assertSame(fresh.getSourceAs("rido-vehicle-source"), view.controller.vehicleSource);
        assertTrue(Float.isNaN(view.controller.vehicleHeading));
    }

    @Test
    public void job14_surgeHexagonsBecomePolygonsAndEmptyListClears() {
        MapPlatformView view = readyView(host);
        // "a" becomes a polygon with multiplier 1.5; "b" has none and gets 1.0, and its single
        // point still makes a polygon; the third (no h3Index, empty coordinates) and fourth (no
        // coordinates) are dropped; no closing point is added to a ring.
        List<Object> hexagons = Arrays.asList(
                entry("h3Index", "a", "multiplier", 1.5, "coordinates", Arrays.asList(point(1.0, 2.0), point(3.0, 4.0))),
                entry("h3Index", "b", "coordinates", Collections.singletonList(point(5.0, 6.0))),
                entry("multiplier", 2.0, "coordinates", Collections.emptyList()),
                entry("h3Index", "c"));
        host.call(view, "setSurgeHexagons", "hexagons", hexagons);
        assertEquals("{\"type\":\"FeatureCollection\",\"features\":["
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[2.0,1.0],[4.0,3.0]]]},"
                + "\"properties\":{\"multiplier\":1.5}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[6.0,5.0]]]},"
                + "\"properties\":{\"multiplier\":1.0}}]}", json(view, "rido-surge-source"));

        host.call(view, "setSurgeHexagons", "hexagons", Collections.emptyList());
        assertEquals("{\"type\":\"FeatureCollection\",\"features\":[]}", json(view, "rido-surge-source"));
    }

    @Test
    public void job15_cameraEventsReachFlutterAndUserPanEndsFollowMode() {
        MapPlatformView view = readyView(host);
        // The first move is answered, then sends onCameraMove and onCameraIdle with its target;
        // the second sends only onCameraIdle.
        host.call(view, "moveCamera", "lat", 1.0, "lng", 2.0, "animated", false);
        host.call(view, "moveCamera", "lat", 3.0, "lng", 4.0, "animated", false);
        assertEquals(Arrays.asList(
                "reply moveCamera success true", "invoke onCameraMove {lat=1.0, lng=2.0}",
                "invoke onCameraIdle {lat=1.0, lng=2.0}",
                "reply moveCamera success true", "invoke onCameraIdle {lat=3.0, lng=4.0}"), host.dart);

        host.call(view, "setFollowMode", "enabled", true);
        host.dart.clear();
        MapLibreMap map = map(view);
        // Reason 1 is MapLibre's REASON_API_GESTURE: with follow mode on it must reach Dart once
        // as onUserGesture with null arguments and turn follow mode off.
        map.cameraChangeDispatcher.onCameraMoveStarted(1);
        idle();
        assertEquals(Collections.singletonList("invoke onUserGesture null"), host.dart);
        assertFalse(view.controller.followMode);
    }

    @Test
    public void job16_unknownCallGetsOneNotImplementedReply() {
        MapPlatformView view = readyView(host);
        // The second send goes straight to the messenger with a null method; each call must get
        // exactly one reply, as a second reply throws in BinaryMessenger.
        host.call(view, "flyTo", "lat", 1.0);
        host.messenger.send(view.channel.name, null, null);
        assertEquals(Arrays.asList("reply flyTo notImplemented null", "reply null notImplemented null"), host.dart);
    }

    @Test
    public void job17_disposeClearsHandlerObserverTrackerAndMap() {
        MapPlatformView view = readyView(host);
        host.call(view, "updateVehicle", "lat", 1.0, "lng", 2.0, "animate", false);
        // With animate true a vehicle animation is under way when dispose runs, and the tracker's
        // animator must be null afterwards.
        host.call(view, "updateVehicle", "lat", 3.0, "lng", 4.0, "animate", true);
        MapLifecycleObserver observer = view.lifecycleObserver;
        view.dispose();
        assertNull(host.messenger.handlers.get(view.channel.name));
        assertFalse(host.lifecycle.observers.containsKey(observer));
        assertNull(view.lifecycleObserver);
        assertNull(view.controller.vehicleTracker.animator);
        assertNull(view.controller.map);
        assertTrue(view.mapView.destroyed);

        // With the handler removed the messenger itself answers notImplemented, so no view code
        // runs after dispose.
        host.call(view, "zoomBy");
        assertEquals("reply zoomBy notImplemented null", host.dart.get(host.dart.size() - 1));
    }
}
