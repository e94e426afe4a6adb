// Stand-in for the OpenVPN engine's launcher activity (the engine is not served): it hands the
// config it is given to OpenVPNService and closes.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;

public class LaunchVPN extends Activity {
    public static final String EXTRA_NAME = "de.blinkt.openvpn.shortcutProfileName";
    public static final String EXTRA_CONFIG = "de.blinkt.openvpn.config";
    public static final String EXTRA_SERVER = "de.blinkt.openvpn.server";
    public static final String EXTRA_HIDELOG = "de.blinkt.openvpn.showNoLogWindow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the service at once; the engine's LaunchVPN first asks for VPN permission through
        // VpnService.prepare.
        Intent service = new Intent(this, OpenVPNService.class);
        service.putExtras(getIntent());
        startService(service);
        finish();
    }
}
