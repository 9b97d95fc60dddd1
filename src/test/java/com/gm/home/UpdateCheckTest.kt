package com.gm.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.core.AccountApi
import app.core.DeviceInfo
import app.core.ErrorCallback
import app.core.RetrofitApiCall
import app.core.Snapshot
import app.core.VerifyRequest
import com.azhon.appupdate.helper.UpdateAppHelper
import com.azhon.appupdate.viewmodel.UpdateAppViewModel
import com.garrilix.common.bean.UpdateInfoBean
import com.gm.home.activity.TestActivity
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Call
import java.time.Duration
import java.util.TreeMap

/**
 * S9: the test screen's update check. The check is encrypted by the SDK, whose licence fails here, so nothing is
 * sent; behind the gate the server's answer for the installed version reaches the helper, which prompts for it;
 * updating downloads the linked package and opens the installer on it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    private fun idle() {
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun updateCheckStopsAtTheGatePromptsAndInstallsTheServersNewerVersion() {
        LocalBackend.start()
        val before = LocalBackend.requests().size
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        activity.checkAppVersion(View(activity))
        idle()
        assertEquals(before, LocalBackend.requests().size)

        // Behind the gate: the fields of the silent check reach the server, and its answer goes to the helper's model.
        val installed = DeviceInfo().getVersionCode(activity)
        val fields = VerifyRequest(installed.toString(), "3").createRequest(Snapshot(0L, 0L, "")).params
        val api = RetrofitApiManager.getInstance().getApiService(AccountApi::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = RetrofitApiCall(api, 2).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
        val model = UpdateAppHelper::class.java.getDeclaredField("vm\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<*>
        @Suppress("UNCHECKED_CAST")
        val updateInfo = (model.value as UpdateAppViewModel).updateInfo as MutableLiveData<UpdateInfoBean>
        com.garrilix.common.network.CallbackRegistry().enqueue(call, false, object : ErrorCallback {
            override fun onFailed(show: Boolean, code: Int, message: String) = Unit
            override fun onSuccess(result: Any?, code: Int, message: String) {
                updateInfo.value = result as UpdateInfoBean
            }
        })
        idle()

        val offered = updateInfo.value!!
        assertTrue(offered.version > installed)
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertEquals("新版本 ${offered.versionname}", prompt.findViewById<TextView>(com.solvefen.sdk.R.id.tv_version).text.toString())

        // The user updates (installs from this app are allowed): the linked package downloads and the installer opens on it.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        prompt.findViewById<View>(com.solvefen.sdk.R.id.btn_update).performClick()
        idle()
        val install = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = activity.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() }
        assertEquals("PK\u0003\u0004download/app-${offered.version}.apk", String(apk))
    }
}
