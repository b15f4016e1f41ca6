// Stand-in for MapLibre's Style.Builder.
package M2;

public class C_2 {
    /** The style URI. */
    public String j;
}
