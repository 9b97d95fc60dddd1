/*
 * An okhttp Dns that resolves the one configured host with InetAddress.getByName and sends every
 * other name to Dns.SYSTEM; a null host never matches, so all lookups then go to the system
 * resolver.
 */
package app.core

import java.net.InetAddress
import okhttp3.Dns

class HostOverrideDns(private var host: String? = null) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return if (hostname == host) listOf(InetAddress.getByName(host))
        else Dns.SYSTEM.lookup(hostname)
    }
}
