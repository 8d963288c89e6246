/* Stand-in for the wallet SDK's ChannelInfo: the channel part of a card-info reply, with no members
   the app reads (not the real library). */
package com.baidu.paysdk.datamodel;

import java.io.Serializable;

/**
 * Payment channel returned by a card-info query.
 */
public class ChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
