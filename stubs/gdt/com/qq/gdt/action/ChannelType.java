// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e) and GDTAction (com.qq.gdt.action): not served by any registry.
// Plain: it keeps the settings and the actions it was given.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT,
    CHANNEL_OTHER
}
