// Stand-in for Flutter's MethodChannel.Result.
package v3;

public interface o_2 {
}
