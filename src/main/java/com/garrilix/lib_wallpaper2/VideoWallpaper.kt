/*
 * Runs a live wallpaper service whose engine is a GLWallpaperEngine, and offers companion helpers
 * that ask the system to install that service and later record the chosen video path.
 * setToWallPaper stores the path in the shared previewPath, then opens the system live-wallpaper
 * screen for this service. setToWallpaperCompat first works out a ROM name once and caches it in
 * RomDetector3.cachedRomInfo. If that name equals the first default brand, it shows a
 * DismissableDialog, and otherwise it falls through to setToWallPaper. After the user confirms,
 * comfirmSetWallper or the receiver registered by observeBroadcast persists previewPath through
 * DeviceUtils.saveStoragePath, and isSetSuccess compares previewPath with the stored value.
 */
package com.garrilix.lib_wallpaper2

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.DeviceUtils
import app.core.DismissableDialog
import app.core.GLWallpaperEngine
import app.core.RomDetector3
import app.core.RomInfo
import app.core.WallpaperDismissListener
import java.util.Locale

class VideoWallpaper : WallpaperService() {

    val logTag = VideoWallpaper::class.java.simpleName
    private var wallpaperPath: String? = null
    private val noWallpaperId = -1

    val maxRetries = 3
    val retryDelay = 4
    var retryCount = 0

    /**
     * The system calls this once for every engine it needs, so each call builds a fresh
     * GLWallpaperEngine bound to this service; no engine state is shared between calls.
     */
    override fun onCreateEngine(): Engine {
        return GLWallpaperEngine(this)
    }


