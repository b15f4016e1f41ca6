package c4;

import app.map.MapEventRunnable;
import app.map.MapPlatformView;

import icons.IconLoader;

/** Kind 1 holds a MapPlatformView and reports a user gesture to Flutter when cancelled. */
public final class IconFactory implements IconLoader {
    public final int kind;
    public final Object state;

    public IconFactory(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void cancel() {
        MapPlatformView view = (MapPlatformView) state;
        view.mainHandler.post(new MapEventRunnable(view, 0));
    }
}
