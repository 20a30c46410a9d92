// Stand-in for the Facebook Android SDK's GraphResponse (com.facebook), as GraphResponseHelper and
// WebServiceBusiness read it.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /**
     * The answer's JSON; null when the request failed.
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /**
     * Null when the request succeeded.
     */
    public FacebookRequestError getError() {
        return error;
    }
}
