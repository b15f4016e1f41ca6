// Stand-in for Flutter's ActivityPluginBinding, as the engine makes it: the activity and its lifecycle reference.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class ActivityPluginBinding {
    private final Activity activity;
    private final HiddenLifecycleReference lifecycle;

    public ActivityPluginBinding(Activity activity, HiddenLifecycleReference lifecycle) {
        this.activity = activity;
        this.lifecycle = lifecycle;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The lifecycle reference, typed Object as Flutter hands it on. */
    public Object getLifecycle() {
        return lifecycle;
    }
}
