/*
 * Callback contract for an ad frame: show, click and render-success events carry the wrapper,
 * while failures carry a code and a message.
 */
package app.core;

/**
 * 广告交互回调（显示、点击、失败、渲染成功、不喜欢）
 */
public interface AdInteractionListener {
    void onAdShow(FeedAdWrapper frame);
    void onAdClick(FeedAdWrapper frame);
    void onFail(int code, String message);
    void dislike();
    void onRenderSuccess(FeedAdWrapper frame);
}
