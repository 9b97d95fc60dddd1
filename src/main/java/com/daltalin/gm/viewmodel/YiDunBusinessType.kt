package com.daltalin.gm.viewmodel

/** The YiDun (HTProtect) business a risk token is asked for; [eventName] is sent as its sceneType. */
enum class YiDunBusinessType(val eventName: String) {
    REGISTER("register"),
    WITHDRAW("withdraw"),
    REWARD_VIDEO("reward_video"),
    GAME("game"),
    OAID("oaid"),
}
