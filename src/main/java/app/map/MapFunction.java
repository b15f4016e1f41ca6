package app.map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.PropertyValue;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Point;

// One function class shared by several callers; kind selects which body runs.
public final class MapFunction implements Function2 {
    /**
     * 0 updates the vehicle marker (RideMapOverlay, GeoPoint, Float). 1 posts a camera event
     * (MapPlatformView, two Doubles). 2 finds a delimiter (char[], CharSequence, Integer). Any
     * other value counts context elements (SafeCollector, Integer, context Element). A mismatch
     * throws ClassCastException.
     */
    public final int kind;
    public final Object state;

    public MapFunction(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SymbolLayer symbolLayer = null;
        switch (kind) {
            case 0: {
                // Moves the vehicle marker and rotates it when the heading changed noticeably.
                RideMapOverlay mapOverlay = (RideMapOverlay) state;
                GeoPoint pos = (GeoPoint) p1;
                Float heading = (Float) p2;
                // A null heading throws here, before pos is checked.
                float f = heading.floatValue();
                Intrinsics.checkNotNullParameter(pos, "pos");
                GeoJsonSource source = mapOverlay.vehicleSource;
                boolean layerFound = false;
                update: {
                    // The source is looked up by id once and cached. If there is no style or no
                    // source, the marker update is skipped, but the camera step below still runs.
                    if (source == null) {
                        Style style = mapOverlay.getMapStyle();
                        if (style != null && (source = style.getSourceAs("rido-vehicle-source")) != null) {
                            mapOverlay.vehicleSource = source;
                        } else {
                            source = null;
                        }
                        if (source == null) {
                            break update;
                        }
                    }
                    source.setGeoJson(Point.fromLngLat(pos.longitude, pos.latitude));
                    // NaN means no rotation has been applied yet. Otherwise the marker rotates
                    // only on a change of 0.1 or more from the last applied heading. For example,
                    // 90.0 to 90.05 is skipped, so small drifts add up until they cross the
                    // threshold.
                    if (Float.isNaN(mapOverlay.vehicleHeading) || Math.abs(f - mapOverlay.vehicleHeading) >= 0.1f) {
                        Layer layer = mapOverlay.vehicleLayer;
                        if (layer == null) {
                            Style style2 = mapOverlay.getMapStyle();
                            if (style2 != null) {
                                SymbolLayer symbol = (SymbolLayer) style2.getLayer("rido-vehicle-layer");
                                if (symbol != null) {
                                    mapOverlay.vehicleLayer = symbol;
                                    symbolLayer = symbol;
                                    layerFound = true;
                                }
                            }
                            // With no layer, rotation is skipped and vehicleHeading stays
                            // unchanged, so the next call tries again.
                            if (!layerFound)
                                break update;
                            layer = symbolLayer;
                        }
                        layer.setProperties(new PropertyValue("icon-rotate", heading));
                        mapOverlay.vehicleHeading = f;
                    }
                }
                // The camera follows only while follow mode is on; a user gesture clears it.
                if (mapOverlay.followMode) {
                    mapOverlay.moveCamera(pos, f, false);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MapPlatformView mapPlatformView = (MapPlatformView) state;
                double dLat = ((Double) p1).doubleValue();
                double dLng = ((Double) p2).doubleValue();
                // Posted to the main handler, so the camera event runs later, not inside this
                // call.
                mapPlatformView.mainHandler.post(new CameraEventRunnable(mapPlatformView, dLat, dLng, 0));
                return Unit.INSTANCE;
            }
            case 2:
            {
                char[] chars = (char[]) state;
                CharSequence receiver = (CharSequence) p1;
                int startIndex = ((Integer) p2).intValue();
                Intrinsics.checkNotNullParameter(receiver, "$this$DelimitedRangesSequence");
                int index = StringsKt.indexOfAny(receiver, chars, startIndex, false);
                // Each delimiter is a single char, so a match has length 1. Null means no
                // delimiter at or after startIndex.
                return index < 0 ? null : new Pair(index, 1);
            }
            default: {
                // Counts context elements and rejects emissions from a foreign job.
                SafeCollector collector = (SafeCollector) state;
                int count = ((Integer) p1).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) p2;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collected = collector.collectContext.get(key);
                if (key == Job.Key) {
                    Job expected = (Job) collected;
                    Job current = (Job) element;
                    Job emitter = null;
                    // Climb parent links from the emitting job. Stop at the expected job or at the
                    // first job that is not a ScopeCoroutine. If the chain ends, emitter is null.
                    while (current != null) {
                        if (current == expected || !(current instanceof ScopeCoroutine)) {
                            emitter = current;
                            break;
                        }
                        ChildHandle link = ((ScopeCoroutine) current).getParentHandle$kotlinx_coroutines_core();
                        current = link != null ? link.getParent() : null;
                    }
                    // Passes when both are null.
                    if (emitter != expected) {
                        throw new IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emitter + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                    }
                    // A job element adds to the count only when the collector's context had one.
                    if (expected != null) {
                        count++;
                    }
                } else if (element != collected) {
                    // A differing element forces Integer.MIN_VALUE, and later increments keep the
                    // count far below zero.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return Integer.valueOf(count);
            }
        }
    }
}
