/*
 * Holds a request's success flag and its answer text, as EndpointService builds them for a
 * successful request.
 */
package com.ixmerex.fan.service.aws;

public class AwsResponse {

    private final boolean success;
    private final String data;

    public AwsResponse(boolean success, String data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
