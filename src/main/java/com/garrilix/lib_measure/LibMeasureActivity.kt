/*
 * Screen that measures an object's height using the camera and a motion sensor. onCreate reads
 * measureType from the intent: 0 selects the two-step body tips, and any other value selects the
 * three-step ground tips. It binds a MeasureHeightController and builds a camera permission
 * request whose results go to a MeasureResultReturner. It also creates the SensorMonitor, which
 * onResume registers and onPause unregisters, so readings arrive only while the screen is in
 * front.
 */
package com.garrilix.lib_measure

import app.core.MeasureLauncher
import android.Manifest
import android.hardware.SensorManager
import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import app.core.ErrorReporter
import app.core.MeasureResultReturner
import app.core.PermissionDialogController
import app.core.PermissionRequest
import app.core.SensorMonitor
import com.garrilix.lib_scan.databinding.LibmeasureActivityMeasureBinding

class LibMeasureActivity :AppCompatActivity()  {
    lateinit var mMeasureSensor: SensorMonitor


    var measureType = 0
    val mDataBinding by lazy { LibmeasureActivityMeasureBinding.inflate(layoutInflater) }

    @JvmField
    var changeHeightDialog: LibMeasureChangeHeightDialog? = null
    /**
     * Height in CM, 160 by default; ChangeHeightCallback writes it.
     */
    @JvmField
    var height = 160

    //温馨提示文案飘窗文案
    val measureTipsBody = arrayOf(
        "<font color='#ffffff'>请调整手机角度<br/>将靶心对准物体的</font><font color='#FDDC26'>底部</font><font color='#ffffff'>后点击下一步</font>",
        "<font color='#ffffff'>请调整手机角度<br/>将靶心对准物体的</font><font color='#FDDC26'>顶部</font><font color='#ffffff'>后点击确定</font>"
    )

    //温馨提示文案地面
    val measureTipsGround = arrayOf(
        "<font color='#ffffff'>请调整手机角度<br/>将靶心对准物体</font><font color='#FDDC26'>正下方的地面</font><font color='#ffffff'>后点击下一步</font>",
        "<font color='#ffffff'>请调整手机角度<br/>将靶心对准物体的</font><font color='#FDDC26'>底部</font><font color='#ffffff'>后点击下一步</font>",
        "<font color='#ffffff'>请调整手机角度<br/>将靶心对准物体的</font><font color='#FDDC26'>顶部</font><font color='#ffffff'>后点击确定</font>"
    )

    //按钮文字
    val buttonLabels = arrayOf("下一步", "确定")
    val stepButtonLabels = arrayOf("下一步","下一步","确定")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDataBinding.getRoot())

        measureType = intent.getIntExtra("measureType",0)

        mDataBinding.setMeasureHandler(MeasureHeightController(this))

        ErrorReporter.setLightStatusBarLegacy(this)

        mDataBinding.cameraView.setLifecycleOwner(this)

        val request2 = PermissionRequest(this)
        request2.addPermission(Manifest.permission.CAMERA)
        request2.setRationaleDialog(
            PermissionDialogController("为了实现测量，需要访问您的相机权限，您如果拒绝开启，将无法使用上述功能。",0)
        )
        request2.setCallback(MeasureResultReturner(this))

        // At start, step 0 of the chosen tip list and of buttonLabels is shown.
        mDataBinding.tvMeasureTip.text = if (measureType == 0) Html.fromHtml(measureTipsBody[0]) else Html.fromHtml(measureTipsGround[0])
        mDataBinding.tvStart.text = buttonLabels[0]
        mMeasureSensor = SensorMonitor(this)
        // sensorListener is declared further down, but property initialisers run when the object
        // is constructed, so it is already set by the time onCreate runs.
        mMeasureSensor.resultListener = sensorListener
    }


    private val sensorListener = MeasureResultReturner(this)

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume. mMeasureSensor is assigned in onCreate,
        // which runs before either method.
        mMeasureSensor.sensorManager.unregisterListener(mMeasureSensor)
    }

    override fun onResume() {
        super.onResume()
        mMeasureSensor.sensor.also { sensor ->
            mMeasureSensor.sensorManager.registerListener(
                mMeasureSensor, sensor, SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    /**
     * The companion extends MeasureLauncher, so its members can be called on the class name.
     */
    companion object : MeasureLauncher()
}
