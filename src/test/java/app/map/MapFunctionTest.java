package app.map;

import context.ContextElement;
import context.ContextKey;

import flow.CheckedCollector;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.junit.Test;

import scheduling.SchedulerDispatcher;
import scopes.ScopedTask;

import tasks.Task;
import tasks.TaskKey;

import async.RootJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 20 and 21: MapFunction's delimiter search and flow context check. */
public class MapFunctionTest {

    @Test
    public void delimiterSearchFindsNextDelimiterFromStart() {
        MapFunction search = new MapFunction(2, new char[]{',', ';'});
        Pair found = (Pair) search.invoke("a,b;c", 2);
        assertEquals(3, found.getFirst());
        assertEquals(1, found.getSecond());
        assertEquals(1, ((Pair) search.invoke("a,b;c", 0)).getFirst());
        assertNull(search.invoke("a,b;c", 4));
    }

    private static Object count(Map<ContextKey, ContextElement> collected, int count, ContextElement element) {
        return new MapFunction(3, new CheckedCollector(collected)).invoke(count, element);
    }

    @Test
    public void contextCheckCountsMatchingElementsAndFlagsOthers() {
        SchedulerDispatcher dispatcher = new SchedulerDispatcher();
        Map<ContextKey, ContextElement> collected = new HashMap<>();
        collected.put(dispatcher.getKey(), dispatcher);
        assertEquals(3, count(collected, 2, dispatcher));
        assertEquals(Integer.MIN_VALUE, count(collected, 2, new SchedulerDispatcher()));

        Task parent = new RootJob();
        collected.put(TaskKey.INSTANCE, parent);
        assertEquals(1, count(collected, 0, parent));
        assertEquals(1, count(collected, 0, new ScopedTask(new ScopedTask(parent))));
        assertEquals(0, count(new HashMap<>(), 0, new ScopedTask(null)));
    }

    @Test
    public void contextCheckRejectsForeignEmitter() {
        Task expected = new RootJob();
        Task foreign = new RootJob();
        Map<ContextKey, ContextElement> collected = new HashMap<>();
        collected.put(TaskKey.INSTANCE, expected);
        try {
            count(collected, 0, new ScopedTask(foreign));
            fail();
        } catch (IllegalStateException rejected) {
            assertTrue(rejected.getMessage().startsWith("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                    + foreign + ", expected child of " + expected + "."));
        }
    }
}
