package com.garrilix.tool2

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.AbsoluteLayout
import androidx.fragment.app.FragmentActivity
import com.garrilix.tool2.base.module.web.jsinterface.ToolIconReplaceJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolChargeJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolDeviceJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolMockJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolWifiJsInterface
import com.garrilix.toolweblib.widget.JlWebView
import org.json.JSONObject
import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Page utilities reached from the tool page's JS objects, called as the page calls them. */
@RunWith(RobolectricTestRunner::class)
class ToolPageJsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val web = JlWebView(activity, null)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** T17: iconReplace.switchLauncherIcon enables the chosen alias alone; getCurrentAlias reports it. */
    @Test
    fun switchLauncherIcon() {
        web.addJavascriptObject(ToolIconReplaceJsInterface(web, activity), "iconReplace")
        val ret = JSONObject(web.call("iconReplace.switchLauncherIcon", """{"data":{"alias":"icon2"},"_dscbstub":"cb1"}"""))
        idle()
        assertEquals(0, ret.getInt("code"))
        val pkg = activity.packageName
        val pm = activity.packageManager
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(ComponentName(pkg, "$pkg.icon2")))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(ComponentName(pkg, "$pkg.AliasDefault")))
        val reply = shadowOf(web).lastEvaluatedJavascript
        assertEquals(true, reply.contains("cb1") && reply.contains("icon2"))
        val current = JSONObject(JSONObject(web.call("iconReplace.getCurrentAlias", """{"data":{}}""")).getString("data"))
        assertEquals("icon2", current.getString("alias"))
    }

    /** T18: mock.mockBorder lays one placeholder per border (dp) over the web view, and a new call replaces them. */
    @Test
    fun mockBorder() {
        val mock = ToolMockJsInterface(web, activity)
        mock.mockBorder("""{"width":300,"height":500,"borderList":[{"top":10,"left":5,"width":20,"height":30},{"top":50}]}""")
        idle()
        val layout = web.getChildAt(0) as AbsoluteLayout
        assertEquals(500, layout.layoutParams.height)
        assertEquals(2, layout.childCount)
        val density = activity.resources.displayMetrics.density
        assertEquals((30 * density).toInt(), layout.getChildAt(0).layoutParams.height)
        mock.mockBorder("""{"borderList":[]}""")
        idle()
        assertEquals(0, web.childCount)
    }

    /** T15: device / wifi info JSON as the page reads it; battery info from the sticky battery broadcast. */
    @Test
    fun deviceAndNetworkInfo() {
        val device = JSONObject(ToolDeviceJsInterface(web, activity).getDeviceInfo())
        assertEquals("Android", device.getString("system"))
        assertTrue(device.getInt("screenWidth") > 0)
        assertTrue(device.getLong("totalRAM") >= device.getLong("availableRAM"))
        val wifi = ToolWifiJsInterface(web, activity)
        assertTrue(JSONObject(wifi.getNetworkInfo()).has("networkType"))
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra("level", 50).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra("voltage", 3800).putExtra("temperature", 325))
        val battery = JSONObject(wifi.getBatteryInfo())
        assertEquals(50, battery.getInt("level"))
        assertEquals(true, battery.getBoolean("isCharging"))
        assertEquals("10小时10分钟", battery.getString("timeStr"))
        assertEquals("3.8V", battery.getString("voltage"))
    }

    /** T14: charge.* reads the battery broadcast; registerBattery pushes each change to the page. */
    @Test
    fun batteryInfo() {
        val charge = ToolChargeJsInterface(web, activity)
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra("level", 80).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
            .putExtra("health", BatteryManager.BATTERY_HEALTH_OVERHEAT).putExtra("voltage", 4200).putExtra("temperature", 361))
        assertEquals(80, charge.getBatteryLevel())
        assertEquals(true, charge.getChargeStatus())
        assertEquals("过热", charge.getBatteryHealth())
        assertEquals(String.format("%.1f", 4.2), charge.getBatteryVolt())
        assertTrue(JSONObject(charge.getDeviceInfo()).has("cpu_core_num"))
        charge.registerBattery()
        idle()
        activity.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 79))
        idle()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("javascript:onBatteryChange("))
    }
}
