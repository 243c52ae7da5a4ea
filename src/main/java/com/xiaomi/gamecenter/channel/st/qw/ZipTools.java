package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ZipTools {
    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    /**
     * Whether the zip carries an APK signing block before its central directory: its signature covers the end
     * record, so a comment may not be written.
     */
    public static boolean checkOffset(RandomAccessFile file, long endRecordOffset) throws IOException {
        byte[] field = new byte[4];
        file.seek(endRecordOffset + 16);
        file.readFully(field);
        long centralDirectory = ByteBuffer.wrap(field).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
        if (centralDirectory < SIGNING_BLOCK_MAGIC.length || centralDirectory > endRecordOffset) {
            return false;
        }
        byte[] magic = new byte[SIGNING_BLOCK_MAGIC.length];
        file.seek(centralDirectory - magic.length);
        file.readFully(magic);
        return Arrays.equals(magic, SIGNING_BLOCK_MAGIC);
    }

    /** The unsigned little-endian short at the given index. */
    public static int readShortAt(ByteBuffer buffer, int index) {
        return (buffer.get(index) & 0xFF) | (buffer.get(index + 1) & 0xFF) << 8;
    }
}
