// Stand-in for Flutter's FlutterPluginBinding: the engine's messenger and platform view registry.
package r3;

import io.flutter.plugin.platform.PlatformViewRegistry;

public class a_2 {
    public final v3.f_2 c;
    public final PlatformViewRegistry d = new PlatformViewRegistry();

    public a_2(v3.f_2 messenger) {
        this.c = messenger;
    }
}
