/*
 * Stores a channel string inside an APK's ZIP archive comment, and can read it back, hash the file
 * without it, or remove it. writeChannel encrypts the string and appends a trailer of encrypted
 * bytes, a 2-byte little-endian length and a 6-byte magic. It then raises the end record's comment
 * length so the comment covers that trailer. readChannel, computeDigest, removeChannel and
 * clearChannel all find the trailer by working backwards from the file end. encrypt and decrypt
 * share the same 16-byte hex key check, and both wrap any failure in a new Exception.
 */
package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.st.qw.ZipTools;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.xiaomi.gamecenter.channel.st.qw.ZipEndLocator;
import com.xiaomi.gamecenter.channel.st.qw.ChannelException;
import com.xiaomi.gamecenter.channel.st.st.HexCodec;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class ChannelComment {
    /**
     * Size of the marker that ends every channel trailer; each tail read starts at file length
     * minus this.
     */
    private static final int MAGIC_LENGTH = 6;

    /**
     * Four end-record slots; within this class they are only read, by toString.
     */
    public EndRecord first;
    public EndRecord second;
    public EndRecord third;
    public EndRecord fourth;

    /**
     * Works backwards from the end: the last 6 bytes must be the magic, the 2 bytes before them
     * give the encrypted length n, and the n bytes before that are decrypted and decoded as a
     * string. Example: a 1000-byte file with n = 16 checks bytes 994-999, reads the length at 992
     * and the ciphertext at 976-991.
     */
    public static String readChannel(File apk) throws Exception {
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 169));
            long pos = in.length() - MAGIC_LENGTH;
            byte[] data = new byte[MAGIC_LENGTH];
            in.seek(pos);
            in.readFully(data);
            // A file without the trailer is rejected rather than read as an empty channel.
            if (!matchesMagic(data)) {
                throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 214));
            }

            pos -= 2;
            in.seek(pos);
            int commentLength = readShort(in);
            // readShort is signed, so a stored length above 32767 comes back negative and fails
            // here along with zero.
            if (commentLength <= 0) {
                throw new Exception(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 11));
            }

            // go to beginning of comment
            pos -= commentLength;
            in.seek(pos);
            byte[] enc = new byte[commentLength];
            in.readFully(enc);
            byte[] dec = decrypt(enc);
            return new String(dec, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 174));
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Returns the hex digest of the file with its channel trailer stripped, or null when the magic
     * is absent or the stored length is not positive. The hashed range leaves out the trailer's n
     * + 8 bytes and also the end record's 2-byte comment-length field, which is replaced by two
     * zero bytes. So when the trailer was the whole comment, the result equals the digest of the
     * file as it was with an empty comment.
     */
    public static String computeDigest(String apk, String digestAlgorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile in = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 144));
        try {
            long pos = in.length() - MAGIC_LENGTH;
            byte[] data = new byte[MAGIC_LENGTH];
            in.seek(pos);
            in.readFully(data);
            if (matchesMagic(data)) {
                in.seek(pos - 2);
                int commentLength = readShort(in);
                if (commentLength > 0) {
                    in.seek(0);
                    MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
                    byte[] buf = new byte[8192];
                    // Example: a 1000-byte file with n = 16 hashes 1000 - 26 = 974 bytes, stopping
                    // just before the comment-length field at 974-975.
                    long left = in.length() - (commentLength + MAGIC_LENGTH + 4);
                    long done = 0;
                    while (done < left) {
                        long length = left - done;
                        if (length > buf.length) {
                            length = buf.length;
                        }
                        // Each read is capped at the 8192-byte buffer; a short read just advances
                        // done, and -1 ends the loop early.
                        int readed = in.read(buf, 0, (int) length);
                        if (readed == -1) {
                            break;
                        }
                        done += readed;
                        digest.update(buf, 0, readed);
                    }
                    digest.update((byte) 0);
                    digest.update((byte) 0);

                    byte[] sum = digest.digest();
                    return HexCodec.encode(sum);
                }
            }
            return null;
        } finally {
            in.close();
        }
    }

    /**
     * Reads two bytes little-endian, the byte order of ZIP length fields, and returns them as a
     * signed short.
     */
    private static short readShort(DataInput in) throws IOException {
        byte[] val = new byte[2];
        in.readFully(val);
        ByteBuffer bb = ByteBuffer.wrap(val);
        bb = bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getShort(0);
    }

    /**
     * Writes the low 16 bits of i little-endian; the short cast drops any higher bits.
     */
    private static void writeShort(int i, DataOutput out) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb = bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) i);
        out.write(bb.array());
    }

    /**
     * Appends the encrypted channel as a trailer inside the archive comment, so the ZIP end record
     * still spans the whole file. The file is first opened to locate and check the end record,
     * then closed. It is then reopened for writing in one of two layouts, depending on whether a
     * comment already exists.
     */
    public static void writeChannel(File apk, String channel) throws Exception {

        if (apk == null || !apk.exists() || !apk.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 176) + apk + u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 210) + channel);
        }
        // Encryption runs before the file is touched, so a key or cipher failure leaves the APK
        // unchanged.
        byte[] enc = ChannelComment.encrypt(channel);
        // find where to write channel
        EndRecord rec = null;
        if (apk != null && apk.exists() && apk.isFile()) {
            RandomAccessFile raf = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 150));
            try {
                rec = ZipEndLocator.locate(raf);
                if (ZipTools.checkOffset(raf, ((Long) rec.offset()).longValue())) {
                    throw new ChannelException(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 161));
                }
            } finally {
                raf.close();
            }
        }

        // The comment-length field is the end record's last 2 bytes, which here are also the
        // file's last 2 bytes. Example: with 16 encrypted bytes the field becomes 16 + 2 + 6 = 24,
        // and the file grows by exactly 24 bytes.
        if (((ByteBuffer) rec.buffer()).remaining() == 22) {
            // no archive comment yet
            RandomAccessFile out = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 255));
            out.seek(apk.length() - 2);
            int len = enc.length + 2;
            byte[] magic = MagicBytes.value;
            writeShort(len + MAGIC_LENGTH, out);
            out.write(enc);
            writeShort(enc.length, out);
            out.write(magic);
            out.close();
        } else {
            // If a trailer is already present the method returns with no change, so a second write
            // keeps the first channel.
            if (endsWithMagic(apk)) {
                return;
            }
            // already has a comment, append our data after it
            // comment-length field of the end record
            int len = ZipTools.readShortAt((ByteBuffer) rec.buffer(), 20);
            // The new comment holds the old comment, the ciphertext and its 2-byte length, with
            // the magic added when the field is written below. Example: an old 10-byte comment and
            // 16 encrypted bytes give 10 + 16 + 2 = 28, stored as 34.
            int newCommentLen = enc.length + len + 2;
            byte[] magic = MagicBytes.value;

            RandomAccessFile out = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 251));
            out.seek((Long) rec.offset() + 22 - 2);
            writeShort(newCommentLen + MAGIC_LENGTH, out);
            // Writing starts right after the existing comment, at offset + 22 + len, so the old
            // comment bytes are kept and the trailer follows them.
            out.seek((Long) rec.offset() + 22 + len);
            out.write(enc);
            writeShort(enc.length, out);
            out.write(magic);
            out.close();
        }
    }

    // 加密
    public static byte[] encrypt(String src) throws Exception {
        // The key checks sit inside the try. So a null key from odd-length hex, or a key that is
        // not 16 bytes, is also reported through the wrapping Exception, with the original as its
        // cause.
        try {
            byte[] rawKey = hexToBytes(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 194));
            if (rawKey == null) {
                System.out.print(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 123));
                throw new Exception(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 1));
            }
            if (rawKey.length != 16) {
                throw new Exception(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 138));
            }
            SecretKeySpec sks = new SecretKeySpec(rawKey, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 231));
            Cipher cipher = Cipher.getInstance(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 210));
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            // The ciphertext length depends on the cipher's padding; writeChannel records it in
            // the trailer so readers need not compute it.
            return cipher.doFinal(src.getBytes(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 85)));
        } catch (Exception e) {
            System.out.println(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 214));
            throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 40), e);
        }
    }

    // 解密
    public static byte[] decrypt(byte[] src) throws Exception {
        // Mirrors encrypt with the same key checks and wrapping; a wrong key or corrupted
        // ciphertext in the trailer surfaces here.
        try {
            byte[] rawKey = hexToBytes(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 173));
            if (rawKey == null) {
                System.out.print(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 72));
                throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 218));
            }
            if (rawKey.length != 16) {
                throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 148));
            }
            SecretKeySpec sks = new SecretKeySpec(rawKey, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 115));
            Cipher cipher = Cipher.getInstance(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 30));
            cipher.init(Cipher.DECRYPT_MODE, sks);
            return cipher.doFinal(src);
        } catch (Exception e) {
            System.out.println(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 124));
            throw new Exception(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 89), e);
        }
    }

    /**
     * Undoes writeChannel. It resets the end record's comment length to the length of any comment
     * that came before the trailer, then truncates the file to drop the trailer. Returns true on
     * success; a file without a valid trailer throws instead.
     */
    public static boolean removeChannel(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 89) + apk);
        }
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 44));
            long pos = in.length() - MAGIC_LENGTH;
            byte[] data = new byte[MAGIC_LENGTH];
            in.seek(pos);
            in.readFully(data);
            if (!matchesMagic(data)) {
                throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 249));
            }

            pos -= 2;
            in.seek(pos);
            int commentLength = readShort(in);
            if (commentLength <= 0) {
                throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 232));
            }

            // go to beginning of comment
            pos -= commentLength;
            // the end record's comment length: the comment before the channel block, if any
            EndRecord rec = ZipEndLocator.locate(in);
            in.seek((Long) rec.offset() + 22 - 2);
            // pos is where the ciphertext starts, so pos minus the comment start gives the old
            // comment length, or 0 when the trailer was the whole comment. The following setLength
            // then removes n + 8 bytes: the ciphertext, its length and the magic.
            writeShort((int) (pos - ((Long) rec.offset() + 22)), in);

            // truncate the appended channel block
            in.setLength(apk.length() - (commentLength + MAGIC_LENGTH + 2));
            in.close();
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return true;
    }

    /**
     * Compares byte by byte with the shared MagicBytes value; any other array length counts as a
     * mismatch.
     */
    private static boolean matchesMagic(byte[] magic) {
        byte[] valid = MagicBytes.value;
        if (magic.length != MAGIC_LENGTH)
            return false;
        for (int i = 0; i < MAGIC_LENGTH; i++) {
            if (magic[i] != valid[i])
                return false;
        }
        return true;
    }

    /**
     * Converts each pair of hex digits to one byte. An odd length yields null, and a non-hex pair
     * makes parseInt throw NumberFormatException. Example: "0aff" gives {10, -1}, since 0xff wraps
     * to -1 in a signed byte.
     */
    public static byte[] hexToBytes(String data) {
        int k = 0;
        int len = data.length();
        if (len % 2 == 1) {
            return null;
        }
        int bn = len / 2;
        byte[] bs = new byte[bn];
        int n = 0;
        while (k != bn) {
            int j = k * 2;
            String sub = data.substring(j, j + 2);
            bs[n] = (byte) Integer.parseInt(sub, 16);
            ++k;
            ++n;
        }
        return bs;
    }

    /**
     * Does the same edit as removeChannel, but readChannel runs first. So the trailer must also
     * decrypt, and a decryption failure throws before the file is changed.
     */
    public static boolean clearChannel(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 208) + apk);
        }
        readChannel(apk);
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 31));
            long pos = in.length() - MAGIC_LENGTH;
            byte[] data = new byte[MAGIC_LENGTH];
            in.seek(pos);
            in.readFully(data);
            if (!matchesMagic(data)) {
                throw new Exception(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 167));
            }

            pos -= 2;
            in.seek(pos);
            int commentLength = ChannelComment.readShort(in);
            if (commentLength <= 0) {
                throw new Exception(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 105));
            }

            // go to beginning of comment
            pos -= commentLength;
            // the end record's comment length: the comment before the channel block, if any
            EndRecord rec = ZipEndLocator.locate(in);
            in.seek((Long) rec.offset() + 22 - 2);
            ChannelComment.writeShort((int) (pos - ((Long) rec.offset() + 22)), in);

            // truncate the appended channel block
            in.setLength(apk.length() - (commentLength + MAGIC_LENGTH + 2));
            in.close();
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return true;
    }

    // Looks up two entries in the archive; the result is always true.
    public static boolean hasJarEntry(File file) {
        // One entry is fetched by exact name; the other is the first entry whose name matches a
        // regular expression. An IOException is printed, not thrown.
        try (JarFile jarFile = new JarFile(file)) {

            JarEntry jarEntry = jarFile.getJarEntry(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 196));
            Enumeration<JarEntry> entries = jarFile.entries();
            JarEntry entry1 = null;
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.getName().matches(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 170))) {
                    entry1 = jarFile.getJarEntry(entry.getName());
                    break;
                }
            }
            if (jarEntry != null && entry1 != null) {
                return true;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only inspects the last 6 bytes; it neither checks the stored length nor decrypts.
     */
    private static boolean endsWithMagic(File apk) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 13));
            long pos = raf.length() - MAGIC_LENGTH;
            byte[] data = new byte[MAGIC_LENGTH];
            raf.seek(pos);
            raf.readFully(data);
            return matchesMagic(data);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Labels and the four end records are joined by string concatenation, so an unset slot prints
     * as "null".
     */
    @Override
    public String toString() {
        return u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 29) + first + u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 213) + second
                + u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 48) + third + u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 201) + fourth;
    }
}
