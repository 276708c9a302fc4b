/*
 * Carries no data; UserApi passes a new instance only to mark a failed request.
 */
package com.bbg.base.server;

public class ServerError {
}
