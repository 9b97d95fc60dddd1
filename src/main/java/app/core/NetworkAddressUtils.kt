/*
 * Reports the device's network details. getNetworkType classifies the connection, and
 * getNetworkInfo uses that type to fill a NetworkInfoBean with a label, addresses and a subnet
 * mask. getLocalIpAddress supplies the first non-loopback IPv4 address of an up interface, and
 * outside Wi-Fi it fills both the inner and outer IP. getNetworkInfo and getNetworkType need the
 * ACCESS_NETWORK_STATE permission, and the Wi-Fi path also reads WifiManager connection info.
 */
package app.core

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import com.garrilix.tool2.base.bean.NetworkInfoBean
import com.garrilix.tool2.common.utils.NetworkType
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.LinkedList
import java.util.Locale

/**
 * 获取IP
 * 获取Mac地址
 */

object NetworkAddressUtils {
    /**
     * 获取内网IP
     */
    fun getLocalIpAddress(): String {
        // Addresses are gathered only from interfaces that are up and not loopback; addFirst
        // reverses their order, so the last address enumerated is examined first.
        val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        val netAddressList: LinkedList<InetAddress> = LinkedList()
        while(interfaces.hasMoreElements()) {
            val networkInterface: NetworkInterface = interfaces.nextElement()
            //仅考虑正常工作的非回环接口.
            if(!networkInterface.isUp || networkInterface.isLoopback) continue
            val address: Enumeration<InetAddress> = networkInterface.getInetAddresses()
            while(address.hasMoreElements()) {
                netAddressList.addFirst(address.nextElement())
            }
        }

        for (addr in netAddressList) {
            // 进一步排除回环地址,并只考虑IPv4地址,放弃IPv6地址.
            if(!addr.isLoopbackAddress()){
                val ipAddr: String?=addr.getHostAddress()

                // ipv6地址中包含:
                if(ipAddr!=null&&ipAddr.indexOf(':')<0){
                    // The first address without a colon counts as IPv4 and is returned at once.
                    return ipAddr
                }
            }
        }

    // An empty string means no up, non-loopback interface offered an IPv4 address.
    return ""
    }

    /**
     * 获取网络信息
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkInfo(context: Context): NetworkInfoBean {
        val bean: NetworkInfoBean
        // The type picks the branch: NETWORK_NO gets fixed placeholder values, Wi-Fi reads the
        // Wi-Fi connection, and every other type gets a label with both IPs taken from
        // getLocalIpAddress.
        val type: NetworkType = getNetworkType(context)

        val networkType: String?
        if (type == NetworkType.NETWORK_NO) {
            //未连接网络
            bean = NetworkInfoBean()
            bean.networkType = "未连接网络"
            bean.innerIp = "无"
            bean.outerIp = "无"
            bean.subnetMask = "0.0.0.0"
        } else {
            //已连接网络
            if (type==NetworkType.NETWORK_WIFI) {
                networkType = "Wifi"
                bean = NetworkInfoBean()
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo: WifiInfo = wifiManager.connectionInfo
                val ipAddress: Int = wifiInfo.ipAddress
                // The low byte is printed first, so an ipAddress of 0x0101A8C0 becomes
                // 192.168.1.1.
                val ipStr: String = "${(ipAddress and 0xFF)}." +
                        "${(ipAddress shr 8 and 0xFF)}." +
                        "${(ipAddress shr 16 and 0xFF)}." +
                        "${(ipAddress shr 24 and 0xFF)}"
                
                var subnetMask = "0.0.0.0"
                val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val linkProperties = connectivityManager.getLinkProperties(network)
                    if (linkProperties != null) {
                        // Only the first link address whose text contains a dot is used, and its
                        // prefix length becomes the mask.
                        for (linkAddress in linkProperties.linkAddresses ?: emptyList()) {
                            val address = linkAddress.address.hostAddress
                            if (address != null && address.contains(".")) {
                                val prefixLength = linkAddress.prefixLength
                                try {
                                    val int = 0xFFFFFFFFL shl (32 - prefixLength)
                                    val intVal = int and 0xFFFFFFFFL
                                    subnetMask = String.format(
                                        Locale.getDefault(),
                                        "%d.%d.%d.%d",
                                        (intVal shr 24) and 0xFF,
                                        (intVal shr 16) and 0xFF,
                                        (intVal shr 8) and 0xFF,
                                        intVal and 0xFF
                                    )
                                    break
                                } catch (e: Exception) {
                                    // Any failure while building the mask stops the search and
                                    // keeps the mask it held before.
                                    break
                                }
                            }
                        }
                    }
                    // The mask is assigned only when an active network exists; without one,
                    // subnetMask is not set on this path.
                    bean.subnetMask = subnetMask
                }
                
                val mac: String = wifiInfo.macAddress
                bean.mac = mac
                bean.innerIp = ipStr
                // outerIp here is the local interface address from getLocalIpAddress, not the
                // Wi-Fi IP computed above.
                bean.outerIp = getLocalIpAddress()
                bean.networkType = networkType
            } else {
                // NETWORK_UNKNOWN and NETWORK_ETHERNET also reach this branch and are labelled
                // "UNKNOWN".
                networkType = when (type) {
                    NetworkType.NETWORK_4G -> "4G"
                    NetworkType.NETWORK_3G -> "3G"
                    NetworkType.NETWORK_2G -> "2G"
                    NetworkType.NETWORK_5G -> "5G"
                    else -> "UNKNOWN"
                }
                bean = NetworkInfoBean()
                bean.networkType = networkType
                bean.innerIp = getLocalIpAddress()
                bean.outerIp = getLocalIpAddress()
                bean.subnetMask = "0.0.0.0"
            }
        }
        return bean
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkType(context: Context): NetworkType {
        //检查有线网络
        val activeNetInfo = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (activeNetInfo != null) {
            // Ethernet is checked first, so a connected or connecting wired link is reported even
            // when Wi-Fi or mobile is also active.
            val etherNetInfo: NetworkInfo? = activeNetInfo.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
            if (etherNetInfo != null && etherNetInfo.state != null) {
                if (etherNetInfo.state == NetworkInfo.State.CONNECTED || etherNetInfo.state== NetworkInfo.State.CONNECTING) {
                    return NetworkType.NETWORK_ETHERNET
                }
            }
        }

        //检查当前活动网络
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info: NetworkInfo? = connectivityManager?.activeNetworkInfo
        // A missing active network, or one that is not available, yields NETWORK_NO.
        if (info != null && info.isAvailable) {
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI
            } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                // Listed subtypes map to 2G, 3G or 4G, and any other subtype goes to the name
                // check below.
                return when (info.subtype) {
                    TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT -> NetworkType.NETWORK_2G
                    TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.NETWORK_3G
                    TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_4G
                    else -> {
                        val subTypeName: String? = info.subtypeName

                        // equals with ignoreCase accepts a null receiver, so a null or unmatched
                        // subtype name gives NETWORK_UNKNOWN.
                        if (subTypeName.equals("TD-SCDMA", ignoreCase = true)|| subTypeName.equals("WCDMA", ignoreCase = true)
                            || subTypeName.equals("CDMA2000", ignoreCase = true)
                        ) {
                            NetworkType.NETWORK_3G
                        } else {
                            NetworkType.NETWORK_UNKNOWN
                        }
                    }
                }
            }
        } else {
            return NetworkType.NETWORK_NO
        }

        // Reached only for active, available networks that are neither Wi-Fi nor mobile.
        return NetworkType.NETWORK_UNKNOWN
    }

}
