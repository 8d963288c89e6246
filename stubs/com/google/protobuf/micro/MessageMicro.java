/* Stand-in for protobuf-micro's MessageMicro: base of the generated message classes, with byte-array
   encoding and decoding on top of their writeTo/mergeFrom (not the real library). */
package com.google.protobuf.micro;

import java.io.IOException;

/**
 * Base of a micro message. Subclasses write and read their own fields; this class turns them into
 * and from byte arrays and skips fields a subclass does not know.
 */
public abstract class MessageMicro {

    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input);

    /** Encodes the message in the protobuf wire format. */
    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStreamMicro output = CodedOutputStreamMicro.newInstance(result);
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    /** Reads fields from the encoded bytes into this message. */
    public MessageMicro mergeFrom(byte[] data) {
        return mergeFrom(CodedInputStreamMicro.newInstance(data));
    }

    /** Skips a field this message has no member for; false when the tag ends the message. */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) {
        return input.skipField(tag);
    }
}
