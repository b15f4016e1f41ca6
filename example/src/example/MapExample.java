/*
 * Replays a script of channel calls against one map view under Robolectric, with this class acting
 * as the Flutter engine. run gives the BinaryMessenger a Dart side that only prints, attaches the
 * plugin first to an engine binding and then to an activity binding over a lifecycle it drives to
 * RESUMED, and builds the view through the first registered factory. Each script step goes either
 * over the view's channel or straight into the camera dispatcher. After each step, idleAndPrint
 * drains the main looper and dumps the camera, the sources and the images. shownImages lives
 * across all steps, so the image list shows which bitmaps each step replaced.
 */
package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.map.MapPlatformView;
import app.map.MapViewPlugin;
import app.map.VehicleTracker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.FeatureCollection;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Flutter's part for the map plugin: attaches it to an engine and an activity, makes one map
 * view and sends it the calls read from the file named by -Dcalls, one a line: a method name, then
 * its arguments as JSON. A first line "create {...}" gives the creation args; "gesture" plays the
 * user's pan. Prints each reply, each call the plugin sends to Flutter and what the map then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MapExample {

    /**
     * Compared by object identity and never cleared, so an image is marked new only the first time
     * that exact Bitmap object is printed, even if a later bitmap looks the same.
     */
    private final Map<Bitmap, Boolean> shownImages = new IdentityHashMap<>();

    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")),
                StandardCharsets.UTF_8);

        BinaryMessenger messenger = new BinaryMessenger();
        // Both callbacks only print: reply carries the result of a call sent from here, and
        // invoked carries a call the plugin makes toward Dart. A null value or argument prints
        // nothing after the name.
        messenger.dart = new BinaryMessenger.DartSide() {
            @Override
            public void reply(String channel, String method, String status, Object value) {
                System.out.println("  reply " + method + ": " + status + (value != null ? " " + value : ""));
            }

            @Override
            public void invoked(String channel, String method, Object arguments) {
                System.out.println("  to Flutter: " + method + (arguments != null ? " " + arguments : ""));
            }
        };
        FlutterPlugin.FlutterPluginBinding engine = new FlutterPlugin.FlutterPluginBinding(messenger);
        MapViewPlugin plugin = new MapViewPlugin();
        // The registry lookup below takes the first factory it holds, so it throws
        // NoSuchElementException unless this attach registered one.
        plugin.onAttachedToEngine(engine);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // From here on frames run only as the clock is moved, so that an animation's frames can be
        // given real time. (Set before the activity is laid out, the paused frame would hold back
        // every later message.)
        ShadowChoreographer.setPaused(true);
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry lifecycle = (LifecycleRegistry) owner.getLifecycle();
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity, new HiddenLifecycleReference(lifecycle)));
        // Moved to RESUMED only after the binding is handed over, so anything the plugin observes
        // on this registry during attachment sees the whole transition from the initial state.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        System.out.println("lifecycle " + lifecycle.getCurrentState());

        Map<String, Object> createArgs = new HashMap<>();
        // The create line is optional and is removed so the loop never sees it. substring(6) cuts
        // off the word and leaves text like " {...}", whose leading space the parser skips. The
        // cast throws ClassCastException if that JSON is not an object.
        if (!lines.isEmpty() && lines.get(0).startsWith("create")) {
            createArgs = (Map<String, Object>) arguments(lines.remove(0).substring(6));
        }
        // Takes whichever factory iteration yields first; the view id 0 below is fixed because
        // only one view is ever made.
        PlatformViewFactory factory = engine.getPlatformViewRegistry().viewFactories.values().iterator().next();
        MapPlatformView view = (MapPlatformView) factory.create(activity, 0, createArgs);
        System.out.println("> create " + createArgs);
        idleAndPrint(view);

        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Calls arrive 150 ms apart, past the 120 ms camera-follow throttle but inside the 250 ms
            // onCameraMove one.
            Thread.sleep(150);
            // The method is everything before the first space; a bare word such as clearMarkers is
            // sent with null arguments, not an empty map.
            int space = line.indexOf(' ');
            String method = space < 0 ? line : line.substring(0, space);
            if (method.equals("gesture")) {
                // A pan never goes over the channel: it is played straight into the dispatcher
                // with reason 1, which MapRulesTest shows ending follow mode while reason 3 leaves
                // it on.
                view.mapView.map.cameraChangeDispatcher.onCameraMoveStarted(1);
            } else {
                messenger.send(view.channel.name, method, space < 0 ? null : arguments(line.substring(space + 1)));
            }
            idleAndPrint(view);
        }

        System.out.println("> dispose");
        // Idling after dispose lets any cleanup the view posts run before the destroyed flag and
        // the channel handler are read.
        view.dispose();
        idleAndPrint(view);
        System.out.println("  map view destroyed: " + view.mapView.destroyed + ", channel handler: "
                + messenger.handlers.get(view.channel.name));
        plugin.onDetachedFromActivity();
        plugin.onDetachedFromEngine(engine);
    }

    private void idleAndPrint(MapPlatformView view) throws InterruptedException {
        // Runs every message due now; animation frames are not due, because the choreographer is
        // paused, so they wait for the loop below.
        shadowOf(Looper.getMainLooper()).idle();
        // A vehicle animation plays frame by frame in real time, as on a device, so that the
        // 120 ms camera-follow throttle lets some of its frames through.
        VehicleTracker tracker = view.controller.vehicleTracker;
        // Each round sleeps 16 ms of wall time and advances the looper clock by the same amount,
        // about 60 frames a second, so a 1000 ms vehicle animation takes some 63 rounds. The loop
        // ends once the tracker has no animator or it has stopped running.
        while (tracker.animator != null && tracker.animator.isRunning()) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        MapLibreMap map = view.mapView.map;
        System.out.println("  camera: " + map.getCameraPosition());
        if (map.style == null) return;
        for (GeoJsonSource source : map.style.sources.values()) {
            // Sources with no data or an empty FeatureCollection are left out, so only sources
            // that hold something are listed.
            boolean empty = source.data == null
                    || source.data instanceof FeatureCollection && ((FeatureCollection) source.data).features().isEmpty();
            if (!empty) System.out.println("  source " + source.id + ": " + source.data.toJson());
        }
        StringBuilder images = new StringBuilder("  images:");
        for (Map.Entry<String, Bitmap> image : map.style.images.entrySet()) {
            Bitmap bitmap = image.getValue();
            // Each image prints as its key and width x height; put returns null only for a Bitmap
            // object not seen before.
            images.append(' ').append(image.getKey()).append(' ').append(bitmap.getWidth()).append('x')
                    .append(bitmap.getHeight()).append(shownImages.put(bitmap, true) == null ? " (new)" : "");
        }
        System.out.println(images);
    }

    /** JSON as Flutter's codec hands it over: whole numbers as Integer (Long if too large), others as Double. */
    private static Object arguments(String json) {
        return value(JsonParser.parseString(json));
    }

    /**
     * Recurses through objects and arrays; LinkedHashMap keeps keys in file order, so printed
     * arguments match the script.
     */
    private static Object value(JsonElement element) {
        if (element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), value(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) list.add(value(item));
            return list;
        }
        if (element.getAsJsonPrimitive().isBoolean()) return element.getAsBoolean();
        if (element.getAsJsonPrimitive().isString()) return element.getAsString();
        String number = element.getAsString();
        // Only plain integer literals take this path. "12" gives Integer 12, "3000000000" does not
        // survive the int cast and stays a Long, and "12.0" or "1e3" fall through to Double. An
        // integer longer than a long can hold makes parseLong throw NumberFormatException.
        if (number.matches("-?\\d+")) {
            long whole = Long.parseLong(number);
            return whole == (int) whole ? (Object) (int) whole : (Object) whole;
        }
        // So coordinates belong in a script as 5.0, not 5: MapRulesTest shows whole latitudes and
        // longitudes rejected with ClassCastException.
        return Double.parseDouble(number);
    }
}
