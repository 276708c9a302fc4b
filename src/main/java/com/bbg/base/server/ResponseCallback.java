/*
 * Receives a request's outcome; on failure UserApi passes a null response together with a
 * ServerError.
 */
package com.bbg.base.server;

public interface ResponseCallback {

    void onResponse(Object resp, ServerError error);
}
