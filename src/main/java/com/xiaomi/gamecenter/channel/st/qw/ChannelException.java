package com.xiaomi.gamecenter.channel.st.qw;

/** A channel can't be written into this file. */
public class ChannelException extends Exception {
    public ChannelException(String message) {
        super(message);
    }
}
