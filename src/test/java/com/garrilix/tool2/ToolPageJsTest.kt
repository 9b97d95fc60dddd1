package com.garrilix.tool2

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import android.widget.AbsoluteLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.web.jsinterface.ToolChargeJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolDeviceJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolMockJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolWifiJsInterface
import com.garrilix.toolweblib.widget.JlWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The tool home page as the splash opens it. */
internal fun openToolHome(): ToolTabWebActivity {
    val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    ToolSdkEntry.init(ApplicationProvider.getApplicationContext())
    ToolSdkEntry.openMainPage(splash)
    return Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

/** Page utilities through the JS objects the tool home page registers, called as its JS calls them. */
@RunWith(RobolectricTestRunner::class)
class ToolPageJsTest {
    private val home = openToolHome()
    private val web = home.findViewById<JlWebView>(R.id.web)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> js(name: String) = shadowOf(web).getJavascriptInterface(name) as T

    /** iconReplace.switchLauncherIcon enables the chosen alias alone and tells the page; getCurrentAlias names it. */
    @Test
    fun switchLauncherIcon() {
        web.call("iconReplace.switchLauncherIcon", """{"data":{"alias":"icon2"},"_dscbstub":"cb1"}""")
        idle()
        fun state(alias: String) = home.packageManager.getComponentEnabledSetting(ComponentName(home, "${home.packageName}.$alias"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("icon2"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("AliasDefault"))
        val reply = shadowOf(web).lastEvaluatedJavascript
        assertTrue(reply, reply.startsWith("window.cb1&&window.cb1(") && reply.contains("""{\"state\":0,\"alias\":\"icon2\"}"""))
        assertTrue(web.call("iconReplace.getCurrentAlias", """{"data":{}}""").contains("""\"alias\":\"icon2\""""))
    }

    /** mock.mockBorder lays one placeholder per border (dp) over the web view; an empty list clears them. */
    @Test
    fun mockBorder() {
        val mock = js<ToolMockJsInterface>("mock")
        fun overlays() = web.children.filterIsInstance<AbsoluteLayout>().toList()
        mock.mockBorder("""{"width":300,"height":500,"borderList":[{"top":10,"left":5,"width":20,"height":30},{"top":50}]}""")
        idle()
        val layout = overlays().single()
        assertEquals(2, layout.childCount)
        assertEquals((30 * home.resources.displayMetrics.density).toInt(), layout.getChildAt(0).layoutParams.height)
        mock.mockBorder("""{"borderList":[]}""")
        idle()
        assertEquals(0, overlays().size)
    }

    /** device.getDeviceInfo gives the screen and memory; wifi.getNetworkInfo the network's type. */
    @Test
    fun deviceAndNetworkInfo() {
        shadowOf(home.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 8_000_000_000 })
        val device = JSONObject(js<ToolDeviceJsInterface>("device").getDeviceInfo())
        assertEquals(home.resources.displayMetrics.widthPixels, device.getInt("screenWidth"))
        assertEquals(8_000_000_000, device.getLong("totalRAM"))
        val cm = home.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        assertEquals("WIFI", JSONObject(js<ToolWifiJsInterface>("wifi").getNetworkInfo()).getString("networkType"))
    }

    /** charge.* and wifi.getBatteryInfo read the battery broadcast; charge.registerBattery pushes its changes. */
    @Test
    fun batteryInfo() {
        home.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB).putExtra("health", BatteryManager.BATTERY_HEALTH_OVERHEAT))
        val charge = js<ToolChargeJsInterface>("charge")
        assertEquals(80, charge.getBatteryLevel())
        assertEquals(true, charge.getChargeStatus())
        assertEquals("过热", charge.getBatteryHealth())
        val battery = JSONObject(js<ToolWifiJsInterface>("wifi").getBatteryInfo())
        assertEquals(true, battery.getBoolean("isCharging"))
        assertEquals("16小时16分钟", battery.getString("timeStr"))

        charge.registerBattery()
        idle()
        home.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 79))
        idle()
        val pushed = shadowOf(web).lastEvaluatedJavascript
        assertTrue(pushed, pushed.startsWith("javascript:onBatteryChange(") && pushed.contains("\"level\":79"))
    }
}
