/*
 * Checks that MessageDispatcher, a handler on the main looper, hands one message to every listener
 * in its list, going from the last added to the first.
 */
package app.core.device.io;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The message fan-out hands each message to its listeners, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {
    @Test
    public void messagesFanOutNewestFirst() {
        List<String> order = new ArrayList<>();
        MessageDispatcher bus = MessageDispatcher.getInstance();
        // The dispatcher is a shared instance, so any listeners already in the list are cleared
        // first.
        bus.listeners.clear();
        bus.listeners.add(msg -> order.add("first:" + msg.what));
        bus.listeners.add(msg -> order.add("second:" + msg.what));
        bus.sendMessage(Message.obtain(bus, 7));
        // sendMessage only queues the message; idling the main looper delivers message 7.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("second:7", "first:7"), order);
    }
}
