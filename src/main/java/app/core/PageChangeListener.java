package app.core;

/**
 * 页面滑动监听接口
 */
public interface PageChangeListener {

    /**
     * 开始滑动
     */
    public void onPageDragStart();
    
    /**
     * 结束滑动
     */
    public void onPageDragEnd();
    
    /**
     * 滑动导致当前第几页变化
     */
    public void onPageSelected(int index);
    
    /**
     * 滑动状态发生变化
     */
    public void onPageScrollStateChanged(int state);
}
