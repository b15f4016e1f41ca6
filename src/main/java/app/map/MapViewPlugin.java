package app.map;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

import n.R0;

import platformview.MapViewFactory;

/**
 * Flutter plugin that registers the native map platform view factory and hands the
 * activity lifecycle to every map view the factory has created.
 */
public final class MapViewPlugin implements r3.b_2, s3.a_2 {

    public MapViewFactory factory;

    @Override
    public void onAttachedToEngine(r3.a_2 binding) {
        factory = new MapViewFactory(binding.c);
        HashMap<String, PlatformViewFactory> factories = binding.d.i;
        // An entry already under this id is kept, and the new factory is then held only in the
        // factory field.
        if (factories.containsKey("com.rido.nativemap/map_view")) {
            return;
        }
        factories.put("com.rido.nativemap/map_view", factory);
    }

    @Override
    public void onDetachedFromEngine(r3.a_2 binding) {
        // Every activity callback below does nothing once this is null.
        factory = null;
    }

    @Override
    public void onAttachedToActivity(s3.b_2 binding) {
        if (factory != null) {
            Lifecycle lifecycle = lifecycleOf(binding);
            // Stored on the factory for views created later; the loop below binds views that
            // already exist.
            factory.lifecycle = lifecycle;
            if (lifecycle != null) {
                // views is a WeakHashMap, so only views still reachable are visited.
                for (MapPlatformView entry : factory.views.keySet()) {
                    entry.bindLifecycle(lifecycle);
                }
            }
        }
    }

    @Override
    public void onDetachedFromActivity() {
        if (factory != null) {
            // Only the factory's stored lifecycle is cleared; views already bound are left as they
            // are.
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
    public void onReattachedToActivityForConfigChanges(s3.b_2 binding) {
        if (factory != null) {
            Lifecycle lifecycle = lifecycleOf(binding);
            factory.lifecycle = lifecycle;
            if (lifecycle != null) {
                for (MapPlatformView entry : factory.views.keySet()) {
                    entry.bindLifecycle(lifecycle);
                }
            }
        }
    }

    /** The lifecycle of the bound activity, or null when none is available. */
    public static Lifecycle lifecycleOf(s3.b_2 binding) {
        LifecycleOwner owner = null;
        R0 activityBinding = (R0) binding;
        HiddenLifecycleReference reference = activityBinding.i;
        // The embedding's lifecycle reference wins; the activity is used only when it implements
        // LifecycleOwner.
        if (reference != null) {
            return reference.getLifecycle();
        }
        Activity activity = activityBinding.h;
        if (activity instanceof LifecycleOwner) {
            owner = (LifecycleOwner) activity;
        }
        return owner != null ? owner.getLifecycle() : null;
    }
}
