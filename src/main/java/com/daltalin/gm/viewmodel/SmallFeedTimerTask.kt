/*
 * Forwards each java.util.Timer tick into the view model's coroutine scope, so startSmallFeedTimer
 * runs inside viewModelScope rather than on the timer thread.
 */
package com.daltalin.gm.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.TimerTask

/**
 * 定时任务：在 [GameViewModel] 的协程作用域中执行小信息流计时逻辑。
 */
class SmallFeedTimerTask(val gameViewModel: GameViewModel):TimerTask() {
    override fun run() {
        gameViewModel.viewModelScope.launch {
            gameViewModel.startSmallFeedTimer()
        }
    }
}
