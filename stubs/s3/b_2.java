// Stand-in for Flutter's ActivityPluginBinding.
package s3;

public interface b_2 {
}
