/* Stand-in for protobuf-micro's CodedInputStreamMicro: reads tags, varints and length-delimited
   strings of the protobuf wire format from a byte array (not the real library). */
package com.google.protobuf.micro;

import java.nio.charset.StandardCharsets;

/**
 * Reads protobuf wire data from a byte array. Malformed input throws IllegalArgumentException.
 */
public final class CodedInputStreamMicro {

    private final byte[] buffer;
    private int position;
    private final int limit;

    private CodedInputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static CodedInputStreamMicro newInstance(byte[] buf) {
        return new CodedInputStreamMicro(buf, 0, buf.length);
    }

    /** Returns the next tag, or 0 at the end of the input. */
    public int readTag() {
        if (position == limit) {
            return 0;
        }
        int tag = readRawVarint32();
        if (tag >>> 3 == 0) {
            // Malformed input throws this unchecked exception here, unlike protobuf-micro, whose
            // read methods throw its own IOException subclass for bad wire data.
            throw new IllegalArgumentException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public String readString() {
        int size = readRawVarint32();
        if (size < 0 || size > limit - position) {
            throw new IllegalArgumentException("Truncated message or negative size.");
        }
        String result = new String(buffer, position, size, StandardCharsets.UTF_8);
        position += size;
        return result;
    }

    /** Skips the value of a field; false for an end-group tag. */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                // The group is skipped without checking that its end-group tag matches the field
                // number, unlike protobuf-micro, which checks it and rejects a mismatch.
                skipMessage();
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new IllegalArgumentException("Protocol message tag had invalid wire type.");
        }
    }

    private void skipMessage() {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public int readRawVarint32() {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() {
        int shift = 0;
        long result = 0;
        while (shift < 64) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
            shift += 7;
        }
        throw new IllegalArgumentException("Malformed varint.");
    }

    private byte readRawByte() {
        if (position == limit) {
            throw new IllegalArgumentException("Truncated message.");
        }
        return buffer[position++];
    }

    private void skipRawBytes(int size) {
        if (size < 0 || size > limit - position) {
            throw new IllegalArgumentException("Truncated message or negative size.");
        }
        position += size;
    }
}
