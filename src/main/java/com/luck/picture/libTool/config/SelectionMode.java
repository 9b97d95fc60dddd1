package com.luck.picture.libTool.config;

/**
 * @describe 选择模式
 */

public enum SelectionMode {
    /**
     * 单选
     */
    SINGLE,

    /**
     * This sits between SINGLE and MULTIPLE, so MULTIPLE has ordinal 2.
     */
    ONLY_SINGLE,
    /**
     * 多选
     */
    MULTIPLE,

}
