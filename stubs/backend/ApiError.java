// Stand-in for the app's backend, which can't be had here: an answer with a non-zero Status.
package backend;

/**
 * Thrown by a handler to answer {"Meta":{"Status":status,"Message":message}} without a Response.
 * The codes are those of the app's api/ApiStatusCode where it has one.
 */
public class ApiError extends Exception {

    /** Generic failure: wrong password, unknown id, a state that forbids the call. */
    public static final int FAILED = 1;
    public static final int MISSING_PARAMETER = 2;
    public static final int CODE_ERROR = 3;
    public static final int PHONE_ERROR = 6;
    public static final int CODE_OUT = 7;
    /** The token is missing or unknown: the app goes back to login. */
    public static final int TOKEN_TIMEOUT = 100;

    public final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
