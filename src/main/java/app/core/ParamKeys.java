/*
 * Holds one shared DelegateHolder, built once at class load from five short option names.
 */
package app.core;

/**
 * 解析 JSON 时匹配的字段名。
 */
public abstract class ParamKeys {
    public static final DelegateHolder KEYS = DelegateHolder.createJsonOptions("nm", "p", "s", "r", "hd");
}
