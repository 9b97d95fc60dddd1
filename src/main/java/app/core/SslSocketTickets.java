/*
 * Turns on TLS session tickets for a given socket through Android's SSLSockets helper.
 */
package app.core;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class SslSocketTickets {
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
