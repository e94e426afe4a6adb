/*
 * Single-method callback that hands a result Intent back to its caller.
 */
package app.callback;

import android.content.Intent;

public interface IntentCallback {
    void onResult(Intent data);
}
