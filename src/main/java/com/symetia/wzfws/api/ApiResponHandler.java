package com.symetia.wzfws.api;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler of every API call: a JSON answer goes to onData, every kind of failure to
 * onFailure(int, Header[], String, Throwable) and from there to onFailure(int).
 */
public abstract class ApiResponHandler extends JsonHttpResponseHandler {

    /** The whole answer: {"Meta":{"Status","Message"},"Response":...}. */
    public abstract void onData(JSONObject response) throws JSONException;

    /** The hook every failure ends in, with the HTTP status (0 when there was no answer). */
    public void onFailure(int statusCode) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // A JSONException from onData is only logged; onFailure is not called for it.
            onData(response);
        } catch (JSONException e) {
            Log.e(ApiResponHandler.class.getSimpleName(), "bad answer", e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A JSON error body is turned back into text so every failure ends in the string overload.
        onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Headers, body and throwable stop here; subclasses see only the status.
        onFailure(statusCode);
    }
}
