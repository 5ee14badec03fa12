// Stand-in for the app's backend, which can't be had here: one endpoint.
package backend;

import com.google.gson.JsonElement;

/**
 * One IApiService endpoint. Returns the Response (object or array, or null for none) or throws
 * an ApiError; StubBackend wraps it in {"Meta":...,"Response":...}.
 */
public interface Handler {
    JsonElement handle(Call call) throws ApiError;
}
