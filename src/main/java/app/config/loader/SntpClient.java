/*
 * Queries an NTP server once over UDP and records how far that server's clock is from the
 * device's. requestTime builds a 48-byte client packet, sends it, and reads the reply into the
 * same buffer. It then converts the timestamps with readTimestamp and readUnsignedInt and checks
 * them with validate. Only after that does it store offset, syncedTime and elapsedAtSync. The
 * getters return those fields, which stay zero until a request succeeds and keep their previous
 * values after a failed one.
 */
package app.config.loader;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import MessageStrings.StringDecoder;
import MessageStrings.StringDecoder2;

public class SntpClient {
    /**
     * Server clock minus the local wall clock in milliseconds, from the last successful
     * requestTime.
     */
    public long offset;
    /**
     * Estimated server time in Unix milliseconds at the moment the reply arrived.
     */
    public long syncedTime;
    /**
     * SystemClock.elapsedRealtime() at that same moment, so a later server time can be estimated
     * as syncedTime plus the time elapsed since this value.
     */
    public long elapsedAtSync;

    public static class SntpException extends Exception {
        public SntpException(String message) {
            super(message);
        }
    }



    /**
     * Throws on the first field that fails its check. requestTime calls this before computing the
     * offset, so a rejected reply leaves the stored fields unchanged.
     */
    public static void validate(byte leap, byte mode, int stratum, long transmitTime) throws SntpException {
        // Leap indicator: 00/01/10正常；11为未同步状态
        if (leap == 3) {
            throw new SntpException(StringDecoder2.decode(new byte[]{}, 178));
        }
        // Mode: 4=服务器响应; 5=广播; 其他为异常
        if (!(mode == 4 || mode == 5)) {
            throw new SntpException(StringDecoder2.decode(new byte[]{}, 14) + mode);
        }
        // Stratum: 0为KoD, 大于15为非法
        if (stratum == 0 || stratum > 15) {
            throw new SntpException(StringDecoder.decode(new byte[]{}, 119) + stratum);
        }
        // Transmit时间不能为0
        if (transmitTime == 0) {
            throw new SntpException(StringDecoder2.decode(new byte[]{}, 228));
        }
    }

    /**
     * Writes a Unix millisecond time as an 8-byte big-endian NTP timestamp: seconds since 1900,
     * then a 32-bit binary fraction of a second. For example, 1500 ms gives seconds 2208988801 and
     * fraction 500 * 2^32 / 1000 = 0x80000000, written as bytes 80 00 00 and then one random byte.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        // Zero is written as all-zero bytes, which readTimestamp maps back to 0.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }

        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        // 2208988800 is the number of seconds between the 1900 NTP epoch and the 1970 Unix epoch.
        seconds += 2208988800L;

        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte is random rather than taken from time. It adds at most 255 /
        // 2^32 of a second, far below one millisecond.
        buffer[offset++] = (byte) (Math.random() * 0xff);
    }

    public long getElapsedAtSync() {
        return elapsedAtSync;
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0L;
        }
        // Reverses writeTimestamp, with integer division truncating the fraction: 0x80000000 *
        // 1000 / 2^32 = 500 ms.
        return ((seconds - 2208988800L) * 1000L) + ((fraction * 1000L) / 0x100000000L);
    }

    public long getOffset() {
        return offset;
    }

    public final long readUnsignedInt(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // Java bytes are signed, so each negative byte is mapped back into 0..255. For example, -1
        // (0xFF) becomes (-1 & 0x7F) + 0x80 = 255.
        if ((b0 & 0x80) == 0x80) {
            b0 = (b0 & 0x7F) + 0x80;
        }
        if ((b1 & 0x80) == 0x80) {
            b1 = (b1 & 0x7F) + 0x80;
        }
        if ((b2 & 0x80) == 0x80) {
            b2 = (b2 & 0x7F) + 0x80;
        }
        if ((b3 & 0x80) == 0x80) {
            b3 = (b3 & 0x7F) + 0x80;
        }
        // The bytes are combined big-endian in a long, so values of 2^31 and above stay positive.
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + b3;
    }

    /**
     * Returns true only when a reply arrives within timeout milliseconds and passes validate. Any
     * exception, whether from host lookup, timeout or validation, is logged and gives false.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;

        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            byte[] buffer = new byte[48];
            // Port 123 is the NTP port. The first header byte is then set to 0x1b, meaning leap
            // indicator 0, version 3 and mode 3 (client).
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

            // SNTP request
            buffer[0] = 0x1b;

            // send request
            long sentTime = System.currentTimeMillis();
            long elapsedSend = SystemClock.elapsedRealtime();
            // The send time goes into the transmit timestamp at byte 40, and the server echoes it
            // back as the originate timestamp at byte 24.
            writeTimestamp(buffer, 40, sentTime);
            socket.send(request);

            // read response
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // The reply overwrites the request buffer in place, so every field read below comes
            // from the server.
            socket.receive(response);
            long elapsedReceive = SystemClock.elapsedRealtime();
            // Receive time is the send time plus the monotonic time elapsed, so a wall-clock
            // change during the exchange does not skew it.
            long receiveTime = sentTime + (elapsedReceive - elapsedSend);

            // 解析NTP报文字段
            byte leap = (byte) ((buffer[0] >> 6) & 0x03);
            byte mode = (byte) (buffer[0] & 0x07);
            int stratum = buffer[1] & 0xff;

            // extract the results
            long originalTime = readTimestamp(buffer, 24);
            long receiveTimeServer = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            validate(leap, mode, stratum, transmitTime);
            // The round trip excludes the server's processing time. For example, if the request is
            // sent at 1000, the server receives it at 1600 and replies at 1610, and the reply
            // arrives 100 ms later (receiveTime 1100), then RTT = 100 - 10 = 90 and offset =
            // ((1600 - 1000) + (1610 - 1100)) / 2 = 555.
            long roundTripTime = elapsedReceive - elapsedSend - (transmitTime - receiveTimeServer);
            long clockOffset = ((receiveTimeServer - originalTime) + (transmitTime - receiveTime)) / 2;

            Logger2.logWarning(ServerTimeSync.TAG, StringDecoder.decode(new byte[]{}, 96) + address.toString() + StringDecoder.decode(new byte[]{}, 31) + roundTripTime);
            Logger2.logWarning(ServerTimeSync.TAG, StringDecoder2.decode(new byte[]{}, 56) + roundTripTime + StringDecoder.decode(new byte[]{}, 141) + StringDecoder2.decode(new byte[]{}, 196) + clockOffset + StringDecoder2.decode(new byte[]{}, 223));
            offset = clockOffset;
            syncedTime = clockOffset + receiveTime;
            elapsedAtSync = elapsedReceive;

            return true;
        } catch (Exception e) {
            Logger2.logWarning(ServerTimeSync.TAG, StringDecoder2.decode(new byte[]{}, 165) + host + StringDecoder2.decode(new byte[]{}, 169) + e.getMessage());
            return false;
        } finally {
            // Runs on every path, so the socket is closed even when sending, receiving or
            // validation fails.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getSyncedTime() {
        return syncedTime;
    }

}
