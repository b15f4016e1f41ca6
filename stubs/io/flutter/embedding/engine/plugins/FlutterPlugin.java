// Stand-in for Flutter's FlutterPlugin and its binding: the engine's messenger and platform view registry.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;
        /**
         * Each binding makes its own registry here; in Flutter the binding hands on the engine's
         * one.
         */
        private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();

        public FlutterPluginBinding(BinaryMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }
    }
}
