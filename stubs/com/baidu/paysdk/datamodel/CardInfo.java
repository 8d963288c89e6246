/* Stand-in for the wallet SDK's CardInfo: the card part of a card-info reply, with no members the
   app reads (not the real library). */
package com.baidu.paysdk.datamodel;

import java.io.Serializable;

/**
 * Card returned by a card-info query.
 */
public class CardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
