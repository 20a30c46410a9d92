// Stand-in for the Facebook Android SDK's HttpMethod (com.facebook). volley/BaseRequest maps it to
// Volley's request methods.
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
