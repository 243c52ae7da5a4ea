package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** The clock's SNTP sync against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeSyncTest {
    /** Answers SNTP requests on 127.0.0.1:123 with a clock that runs {@code offsetMillis} ahead, or with {@code firstByte} as its header. */
    static Thread sntpServer(DatagramSocket socket, long offsetMillis, int firstByte) {
        // The responder answers a single request and then ends. Errors are swallowed, so a failed
        // exchange shows up only as a failed assert.
        Thread thread = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                byte[] reply = new byte[48];
                // The first byte packs leap indicator, version and mode. 0x24 is leap 0, version
                // 4, mode 4 (server); 0xE4 is the same with leap indicator 3.
                reply[0] = (byte) firstByte;
                reply[1] = 1;
                // The client's transmit time, bytes 40 to 47 of the request, is echoed as the
                // originate time at byte 24, so the client can match the reply and measure the
                // round trip.
                System.arraycopy(buffer, 40, reply, 24, 8);
                SntpClient clock = new SntpClient();
                long now = System.currentTimeMillis() + offsetMillis;
                // The receive and transmit timestamps get the same shifted time, so the server
                // appears to take no time to answer.
                clock.writeTimestamp(reply, 32, now);
                clock.writeTimestamp(reply, 40, now);
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void clockSyncsWithLocalSntpServer() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            sntpServer(socket, 3_600_000, 0x24);
            ServerTimeSync clock = ServerTimeSync.getInstance();
            clock.serverHosts = new String[]{"127.0.0.1"};
            clock.syncWithServer();
            // syncWithServer completes in the background, so the test polls synced for up to 5
            // seconds.
            for (int i = 0; i < 100 && !clock.synced; i++) Thread.sleep(50);
            assertTrue(clock.synced);
            assertEquals(System.currentTimeMillis() + 3_600_000, clock.now().getTime(), 2000);
        }
    }

    @Test
    public void sntpRefusesUnsynchronisedServer() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            // leap indicator 3: the server's clock is not synchronised
            sntpServer(socket, 0, 0xE4);
            assertFalse(new SntpClient().requestTime("127.0.0.1", 5000));
        }
    }
}
