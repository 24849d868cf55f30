package dev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventDispatcherTest {

    static class Recorder implements DispatchListener {
        final List events = new ArrayList();

        public void onAttached(Object target, Object owner) {
            events.add("attached " + target + " " + owner);
        }

        public void onReassigned(Object target, Object owner) {
            events.add("reassigned " + target + " " + owner);
        }

        public void onDetached(Object target, Object owner) {
            events.add("detached " + target + " " + owner);
        }
    }

    @Test
    public void notifiesListenersOfTheOwnerType() {
        EventDispatcher dispatcher = EventDispatcher.create();
        Recorder recorder = new Recorder();
        Recorder other = new Recorder();
        dispatcher.addListener(CharSequence.class, recorder);
        dispatcher.addListener(Integer.class, other);

        dispatcher.attach("item", "owner");
        assertSame("owner", dispatcher.ownerOf("item"));
        dispatcher.reassign("item", "owner2");
        assertSame("owner2", dispatcher.ownerOf("item"));
        assertEquals("[owner2]", String.valueOf(dispatcher.targetsOf(String.class)));
        dispatcher.detach("item", "owner2");
        assertNull(dispatcher.ownerOf("item"));

        assertEquals("[attached item owner, reassigned item owner2, detached item owner2]",
                recorder.events.toString());
        assertEquals(0, other.events.size());

        dispatcher.removeListener(CharSequence.class, recorder);
        dispatcher.attach("item", "owner");
        assertEquals(3, recorder.events.size());
        assertSame(EventDispatcher.getDefault(), EventDispatcher.getDefault());
    }

    @Test
    public void ownerStaysRegisteredWhileATargetIsAttached() {
        EventDispatcher dispatcher = EventDispatcher.create();
        dispatcher.attach("first", "owner");
        dispatcher.attach("second", "owner");
        dispatcher.detach("first", "owner");
        assertEquals("[owner]", String.valueOf(dispatcher.targetsOf(String.class)));
        dispatcher.detach("second", "owner");
        assertNull(dispatcher.targetsOf(String.class));
    }

    @Test
    public void targetsOfASupertypeHoldsTheOwnersOfEachSubtype() {
        EventDispatcher dispatcher = EventDispatcher.create();
        dispatcher.attach("first", "owner");
        dispatcher.attach("second", new StringBuffer("buffer"));
        assertEquals(2, dispatcher.targetsOf(CharSequence.class).size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void attachWithoutOwnerIsRejected() {
        EventDispatcher.create().attach("item", null);
    }
}
