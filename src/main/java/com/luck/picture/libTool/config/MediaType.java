/*
 * Lists the media kinds: all, image, video and audio.
 */
package com.luck.picture.libTool.config;

/**
 * @describe 媒体类型
 */

public enum MediaType {
    ALL,
    IMAGE,
    VIDEO,
    AUDIO,
}
