package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garrilix.tool2.base.bean.NetworkInfoBean
import java.net.Inet4Address
import java.net.NetworkInterface

/** Network type, the device's own IPv4 address, its subnet mask and the interface's MAC. */
object NetworkInfoHelper {
    @JvmStatic
    fun getNetworkInfo(context: Context): NetworkInfoBean {
        val bean = NetworkInfoBean()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        bean.networkType = when {
            caps == null -> "NONE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return bean
        for (ni in interfaces) {
            if (ni.isLoopback || !ni.isUp) continue
            val address = ni.interfaceAddresses.firstOrNull { it.address is Inet4Address } ?: continue
            bean.innerIp = address.address.hostAddress ?: ""
            val mask = if (address.networkPrefixLength.toInt() == 0) 0 else -1 shl (32 - address.networkPrefixLength)
            bean.subnetMask = "${mask ushr 24 and 255}.${mask ushr 16 and 255}.${mask ushr 8 and 255}.${mask and 255}"
            bean.mac = ni.hardwareAddress?.joinToString(":") { "%02x".format(it) } ?: ""
            break
        }
        return bean
    }
}
