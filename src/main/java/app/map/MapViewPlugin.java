package app.map;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

import n.R0;

import platformview.MapViewFactory;

/**
 * Flutter plugin that registers the native map platform view factory and hands the
 * activity lifecycle to every map view the factory has created.
 */
public final class MapViewPlugin implements r3.b_2, s3.a_2 {

    public MapViewFactory viewHandler;

    @Override
    public void onAttachedToEngine(r3.a_2 binding) {
        viewHandler = new MapViewFactory(binding.c);
        HashMap factories = (HashMap) binding.d.i;
        // An entry already under this id is kept, and the new factory is then held only in
        // viewHandler.
        if (factories.containsKey("com.rido.nativemap/map_view")) {
            return;
        }
        factories.put("com.rido.nativemap/map_view", viewHandler);
    }

    @Override
    public void onDetachedFromEngine(r3.a_2 binding) {
        // Every activity callback below does nothing once this is null.
        viewHandler = null;
    }

    @Override
    public void onAttachedToActivity(s3.b_2 binding) {
        if (viewHandler != null) {
            Lifecycle lifecycle = lifecycleOf(binding);
            // Stored on the factory for views created later; the loop below binds views that
            // already exist.
            viewHandler.lifecycle = lifecycle;
            if (lifecycle != null) {
                // views is a WeakHashMap, so only views still reachable are visited.
                for (MapPlatformView entry : (Set<MapPlatformView>) ((WeakHashMap) viewHandler.views).keySet()) {
                    entry.bindLifecycle(lifecycle);
                }
            }
        }
    }

    @Override
    public void onDetachedFromActivity() {
        if (viewHandler != null) {
            // Only the factory's stored lifecycle is cleared; views already bound are left as they
            // are.
            viewHandler.lifecycle = null;
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        if (viewHandler != null) {
            viewHandler.lifecycle = null;
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(s3.b_2 binding) {
        if (viewHandler != null) {
            Lifecycle lifecycle = lifecycleOf(binding);
            viewHandler.lifecycle = lifecycle;
            if (lifecycle != null) {
                for (MapPlatformView entry : (Set<MapPlatformView>) ((WeakHashMap) viewHandler.views).keySet()) {
                    entry.bindLifecycle(lifecycle);
                }
            }
        }
    }

    /** The lifecycle of the bound activity, or null when none is available. */
    public static Lifecycle lifecycleOf(s3.b_2 binding) {
        LifecycleOwner owner = null;
        R0 binding2 = ((R0) binding);
        HiddenLifecycleReference reference = (HiddenLifecycleReference) binding2.i;
        if (reference == null) {
            reference = null;
        }
        // The embedding's lifecycle reference wins; the activity is used only when it implements
        // LifecycleOwner.
        if (reference != null) {
            return reference.getLifecycle();
        }
        Activity activity = (Activity) binding2.h;
        if (activity instanceof LifecycleOwner) {
            owner = (LifecycleOwner) activity;
        }
        return owner != null ? owner.getLifecycle() : null;
    }
}
