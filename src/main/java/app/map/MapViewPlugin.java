/*
 * Registers one map view factory under a fixed view type id when attached to an engine, and keeps
 * that factory's lifecycle in step with the host activity. On attach or reattach it resolves the
 * activity's Lifecycle, stores it on the factory and binds it to each view held in factory.views.
 * On either kind of activity detach it clears the stored lifecycle. Detaching from the engine
 * drops the factory.
 */
package app.map;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

import platformview.MapViewFactory;

/**
 * Flutter plugin that registers the native map platform view factory and hands the
 * activity lifecycle to every map view the factory has created.
 */
public final class MapViewPlugin implements FlutterPlugin, ActivityAware {

    /**
     * Null before engine attach and after engine detach; every activity callback checks it before
     * use.
     */
    public MapViewFactory factory;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        factory = new MapViewFactory(binding.getBinaryMessenger());
        HashMap<String, PlatformViewFactory> factories = binding.getPlatformViewRegistry().viewFactories;
        // An entry already under this id is kept, and the new factory is then held only in the
        // factory field.
        if (factories.containsKey("com.rido.nativemap/map_view")) {
            return;
        }
        factories.put("com.rido.nativemap/map_view", factory);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        factory = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        if (factory != null) {
            Lifecycle lifecycle = lifecycleOf(binding);
            factory.lifecycle = lifecycle;
            if (lifecycle != null) {
                // Binds each view currently held as a key in factory.views; when no lifecycle is
                // found, the views are left as they were.
                for (MapPlatformView entry : factory.views.keySet()) {
                    entry.bindLifecycle(lifecycle);
                }
            }
        }
    }

    @Override
    public void onDetachedFromActivity() {
        if (factory != null) {
            // Only the factory's field is cleared; views already bound to the old lifecycle are
            // not unbound here.
            factory.lifecycle = null;
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        if (factory != null) {
            factory.lifecycle = null;
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        if (factory != null) {
            Lifecycle lifecycle = lifecycleOf(binding);
            factory.lifecycle = lifecycle;
            // Repeats the first-attach binding, so existing views follow the new activity after a
            // configuration change.
            if (lifecycle != null) {
                for (MapPlatformView entry : factory.views.keySet()) {
                    entry.bindLifecycle(lifecycle);
                }
            }
        }
    }

    /** The lifecycle of the bound activity, or null when none is available. */
    public static Lifecycle lifecycleOf(ActivityPluginBinding binding) {
        LifecycleOwner owner = null;
        // A non-null lifecycle reference from the binding wins over the activity itself.
        HiddenLifecycleReference reference = (HiddenLifecycleReference) binding.getLifecycle();
        if (reference != null) {
            return reference.getLifecycle();
        }
        // Fallback: the activity's own lifecycle when it implements LifecycleOwner, else null.
        Activity activity = binding.getActivity();
        if (activity instanceof LifecycleOwner) {
            owner = (LifecycleOwner) activity;
        }
        return owner != null ? owner.getLifecycle() : null;
    }
}
