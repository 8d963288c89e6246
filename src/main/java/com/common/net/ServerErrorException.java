package com.common.net;

/**
 * The server answered with an error status; the body it sent, if any, is kept as the error JSON.
 */
public class ServerErrorException extends RuntimeException {

    private String errorJson;

    public ServerErrorException(String message) {
        super(message);
    }

    public ServerErrorException setErrordJson(String errorJson) {
        this.errorJson = errorJson;
        return this;
    }
}
