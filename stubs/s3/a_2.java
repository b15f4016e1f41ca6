// Stand-in for Flutter's ActivityAware.
package s3;

public interface a_2 {
    void onAttachedToActivity(b_2 binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(b_2 binding);

    void onDetachedFromActivity();
}
