// Stand-in for the OpenVPN engine's status holder: the last level the service reached.
package de.blinkt.openvpn.core;

public class VpnStatus {
    public static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public static boolean isVPNActive() {
        switch (mLastLevel) {
            case LEVEL_NOTCONNECTED:
            case LEVEL_NONETWORK:
            case LEVEL_AUTH_FAILED:
            case UNKNOWN_LEVEL:
                return false;
            default:
                return true;
        }
    }
}
