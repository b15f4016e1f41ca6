// Stand-in for the Kotlin runtime's mutable long holder.
package V3;

public final class n_2 {
    public long h;
}
