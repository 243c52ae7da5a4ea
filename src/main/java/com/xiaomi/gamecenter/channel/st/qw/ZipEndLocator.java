package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.st.EndRecord;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds a zip's end-of-central-directory record, scanning back from the end over a comment of up to 64 KB. */
public class ZipEndLocator {
    private static final int SIGNATURE = 0x06054b50;
    private static final int RECORD_SIZE = 22;

    public static EndRecord<Long, ByteBuffer> locate(RandomAccessFile file) throws IOException, ChannelException {
        long length = file.length();
        int tail = (int) Math.min(length, RECORD_SIZE + 0xFFFF);
        byte[] bytes = new byte[tail];
        file.seek(length - tail);
        file.readFully(bytes);
        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        for (int at = tail - RECORD_SIZE; at >= 0; at--) {
            // the record's comment length must reach exactly to the end of the file
            if (buf.getInt(at) == SIGNATURE && ZipTools.readShortAt(buf, at + 20) == tail - at - RECORD_SIZE) {
                ByteBuffer record = ByteBuffer.wrap(bytes, at, tail - at).slice().order(ByteOrder.LITTLE_ENDIAN);
                return new EndRecord<>(length - tail + at, record);
            }
        }
        throw new ChannelException("no zip end record");
    }
}
