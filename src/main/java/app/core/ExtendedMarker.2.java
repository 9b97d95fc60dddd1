package app.core;

/**
 * 标记扩展接口
 */
public interface ExtendedMarker extends PlainMarker {}
