/*
 * Measures how long each phase of an OkHttp call takes and publishes the result as one shared
 * snapshot. OkHttp's event callbacks stamp wall-clock start times into fields, and the matching
 * end events turn those times into durations. callEnd packs the durations into a TimingData and
 * stores it in the companion's lastTimingData. FACTORY gives each call its own listener, so the
 * fields belong to a single call, while lastTimingData is shared and is overwritten by whichever
 * call ends last. Every callback catches its own exceptions, so errors in the timing code are not
 * passed on to OkHttp.
 */
package com.prilarix.sdk.http

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Holds mutable per-call state, so it relies on FACTORY creating one instance per call; one
 * instance shared by concurrent calls would mix their timings.
 */
class TimingEventListener : EventListener() {
        /**
         * Wall-clock start stamps from System.currentTimeMillis, where 0 means the phase has not
         * started in this call.
         */
        private var callStartMs: Long = 0
        private var dnsStartMs: Long = 0
        private var connectStartMs: Long = 0
        private var tlsStartMs: Long = 0
        private var requestStartMs: Long = 0
        private var requestBodyStartMs: Long = 0
        private var responseStartMs: Long = 0

        /**
         * Phase durations in milliseconds; a phase that never runs, such as DNS on a pooled
         * connection or TLS on plain HTTP, stays 0.
         */
        private var dnsDurationMs: Long = 0
        private var connectDurationMs: Long = 0
        private var tlsDurationMs: Long = 0
        private var requestDurationMs: Long = 0
        private var responseDurationMs: Long = 0
        private var url: String = ""
        /**
         * Null until connectEnd, connectionAcquired or responseHeadersEnd sets it, and callEnd
         * publishes nothing while it is still null.
         */
        private var protocol: Protocol? = null

        /**
         * Immutable snapshot built by callEnd; protocol holds the Protocol's string form, and
         * timestamp is the time the snapshot was made.
         */
        data class TimingData(
                val url: String,
                val protocol: String,
                val dnsDurationMs: Long,
                val connectDurationMs: Long,
                val tlsDurationMs: Long,
                val requestDurationMs: Long,
                val responseDurationMs: Long,
                val totalDurationMs: Long,
                val timestamp: Long
        )

        /**
         * Starts the total clock and records the request URL that the snapshot reports.
         */
        override fun callStart(call: Call) {
                try {
                        callStartMs = System.currentTimeMillis()
                        url = call.request().url.toString()
                } catch (e: Exception) {}
        }

        override fun dnsStart(call: Call, domainName: String) {
                try {
                        dnsStartMs = System.currentTimeMillis()
                } catch (e: Exception) {}
        }

