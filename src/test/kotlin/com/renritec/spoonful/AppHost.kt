package com.renritec.spoonful

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renritec.spoonful.data.json
import com.renritec.spoonful.model.AppData
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts the real MainActivity under Robolectric as Android would, on the data file given beforehand. */
object AppHost {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val dataFile: File get() = File(context.filesDir, "spoonful.json")

    /** The app as last started. */
    lateinit var current: ActivityScenario<MainActivity>
        private set

    fun launch(data: AppData? = null): ActivityScenario<MainActivity> {
        // The app started before, unless it belonged to an earlier test.
        if (::current.isInitialized) runCatching { current.close() }
        // MainActivity keeps its state across recreations; a new start of the app begins without it.
        MainActivity::class.java.getDeclaredField("state").apply { isAccessible = true }.set(null, null)
        if (data != null) dataFile.writeText(json.encodeToString(data))
        return ActivityScenario.launch(MainActivity::class.java).also { current = it }
    }

    /** What the app's window shows now, drawn as the device would (in NATIVE graphics mode). */
    fun picture(): Bitmap {
        lateinit var picture: Bitmap
        current.onActivity { activity ->
            val view = activity.window.decorView
            picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(picture))
        }
        return picture
    }

    /** Registers a launchable app with the device's package manager. */
    fun installApp(packageName: String, label: String) = shadowOf(context.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
        ResolveInfo().apply {
            nonLocalizedLabel = label
            activityInfo = ActivityInfo().apply {
                this.packageName = packageName; name = "$packageName.Main"
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            }
        },
    )

    /** System back, as the device's back button gives it. */
    fun pressBack() = androidx.test.espresso.Espresso.pressBackUnconditionally()

    /** The data file once the store's background save has written what [check] waits for. */
    fun saved(check: (AppData) -> Boolean): AppData {
        val until = System.currentTimeMillis() + 5000
        while (true) {
            val data = dataFile.takeIf { it.exists() }?.let { json.decodeFromString<AppData>(it.readText()) }
            if (data != null && check(data)) return data
            check(System.currentTimeMillis() < until) { "not saved: ${dataFile.takeIf { it.exists() }?.readText()}" }
            Thread.sleep(20)
        }
    }
}

/** Taps the node showing [text], scrolling it into view first where it sits in a scrolling list. */
fun ComposeTestRule.tap(text: String) {
    val node = onNodeWithText(text)
    runCatching { node.performScrollTo() }
    node.performClick()
}
