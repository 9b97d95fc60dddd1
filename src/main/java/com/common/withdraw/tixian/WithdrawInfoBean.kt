/*
 * Holds the settings and state of one cash withdrawal: ids echoed back after captcha checks, which
 * checks are required, bound payment accounts, amounts, pay type, wait time and tip texts. Every
 * property is a mutable var with a default, so an instance can be built empty and filled field by
 * field.
 */
package com.common.withdraw.tixian

import androidx.annotation.Keep

@Keep
data class WithdrawInfoBean(     //提现info
    var withdraw_id: String = "",      //提现id
    var captcha_id: String = "",   //提现时候verify_captcha=true  , 回显
    var flag: String = "",    //提现时候verify_captcha=true  ,微信用户回显
    var is_verify_captcha: Boolean = false,
    var is_verify_phone: Boolean = false,//提现是否需要手机号码校验
    var verify_user_info: Int = 0,
    var bind_zfb: Boolean = false, //是否绑定过支付宝
    var bind_wx: Boolean = false,// 是否微信绑定过
    var money: Float = 0f,//提现的金额
    var user_tx_money: Float = 0f,// 用户可以提现的总金额
    var user_money: Float = 0f,
    var type: String = "",     //支付类型
    var verify_mode: String = "",     //方式
    var winning_probability_ad: String = "",     //提现中签概率填写计算中签概率，分母，如果为0则是直接中签提现中签点击为中签页
    /**
     * 提现再次配置提现，多长时间才能允许提现
     */
    var x_time: Int = 0,
    var pay_type: Int = 1,      //提现支付方式  //1 微信  2 支付宝
    var tips: String = "",  //提现弹框提示字制   #main[#span['提现时间为工作5日内，每次提现扣除5%的服务费，\n大额提现请联系在线客服']
    var answerTips: String = "",
    var tx_ad_status: String = "",
    var isNeedWithdrawVideo: Boolean = false,//是否需要前置广告

    var is_last_tx: Boolean = false,
    var prepay: Int = 1, //1 提现是否先扣款，等待后续处理,0 直接提现无需扣款
    var isBig:Boolean = false,
    var bigVerifyContent:String = "",
    /**是否是旧版本提现*/
    var is_old_withdraw: Boolean = false
)
