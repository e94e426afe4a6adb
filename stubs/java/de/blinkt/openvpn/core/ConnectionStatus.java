// Stand-in for the OpenVPN engine's connection levels. The order is the one the app's
// HomeStatusReceiver switches on.
package de.blinkt.openvpn.core;

/**
 * Ordinals differ from the engine's enum, which also has LEVEL_CONNECTING_NO_SERVER_REPLY_YET, so
 * code that depends on the order matches only this stub.
 */
public enum ConnectionStatus {
    LEVEL_NONETWORK,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTHENTICATING,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_VPNPAUSED,
    LEVEL_AUTH_FAILED,
    LEVEL_START,
    UNKNOWN_LEVEL,
    LEVEL_WAITING_FOR_USER_INPUT
}
