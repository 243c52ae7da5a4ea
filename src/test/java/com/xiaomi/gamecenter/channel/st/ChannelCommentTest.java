/*
 * Tests ChannelComment against small zip archives. zip builds a one-entry archive, and stamp
 * appends a channel block after the end record's comment-length field. Reading a stamped file is
 * expected to throw IllegalArgumentException. Writing is expected to throw while leaving the
 * archive's bytes exactly as they were.
 */
package com.xiaomi.gamecenter.channel.st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelCommentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * With no comment set, ZipOutputStream ends the file with a two-byte comment length of zero;
     * stamp relies on that layout.
     */
    private File zip(String name) throws Exception {
        File file = folder.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        return file;
    }

    /** Appends a channel block as writeChannel lays it out: data, its length, the magic; the comment length covers it. */
    private static void stamp(File file, byte[] data) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Seeking to two bytes before the end overwrites the zero comment length, so the new
            // block becomes the archive comment.
            out.seek(file.length() - 2);
            // The block holds the comment length (2), the data, the data length (2) and a 6-byte
            // magic. For 16 data bytes that is 26 bytes, and the comment length written is 24. The
            // allocation assumes MagicBytes.value is 6 bytes long; a longer value would overflow
            // the buffer. Zip fields are little-endian.
            ByteBuffer block = ByteBuffer.allocate(2 + data.length + 2 + 6).order(ByteOrder.LITTLE_ENDIAN);
            block.putShort((short) (data.length + 2 + 6)).put(data).putShort((short) data.length).put(MagicBytes.value);
            out.write(block.array());
        }
    }

    @Test
    public void readingTheChannelStopsAtTheHiddenFileMode() throws Exception {
        File stamped = zip("stamped.apk");
        stamp(stamped, new byte[16]);

        // ChannelComment.java:38 opens the file with a hidden mode string
        assertThrows(IllegalArgumentException.class, () -> ChannelComment.readChannel(stamped));
    }

    @Test
    public void writingTheChannelStopsAtTheHiddenKeyAndLeavesTheFile() throws Exception {
        File apk = zip("app.apk");
        // A snapshot taken before any write attempt, so the archive can be compared byte for byte
        // afterwards.
        byte[] before = Files.readAllBytes(apk.toPath());

        assertThrows(Exception.class, () -> ChannelComment.writeChannel(apk, ""));
        // ChannelComment.java:177 takes the cipher key from a hidden string: no 16-byte key
        Exception e = assertThrows(Exception.class, () -> ChannelComment.writeChannel(apk, "store"));
        // getClass is compared exactly, so the cause must be a plain Exception and not a subclass.
        assertEquals(Exception.class, e.getCause().getClass());
        // Both failed writes must leave every byte of the archive unchanged.
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
    }
}
