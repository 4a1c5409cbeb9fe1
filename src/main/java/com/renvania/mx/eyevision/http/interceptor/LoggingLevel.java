/*
 * How much LoggingInterceptor writes: NONE nothing, BASIC the request line and the response code,
 * ALL also the request and response headers and the time taken.
 */
package com.renvania.mx.eyevision.http.interceptor;

public enum LoggingLevel {
    NONE,
    BASIC,
    ALL
}
