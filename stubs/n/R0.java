// Stand-in for the Flutter embedding's activity binding: the activity and its lifecycle reference.
package n;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class R0 implements s3.b_2 {
    public final Activity h;
    public final HiddenLifecycleReference i;

    public R0(Activity activity, HiddenLifecycleReference reference) {
        this.h = activity;
        this.i = reference;
    }
}
