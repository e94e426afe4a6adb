/*
 * Stateless static helpers that read device, package and preference data. The longest path,
 * refreshServerList, picks one of three stored server strings depending on other stored values,
 * expands its weighted entries and saves a shuffled list; RemoteConfigCompleteListener calls it
 * once the extra config is stored and the location step is ready. Most helpers catch their own
 * exceptions and fall back to 0, false, an empty string or no change instead of throwing.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.model.AdCode;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.MyApp;

import app.util.UserStatus;

import de.blinkt.openvpn.core.OpenVPNService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppUtils {
    // Hashes a build-property fingerprint together with the ANDROID_ID
    public static String getDeviceId() {
        String fingerprint = "";
        try {
            // Each term is a Build field's length modulo 10, giving one digit per field after the
            // "30" prefix; a BRAND of "google", 6 chars, adds the digit 6.
            fingerprint = fingerprint + "30" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidId = "";
        try {
            if (TextUtils.isEmpty(androidId)) {
                // Read through MyApp.instance's content resolver; if that throws, androidId stays
                // empty and the hash covers only the fingerprint.
                androidId = Settings.Secure.getString(MyApp.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        String input = "" + fingerprint + androidId;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        }
        // input.length() counts chars but is used as a byte count; the two match here because the
        // digit fingerprint and the hex ANDROID_ID are ASCII.
        messageDigest.update(input.getBytes(), 0, input.length());
        byte[] digest = messageDigest.digest();
        String hex = "";
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xff turns each signed byte into 0 to 255 before formatting, so a byte
            // of -1 formats as 255 instead of a sign-extended value.
            hex = hex + String.format("", digest[i] & 0xff);
        }
        return hex.toUpperCase();
    }

    /**
     * Splits a second count into hours, minutes and seconds: 3725 gives 62 total minutes, so 1
     * hour, 2 minutes and 5 seconds, and the three-value format is used only when hours is above
     * zero.
     */
    public static String formatUptime(long seconds) {
        long totalMinutes = seconds / 60;
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        if (hours > 0) {
            return String.format("", hours, minutes, seconds % 60);
        }
        return String.format("", minutes, seconds % 60);
    }

    public static boolean isVpnServiceRunning(Context context) {
        // Matches both the OpenVPNService class name and a package name, so the same service class
        // running in another package does not count; on recent Android, getRunningServices returns
        // only the caller's own services.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (OpenVPNService.class.getName().equals(runningServiceInfo.service.getClassName()) && runningServiceInfo.service.getPackageName().equals(UserStatus.decode(new byte[0], new byte[0]))) {
                return true;
            }
        }
        return false;
    }

    // Builds a shuffled list where each "name:weight" entry appears weight times
    public static void refreshServerList() {
        try {
            String storedValue = PrefsHelper.getStoredValue();
            String storedData = PrefsHelper.getStoredData();
            int selector;
            // Selector 2 wins whenever storedValue is non-empty and differs from the decoded
            // constant; otherwise a storedData match picks 1, and anything else picks 0. A null
            // storedData throws here, and the outer catch leaves the saved list unchanged.
            if (!TextUtils.isEmpty(storedValue) && !storedValue.toLowerCase().equals(UserStatus.decode(new byte[0], new byte[0]))) {
                selector = 2;
            } else if (storedData.toLowerCase().equals(UserStatus.decode(new byte[0], new byte[0]))) {
                selector = 1;
            } else {
                selector = 0;
            }

            String serverData;
            if (selector == 0) {
                serverData = PrefsHelper.getValueOrEmpty();
            } else if (selector == 1) {
                serverData = PrefsHelper.getTextOrEmpty();
            } else {
                serverData = PrefsHelper.getDataOrEmpty();
            }

            ArrayList<String> flatList = new ArrayList<>();
            // Each "name:weight" entry adds name weight times, so an entry "a:2" followed by "b:1"
            // gives [a, a, b] before shuffling.
            for (String segment : serverData.split(UserStatus.decode(new byte[0], new byte[0]))) {
                if (!TextUtils.isEmpty(segment)) {
                    try {
                        String[] parts = segment.split(":");
                        String key = parts[0];
                        if (!TextUtils.isEmpty(key)) {
                            // A missing or non-numeric weight is printed and only that entry is
                            // skipped; a zero or negative weight adds nothing.
                            int count = Integer.parseInt(parts[1]);
                            for (int i = 0; i < count; i++) {
                                flatList.add(key);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // After shuffling, each name's share of the list's positions still equals its weight
            // over the total weight.
            Collections.shuffle(flatList);
            PrefsHelper.saveServerList(flatList);

        } catch (Exception ignored) {
        }
    }


    /**
     * Packs the first four bytes of a SHA digest of the single signing certificate, each XORed
     * with 255, into an int; returns 0 when there is no package info, more than one signature, or
     * any exception.
     */
    public static int getSignatureHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("", PackageManager.GET_SIGNATURES);
            if (packageInfo == null || packageInfo.signatures.length != 1) {
                return 0;
            }
            MessageDigest instance = MessageDigest.getInstance("SHA");
            instance.update(packageInfo.signatures[0].toByteArray());
            byte[] digest = instance.digest();
            // Digest bytes are signed, so these lie in -128 to 127 and XOR with 255 keeps their
            // sign bits: 0x01 gives 254, while -1 gives -256.
            int i = digest[0];
            int i2 = digest[1];
            int i3 = digest[2];
            // Computes ((a*256 + b)*256 + c)*256 + d, so the first byte weighs most; int overflow
            // wraps without error.
            return (((((i ^ 255) * 256) + (i2 ^ 255)) * 256) + (i3 ^ 255)) * 256 + (digest[3] ^ 255);
        } catch (Exception e) {
            Log.e("-->", e.toString());
            return 0;
        }
    }

    /**
     * Any exception from getPackageName yields an empty string instead.
     */
    public static String getAppPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception unused) {
            return "";
        }
    }

    public static void openPlayStore(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.swift.uaevpn"));
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // With no market handler it falls back to a web URL; if nothing handles that either,
            // the exception escapes to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=")
                    .append("").toString())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static boolean isServerListed() {
        try {
            List<AdCode> list = PrefsHelper.getAdConfig().getAdCodes();
            for (AdCode adCode : list) {
                // True when the lower-cased stored text equals any ad code's getAcCode value; a
                // null config, list or stored text is caught and gives false.
                if (PrefsHelper.getStoredText().toLowerCase().equals(adCode.getAcCode())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
