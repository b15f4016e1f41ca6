/*
 * invoke ignores kind, casts state to MapPlatformView and posts a MapEventRunnable with code 0 on
 * that view's main handler, so the report runs later on the main thread. Any other state type
 * throws ClassCastException.
 */
package c4;

import app.map.MapEventRunnable;
import app.map.MapPlatformView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 1 holds a MapPlatformView and reports a user gesture to Flutter when invoked. */
public final class IconFactory implements Function0 {
    public final int kind;
    public final Object state;

    public IconFactory(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        MapPlatformView view = (MapPlatformView) state;
        view.mainHandler.post(new MapEventRunnable(view, 0));
        return Unit.INSTANCE;
    }
}
