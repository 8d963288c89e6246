/*
 * Protobuf-micro message with no fields of its own: it always serializes to zero bytes and counts
 * as complete. When parsing, mergeFrom reads tags until the end of input and hands each one to
 * parseUnknownField, returning early if that call reports false.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class ProAppLogin$AppLoginResp extends MessageMicro
{
  private int cachedSize = -1;

  public final ProAppLogin$AppLoginResp clear()
  {
    this.cachedSize = -1;
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(CodedOutputStreamMicro output) {
  }

  public int getCachedSize() {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  /**
   * Nothing is written, so the size is always zero; it is still stored so that getCachedSize stops
   * recomputing it.
   */
  public int getSerializedSize() {
    int size = 0;
    this.cachedSize = size;
    return size;
  }

  public ProAppLogin$AppLoginResp mergeFrom(CodedInputStreamMicro input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
      case 0:
        return this;
      }
      if (!parseUnknownField(input, tag))
        return this;
    }
  }

  public static ProAppLogin$AppLoginResp parseFrom(byte[] data) {
    return ((ProAppLogin$AppLoginResp)new ProAppLogin$AppLoginResp().mergeFrom(data));
  }

  public static ProAppLogin$AppLoginResp parseFrom(CodedInputStreamMicro input) {
    return new ProAppLogin$AppLoginResp().mergeFrom(input);
  }
}
