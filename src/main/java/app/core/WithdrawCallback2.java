package app.core;

import com.common.withdraw.tixian.WithdrawBaseViewModel;

import kotlin.jvm.functions.Function0;

/**
 * 若持有者引用了视图模型，则在主线程投递绑定任务
 */
public final class WithdrawCallback2 implements Function0 {
    public final AuthContext holder;

    public WithdrawCallback2(AuthContext holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // When viewModel is set it must be a WithdrawBaseViewModel; a null one makes this call do
        // nothing.
        ViewModelRef viewModelRef = holder.getViewModel();
        if (viewModelRef != null) {
            WithdrawBaseViewModel withdrawBaseViewModel = (WithdrawBaseViewModel) viewModelRef;
            // Binding is posted instead of run inline so that it happens on the main thread.
            MainThreadPoster.post(new WithdrawBindTask(withdrawBaseViewModel, 1));
        }
        return null;
    }
}
