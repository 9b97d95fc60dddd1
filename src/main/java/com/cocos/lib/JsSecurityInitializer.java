package com.cocos.lib;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * JS 安全框架初始化管理器
 *
 * 线程安全：initialize() 内部使用 synchronized 保证单例初始化。
 */
public class JsSecurityInitializer {

    private static final String TAG = "KK-JsSecurityInit";

    /** 保存 Application Context，供 triggerInit() 使用 */
    private static volatile Context sContext = null;

    private static volatile boolean sInitialized = false;
    private static volatile boolean sUseJingLink = false;
    private static volatile String sFailReason = null;
    private static volatile int sRetryCount = 0;

    private static final Object sInitLock = new Object();

    // JingLink magic: "JingLink" (8 bytes)
    private static final byte[] JINGLINK_MAGIC = new byte[]{0x4A, 0x69, 0x6E, 0x67, 0x4C, 0x69, 0x6E, 0x6B};

    /**
     * 通过读取 assets 文件头部 magic number 判断是否经过 JingLink 加密。
     *
     * @return true 如果任一入口 JS 文件以 "JingLink" magic 开头
     */
    private static boolean detectJingLinkEncryption(Context context) {
        // 检查入口 JS 文件的 magic number
        // 候选路径列表 — 按顺序检查
        String[] candidates = {
            "assets/main/index.jsc",       // main bundle
            "main/index.jsc",
            "assets/internal/index.jsc",   // internal bundle
            "internal/index.jsc"
        };
        // Candidates are tried in this order and the first match returns true. A missing file or
        // read error moves on to the next one, and false means none of the four matched.
        AssetManager am = context.getAssets();
        for (String path : candidates) {
            InputStream is = null;
            try {
                is = am.open(path);
                byte[] header = new byte[8];
                int read = readHeader(is, header);
                // A file shorter than 8 bytes never counts as marked, even if its first bytes
                // match.
                if (read >= 8 && matchMagic(header)) {
                    return true;
                }
            } catch (Exception ignored) {
                // File not found or read error — try next candidate
            } finally {
                if (is != null) {
                    try { is.close(); } catch (Exception ignored) {}
                }
            }
        }
        return false;
    }

    /** 读取文件头部字节，处理短读取 */
    private static int readHeader(InputStream is, byte[] buf) throws java.io.IOException {
        int total = 0;
        // Keeps reading until the buffer is full or the stream ends. For example, reads of 3 and
        // then 5 bytes give a total of 8.
        while (total < buf.length) {
            int n = is.read(buf, total, buf.length - total);
            if (n == -1) break;
            // A zero-length read adds nothing and reads again.
            if (n == 0) continue;
            total += n;
        }
        return total;
    }

    /** 检查 magic 字节是否匹配 JINGLINK_MAGIC */
    private static boolean matchMagic(byte[] header) {
        // Rejects a header shorter than the marker so the loop never indexes past its end.
        if (header == null || header.length < JINGLINK_MAGIC.length) {
            return false;
        }
        for (int i = 0; i < JINGLINK_MAGIC.length; i++) {
            if (header[i] != JINGLINK_MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化 JS 安全框架。
     *
     * 流程：
     * 1. 检测 assets 入口文件的 JingLink 标记
     * 2. 根据需要初始化 transport
     *
     * @param context 用于读取资产及初始化的 Context
     * @return true 如果初始化成功（或已经初始化过）
     */
    public static boolean initialize(Context context) {
        // 保存 Context，供 triggerInit() 使用
        if (context != null && sContext == null) {
            // 优先保存 Application Context
            Context appCtx = context.getApplicationContext();
            // The context is stored before the initialized check. triggerInit() then has one even
            // if initialization already ran or later fails. Only the first non-null context is
            // kept, and reset() does not clear it.
            sContext = (appCtx != null) ? appCtx : context;
        }
        // Lock-free fast path, relying on the volatile flag.
        if (sInitialized) {
            return true;
        }
        if (context == null) {
            return false;
        }

        synchronized (sInitLock) {
            // This is rechecked under the lock so that concurrent callers run detection only once.
            if (sInitialized) {
                return true;
            }

            // Counts every attempt made under the lock, failed ones included. Only reset() sets it
            // back to 0.
            sRetryCount++;
            long startTime = System.currentTimeMillis();

            try {

                // 检测 assets 入口文件的 JingLink 标记
                sUseJingLink = detectJingLinkEncryption(context);

                // 如果使用 JingLink，初始化传输层
                if (sUseJingLink) {
                    // If this throws, sUseJingLink is already true while sInitialized stays false.
                    JsSecurityHelper.initTransport(context);

                }

                // Set only after detection and transport setup both finish, so after any failure
                // the next call tries again.
                sInitialized = true;
                sFailReason = null;
                long elapsed = System.currentTimeMillis() - startTime;

                return true;
            } catch (Throwable e) {
                // Fatal VM errors propagate without recording a reason. Any other Throwable
                // becomes a false result with its class and message stored.
                rethrowFatal(e);
                sFailReason = e.getClass().getSimpleName() + ": " + e.getMessage();
                return false;
            }
        }
    }

    /**
     * 检查初始化是否已完成
     */
    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * 检查是否检测到 JingLink 加密
     */
    public static boolean isUsingJingLink() {
        return sUseJingLink;
    }

    /**
     * 获取失败原因（如果初始化失败）
     * @return 失败原因字符串，成功或尚未初始化时返回 null
     */
    public static String getFailReason() {
        return sFailReason;
    }

    /**
     * 获取重试次数
     */
    public static int getRetryCount() {
        return sRetryCount;
    }

    /**
     * 重置初始化状态。
     */
    public static void reset() {
        synchronized (sInitLock) {
            sInitialized = false;
            sFailReason = null;
            sRetryCount = 0;
            sUseJingLink = false;
        }
    }

    /**
     * 触发初始化：优先使用已保存的 Context，否则通过反射获取 Application。
     */
    public static void triggerInit() {
        // The reflective lookup runs only when initialize() never received a non-null context. If
        // it fails or finds no Context, nothing happens.
        if (sContext != null) {
            onNativeLibraryLoaded(sContext);
        } else {
            // sContext 为空 — 尚未调用 initialize()。
            // 尝试通过 ActivityThread 获取 Application Context 作为回退。
            try {
                Class<?> atClass = Class.forName("android.app.ActivityThread");
                Object at = atClass.getMethod("currentActivityThread").invoke(null);
                if (at != null) {
                    Object app = atClass.getMethod("getApplication").invoke(at);
                    if (app instanceof Context) {
                        onNativeLibraryLoaded((Context) app);
                    }
                }
            } catch (Exception e) {
                // 反射失败 — 静默忽略
                e.getMessage();
            }
        }
    }

    /**
     * 原生库已加载 — 初始化后通知 JsSecurityHelper，使用 JingLink 时预取密钥。
     */
    public static void onNativeLibraryLoaded(Context context) {
        // Nothing further runs unless initialization succeeded. The key prefetch runs only when
        // the marker was found.
        if (!initialize(context)) return;
        JsSecurityHelper.onNativeLibraryLoaded(context);
        if (sUseJingLink) {
            JsSecurityHelper.prefetchKeyAsync();
        }
    }

    /** 重新抛出不可恢复的 JVM Error（ThreadDeath / VirtualMachineError），避免吞异常 */
    private static void rethrowFatal(Throwable t) {
        if (t instanceof ThreadDeath) throw (ThreadDeath) t;
        if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
    }
}
