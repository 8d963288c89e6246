/*
 * Empty protobuf-micro message: it declares no fields, writes nothing, reports a serialized size
 * of zero and is always complete. Parsing only consumes input, passing each nonzero tag to
 * parseUnknownField and stopping at tag 0 or when that call returns false.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class ProAppLogout$AppLogoutReq extends MessageMicro
{
  private int cachedSize = -1;

  public final ProAppLogout$AppLogoutReq clear()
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

  public int getSerializedSize() {
    int size = 0;
    this.cachedSize = size;
    return size;
  }

  public ProAppLogout$AppLogoutReq mergeFrom(CodedInputStreamMicro input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
      case 0:
        return this;
      }
      // Reached for every nonzero tag, because the switch returns only on 0 and has no field cases
      // to match.
      if (!parseUnknownField(input, tag))
        return this;
    }
  }

  public static ProAppLogout$AppLogoutReq parseFrom(byte[] data) {
    return ((ProAppLogout$AppLogoutReq)new ProAppLogout$AppLogoutReq().mergeFrom(data));
  }

  public static ProAppLogout$AppLogoutReq parseFrom(CodedInputStreamMicro input) {
    return new ProAppLogout$AppLogoutReq().mergeFrom(input);
  }
}
