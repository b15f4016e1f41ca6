// Stand-in for MapLibre's OfflineManager: the renderer's offline database cannot run here.
package org.maplibre.android.offline;

import android.content.Context;

public final class OfflineManager {
    private static OfflineManager instance;

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) instance = new OfflineManager();
        return instance;
    }

    /** Nothing to prepare without the native database. */
    public void g() {
    }
}
