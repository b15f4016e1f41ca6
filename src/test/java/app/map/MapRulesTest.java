/*
 * Each test gets, through the field initializers, a new host and a view whose map and style are
 * ready and whose recorded traffic is empty. JUnit builds a fresh instance per test, so no state
 * carries over. Tests either call the overlay and throttles directly, controlling timing by
 * editing their timestamps instead of sleeping, or go through the channel with host.call, which
 * idles afterwards.
 */
package app.map;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.robolectric.RobolectricTestRunner;

import static app.map.FlutterHost.idle;
import static app.map.FlutterHost.json;
import static app.map.FlutterHost.map;
import static app.map.FlutterHost.readyView;
import static app.map.FlutterHost.style;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that jobs 1–17 rest on. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    private final FlutterHost host = new FlutterHost();
    private final MapPlatformView view = readyView(host);

    private static Map<String, Object> marker(String id, String kind, String label) {
        // Every marker sits at lat 1, lng 2 and carries the same colour text; tests override only
        // the fields they check.
        return FlutterHost.args("id", id, "lat", 1.0, "lng", 2.0, "kind", kind, "label", label, "color", "no colour");
    }

    @Test
    public void overlayNormalisesBearingAndCapsTilt() {
        // 75 is above the cap and comes out as 60; bearings wrap by 360, so -30 gives 330 and 725
        // gives 725 - 720 = 5.
        view.controller.tilt = 75.0;
        view.controller.moveCamera(new GeoPoint(1.0, 2.0), -30.0f, true);
        assertEquals(330.0, map(view).getCameraPosition().bearing, 0.0);
        assertEquals(60.0, map(view).getCameraPosition().tilt, 0.0);
        view.controller.moveCamera(new GeoPoint(1.0, 2.0), 725.0f, true);
        assertEquals(5.0, map(view).getCameraPosition().bearing, 0.0);
    }

    @Test
    public void moveCameraKeepsBearingWhenAbsentAndRejectsWholeCoordinates() {
        // Whole numbers arrive as Integer. They are accepted for bearing, but for lat and lng the
        // call is answered with a ClassCastException error and the camera stays at the previous
        // target, 3.0.
        host.call(view, "moveCamera", "lat", 1.0, "lng", 2.0, "bearing", 40);
        host.call(view, "moveCamera", "lat", 3.0, "lng", 4.0);
        assertEquals(40.0, map(view).getCameraPosition().bearing, 0.0);
        host.dart.clear();
        host.call(view, "moveCamera", "lat", 5, "lng", 6);
        assertEquals(3.0, map(view).getCameraPosition().target.latitude, 0.0);
        assertTrue(host.dart.get(0).startsWith("reply moveCamera error error: java.lang.ClassCastException"));
    }

    @Test
    public void fitBoundsPaddingDefaultsTo80OnEverySide() {
        // Without padding keys all four sides get 80; the second call, with padding only, shows
        // the array order as left, top, right, bottom.
        host.call(view, "fitBounds", "swLat", -1.0, "swLng", -1.0, "neLat", 1.0, "neLng", 1.0);
        assertArrayEquals(new double[]{80, 80, 80, 80}, map(view).getCameraPosition().padding, 0.0);
        host.call(view, "fitBounds", "paddingLeft", 1, "paddingTop", 2, "paddingRight", 3, "paddingBottom", 4);
        assertArrayEquals(new double[]{1, 2, 3, 4}, map(view).getCameraPosition().padding, 0.0);
    }

    @Test
    public void markerKindFallsBackToPickupAndLastOfAKindWins() {
        Object pin = style(view).images.get("rido-pickup-image");
        Map<String, Object> noKind = marker("a", null, " ");
        Map<String, Object> unknownKind = marker("b", "taxi", null);
        unknownKind.put("lat", 9.0);
        Map<String, Object> stop = marker("c", "stop", null);
        // A null kind and the unknown "taxi" both land in the pickup source, and the later marker
        // wins. Its coordinates, printed lng first as GeoJSON does, are therefore [2.0, 9.0]. The
        // stop does not fill the dropoff source.
        host.call(view, "setMarkers", "markers", Arrays.asList(noKind, stop, unknownKind));
        assertEquals("{\"type\":\"Point\",\"coordinates\":[2.0,9.0]}", json(view, "rido-pickup-source"));
        assertEquals("{\"type\":\"FeatureCollection\",\"features\":[]}", json(view, "rido-dropoff-source"));
        // A blank or missing label leaves the existing pickup image object in place; a real label,
        // as below, replaces it.
        assertSame(pin, style(view).images.get("rido-pickup-image"));

        host.call(view, "setMarkers", "markers", Arrays.asList(marker("d", "Pickup", "12 min")));
        assertTrue(pin != style(view).images.get("rido-pickup-image"));
    }

    @Test
    public void cameraMoveSentAtMostOncePer250Ms() {
        CameraMoveThrottle throttle = view.controller.onCameraMove;
        // The second call within 250 ms is dropped, not delayed, since idling sends only the
        // first; moving lastSent back 250 ms lets the next one through without sleeping.
        throttle.invoke(1.0, 2.0);
        throttle.invoke(3.0, 4.0);
        idle();
        assertEquals(Arrays.asList("invoke onCameraMove {lat=1.0, lng=2.0}"), host.dart);
        throttle.lastSent.element -= 250L;
        throttle.invoke(5.0, 6.0);
        idle();
        assertEquals("invoke onCameraMove {lat=5.0, lng=6.0}", host.dart.get(1));
    }

    @Test
    public void directCameraMovesThrottledTo120MsAnimatedOnesNot() {
        RideMapOverlay overlay = view.controller;
        overlay.moveCamera(new GeoPoint(1.0, 1.0), 0.0f, false);
        // A second direct move within 120 ms is ignored, and an animated move always lands.
        // Backdating lastCameraUpdateMillis by 120 lets a direct move through again.
        overlay.moveCamera(new GeoPoint(2.0, 2.0), 0.0f, false);
        assertEquals(1.0, map(view).getCameraPosition().target.latitude, 0.0);
        overlay.moveCamera(new GeoPoint(3.0, 3.0), 0.0f, true);
        assertEquals(3.0, map(view).getCameraPosition().target.latitude, 0.0);
        overlay.lastCameraUpdateMillis -= 120L;
        overlay.moveCamera(new GeoPoint(4.0, 4.0), 0.0f, false);
        assertEquals(4.0, map(view).getCameraPosition().target.latitude, 0.0);
    }

    @Test
    public void userPanEndsFollowSoVehicleNoLongerMovesCamera() {
        host.call(view, "setFollowMode", "enabled", true);
        // Reason 3 leaves follow mode on; reason 1, a user pan, turns it off.
        map(view).cameraChangeDispatcher.onCameraMoveStarted(3);
        assertTrue(view.controller.followMode);
        map(view).cameraChangeDispatcher.onCameraMoveStarted(1);
        // Zeroing the timestamp rules out the 120 ms throttle, so the camera staying at latitude 0
        // can only come from follow being off, while the vehicle source still moves.
        view.controller.lastCameraUpdateMillis = 0L;
        host.call(view, "updateVehicle", "lat", 7.0, "lng", 8.0, "animate", false);
        CameraPosition camera = map(view).getCameraPosition();
        assertEquals(0.0, camera.target.latitude, 0.0);
        assertEquals("{\"type\":\"Point\",\"coordinates\":[8.0,7.0]}", json(view, "rido-vehicle-source"));
    }

    @Test
    public void everyCallGetsExactlyOneReplyEvenWithoutArguments() {
        List<String> methods = Arrays.asList("moveCamera", "setFollowMode", "updateVehicle", "setMarkers",
                "clearMarkers", "drawRoutes", "clearRoute", "drawRoute", "fitBounds", "zoomBy", "setMapStyle",
                "setSurgeHexagons", "other");
        for (String method : methods) {
            // Sent with null arguments and without idling in between, so every handler must cope
            // with missing args.
            host.messenger.send(view.channel.name, method, null);
        }
        idle();
        // idle runs only what is due now; advancing the clock a second also flushes delayed work
        // before the replies are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.dart.removeIf(line -> !line.startsWith("reply "));
        assertEquals(methods.size(), host.dart.size());
        assertEquals("reply other notImplemented null", host.dart.get(methods.size() - 1));
    }

    @Test
    public void trackerTakesShortWayRoundAndPostsCallsFromOtherThreads() throws Exception {
        // setCurrentFraction drives the update listener at once. Halfway through the +20 turn from
        // 350, the bearing is 0 (350 plus 10, wrapped), and the position is midway at (0.5, 0.5).
        VehicleTracker tracker = view.controller.vehicleTracker;
        tracker.setPosition(new GeoPoint(0.0, 0.0), 350.0f);
        tracker.animateTo(new GeoPoint(1.0, 1.0), 10.0f);
        tracker.animator.setCurrentFraction(0.5f);
        assertEquals(0.0f, tracker.bearing, 0.001f);
        assertEquals(new GeoPoint(0.5, 0.5), tracker.position);

        AtomicReference<GeoPoint> seenOffMain = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            tracker.setPosition(new GeoPoint(5.0, 6.0), 0.0f);
            seenOffMain.set(tracker.position);
        });
        worker.start();
        worker.join();
        // Off the main thread setPosition only posts, so the worker still sees the animated
        // position. After idling, the post has applied the jump, and its stop call has cleared the
        // animator.
        assertTrue(seenOffMain.get() != null && seenOffMain.get().latitude != 5.0);
        idle();
        assertEquals(new GeoPoint(5.0, 6.0), tracker.position);
        assertNull(tracker.animator);
    }
}
