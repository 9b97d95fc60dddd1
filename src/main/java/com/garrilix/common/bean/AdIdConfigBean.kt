package com.garrilix.common.bean

/** The server's ad placement config (`Index/getAid`, `Topon/getAppInfo`). */
class AdIdConfigBean {
    var aid_list: AidList = AidList()
    var topon_app_id: String = ""
    var topon_app_key: String = ""

    class AidList {
        var tT_app_id: String = ""
        var splash_id: String = ""
        var reward_id: String = ""
        var reward_id2: String = ""
        var skip_reward_id: String = ""
        var five_s_reward_id: String = ""
        var full_screen_id: String = ""
        var cqp_id: String = ""
        var feed_id: String = ""
        var feedSmall_id: String = ""
    }
}
