/*
 * Callback with a single method that receives a successful response as text.
 */
package app.callback;

public interface SuccessListener {
    void onSuccess(String response);
}
