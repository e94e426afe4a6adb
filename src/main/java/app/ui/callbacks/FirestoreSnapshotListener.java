/*
 * Applies settings read from a Firestore document and never uses the activity passed to the
 * constructor. A successful task with an existing document first stores a versioned value. One
 * field is then decrypted and parsed into an AppConfig, whose label, notice, client info and ad
 * config are saved. Another field is decrypted into extra values, which are saved before the
 * server list is refreshed. Every error is swallowed, so a failure partway keeps the earlier saves
 * and skips the later ones.
 */
package app.ui.callbacks;

import app.swift.uaevpn.ui.HomeActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import app.model.AppConfig;
import app.model.ExtraInfo;
import app.prefs.PrefsHelper;
import app.util.AesCipher;
import app.util.AppUtils;

import app.util.UserStatus;

import java.util.Map;

public class FirestoreSnapshotListener implements OnCompleteListener<DocumentSnapshot> {

    public FirestoreSnapshotListener(HomeActivity activity) {
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        try {
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                if (document.exists()) {

                    Map<String, Object> data = document.getData();

                    // This value is read through document.get with a key built from a decoded
                    // string plus "128", not from the data map used below.
                    PrefsHelper.putVersionedValue((String) document.get(UserStatus.decode(new byte[]{}, new byte[]{}) + "128"));
                    String d1 = (String) data.get(UserStatus.decode(new byte[]{}, new byte[]{}));
                    d1 = AesCipher.decryptWithCachedKey(d1);
                    Gson gson = new Gson();
                    AppConfig appConfig = gson.fromJson(d1, AppConfig.class);
                    // A null app config is skipped, and the extra values are still processed.
                    if (appConfig != null) {
                        PrefsHelper.putLabel(appConfig.getLabel());
                        PrefsHelper.saveNotice(appConfig.getNotice());
                        PrefsHelper.saveClientInfo(appConfig.getClientInfo());
                        PrefsHelper.saveAdConfig(appConfig.getAdConfig());
                    }

                    String data1 = (String) data.get(UserStatus.decode(new byte[]{}, new byte[]{}));
                    data1 = AesCipher.decryptWithCachedKey(data1);
                    Gson extraGson = new Gson();
                    ExtraInfo extraInfo = extraGson.fromJson(data1, ExtraInfo.class);
                    if (extraInfo != null) {
                        PrefsHelper.putExtraValue(extraInfo.e_s);
                        PrefsHelper.putAuxValue(extraInfo.d_s);
                        PrefsHelper.putFallbackValue(extraInfo.o_s);
                        // Unlike SyncCallback, this refresh is not gated on any location flag.
                        AppUtils.refreshServerList();
                    }

                }
            }
        } catch (Exception ignore) {
        }
    }
}
