package app.core;

/**
 * 标记扩展接口
 * Declares nothing beyond PlainMarker. Implementing it only tags a type.
 */
public interface ExtendedMarker extends PlainMarker {}
