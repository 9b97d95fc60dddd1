/*
 * Lists eight connection states: ethernet, Wi-Fi, cellular 5G down to 2G, NETWORK_UNKNOWN and
 * NETWORK_NO.
 */
package com.garrilix.tool2.common.utils;

public enum NetworkType {
    NETWORK_ETHERNET,
    NETWORK_WIFI,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO;
}
