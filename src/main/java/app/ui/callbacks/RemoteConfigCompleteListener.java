/*
 * Handles completion of a Firestore document read during splash startup: two fields are decrypted
 * with AesCipher, parsed by Gson into AppConfig and ExtraInfo, and their contents stored through
 * PrefsHelper. The outcome goes into the activity's configReady flag plus a local status code, 0
 * for success, 1 for a failed read or any exception, 2 for a parse failure. At the end the
 * activity either proceeds or sends a startup report carrying that code.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.util.Log;

import app.model.AppConfig;
import app.model.ExtraInfo;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.SplashActivity;
import app.util.AesCipher;
import app.util.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import app.util.UserStatus;

import java.util.Map;

public class RemoteConfigCompleteListener implements OnCompleteListener<DocumentSnapshot> {
    public final SplashActivity activity;

    public RemoteConfigCompleteListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        try {
            int status = 0;
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                // If the document does not exist nothing is stored and configReady keeps its
                // earlier value, which alone decides the final branch below.
                if (document.exists()) {
                    Map<String, Object> data = document.getData();
                    String versionToken = (String) document.get(UserStatus.decode(new byte[0], new byte[0]) + "128");
                    if (!TextUtils.isEmpty(versionToken)) {
                        PrefsHelper.putVersionedValue(versionToken);
                    }
                    // A decrypt failure makes AesCipher return an empty string, which Gson parses
                    // to null, so it lands in the else branch below.
                    String decryptedJson = AesCipher.decryptWithCachedKey((String) data.get(UserStatus.decode(new byte[0], new byte[0])));
                    AppConfig appConfig = new Gson().fromJson(decryptedJson, AppConfig.class);
                    if (appConfig != null) {
                        PrefsHelper.putLabel(appConfig.getLabel());
                        PrefsHelper.saveNotice(appConfig.getNotice());
                        PrefsHelper.saveClientInfo(appConfig.getClientInfo());
                        PrefsHelper.saveAdConfig(appConfig.getAdConfig());
                        status = 0;
                    } else {
                        UserStatus.report(UserStatus.decode(new byte[0], new byte[0]));
                        this.activity.configReady.set(false);
                        Log.w("-->", UserStatus.decode(new byte[0], new byte[0]));
                        status = 2;
                    }
                    String extraJson = AesCipher.decryptWithCachedKey((String) data.get(UserStatus.decode(new byte[0], new byte[0])));
                    ExtraInfo extraInfo = new Gson().fromJson(extraJson, ExtraInfo.class);
                    if (extraInfo != null) {
                        PrefsHelper.putExtraValue(extraInfo.e_s);
                        PrefsHelper.putAuxValue(extraInfo.d_s);
                        PrefsHelper.putFallbackValue(extraInfo.o_s);
                        // configReady ends true only if both parses succeeded, since status is
                        // still 0 here only when AppConfig was parsed too.
                        this.activity.configReady.set(status == 0);
                        // If ConfigFetchTask has already set locationReady, the server list is
                        // rebuilt now; otherwise this handler does not rebuild it.
                        if (this.activity.locationReady.get()) {
                            AppUtils.refreshServerList();
                        }
                    } else {
                        this.activity.configReady.set(false);
                        Log.w("-->", UserStatus.decode(new byte[0], new byte[0]));
                        status = 2;
                    }
                }
            } else {
                Log.w("-->", "fail with" + task.getException());
                this.activity.configReady.set(false);
                UserStatus.report("failed");
                status = 1;
            }
            // Proceed only on a ready config; every other path reports the status code gathered
            // above.
            if (this.activity.configReady.get()) {
                this.activity.tryProceed();
            } else {
                SplashActivity.sendStartupReport(this.activity, status);
            }
        } catch (Exception e) {
            // Any exception, such as a field that is not a String causing a cast error, is
            // reported as status 1.
            SplashActivity.sendStartupReport(this.activity, 1);
            Log.w("-->", UserStatus.decode(new byte[0], new byte[0]));
        }
    }
}
