/*
 * Each create builds a view on the shared messenger with its creation args, records it in the weak
 * set, and binds it to the lifecycle if one has been set.
 */
package platformview;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.map.MapPlatformView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;
import java.util.WeakHashMap;

/** Makes one MapPlatformView per Flutter view and binds it to the activity lifecycle when known. */
public final class MapViewFactory extends PlatformViewFactory {

    public final BinaryMessenger messenger;
    /**
     * Null until set from outside; create binds only views made after it is set.
     */
    public Lifecycle lifecycle;
    /** The views made so far; a view that is no longer reachable drops out. */
    public final WeakHashMap<MapPlatformView, Boolean> views = new WeakHashMap<>();

    public MapViewFactory(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // The args are cast to a raw Map, so Flutter must send a map or null; anything else throws
        // ClassCastException.
        MapPlatformView view = new MapPlatformView(context, viewId, messenger, (Map) args);
        views.put(view, Boolean.TRUE);
        if (lifecycle != null) view.bindLifecycle(lifecycle);
        return view;
    }
}
