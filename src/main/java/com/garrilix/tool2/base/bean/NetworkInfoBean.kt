package com.garrilix.tool2.base.bean

/**
 * 网络信息
 */

data class NetworkInfoBean (
   var networkType : String = "",
   var innerIp : String = "",
   var outerIp : String = "",
   var subnetMask : String = "",
   var mac : String = ""
)
