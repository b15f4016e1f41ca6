// Stand-in for Flutter's FlutterPlugin.
package r3;

public interface b_2 {
    void onAttachedToEngine(a_2 binding);

    void onDetachedFromEngine(a_2 binding);
}
