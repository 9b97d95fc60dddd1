package com.like.xx

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start command (README): boots the app from its launcher under Robolectric, follows each activity
 * it starts as the system would (the intent resolved through the manifest), and prints each screen.
 *   mvn -B -ntp -o test -Dtest=StartApp
 * PNGs go to target/start/. Not in the normal suite (Surefire runs *Test classes only).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val out = File("target/start")
    private var toastsSeen = 0

    @Test
    fun start() {
        out.mkdirs()
        println("backend stand-in: " + local.backend.LocalBackend.start())
        println("WeChat API stand-in: " + com.tencent.mm.opensdk.openapi.WeChatApiHost.start())
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var screen = 0
        while (intent != null && screen < 8) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            if (info == null) {
                println("-> sent ${intent.action ?: intent.component}${extras(intent)}: no activity in the build takes it yet")
                return
            }
            val name = info.targetActivity ?: info.name // a launcher alias names its target
            intent.component = ComponentName(info.packageName, name)
            @Suppress("UNCHECKED_CAST")
            val cls = try {
                Class.forName(name) as Class<Activity>
            } catch (e: ClassNotFoundException) {
                println("-> sent ${intent.action}${extras(intent)}: $name is not in the build yet")
                return
            }
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            screen++
            intent = null
            // Let the screen's timers run (splash progress, delayed jumps) until it starts the next one.
            for (second in 1..15) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                printToasts()
                intent = shadowOf(app).nextStartedActivity
                if (intent != null || second == 15) {
                    printScreen(screen, activity)
                    break
                }
            }
            if (intent != null) println("-> starts ${intent.action ?: intent.component?.className}${extras(intent)}")
        }
        if (intent == null) println("(no further activity started)")
    }

    private fun printScreen(n: Int, activity: Activity) {
        println("== screen $n: ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        val texts = ArrayList<String>()
        collectTexts(activity.window.decorView, texts)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d -> d.window?.decorView?.let { collectTexts(it, texts) } }
        println("   texts: " + if (texts.isEmpty()) "(none)" else texts.joinToString(" | "))
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            try {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(android.graphics.Canvas(bitmap))
                val png = File(out, "screen$n-${activity.javaClass.simpleName}.png")
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("   png: $png")
            } catch (e: Throwable) {
                println("   png: none (${e.javaClass.simpleName})")
            }
        }
    }

    private fun printToasts() {
        val toasts = shadowOf(app).shownToasts
        while (toastsSeen < toasts.size) {
            val toast = toasts[toastsSeen++]
            val texts = ArrayList<String>()
            toast.view?.let { collectTexts(it, texts, false) }
            val text = ShadowToast.getTextOfLatestToast().takeIf { texts.isEmpty() && toastsSeen == toasts.size }
            println("   toast: " + (text ?: texts.joinToString(" | ")))
        }
    }

    private fun collectTexts(view: View, texts: MutableList<String>, shownOnly: Boolean = true) {
        if (shownOnly && view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts, shownOnly)
    }

    private fun extras(intent: Intent): String =
        intent.extras?.let { b -> b.keySet().joinToString(", ", " (", ")") { "$it=${b.get(it)}" } } ?: ""
}
