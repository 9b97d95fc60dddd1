/*
 * A Runnable that performs one action on the banner view in a holder: it either destroys the view
 * or sends a win notice at the holder's CPM. The holder and the task type are fixed when the task
 * is built, so every run of the same task does the same thing.
 */
package app.core;

import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * 横幅广告任务类
 * <p>
 * 类型 0 销毁横幅广告视图，其他类型发送竞价成功通知
 * </p>
 */
public final class BannerTask implements Runnable {
    // 任务类型标识：0-销毁广告，其他-发送竞价成功通知
    public final int taskType;
    // 横幅广告视图持有者
    public final BannerAdHolder bannerAdHolder;

    /**
     * 构造函数
     *
     * @param bannerAdHolder 横幅广告视图持有者
     * @param taskType       任务类型（0-销毁，其他-竞价成功通知）
     */
    public BannerTask(BannerAdHolder bannerAdHolder, int taskType) {
        this.taskType = taskType;
        this.bannerAdHolder = bannerAdHolder;
    }


    @Override
    public final void run() {
        switch (this.taskType) {
            // 销毁横幅广告
            case 0:

                UnifiedBannerView bannerView = bannerAdHolder.bannerView;
                // The null check turns destroy into a no-op when the holder has no view.
                if (bannerView != null) {
                    bannerView.destroy();
                }
                break;
            default:
                // The CPM is cast to int before it is sent. Only case 0 checks bannerView for
                // null, so here bannerView must be set, or this line throws NullPointerException.
                bannerAdHolder.bannerView.sendWinNotification((int) bannerAdHolder.getCpm());
                break;
        }

    }
}
