package app.core

import android.content.Intent
import android.view.View
import com.garrilix.common.test.TestActivity

/** The debug screen's "test tools" button: opens the ad test screen (it checks the key itself). */
class TestToolsClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, TestActivity::class.java).putExtra("key", "garrilix")
        v.context.startActivity(intent)
    }
}
