// Stand-in for the Cocos Creator engine's game activity (com.cocos.lib.CocosActivity, not served):
// builds the engine's content frame and surface in onCreate through initView(); no native engine runs.
package com.cocos.lib

import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

open class CocosActivity : AppCompatActivity() {
    /** Id of the frame that holds the engine surface (and whatever the game host adds on top). */
    protected val contentViewId: Int = View.generateViewId()
    protected var mSurfaceView: SurfaceView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    protected open fun initView() {
        val frame = FrameLayout(this)
        frame.id = contentViewId
        mSurfaceView = SurfaceView(this).also { frame.addView(it) }
        setContentView(frame)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSurfaceView = null
    }
}
