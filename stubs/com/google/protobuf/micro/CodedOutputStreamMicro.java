/* Stand-in for protobuf-micro's CodedOutputStreamMicro: writes tags, varints and length-delimited
   strings in the protobuf wire format into a byte array (not the real library). */
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes protobuf wire data into a fixed byte array.
 */
public final class CodedOutputStreamMicro {

    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final byte[] buffer;
    private int position;

    private CodedOutputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedOutputStreamMicro newInstance(byte[] buffer) {
        return new CodedOutputStreamMicro(buffer);
    }

    /** Writes field number and wire type 2, then the UTF-8 length and bytes. */
    public void writeString(int fieldNumber, String value) throws IOException {
        writeRawVarint32(makeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED));
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint32(bytes.length);
        if (buffer.length - position < bytes.length) {
            // Running out of room throws a plain IOException in this stub, while protobuf-micro
            // throws its own IOException subclass there.
            throw new IOException("Out of space");
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    public void writeRawVarint32(int value) throws IOException {
        while (true) {
            if (position >= buffer.length) {
                throw new IOException("Out of space");
            }
            if ((value & ~0x7F) == 0) {
                buffer[position++] = (byte) value;
                return;
            }
            buffer[position++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    public static int computeStringSize(int fieldNumber, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeRawVarint32Size(makeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED))
                + computeRawVarint32Size(length) + length;
    }

    public static int computeRawVarint32Size(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << 3) | wireType;
    }

    void checkNoSpaceLeft() {
        if (position != buffer.length) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}
