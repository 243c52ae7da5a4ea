package com.xiaomi.gamecenter.channel.st;

/** A pair: where a zip's end-of-central-directory record starts, and its bytes with the comment. */
public class EndRecord<A, B> {
    private final A offset;
    private final B buffer;

    public EndRecord(A offset, B buffer) {
        this.offset = offset;
        this.buffer = buffer;
    }

    public A offset() {
        return offset;
    }

    public B buffer() {
        return buffer;
    }

    @Override
    public String toString() {
        return "EndRecord{offset=" + offset + ", buffer=" + buffer + "}";
    }
}
