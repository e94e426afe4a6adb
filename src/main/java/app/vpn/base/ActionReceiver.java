/*
 * Forwards a broadcast to the callback only when its action equals the action fixed at
 * construction; the activity argument is not stored.
 */
package app.vpn.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callback.IntentCallback;

public class ActionReceiver extends BroadcastReceiver {
    public final String action;
    public final IntentCallback handler;

    public ActionReceiver(BaseActivity activity, String action, IntentCallback handler) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // This check drops any broadcast with a different action that reaches this receiver.
        if (intent.getAction().equals(action)){
            handler.onResult(intent);
        }
    }

}
