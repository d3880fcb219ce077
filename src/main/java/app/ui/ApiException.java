/*
 * Unchecked exception, so callers of callApi need no throws clause to let it propagate.
 */
package app.ui;

/** The error NexusHubClient.callApi throws for a failed request; the message is shown to the user. */
public final class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