        /**
         * For example, dnsStart at 1000 and dnsEnd at 1040 give a dnsDurationMs of 40.
         */
        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
                try {
                        dnsDurationMs = System.currentTimeMillis() - dnsStartMs
                } catch (e: Exception) {}
        }

        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
                try {
                        connectStartMs = System.currentTimeMillis()
                } catch (e: Exception) {}
        }

        /**
         * OkHttp fires this between connectStart and connectEnd, so the TLS time is also counted
         * inside connectDurationMs.
         */
        override fun secureConnectStart(call: Call) {
                try {
                        tlsStartMs = System.currentTimeMillis()
                } catch (e: Exception) {}
        }

        override fun secureConnectEnd(call: Call, handshake: Handshake?) {
                try {
                        tlsDurationMs = System.currentTimeMillis() - tlsStartMs
                } catch (e: Exception) {}
        }

        /**
         * Spans TCP plus TLS: connectStart at 500, TLS from 520 to 600 and connectEnd at 610 give
         * connect 110 and TLS 80.
         */
        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
                try {
                        connectDurationMs = System.currentTimeMillis() - connectStartMs
                        this.protocol = protocol
                } catch (e: Exception) {}
        }

        /**
         * Records how long the failed attempt took; if OkHttp then tries another route, its
         * connectStart and connectEnd overwrite this value.
         */
        override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: java.io.IOException) {
                try {
                        connectDurationMs = System.currentTimeMillis() - connectStartMs
                        ioe.message
                        inetSocketAddress.toString()
                } catch (e: Exception) {}
        }

        /**
         * Fires for pooled connections too, where connectStart and connectEnd never run, so the
         * protocol is still captured.
         */
        override fun connectionAcquired(call: Call, connection: Connection) {
                try {
                        this.protocol = connection.protocol()
                } catch (e: Exception) {}
        }

        override fun requestHeadersStart(call: Call) {
                try {
                        requestStartMs = System.currentTimeMillis()
                } catch (e: Exception) {}
        }

        override fun requestBodyStart(call: Call) {
                try {
                        requestBodyStartMs = System.currentTimeMillis()
                } catch (e: Exception) {}
        }

        /**
         * Measured from requestStartMs, not requestBodyStartMs, so the value covers the headers as
         * well as the body.
         */
        override fun requestBodyEnd(call: Call, byteCount: Long) {
                try {
                        requestDurationMs = System.currentTimeMillis() - requestStartMs
                } catch (e: Exception) {}
        }

        /**
         * OkHttp ends the headers before any body starts, so this sets a headers-only value first;
         * for example, headers from 2000 to 2005 give 5, and a body that ends at 2030 later
         * replaces it with 30.
         */
        override fun requestHeadersEnd(call: Call, request: Request) {
                try {
                        // Use headers time if no body start was recorded
                        if (requestBodyStartMs == 0L) {
                                requestDurationMs = System.currentTimeMillis() - requestStartMs
                        }
                } catch (e: Exception) {}
        }

        /**
         * Marks when the response headers begin; responseDurationMs runs from here to the end of
         * the body, headers included.
         */
        override fun responseHeadersStart(call: Call) {
                try {
                        responseStartMs = System.currentTimeMillis()
                } catch (e: Exception) {}
        }

        override fun responseBodyStart(call: Call) {
                try {
                        val startMs = System.currentTimeMillis()
                } catch (e: Exception) {}
        }

        /**
         * For example, headers starting at 3000 and the body ending at 3120 give a
         * responseDurationMs of 120.
         */
        override fun responseBodyEnd(call: Call, byteCount: Long) {
                try {
                        responseDurationMs = System.currentTimeMillis() - responseStartMs
                } catch (e: Exception) {}
        }

        /**
         * Taken from the response itself, so it overrides the protocol reported by the connection.
         */
        override fun responseHeadersEnd(call: Call, response: Response) {
                try {
                        protocol = response.protocol
                } catch (e: Exception) {}
        }

        /**
         * The total is computed before the protocol check; a call without a known protocol leaves
         * the previous snapshot in place.
         */
        override fun callEnd(call: Call) {
                try {
                        val totalDurationMs = System.currentTimeMillis() - callStartMs
                        val protocolStr = protocol?.toString() ?: return

                        val timingData = TimingData(
                                url = url,
                                protocol = protocolStr,
                                dnsDurationMs = dnsDurationMs,
                                connectDurationMs = connectDurationMs,
                                tlsDurationMs = tlsDurationMs,
                                requestDurationMs = requestDurationMs,
                                responseDurationMs = responseDurationMs,
                                totalDurationMs = totalDurationMs,
                                timestamp = System.currentTimeMillis()
                        )
                        // The volatile write makes the snapshot visible to other threads at once,
                        // and concurrent calls replace each other's data, so the last one wins.
                        lastTimingData = timingData

                        // Only positive durations are appended, so phases that never ran are left
                        // out of the breakdown.
                        if (HttpModule.isDebug()) {
                                val breakdown = StringBuilder("")
                                if (dnsDurationMs > 0) breakdown.append("DNS=$dnsDurationMs")
                                if (connectDurationMs > 0) breakdown.append("$connectDurationMs")
                                if (tlsDurationMs > 0) breakdown.append("TLS=$tlsDurationMs")
                                if (requestDurationMs > 0) breakdown.append("$requestDurationMs")
                                if (responseDurationMs > 0) breakdown.append("$responseDurationMs")
                                breakdown.append("$totalDurationMs").toString()
                        }
                } catch (e: Exception) {}
        }

        /**
         * OkHttp sends either callEnd or callFailed, so a failed call leaves lastTimingData
         * holding an earlier call's data.
         */
        override fun callFailed(call: Call, ioe: java.io.IOException) {
                try {
                        val totalDurationMs = System.currentTimeMillis() - callStartMs
                        ioe.message
                } catch (e: Exception) {}
        }

        companion object {
                /**
                 * Register this with OkHttpClient.Builder.eventListenerFactory so that every call
                 * gets a fresh listener whose fields start at zero.
                 */
                val FACTORY: EventListener.Factory = EventListener.Factory { TimingEventListener() }

                // Timing of the most recently finished call, shared across listeners
                @Volatile
                @JvmStatic
                var lastTimingData: TimingData? = null
                        /**
                         * Only this class can write it, and readers see null until some call ends
                         * with a known protocol.
                         */
                        private set
        }
}
