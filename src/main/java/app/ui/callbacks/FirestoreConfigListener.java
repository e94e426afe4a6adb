/*
 * Reads a server config from a Firestore document when the home screen connects. It hides the
 * progress, then decrypts one field of the document with the cached key and parses it. A usable
 * config is saved and launched, and the method returns. A failed task, a missing document or a
 * config that parses to null all fall through to HomeActivity.connect instead.
 */
package app.ui.callbacks;

import android.util.Log;

import app.swift.uaevpn.ui.HomeActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import app.model.ServerConfig;
import app.prefs.PrefsHelper;
import app.util.AesCipher;

import app.util.UserStatus;

import java.util.Map;

public class FirestoreConfigListener implements OnCompleteListener<DocumentSnapshot> {
    public final HomeActivity activity;

    public FirestoreConfigListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        activity.dismissProgressDelayed();
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document.exists()) {
                Map<String, Object> data = document.getData();

                String data1 = (String) data.get(UserStatus.decode(new byte[]{}, new byte[]{}));
                data1 = AesCipher.decryptWithCachedKey(data1);
                Gson gson = new Gson();
                ServerConfig serverConfig = gson.fromJson(data1, ServerConfig.class);

                if (serverConfig != null) {
                    PrefsHelper.saveServerConfig(serverConfig);
                    activity.launchVpn(serverConfig);
                    // Returning here skips the connect fallback below.
                    return;
                }
            }
        } else {
            // A failure is only logged; the connect call below is still made.
            Log.w("-->", "fail with --" + task.getException());
        }

        HomeActivity.connect(activity);
    }
}
