/*
 * Styles an activity's status and navigation bars and picks a vendor-specific way to make status
 * bar icons dark or light. It detects MIUI (1), Flyme (2) or another system (3) once and caches
 * the result in RomDetector2.cachedVersion. For MIUI and Flyme it tries reflection on vendor
 * window flags and falls back to FallbackStatusBar when reflection fails or the vendor version is
 * new enough. The bar colors are then set directly. An exception not caught by an inner handler
 * ends the method silently.
 */
package app.core

import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

object StatusBarStyler {

    @JvmStatic
    fun applyDarkStatusBar(
        baseActivity: AppCompatActivity,
        statusBarColorId: Int,
        navigationBarColorId: Int,
        dark: Boolean
    ) {
        val activity = baseActivity

        try {
            val window = activity.window

            // Android only accepts requestFeature before content is added. If it is called later,
            // it throws, and the outer catch then skips all styling.
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )

            // A zero value counts as a transparent status bar and is passed that way to every
            // fallback call.
            val isTransparentColor = statusBarColorId == 0

            // 1: MIUI，2: Flyme，3: 其他系统；结果缓存在 cachedVersion 中
            val deviceType = when {
                // Detection runs only while the cache is null. Later calls reuse the stored 1, 2
                // or 3.
                RomDetector2.cachedVersion != null -> RomDetector2.cachedVersion!!
                else -> {
                    val miuiVersion = RomDetector2.getMiuiVersionCode()
                    // A version string that is empty, or that makes parseVersionCode throw, is
                    // treated as not MIUI.
                    val isMiui = !TextUtils.isEmpty(miuiVersion) && try {
                        Cuckoo.parseVersionCode(miuiVersion) >= 4
                    } catch (e: Exception) {
                        false
                    }

                    val result = when {
                        isMiui -> 1
                        RomDetector2.getFlymeVersion() >= 4 -> 2
                        else -> 3
                    }
                    RomDetector2.cachedVersion = result
                    result
                }
            }

            when (deviceType) {
                1 -> { // MIUI
                    val miuiVer = RomDetector2.getMiuiVersionCode()
                    val isMiui7Plus = !TextUtils.isEmpty(miuiVer) && try {
                        Cuckoo.parseVersionCode(miuiVer) >= 7
                    } catch (e: Exception) {
                        false
                    }

                    // MIUI 7 and later use the fallback path. Older versions set the vendor
                    // dark-mode flag through reflection.
                    if (isMiui7Plus) {
                        FallbackStatusBar.applyFallbackStatusBar(activity, false, false, isTransparentColor, dark)
                    } else {
                        FallbackStatusBar.clearFallbackStatusBar(activity, false, false)

                        try {
                            window.javaClass.apply {
                                val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                                val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
                                // setExtraFlags takes a value and a mask. With darkModeFlag as the
                                // mask, only that bit changes: it is set when dark is true and
                                // cleared when it is false.
                                getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(window, if (dark) darkModeFlag else 0, darkModeFlag)
                            }
                        } catch (e: Exception) {
                            FallbackStatusBar.applyFallbackStatusBar(activity, false, false, isTransparentColor, dark)
                        }
                    }
                }
                2 -> { // Flyme
                    FallbackStatusBar.clearFallbackStatusBar(activity, false, false)

                    try {
                        val layoutParams = window.attributes
                        val meizuDarkIconFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                        val meizuExtraFlags = WindowManager.LayoutParams::class.java.getDeclaredField("")

                        meizuDarkIconFlag.isAccessible = true
                        meizuExtraFlags.isAccessible = true

                        val iconFlag = meizuDarkIconFlag.getInt(null)
                        val extraFlags = meizuExtraFlags.getInt(layoutParams)

                        // For example, with extraFlags 0b0101 and iconFlag 0b0100, dark keeps
                        // 0b0101 and light gives 0b0001. Only the icon bit changes.
                        meizuExtraFlags.setInt(layoutParams, if (dark) extraFlags or iconFlag else extraFlags and iconFlag.inv())
                        // The modified attributes are assigned back so the window applies them.
                        window.attributes = layoutParams

                        // Flyme 7 and later also get the fallback on top of the vendor flag.
                        if (RomDetector2.getFlymeVersion() >= 7) {
                            FallbackStatusBar.applyFallbackStatusBar(activity, false, false, isTransparentColor, dark)
                        }
                    } catch (e: Exception) {
                        FallbackStatusBar.applyFallbackStatusBar(activity, false, false, isTransparentColor, dark)
                    }
                }
                3 -> { // 其他系统
                    FallbackStatusBar.applyFallbackStatusBar(activity, false, false, isTransparentColor, dark)
                }
            }

            // Without this flag, the window does not draw the bar backgrounds, and the two color
            // assignments below have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColorId
            window.navigationBarColor = navigationBarColorId

        } catch (e: Exception) {

        }
    }
}
