// Stand-in for a cancellable icon load.
package icons;

public interface IconLoader {
    void cancel();
}
