/*
 * Gives each test its own messenger, engine binding, plugin, Robolectric activity and lifecycle.
 * The constructor attaches the plugin to the engine so that the factory lookup in createView
 * works. The recording Dart side turns all traffic into strings in dart. Every helper that sends
 * or creates idles the main looper afterwards, so posted work and replies arrive before the test
 * asserts.
 */
package app.map;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Does Flutter's part in the tests: engine, activity, lifecycle and the Dart side of the channel. */
final class FlutterHost implements LifecycleOwner {
    /**
     * The key createView looks up; if the plugin registers its factory under another name, get
     * returns null and createView throws NullPointerException.
     */
    static final String VIEW_TYPE = "com.rido.nativemap/map_view";

    final BinaryMessenger messenger = new BinaryMessenger();
    final FlutterPlugin.FlutterPluginBinding engine = new FlutterPlugin.FlutterPluginBinding(messenger);
    final MapViewPlugin plugin = new MapViewPlugin();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Owned by this host and never advanced here, so it stays at its initial state unless a test
     * moves it.
     */
    final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /** What reached the Dart side, as "reply method status value" and "invoke method arguments". */
    final List<String> dart = new ArrayList<>();

    FlutterHost() {
        // Entries read like "invoke onCameraMove {lat=1.0, lng=2.0}" or "reply other
        // notImplemented null"; a null value prints as null.
        messenger.dart = new BinaryMessenger.DartSide() {
            @Override
            public void reply(String channel, String method, String status, Object value) {
                dart.add("reply " + method + " " + status + " " + value);
            }

            @Override
            public void invoked(String channel, String method, Object arguments) {
                dart.add("invoke " + method + " " + arguments);
            }
        };
        plugin.onAttachedToEngine(engine);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    ActivityPluginBinding activityBinding() {
        return new ActivityPluginBinding(activity, new HiddenLifecycleReference(lifecycle));
    }

    MapPlatformView createView(int viewId, Map<String, Object> args) {
        MapPlatformView view = (MapPlatformView) engine.getPlatformViewRegistry().viewFactories.get(VIEW_TYPE).create(activity, viewId, args);
        idle();
        return view;
    }

    /** A view attached to the activity, its map ready and its style set up. */
    static MapPlatformView readyView(FlutterHost host) {
        // The activity is attached before the view is made, and dart is cleared afterwards so a
        // test sees only the traffic its own calls cause.
        host.plugin.onAttachedToActivity(host.activityBinding());
        MapPlatformView view = host.createView(0, new HashMap<>());
        host.dart.clear();
        return view;
    }

    /** A Dart map from alternating keys and values. */
    static Map<String, Object> args(Object... keysAndValues) {
        // An odd count throws ArrayIndexOutOfBoundsException, a non-String key throws
        // ClassCastException, and a repeated key keeps its last value.
        Map<String, Object> args = new HashMap<>();
        for (int index = 0; index < keysAndValues.length; index += 2) {
            args.put((String) keysAndValues[index], keysAndValues[index + 1]);
        }
        return args;
    }

    void call(MapPlatformView view, String method, Object... keysAndValues) {
        // With no pairs this still sends an empty map; null arguments must go through
        // messenger.send directly.
        messenger.send(view.channel.name, method, args(keysAndValues));
        idle();
    }

    static void idle() {
        // Runs only what is due at the current looper time; delayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MapLibreMap map(MapPlatformView view) {
        return view.mapView.map;
    }

    static Style style(MapPlatformView view) {
        return view.mapView.map.style;
    }

    static String json(MapPlatformView view, String sourceId) {
        return style(view).getSourceAs(sourceId).data.toJson();
    }
}
