/*
 * Callback pair through which an OAID request reports its string result or its failure.
 */
package com.mivato.oaid;

public interface IGetter {
    /**
     * 获取成功
     */
    void onOAIDGetComplete(String result);

    /**
     * 获取失败
     */
    void onOAIDGetError(Exception error);
}
