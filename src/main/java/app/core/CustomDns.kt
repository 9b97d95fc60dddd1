package app.core

import java.io.ByteArrayOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.random.Random
import okhttp3.Dns

/**
 * Resolves A records by asking the given DNS server directly (one UDP query on port 53, 2 s).
 */
class CustomDns(private val dnsServer: String) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        if (dnsServer.isEmpty()) throw UnknownHostException("no DNS server for $hostname")
        val id = Random.nextInt(0, 0xFFFF)
        val query = ByteArrayOutputStream()
        query.write(byteArrayOf((id shr 8).toByte(), id.toByte(), 1, 0, 0, 1, 0, 0, 0, 0, 0, 0))
        for (label in hostname.trimEnd('.').split('.')) {
            val bytes = label.toByteArray(Charsets.US_ASCII)
            query.write(bytes.size)
            query.write(bytes)
        }
        query.write(byteArrayOf(0, 0, 1, 0, 1))
        val request = query.toByteArray()
        val answer = ByteArray(512)
        DatagramSocket().use { socket ->
            socket.soTimeout = 2000
            val server = InetAddress.getByName(dnsServer)
            socket.send(DatagramPacket(request, request.size, server, 53))
            socket.receive(DatagramPacket(answer, answer.size))
        }
        val count = ((answer[6].toInt() and 0xFF) shl 8) or (answer[7].toInt() and 0xFF)
        var pos = request.size
        val result = ArrayList<InetAddress>()
        repeat(count) {
            pos = skipName(answer, pos)
            val type = ((answer[pos].toInt() and 0xFF) shl 8) or (answer[pos + 1].toInt() and 0xFF)
            val length = ((answer[pos + 8].toInt() and 0xFF) shl 8) or (answer[pos + 9].toInt() and 0xFF)
            pos += 10
            if (type == 1 && length == 4) {
                result.add(InetAddress.getByAddress(hostname, answer.copyOfRange(pos, pos + 4)))
            }
            pos += length
        }
        if (result.isEmpty()) throw UnknownHostException("$dnsServer has no address for $hostname")
        return result
    }

    private fun skipName(data: ByteArray, start: Int): Int {
        var pos = start
        while (true) {
            val len = data[pos].toInt() and 0xFF
            if (len == 0) return pos + 1
            if (len and 0xC0 == 0xC0) return pos + 2
            pos += len + 1
        }
    }
}
