// Stand-in for the Flutter embedding's platform view registry: the factories by view type id.
package io.flutter.plugin.platform;

import java.util.HashMap;

public final class PlatformViewRegistry {
    public final HashMap<String, PlatformViewFactory> viewFactories = new HashMap<>();
}
