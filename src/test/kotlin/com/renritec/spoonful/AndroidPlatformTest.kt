/*
 * Checks how AndroidPlatform opens links and apps, lists launchable apps, and reads the system
 * animator scale, using Robolectric's shadow application and shadow package manager. Each test
 * builds the platform on the shared AppHost context. Started intents wait in the application's
 * shadow until nextStartedActivity takes them, one at a time, so a test can check every intent in
 * the order it was sent.
 */
package com.renritec.spoonful

import android.content.Intent
import android.provider.Settings
import com.renritec.spoonful.model.Launch
import com.renritec.spoonful.model.LaunchKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidPlatformTest {
    private val platform = AndroidPlatform(AppHost.context)
    /**
     * A getter, so each read fetches the shadow of the current application again.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun openSendsLinksToTheViewerOverHttpsAndReportsAMissingApp() {
        // A bare host such as bbc.com/news gains an https scheme, while targets that already have
        // a scheme, http or mailto, are passed through unchanged.
        for ((target, uri) in listOf(
            "bbc.com/news" to "https://bbc.com/news",
            "http://example.org" to "http://example.org",
            "mailto:me@example.org" to "mailto:me@example.org",
        )) {
            assertTrue(platform.open(Launch(LaunchKind.Link, target)))
            val intent = started.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(uri, intent.dataString)
            // Starting an activity from the application context needs a new task, so every link
            // intent must carry this flag.
            assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        // An app package that no launcher entry names makes open return false. The null check that
        // follows also shows the loop used up every earlier intent.
        assertFalse(platform.open(Launch(LaunchKind.App, "com.example.missing")))
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun installedAppsAreSortedByLabelOnceEachWithoutThisApp() {
        // The duplicate registration and this app's own package test the deduplication and
        // self-exclusion. The expected order puts "alpha notes" before "Zebra Maps" although 'Z'
        // sorts before 'a' by character code, so the labels must be compared without regard to
        // case.
        AppHost.installApp("com.zebra.maps", "Zebra Maps")
        AppHost.installApp("com.alpha.notes", "alpha notes")
        AppHost.installApp("com.zebra.maps", "Zebra Maps")
        AppHost.installApp(AppHost.context.packageName, "Spoonful")
        assertEquals(listOf("alpha notes", "Zebra Maps"), platform.installedApps().map { it.label })
        assertEquals("com.zebra.maps", platform.installedApps().last().target)
    }

    @Test
    fun onlyAnimationsTurnedFullyOffMeanReducedMotion() {
        val resolver = AppHost.context.contentResolver
        // With no scale stored, the platform does not report reduced motion. A scale of 0.5 still
        // does not count, and only 0 does.
        assertFalse(platform.systemReducedMotion())
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f)
        assertFalse(platform.systemReducedMotion())
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        assertTrue(platform.systemReducedMotion())
    }
}
