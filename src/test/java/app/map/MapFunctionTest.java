/*
 * Exercises two behaviours that MapFunction picks by its first constructor argument. Kind 2
 * searches a string for any of a char array's delimiters. Kind 3 folds one coroutine context
 * element into a count, checked against a SafeCollector's collected context. The kind-3 tests
 * build a real SafeCollector and nest ScopeCoroutine jobs to place an emitter at different depths
 * under a parent.
 */
package app.map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 20 and 21: MapFunction's delimiter search and flow context check. */
public class MapFunctionTest {

    @Test
    public void delimiterSearchFindsNextDelimiterFromStart() {
        MapFunction search = new MapFunction(2, new char[]{',', ';'});
        // From index 2 in "a,b;c" the next delimiter is ';' at index 3, and 1 is its place in the
        // delimiter array. From 0 it is ',' at index 1, and past the last delimiter the result is
        // null.
        Pair found = (Pair) search.invoke("a,b;c", 2);
        assertEquals(3, found.getFirst());
        assertEquals(1, found.getSecond());
        assertEquals(1, ((Pair) search.invoke("a,b;c", 0)).getFirst());
        assertNull(search.invoke("a,b;c", 4));
    }

    private static final Continuation<Object> NO_CALLER = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    private static Object count(CoroutineContext collected, int count, CoroutineContext.Element element) {
        // The collector's emit lambda does nothing; only its collected context matters to the
        // check.
        SafeCollector collector = new SafeCollector<>((value, continuation) -> Unit.INSTANCE, collected);
        return new MapFunction(3, collector).invoke(count, element);
    }

    private static Job scoped(CoroutineContext parent) {
        return new ScopeCoroutine<>(parent, NO_CALLER);
    }

    @Test
    public void contextCheckCountsMatchingElementsAndFlagsOthers() {
        CoroutineContext.Element dispatcher = Dispatchers.getDefault();
        // A matching element adds one to the count, so 2 becomes 3, while a different dispatcher
        // under the same key turns the result into Integer.MIN_VALUE.
        assertEquals(3, count(dispatcher, 2, dispatcher));
        assertEquals(Integer.MIN_VALUE, count(dispatcher, 2, Dispatchers.getUnconfined()));

        Job parent = JobKt.Job(null);
        CoroutineContext collected = dispatcher.plus(parent);
        assertEquals(1, count(collected, 0, parent));
        // A job reached through two scope coroutines still counts as the expected parent. With no
        // job in either context, the count stays at 0.
        assertEquals(1, count(collected, 0, scoped(scoped(parent))));
        assertEquals(0, count(EmptyCoroutineContext.INSTANCE, 0, scoped(EmptyCoroutineContext.INSTANCE)));
    }

    @Test
    public void contextCheckRejectsForeignEmitter() {
        Job expected = JobKt.Job(null);
        Job foreign = JobKt.Job(null);
        try {
            count(expected, 0, scoped(foreign));
            fail();
        } catch (IllegalStateException rejected) {
            assertTrue(rejected.getMessage().startsWith("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                    + foreign + ", expected child of " + expected + "."));
        }
    }
}
