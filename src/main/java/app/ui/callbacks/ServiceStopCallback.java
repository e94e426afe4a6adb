/*
 * Stops the VPN once the disconnect ad step is over, whatever its outcome. If the home activity
 * has a service, it stops that service, marks the status as not connected and starts the
 * disconnect notification. The notification is started again afterwards, including when the
 * service is missing or stopping throws a RemoteException.
 */
package app.ui.callbacks;

import android.os.RemoteException;

import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.firebase.NotificationService;

import app.vpn.ads.InterstitialAdManager;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

public class ServiceStopCallback implements InterstitialAdManager.AdResultListener {
    public final HomeDialogListener callback;

    public ServiceStopCallback(HomeDialogListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean shown) {
        try {
            if (callback.activity.vpnService != null) {
                callback.activity.vpnService.stopVPN(false);
                VpnStatus.mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
                NotificationService.startDisconnect(MyApp.instance);
            }
        } catch (RemoteException ignore) {
        }
        NotificationService.startDisconnect(MyApp.instance);
    }
}
