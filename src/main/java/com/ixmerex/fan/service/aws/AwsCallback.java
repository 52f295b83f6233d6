package com.ixmerex.fan.service.aws;

/** Outcome of one content-server request, delivered on the main thread. */
public interface AwsCallback {

    void onSuccess(AwsResponse response);

    /** error names the failure; data is the server's answer text or the cause, never null. */
    void onFailure(String error, String data);
}
