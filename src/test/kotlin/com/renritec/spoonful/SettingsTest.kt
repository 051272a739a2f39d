/*
 * Exercises the settings screen, and the storage behind it, through the running app. One test
 * changes each setting, checks the stored Settings and follows the links to the other screens. It
 * ends with a draw that respects the chosen size and with clearing every interest. The other two
 * tests check that saving leaves no temporary file and that changes survive activity recreation
 * and a fresh launch. They also check that an unreadable data file is set aside while unknown JSON
 * keys are ignored.
 */
package com.renritec.spoonful

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renritec.spoonful.model.Language
import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.model.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun tap(text: String) = compose.tap(text)

    @Test
    fun settingsChangeTheLanguageDrawingAndLookAndReachTheOtherScreens() {
        AppHost.launch(library)
        tap("Settings")
        compose.onNodeWithText("v0.2.1").assertExists()
        tap("Deutsch")
        // The heading switches to German at once, so the language applies live; English is tapped
        // again before the other texts are looked up.
        compose.onNodeWithText("Mach es zu deinem").assertIsDisplayed()
        tap("English")
        tap("Pure Random")
        compose.onNodeWithText("Every matching interest has the same chance").assertExists()
        tap("Micro: Under 5 minutes")
        tap("Short: A little while")
        // The last selected size stays.
        tap("Session: Settle in")
        compose.onNodeWithText("Session: Settle in").assertIsSelected()
        // This tap turns the size labels off, so they start switched on.
        tap("Show Size on Cards")
        tap("Dark")
        tap("Reduced")
        tap("Easy Reading Font")
        // Waits for the last toggle to reach storage; the list below then checks that the same
        // snapshot also holds every earlier choice.
        val settings = AppHost.saved { it.settings.easyReadingFont }.settings
        assertEquals(listOf(Language.En, Rotation.Random, setOf(Size.Session), false, ThemeMode.Dark, MotionMode.Reduced),
            listOf(settings.language, settings.rotation, settings.sizes, settings.showSizeLabels, settings.theme, settings.motion))

        tap("How Spoonful Works")
        compose.onNodeWithText("1 / 5").assertIsDisplayed()
        AppHost.pressBack()
        tap("Add an Interest")
        compose.onNodeWithText("What Are You Into?").assertIsDisplayed()
        AppHost.pressBack()
        tap("Open the Library")
        compose.onNodeWithText("Your Interests").assertIsDisplayed()

        // Drawing honours the sizes: only the session-sized bread is left at two spoons.
        tap("Draw")
        // Picks two spoons on the check-in by its content description.
        compose.onNodeWithContentDescription("2 spoons").performClick()
        tap("Draw Three Cards")
        compose.onNodeWithContentDescription("Face-down card. Tap to turn it over.").performClick()
        compose.onNodeWithContentDescription("Baking: Bake bread").assertExists()

        tap("Settings")
        tap("Clear All Interests")
        tap("Yes, Clear Them All")
        // Clearing the interests also empties the activities.
        assertTrue(AppHost.saved { it.interests.isEmpty() }.activities.isEmpty())
    }

    @Test
    fun everyChangeIsSavedThroughATempFileAndReadBackAfterRecreationAndANewStart() {
        val scenario = AppHost.launch(library)
        tap("Settings")
        tap("Light")
        AppHost.saved { it.settings.theme == ThemeMode.Light }
        // Once a save has finished, no .tmp file is left in filesDir.
        assertFalse(File(AppHost.context.filesDir, "spoonful.json.tmp").exists())
        // Recreation rebuilds the activity the way a configuration change does, and the Light
        // choice must still show as selected.
        scenario.recreate()
        compose.onNodeWithText("Light").assertIsSelected()
        tap("Dark")
        AppHost.saved { it.settings.theme == ThemeMode.Dark }
        // A second launch reads the file again, so Dark and the library's Cycling interest must
        // come back from disk.
        AppHost.launch()
        tap("Settings")
        compose.onNodeWithText("Dark").assertIsSelected()
        tap("Library")
        compose.onNodeWithText("Cycling").assertExists()
    }

    @Test
    fun aFileThatIsNotValidJsonIsKeptAsideAndStartsFreshAndUnknownKeysAreSkipped() {
        AppHost.dataFile.writeText("{not json")
        AppHost.launch()
        compose.onNodeWithText("Choose Your Language").assertIsDisplayed()
        // The unreadable text is kept unchanged in a file ending in .unreadable.json rather than
        // being lost when the app starts fresh.
        assertEquals(listOf("{not json"), AppHost.context.filesDir.listFiles()!!.filter { it.name.endsWith(".unreadable.json") }.map { it.readText() })
        tap("Continue")
        AppHost.saved { it.languageChosen }
        // "mood" at the top level and "colour" inside an interest are unknown keys; loading skips
        // them and keeps the rest.
        AppHost.dataFile.writeText("""{"onboarded":true,"languageChosen":true,"introSeen":true,"mood":"sunny","interests":[{"id":"i","name":"Chess","colour":"red"}]}""")
        AppHost.launch()
        compose.onNodeWithText("How Many Spoons Do You Have?").assertIsDisplayed()
        tap("Library")
        compose.onNodeWithText("Chess").assertExists()
    }
}
