/*
 * Protobuf-micro message holding one string field, number 1, with a presence flag kept apart from
 * its value, so even an empty string can be sent. Setters mark the field present, writeTo and
 * getSerializedSize emit it only while present, and mergeFrom fills it from a stream while
 * skipping other tags.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class ProAppLogin$AppLoginReq extends MessageMicro
{
  public static final int CHANNELKEY_FIELD_NUMBER = 1;
  private boolean hasChannelKey;
  private String channelKey_ = "";
  /**
   * Minus one means no size has been computed yet; getSerializedSize stores each result here and
   * clear resets it.
   */
  private int cachedSize = -1;

  public String getChannelKey()
  {
    return this.channelKey_;
  }

  public boolean hasChannelKey()
  {
    return this.hasChannelKey;
  }

  public ProAppLogin$AppLoginReq setChannelKey(String value)
  {
    this.hasChannelKey = true;
    this.channelKey_ = value;
    return this;
  }

  public ProAppLogin$AppLoginReq clearChannelKey()
  {
    this.hasChannelKey = false;
    this.channelKey_ = "";
    return this;
  }

  public final ProAppLogin$AppLoginReq clear()
  {
    clearChannelKey();
    this.cachedSize = -1;
    return this;
  }

  public final boolean isInitialized()
  {
    // The field acts as required: the message counts as complete only once setChannelKey has run,
    // even with an empty string.
    if ((!(this.hasChannelKey)))
      return false;
    return true;
  }

  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasChannelKey())
      output.writeString(1, getChannelKey());
  }

  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getSerializedSize()
  {
    int size = 0;
    if (hasChannelKey())
      size += CodedOutputStreamMicro.computeStringSize(1, getChannelKey());
    this.cachedSize = size;
    return size;
  }

  public ProAppLogin$AppLoginReq mergeFrom(CodedInputStreamMicro input)
  {
    while (true)
    {
      // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2 = 10, and a tag of 0
      // marks the end of input.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        setChannelKey(input.readString());
        continue;
      default:
        if (!parseUnknownField(input, tag))
          return this;
      }
    }
  }

  public static ProAppLogin$AppLoginReq parseFrom(byte[] data)
  {
    return ((ProAppLogin$AppLoginReq)new ProAppLogin$AppLoginReq().mergeFrom(data));
  }

  public static ProAppLogin$AppLoginReq parseFrom(CodedInputStreamMicro input)
  {
    return new ProAppLogin$AppLoginReq().mergeFrom(input);
  }
}
