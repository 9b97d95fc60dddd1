/*
 * Reads SIM information through the system TelephonyManager, builds one SimCardInfo for each modem
 * slot, and counts how many slots are ready. detect reads the operator values once, before its
 * loop: the SIM and network operator are used for slot 0, and a string list read by reflection is
 * used for the other slots. The loop then maps each slot's state to a description and passes the
 * slot's code to resolveOperatorName, adding the SIM operator name for slot 0 only.
 * resolveOperatorName first tries a fixed table keyed on the code's prefix and the characters
 * after its third. If that fails, it tries keyword groups on the name, then falls back to the name
 * itself or a default. The singleton keeps no state between calls.
 */
package com.prilarix.sdk.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.prilarix.sdk.StringFog

object SimCardDetector {//object关键字定义一个单例类
    /**
     * Builds a new result on every call and caches nothing, so each call queries the telephony
     * service and the reflected value again. simCount counts only ready slots, while cards has one
     * entry per slot, so simCount can be smaller than cards.size.
     */
    fun detect(context: Context): SimDetectResult {//传入参数context: Context,返回值为SimDetectResult
        // The service name is a decrypted string. If the lookup returns null or another type, the
        // early return gives count 0, no cards and a decrypted description, and no slot is read.
        val telephonyManager = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? TelephonyManager//telephonyManager为系统服务,若类型不是TelephonyManager则为空
            ?: return SimDetectResult(0, emptyList(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))//若telephonyManager为空,则直接返回没有卡的检测结果

        // Cards are added in slot order, so cards[i].slotIndex equals i.
        val cards = mutableListOf<SimCardInfo>()//可变列表用于存放SimCardInfo
        // A slot count of 0 makes the loop below run zero times, which gives an empty card list
        // and activeCount 0.
        val slotCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//当前API的版本大于等于R(安卓11)时,slotCount获取活动中的调制解调器数
            telephonyManager.activeModemCount
        } else {//slotCount获取卡槽数
            @Suppress("DEPRECATION")
            telephonyManager.phoneCount
        }
        // These operator reads happen once, before the loop, because only slot 0 uses them.
        val simOperator = try {//获取SIM卡运营商的MCC+MNC,为空或异常时返回空字符串
            telephonyManager.simOperator.orEmpty()
        } catch (e: Exception) {
            ""
        }
        val simOperatorName = try {//通过simOperatorName获取实际运营商名称的返回值,若不为空则进行去除空格处理,否则直接返回空字符串
            telephonyManager.simOperatorName?.trim().orEmpty()
        } catch (e: Exception) {
            ""
        }
        // networkOperator is used only as slot 0's fallback when simOperator is empty. It is read
        // outside any try block, so an exception from it propagates out of detect.
        val networkOperator = telephonyManager.networkOperator.orEmpty()//通过networkOperator获取当前注册网络运营商的返回值
        val slotMccMncs: List<String> = try {//通过反射调用获取一个字符串并拆分成列表,卡槽1及以后的mccMnc从中读取,失败则为空列表
            // Looks up a class, and a static method on it taking one String, by decrypted names,
            // then invokes the method with a null receiver and a decrypted argument. A missing
            // class or method, or any exception from the call, lands in the catch below.
            val result = Class.forName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .getMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()), String::class.java)
                .invoke(null, StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? String
            result?.split(*emptyArray<String>())?.map { it.trim() } ?: emptyList()//拆分后逐个去除空格;结果不是字符串时返回空列表
        } catch (e: Exception) {
            emptyList()
        }

        for (slotIndex in 0 until slotCount) {//for循环,逐个遍历0~slotCount-1的卡槽,没有安装SIM卡的卡槽也会进来
            val simState = telephonyManager.getSimState(slotIndex)//读取每一个slot对应SIM卡状态
            // Any state value other than the six listed takes the else description.
            val stateReadable = when (simState) {//根据状态转成可读描述
                TelephonyManager.SIM_STATE_ABSENT -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.SIM_STATE_READY -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.SIM_STATE_NOT_READY -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
            // Only READY counts as active. A slot that needs a PIN or PUK, or is network-locked,
            // gets isActive false and is left out of simCount.
            val isActive = simState == TelephonyManager.SIM_STATE_READY//判断当前卡槽中的sim卡是否就绪
            // Example: for slot 0 with simOperator empty and networkOperator 12345, mccMnc is
            // 12345. For slot 2 with a two-entry list, getOrElse gives an empty string, which then
            // fails the five-character check in resolveOperatorName.
            val mccMnc = when (slotIndex) {//mccMnc为sim卡的MCC_MNC,如果卡槽索引为0,直接返回simOperator或networkOperator,否则从反射得到的列表中读取
                0 -> simOperator.ifEmpty { networkOperator }
                else -> slotMccMncs.getOrElse(slotIndex) { "" }.ifEmpty { "" }
            }
            // Other slots pass an empty name, so for them name matching has only an empty string
            // to test.
            val operator = resolveOperatorName(mccMnc, if (slotIndex == 0) simOperatorName else "")//operator当前运营商,只有slotIndex为0时才传入simOperatorName参与判断
            cards.add(
                SimCardInfo(//cards列表中新增这样一个SimCardInfo(卡槽索引,运营商,mccMnc,SIM卡状态,是否工作中)数据类
                    slotIndex = slotIndex,
                    operator = operator,
                    mccMnc = mccMnc,
                    state = stateReadable,
                    isActive = isActive
                )
            )
        }

        val activeCount = cards.count { it.isActive }//统计正在工作的sim卡数量为activeCount
        // The description depends only on the ready count: 0, exactly 1, and 2 or more each pick
        // their own decrypted string.
        val statusDesc = when (activeCount) {//statusDesc状态描述
            0 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())//0张活跃
            1 -> StringFog.decrypt(byteArrayOf(), byteArrayOf())//1张活跃
            else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())//超过1张活跃
        }

        return SimDetectResult(//最终返回一个SimDetectResult封装检测结果数据类
            simCount = activeCount,//活跃的SIM数量activeCount
            cards = cards,//cards列表
            statusDesc = statusDesc//statusDesc状态描述
        )
    }

    /**
     * 解析运营商名称
     * 优先按MCC+MNC匹配，其次按运营商名称匹配
     */
    fun resolveOperatorName(mccMnc: String, rawName: String): String {
        // Shorter codes, including the empty string from slots without a list entry, skip the
        // table and go straight to name matching.
        if (mccMnc.length >= 5) {//mccMnc至少5位时才按MCC+MNC匹配
            val byMccMnc = if (mccMnc.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {//前缀匹配后,按第3位之后的MNC判断
                // substring(3) drops the first three characters, the mobile country code, and
                // leaves the network code; for 12345 the key is 45. Several keys map to the same
                // result, and an unlisted key yields null so that name matching still runs.
                when (mccMnc.substring(3)) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    else -> null
                }
            } else {
                null
            }
            if (byMccMnc != null) return byMccMnc//若按MCC+MNC匹配到了运营商,则直接返回该运营商
        }

        val name = rawName//若按MCC+MNC未匹配到运营商,则通过rawName按名称关键字判断
        // Groups are tested top to bottom, and the first group with any matching keyword wins, so
        // a name holding keywords of two groups gets the earlier group's result. In the first
        // three groups the last keyword is compared case-sensitively; all other keywords ignore
        // case.
        return when {
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false) ->
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false) ->
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false) ->
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ->
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ||
            name.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) ->
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            else -> when {
                // The unmatched name is returned unchanged, so callers may see the raw SIM
                // operator name (trimmed in detect) instead of one of the names from the table.
                name.isNotEmpty() -> name//名称不为空则直接返回名称
                else             -> StringFog.decrypt(byteArrayOf(), byteArrayOf())//名称为空时返回默认描述
            }
        }
    }

    // ─── 数据类 ───────────────────────────────────────────────────────────────

    /**
     * 单张SIM卡的信息数据类
     *
     * @param slotIndex  SIM卡槽位序号（0=卡1，1=卡2）
     * @param operator     运营商名称
     * @param mccMnc       运营商标识码（Mobile Country Code + Mobile Network Code）
     * @param state        SIM卡当前状态描述
     * @param isActive     SIM卡是否处于可用状态（SIM_STATE_READY）
     */
    data class SimCardInfo(
        val slotIndex: Int,
        val operator: String,
        val mccMnc: String,
        val state: String,
        val isActive: Boolean
    )

    /**
     * SIM卡检测结果数据类
     *
     * @param simCount  当前活跃（可用）的SIM卡数量
     * @param cards               所有卡槽的SIM卡详细信息列表
     * @param statusDesc         检测状态描述
     */
    data class SimDetectResult(
        val simCount: Int,
        val cards: List<SimCardInfo>,
        val statusDesc: String
    )
}
