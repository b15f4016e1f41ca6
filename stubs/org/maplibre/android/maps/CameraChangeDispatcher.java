// Stand-in for MapLibre's CameraChangeDispatcher: the camera listeners.
package org.maplibre.android.maps;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraChangeDispatcher {
    public final List<s_2> k = new CopyOnWriteArrayList<>();
    public final List<r> m = new CopyOnWriteArrayList<>();
    public final List<q_2> n = new CopyOnWriteArrayList<>();
}
