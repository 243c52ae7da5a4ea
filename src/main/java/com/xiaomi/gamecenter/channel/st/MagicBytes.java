package com.xiaomi.gamecenter.channel.st;

/** The mark at the very end of a zip whose comment carries a channel. */
public class MagicBytes {
    public static final byte[] value = {'$', 'C', 'H', 'N', 'L', '$'};
}
