package app.vpn;

import android.Manifest;
import android.content.Intent;
import android.net.VpnService;
import android.os.SystemClock;

import app.swift.uaevpn.ui.HomeActivity;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Broadcasts the number of seconds since the ConnectionTimer started,
 * sent through the VPN service that is registered as the timer's listener.
 */
public class UptimeBroadcaster implements Runnable {

    /**
     * Shared with the timer that owns the start time and the listener.
     */
    public final ConnectionTimer timer;

    public UptimeBroadcaster(ConnectionTimer t){ timer = t; }

    @Override
    public void run() {
        final long startTime = this.timer.startTime;
        // Nothing is sent while no listener is registered.
        if (this.timer.listener != null) {
            final long now = SystemClock.uptimeMillis();
            // Whole seconds, truncated: 61,900 ms since the start gives 61.
            final Long uptime = (now - startTime) / 1000;
            VpnService service = (OpenVPNService) this.timer.listener;
            Intent intent = new Intent();
            intent.setAction(HomeActivity.uptimeAction);
            intent.putExtra("uptime", uptime);
            // Only receivers holding ACCESS_NETWORK_STATE get this broadcast.
            service.sendBroadcast(intent, Manifest.permission.ACCESS_NETWORK_STATE);
        }
    }

}
