package app.core;

import android.view.View;

/**
 * 刷新头部接口
 */
public interface RefreshHeaderComponent extends OnStateChangeListener {

    /**
     * 获取头部样式
     *
     * @return 刷新头部的样式
     */
    LayoutExtra getSpinnerStyle();

    /**
     * 获取头部视图本身
     *
     * @return Header Self
     */
    View getView();


    /**
     * 设置主体颜色
     *
     * @param colors 您设置的颜色
     */

    void setPrimaryColors(int... colors);

    /**
     * 初始化刷新头部
     *
     * @param layout     刷新布局
     * @param height     高度
     * @param myMaxDragHeight 最大拉动高度
     */
    void onInitialized(RefreshKernel layout, int height, int myMaxDragHeight);

    /**
     * 手指松开
     *
     * @param layout 刷新布局
     * @param height Header的高度
     * @param myMaxDragHeight 最大拖动高度
     */
    void onReleased(LayoutProvider layout, int height, int myMaxDragHeight);

    /**
     * 开始动画
     *
     * @param layout 刷新布局
     * @param height Header的高度
     * @param myMaxDragHeight 最大拖动高度
     */
    void onStartAnimator(LayoutProvider layout, int height, int myMaxDragHeight);

    /**
     * 结束刷新
     *
     * @param layout  刷新布局
     * @param success 数据是否成功刷新或加载
     * @return 完成刷新动画所需要的时间
     */
    int onFinish(LayoutProvider layout, boolean success);

}
