package com.common.net;

/**
 * A request timed out, or was redirected, which the engine treats the same way.
 */
public class NetworkTimeoutException extends RuntimeException {

    public NetworkTimeoutException(String message) {
        super(message);
    }
}
