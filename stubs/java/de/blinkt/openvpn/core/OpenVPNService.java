// Stand-in for the OpenVPN engine's service. No tunnel is made: it reads the config it is handed,
// walks the connection levels, broadcasts each one to the app, runs the app's ConnectionTimer with
// UptimeBroadcaster while connected, and stops on stopVPN.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import java.util.concurrent.TimeUnit;

import app.swift.uaevpn.ui.HomeActivity;
import app.vpn.ConnectionTimer;
import app.vpn.UptimeBroadcaster;
import de.blinkt.openvpn.LaunchVPN;

public class OpenVPNService extends VpnService implements ConnectionTimer.UptimeListener {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    public static final long STEP_MS = 300;
    private static final ConnectionStatus[] WALK = {ConnectionStatus.LEVEL_START,
            ConnectionStatus.LEVEL_AUTHENTICATING, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED,
            ConnectionStatus.LEVEL_CONNECTED};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectionTimer timer;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return OpenVPNService.this.stopVPN(replaceConnection);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) return binder;
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String config;
        try {
            // The config comes as a Base64 extra rather than from a saved profile, as in the
            // engine; a null intent or a missing or undecodable extra throws and is caught, so it
            // ends in LEVEL_AUTH_FAILED.
            config = new String(Base64.decode(intent.getStringExtra(LaunchVPN.EXTRA_CONFIG), Base64.DEFAULT));
        } catch (RuntimeException e) {
            config = null;
        }
        if (config == null) {
            setLevel(ConnectionStatus.LEVEL_AUTH_FAILED);
            stopSelf();
            return START_NOT_STICKY;
        }
        // No tunnel or OpenVPN process is started: the levels are only broadcast, STEP_MS apart,
        // so LEVEL_CONNECTED arrives after 4 × 300 = 1200 ms.
        for (int i = 0; i < WALK.length; i++) {
            final ConnectionStatus level = WALK[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLevel(level);
                    if (level == ConnectionStatus.LEVEL_CONNECTED) startTimer();
                }
            }, STEP_MS * (i + 1));
        }
        return START_NOT_STICKY;
    }

    public boolean stopVPN(boolean replaceConnection) {
        handler.removeCallbacksAndMessages(null);
        if (timer != null) timer.stop();
        setLevel(ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf();
        return true;
    }

    private void startTimer() {
        timer = new ConnectionTimer(1);
        timer.listener = this;
        timer.startTime = SystemClock.uptimeMillis();
        timer.future = timer.executor.scheduleAtFixedRate(new UptimeBroadcaster(timer), 0, 1, TimeUnit.SECONDS);
        timer.running = true;
    }

    private void setLevel(ConnectionStatus level) {
        VpnStatus.mLastLevel = level;
        // Each level goes out as an app broadcast, not through the engine's VpnStatus state
        // listeners.
        Intent intent = new Intent(HomeActivity.statusAction);
        intent.putExtra("status", level.name());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (timer != null) timer.stop();
        super.onDestroy();
    }
}
