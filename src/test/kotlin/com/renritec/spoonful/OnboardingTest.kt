/*
 * Drives the onboarding flow end to end under Robolectric. Each UI test starts the app through
 * AppHost.launch, sometimes with a prepared AppData, finds screens by their visible text and taps
 * through them, then checks what AppHost.saved reports as stored. The tests cover language choice,
 * five intro pages, the interest builder, the ready screen and the check-in, and reopening the
 * intro later. The last two tests call resolveLanguage, coversLowAndHigh and sizeForSpoons
 * directly, with no UI.
 */
package com.renritec.spoonful

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.renritec.spoonful.i18n.resolveLanguage
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.Language
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.ui.screens.coversLowAndHigh
import com.renritec.spoonful.ui.screens.sizeForSpoons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit creates a new instance for each test, so this holds the default locale from before the
     * test changes it.
     */
    private val deviceLocale = Locale.getDefault()

    /**
     * Puts the default back after each test so the German locale set below doesn't leak into later
     * tests in the same JVM, which look up English texts.
     */
    @After fun restoreLocale() = Locale.setDefault(deviceLocale)

    private fun click(text: String) = compose.tap(text)

    @Test
    fun languageIsPreselectedFromTheDeviceShownLiveAndStoredOnContinue() {
        // The German default must be set before launch, since the first screen is expected to come
        // up already in German.
        Locale.setDefault(Locale.GERMANY)
        AppHost.launch()
        compose.onNodeWithText("Wähle deine Sprache").assertIsDisplayed()
        click("Español")
        // The heading changes as soon as a language is tapped, before Continue.
        compose.onNodeWithText("Elige tu idioma").assertIsDisplayed()
        click("English")
        click("Continue")
        compose.onNodeWithText("A Way to Count Energy").assertIsDisplayed()
        // Waiting on languageChosen ties the check to the Continue tap; the language itself is
        // then read from the returned settings.
        val saved = AppHost.saved { it.languageChosen }
        assertEquals(Language.En, saved.settings.language)
    }

    @Test
    fun introCardsPageReadMoreAndMoveOnToTheBuilder() {
        // Pinning English skips the language screen and makes the English texts below match
        // whatever the device locale is.
        AppHost.launch(AppData(languageChosen = true, settings = com.renritec.spoonful.model.Settings(language = Language.En)))
        compose.onNodeWithText("1 / 5").assertIsDisplayed()
        click("Read More on Wikipedia")
        // Robolectric records started activities instead of opening them, so the shadow
        // application returns the view intent that the link fired.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://en.wikipedia.org/wiki/Spoon_theory", opened.dataString)
        click("Next")
        compose.onNodeWithText("Too Many Choices").assertIsDisplayed()
        click("Back")
        compose.onNodeWithText("A Way to Count Energy").assertIsDisplayed()
        // A left swipe anywhere on the screen also moves to the next page, shown by the counter
        // going from 1 to 2.
        compose.onRoot().performTouchInput { swipeLeft() }
        compose.onNodeWithText("2 / 5").assertIsDisplayed()
        // From page 2, three taps reach page 5, where the button to the builder appears.
        repeat(3) { click("Next") }
        click("Set Up My Interests")
        compose.onNodeWithText("What Are You Into?").assertIsDisplayed()
        AppHost.saved { it.introSeen }
    }

    @Test
    fun builderWaitsForALowAndAHighIdeaThenSavesTheInterestAndItsActivities() {
        AppHost.launch(AppData(languageChosen = true, introSeen = true))
        compose.onNodeWithText("Name").performTextInput("Cycling")
        compose.onNodeWithText("Save Interest").assertIsNotEnabled()
        // This placeholder belongs to the high-cost idea; filling only it still leaves the low
        // idea missing, so saving stays disabled.
        compose.onNodeWithText("e.g. An hour of real work on it").performScrollTo().performTextInput("Ride to the lake")
        compose.onNodeWithText("Still needed: an idea at 0 or 1 spoons.").assertExists()
        compose.onNodeWithText("Save Interest").assertIsNotEnabled()
        compose.onNodeWithText("e.g. Watch a video about it").performScrollTo().performTextInput("Watch a race")
        click("Save Interest")
        compose.onNodeWithText("Ready to Draw").assertIsDisplayed()
        compose.onNodeWithText("2 activities").assertIsDisplayed()
        val saved = AppHost.saved { it.interests.size == 1 }
        val id = saved.interests.single().id
        assertEquals("Cycling", saved.interests.single().name)
        // The low idea lands at 0 spoons as Micro and the high one at 4, which sizeForSpoons maps
        // to Session; the low idea comes first. Each activity's interestId must equal the new
        // interest's id.
        assertEquals(
            listOf(Triple("Watch a race", 0, Size.Micro), Triple("Ride to the lake", 4, Size.Session)),
            saved.activities.map { assertEquals(id, it.interestId); Triple(it.title, it.spoons, it.size) },
        )
    }

    @Test
    fun readyScreenAddsAnotherOrStartsTheApp() {
        val cycling = Interest("i1", "Cycling")
        AppHost.launch(AppData(languageChosen = true, introSeen = true, interests = listOf(cycling),
            activities = listOf(Activity("a1", "i1", "Watch a race", 0), Activity("a2", "i1", "Ride", 3))))
        compose.onNodeWithText("Cycling").assertIsDisplayed()
        compose.onNodeWithText("2 activities").assertIsDisplayed()
        click("Add Another Interest")
        compose.onNodeWithText("What Are You Into?").assertIsDisplayed()
        // Cancel in the builder returns to the ready screen, which is where Start Now is tapped.
        click("Cancel")
        click("Start Now")
        compose.onNodeWithText("How Many Spoons Do You Have?").assertIsDisplayed()
        // The Library entry shows that the check-in is the main app screen, not an onboarding
        // step.
        compose.onNodeWithText("Library").assertIsDisplayed()
        AppHost.saved { it.onboarded }
    }

    @Test
    fun introReopensFromCheckInAndClosesWithCloseOrBack() {
        AppHost.launch(AppData(onboarded = true, languageChosen = true, introSeen = true))
        click("What Are Spoons?")
        // Four taps from page 1 reach page 5, which offers Close when the intro is reopened after
        // onboarding.
        repeat(4) { click("Next") }
        click("Close")
        compose.onNodeWithText("How Many Spoons Do You Have?").assertIsDisplayed()
        click("What Are Spoons?")
        compose.onNodeWithText("1 / 5").assertIsDisplayed()
        // System back leaves the intro the same way Close does.
        AppHost.pressBack()
        compose.onNodeWithText("How Many Spoons Do You Have?").assertIsDisplayed()
    }

    @Test
    fun resolveLanguageLetsAnExplicitChoiceWinAndReadsTheFirstTwoLetters() {
        // An explicit language beats the device tag. With System, the first two letters are read
        // without regard to case, whether a - or _ follows them; a tag that is too short or names
        // an unsupported language gives English.
        assertEquals(Language.De, resolveLanguage(Language.De, "es"))
        assertEquals(Language.Es, resolveLanguage(Language.System, "es-MX"))
        assertEquals(Language.Es, resolveLanguage(Language.System, "ES"))
        assertEquals(Language.De, resolveLanguage(Language.System, "de_AT"))
        assertEquals(Language.En, resolveLanguage(Language.System, "d"))
        assertEquals(Language.En, resolveLanguage(Language.System, "fr"))
    }

    @Test
    fun builderRulesSplitLowAndHighAtTwoSpoonsAndSeedSizes() {
        // The pair reads (has low, has high). Blank texts don't count, so " " at 0 and "" at 3
        // give neither; 1 spoon counts as low and 2 as high, which puts the split at two.
        assertEquals(false to false, coversLowAndHigh(mapOf(0 to " ", 3 to "")))
        assertEquals(true to false, coversLowAndHigh(mapOf(1 to "nap")))
        assertEquals(false to true, coversLowAndHigh(mapOf(2 to "walk")))
        // 0 and 1 seed Micro, 2 and 3 seed Short, and 4 and 5 seed Session.
        assertEquals(listOf(Size.Micro, Size.Micro, Size.Short, Size.Short, Size.Session, Size.Session), (0..5).map(::sizeForSpoons))
    }
}
