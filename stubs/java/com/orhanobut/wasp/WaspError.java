/*
 * Stand-in for the wasp HTTP client library (com.orhanobut.wasp), which no registry serves:
 * a failed call (network failure, non-2xx status or a body that is not the expected JSON).
 */
package com.orhanobut.wasp;

public class WaspError {
    private final String url;
    private final int statusCode;
    private final String body;
    private final String errorMessage;

    public WaspError(String url, int statusCode, String body, String errorMessage) {
        this.url = url;
        this.statusCode = statusCode;
        this.body = body;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "WaspError{url=" + url + ", statusCode=" + statusCode + ", message=" + errorMessage + ", body=" + body + "}";
    }
}
