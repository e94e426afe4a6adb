/*
 * Callback with a single method that receives a failure's reason as text.
 */
package app.callback;

public interface FailureListener {
    void onFailure(String reason);
}