    /**
     * Members here are process-wide: previewPath written by setToWallPaper is the same value later
     * read by comfirmSetWallper, isSetSuccess and WallpaperChangeReceiver, and it is lost if the
     * process dies.
     */
    companion object {

        /**
         * 获取预览地址
         */
        var previewPath: String? = null


        val TAG = VideoWallpaper::class.java.simpleName

        /**
         * 监听系统壁纸广播
         */
        fun observeBroadcast(activity: AppCompatActivity) {
            // A new receiver is made per call, so calling this twice for one activity registers
            // two receivers, each removed by its own observer below.
            val wallpaperChangeReceiver = WallpaperChangeReceiver()
            activity.registerReceiver(
                wallpaperChangeReceiver,
                IntentFilter(Intent.ACTION_WALLPAPER_CHANGED)
            )

            // Unregistering on the activity's onDestroy pairs with the registerReceiver call
            // above; without it the receiver would stay registered after the activity is gone.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    activity.unregisterReceiver(wallpaperChangeReceiver)
                }
            })
        }

        /**
         * @param videoPath 预览地址
         * @param launcher 外部需要注册一个ActivtyResultLouncher用于接收回调
         */
        fun setToWallPaper(
            context: Context,
            videoPath: String,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            // Assigned before the chooser opens so that when the wallpaper-changed broadcast or
            // the confirm call arrives, previewPath already holds this video.
            previewPath = videoPath
            // 创建跳转至设置动态壁纸的首选项的隐式意图
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context, VideoWallpaper::class.java)
                )
            // With a launcher, the chooser's result goes to the caller's registered callback;
            // without one, the intent is started directly from the given context and no result is
            // delivered.
            launcher?.let {
                it.launch(intent)
            } ?: run {
                context.startActivity(intent)
            }
        }

        /**
         * 在部分在官方ROM上设置动态壁纸，无弹窗点击确认问题
         */
        fun setToWallpaperCompat(
            context: Context,
            videoPath: String,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            // Only a ROM whose detected name equals this first default-brand entry takes the
            // dialog path below.
            val defaultBrand = RomDetector3.defaultBrands[0]
            // ROM info is detected once and cached
            var romInfo = RomDetector3.cachedRomInfo
            // Detection runs only while the cache is empty, so later calls skip all
            // system-property reads and reuse the first result.
            if (romInfo == null) {
                // An empty RomInfo is cached before detection so the safe-call assignments below
                // have an object to fill in.
                RomDetector3.cachedRomInfo = RomInfo("", "")
                // Brand is lowercased with the default locale and falls back to "unknown" when
                // empty or when reading it throws.
                val brand = try {
                    val buildBrand = Build.BRAND
                    if (!TextUtils.isEmpty(buildBrand)) {
                        buildBrand.lowercase(Locale.getDefault())
                    } else {
                        "unknown"
                    }
                } catch (e: Throwable) {
                    "unknown"
                }
                // Manufacturer follows the same rule as brand: lowercase, or "unknown" on an empty
                // value or any Throwable.
                var manufacturer = "unknown"
                try {
                    val buildManufacturer = Build.MANUFACTURER
                    if (!TextUtils.isEmpty(buildManufacturer)) {
                        manufacturer = buildManufacturer.lowercase(Locale.getDefault())
                    }
                } catch (e: Throwable) {
                    // keep "unknown"
                }
                // Branches are tried in order and the first match wins, so a device matching
                // several lists takes the earliest one; the name becomes the first entry of the
                // matched list, and the version comes from a property specific to that branch.
                if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.emuiBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.emuiBrands[0]
                    val emuiVersion = RomDetector3.getSystemProperty("ro.build.version.emui")
                    // Only the part after the first underscore is kept, e.g. "X_9.1" splits into
                    // ["X", "9.1"] and gives version "9.1"; a value without an underscore is kept
                    // whole.
                    val versionParts = emuiVersion.split("_").toTypedArray()
                    if (versionParts.size > 1) {
                        RomDetector3.cachedRomInfo?.version = versionParts[1]
                    } else {
                        RomDetector3.cachedRomInfo?.version = emuiVersion
                    }
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.vivoBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.vivoBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.vivo.os.build.display.id")
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.defaultBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.defaultBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.build.version.incremental")
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.oppoBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.oppoBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.build.version.opporom")
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.letvBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.letvBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.letv.release.version")
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.uiVersionBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.uiVersionBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.build.uiversion")
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.miFavorBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.miFavorBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.build.MiFavor_version")
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.romVersionBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.romVersionBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.rom.version")
                } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.romIdBrands)) {
                    RomDetector3.cachedRomInfo?.name = RomDetector3.romIdBrands[0]
                    RomDetector3.cachedRomInfo?.version =
                        RomDetector3.getSystemProperty("ro.build.rom.id")
                } else {
                    // These groups set only a name; the version for all of them comes from the
                    // single read after this chain.
                    if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands1)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands1[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands2)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands2[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands3)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands3[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands4)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands4[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands5)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands5[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands6)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands6[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands7)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands7[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands8)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands8[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands9)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands9[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands10)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands10[0]
                    } else if (RomDetector3.matchesRom(brand, manufacturer, *RomDetector3.noVersionBrands11)) {
                        RomDetector3.cachedRomInfo?.name = RomDetector3.noVersionBrands11[0]
                    } else {
                        // With no list matching, the lowercased manufacturer itself becomes the
                        // name, e.g. "unknown" when it could not be read.
                        RomDetector3.cachedRomInfo?.name = manufacturer
                    }
                    RomDetector3.cachedRomInfo?.version = RomDetector3.getSystemProperty("")
                }
                // Reloaded from the cache so the comparison below sees the freshly detected name
                // rather than the earlier null.
                romInfo = RomDetector3.cachedRomInfo
            }

            if (defaultBrand == romInfo?.name) {
                // The path and launcher are handed to the dismiss listener, so whatever follows
                // happens when the dialog closes, not here.
                val dialog = DismissableDialog(context, 1, 0)
                dialog.setOnDismissListener(
                    WallpaperDismissListener(
                        context,
                        videoPath,
                        launcher
                    )
                )
                dialog.show()
            } else {
                //其他厂商跳转系统设置壁纸页面
                setToWallPaper(context, videoPath, launcher)
            }
        }

        /**
         * 用户选择动态壁纸，点击确定，隐式添加的动态壁纸
         */
        fun comfirmSetWallper(context: Context) {
            // A null previewPath saves nothing; the path exists only if setToWallPaper ran earlier
            // in this process.
            previewPath?.let {
                DeviceUtils.saveStoragePath(context, it)
            }
        }

        /**
         * 判断设置动态壁纸成功
         */
        fun isSetSuccess(context: Context): Boolean {
            // The stored value is read from preferences named after the package under
            // "KEY_SAVE_PATH", giving null if nothing is stored.
            val settingPath = context.getSharedPreferences(
                context.packageName,
                Context.MODE_PRIVATE
            )
                .getString("KEY_SAVE_PATH", null)
            // Plain equality means both values being null also counts as success, e.g. no preview
            // started and nothing saved returns true.
            return previewPath == settingPath
        }

        /**
         * 检测权限，是否支持系统壁纸设置
         */
        @SuppressLint("NewApi")
        fun canSetLiveWallpaper(context: Context): Boolean {
            // Stays false unless the WallpaperManager check below is reached; a
            // NameNotFoundException leaves it false.
            var isSetWallpaperAllowed = false
            try {
                val pm = context.packageManager
                val packageInfo =
                    pm.getApplicationInfo(context.packageName!!, 0)
                if (packageInfo.permission != null &&
                    packageInfo.permission == "android.permission.SET_WALLPAPER"
                ) {
                    return false
                }
                val wallpaperManager = WallpaperManager.getInstance(context)
                // Both conditions must hold: the user or device policy allows wallpaper changes,
                // and the device supports wallpapers at all.
                isSetWallpaperAllowed = wallpaperManager.isSetWallpaperAllowed &&
                    wallpaperManager.isWallpaperSupported
            } catch (ex: PackageManager.NameNotFoundException) {
                // not allowed
            }

            return isSetWallpaperAllowed
        }

        /**
         * 判断动态壁纸是否设置过
         */
        fun isDynamicWallpaperSet(context: Context): Boolean {
            val wallpaperManager =
                WallpaperManager.getInstance(context)
            // wallpaperInfo is null when the current wallpaper is not a live one, so the package
            // comparison below then yields false.
            val wallpaperInfo = wallpaperManager.wallpaperInfo
            val wallpaperService = wallpaperInfo?.serviceName
            val wallpaperPackage = wallpaperInfo?.packageName
            val wallpaperServiceInfo = wallpaperInfo?.serviceInfo

            // Only the package is compared, so a live wallpaper from any service in this app's
            // package counts, not just VideoWallpaper.
            val isSamePackageName = wallpaperInfo?.packageName == context.packageName

            return isSamePackageName
        }
    }

}
