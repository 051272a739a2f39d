/*
 * Checks the tab navigation. One test goes through the UI and shows that each tab keeps its own
 * back stack, that re-tapping a tab behaves differently for Draw and Library, and that back goes
 * home before leaving the app. The other drives AppState directly with push, reset, back and tab
 * changes, and reads screen after each step.
 */
package com.renritec.spoonful

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renritec.spoonful.data.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun tap(text: String) = compose.tap(text)
    private fun shows(text: String) = compose.onNodeWithText(text).assertIsDisplayed()

    @Test
    fun tabsKeepTheirStacksReTapReturnsToTheFirstScreenAndBackGoesHomeThenLeaves() {
        val scenario = AppHost.launch(library)
        compose.onNodeWithContentDescription("2 spoons").performClick()
        tap("Draw Three Cards")
        shows("Turn Over a Card")
        // The Library stack (Library, then Cycling) should survive the switch to Settings and
        // back.
        tap("Library")
        tap("Cycling")
        compose.onNodeWithContentDescription("Edit Interest").assertIsDisplayed()
        tap("Settings")
        tap("How Spoonful Works")
        tap("Library")
        compose.onNodeWithContentDescription("Edit Interest").assertIsDisplayed()
        // Re-tapping the current Library tab drops back to its first screen.
        tap("Library")
        shows("Your Interests")
        // Draw keeps the hand when re-tapped while one is held.
        tap("Draw")
        shows("Turn Over a Card")
        tap("Draw")
        shows("Turn Over a Card")
        AppHost.pressBack()
        shows("How Many Spoons Do You Have?")

        tap("Settings")
        // The Settings tab reopens on How Spoonful Works, where it was left earlier, and that
        // screen shows its first page of five.
        shows("1 / 5")
        AppHost.pressBack()
        shows("Make It Yours")
        AppHost.pressBack()
        shows("How Many Spoons Do You Have?")
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        // Back on the home check-in screen leaves the app, so the activity is finishing.
        AppHost.pressBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backPopsWithinTheTabThenFallsHomeToDraw() {
        // AppState is built without any UI, on a Store and a platform that both use the test
        // context.
        val state = AppState(Store(AndroidPlatform(AppHost.context)), AndroidPlatform(AppHost.context))
        state.tab = Tab.Library
        state.push(Screen.Interest("i"))
        state.push(Screen.ActivityEditor("i", null))
        state.tab = Tab.Settings
        // Switching tabs shows the other tab's own first screen, while Library's two pushed
        // screens are kept.
        assertEquals(Screen.Settings, state.screen)
        state.tab = Tab.Library
        // Back pops the editor and returns to the interest screen.
        assertTrue(state.back())
        assertEquals(Screen.Interest("i"), state.screen)
        state.reset(Screen.Library)
        assertEquals(Screen.Library, state.screen)
        // At the root of a tab other than Draw, back goes to Draw's check-in and returns true. At
        // that home screen it returns false.
        assertTrue(state.back())
        assertEquals(Tab.Draw to Screen.CheckIn, state.tab to state.screen)
        assertFalse(state.back())
    }
}
