package com.common.net;

/**
 * A request failed for a reason other than a timeout or a server error status.
 */
public class NetworkErrorException extends RuntimeException {

    public NetworkErrorException(String message) {
        super(message);
    }
}
