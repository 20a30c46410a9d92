// Stand-in for the Facebook SDK's com.facebook.HttpMethod (the SDK can't be had here): the request
// methods that volley/BaseRequest maps to Volley's.
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
