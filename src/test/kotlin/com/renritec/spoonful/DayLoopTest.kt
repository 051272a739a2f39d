/*
 * Drives the real MainActivity through check-in, drawing and turning cards, card options, doing an
 * activity and logging how it went. Each test starts the app with AppHost.launch on a copy of
 * `library` adjusted for its case, then acts by visible text or content description. It checks the
 * screen and also the data file, waiting through AppHost.saved until the background save has
 * written the expected change. In `library`, Reading is paused and both Drawing activities are
 * hidden (never show, or not today), so only Cycling, Guitar and Baking can ever be dealt.
 */
package com.renritec.spoonful

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.semantics.SemanticsProperties
import com.renritec.spoonful.data.Time
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.Launch
import com.renritec.spoonful.model.LaunchKind
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.PendingPick
import com.renritec.spoonful.model.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A library of several interests, with activities at several spoon levels, sizes, times and flags. */
val library = AppData(
    onboarded = true, languageChosen = true, introSeen = true,
    interests = listOf(
        Interest("A", "Cycling", favourite = true), Interest("B", "Guitar"), Interest("C", "Baking"),
        Interest("D", "Reading", paused = true), Interest("E", "Drawing"),
    ),
    activities = listOf(
        Activity("a1", "A", "Ride to the lake", 2, minutes = 30, launch = Launch(LaunchKind.Link, "example.org/map")),
        Activity("a2", "A", "Watch a race", 0, Size.Micro),
        Activity("a3", "A", "Long tour", 5, Size.Session),
        Activity("b1", "B", "Play one song", 1, Size.Micro, launch = Launch(LaunchKind.App, "com.example.tuner", "Tuner")),
        Activity("b2", "B", "Noisy jam", 2, noisy = true),
        Activity("c1", "C", "Bake bread", 2, Size.Session, minutes = 60, setupMinutes = 20, messy = true, tip = "Warm water", notes = "Flour in the top cupboard"),
        Activity("d1", "D", "Read a chapter", 1),
        Activity("e1", "E", "Doodle", 1, neverShow = true),
        Activity("e2", "E", "Sketch a tree", 1, notTodayDay = Time.today()),
    ),
)

@RunWith(RobolectricTestRunner::class)
class DayLoopTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun tap(text: String) = compose.tap(text)

    /** The cards on the table, face up ("Interest: Title") once all are turned over. */
    private fun turnAllOver(): List<String> {
        // The face-down set is queried again on every pass, because each turn removes a card from
        // it. The first match is clicked until none are left.
        while (true) {
            val faceDown = compose.onAllNodesWithContentDescription("Face-down card. Tap to turn it over.")
            if (faceDown.fetchSemanticsNodes().isEmpty()) break
            faceDown[0].performClick()
        }
        // A face-up card carries a content description of the form "Interest: Title". A node may
        // hold several descriptions, so only the one containing ": " is kept.
        return compose.onAllNodes(hasContentDescription(": ", substring = true)).fetchSemanticsNodes()
            .map { node -> node.config[SemanticsProperties.ContentDescription].first { ": " in it } }
    }

    @Test
    fun checkInNeedsSpoonsAndInterestsThenRecordsTheCheckInAndDealsWithTheFilters() {
        // With no interests, the draw button stays disabled even after spoons are chosen, and the
        // way out leads to the library's Add Interest screen.
        AppHost.launch(library.copy(interests = emptyList()))
        compose.onNodeWithText("Choose Your Spoons First").assertIsNotEnabled()
        compose.onNodeWithContentDescription("2 spoons").performClick()
        compose.onNodeWithText("Draw Three Cards").assertIsNotEnabled()
        tap("Open the Library")
        compose.onNodeWithText("Add Interest").assertIsDisplayed()

        AppHost.launch(library)
        compose.onNodeWithContentDescription("2 spoons").performClick()
        tap("More Options: Time and Filters")
        tap("30 min")
        tap("Quiet")
        tap("Not Messy")
        tap("Draw Three Cards")
        // The summary line is compared in uppercase, the way the hand screen shows it.
        compose.onNodeWithText("2 spoons · 30 min · not messy · quiet".uppercase()).assertIsDisplayed()
        // Only Cycling and Guitar have something quiet, tidy and short enough.
        assertEquals(setOf("Cycling", "Guitar"), turnAllOver().map { it.substringBefore(":") }.toSet())
        // Two interests fit the filters, fewer than three, so the hand shows a note explaining the
        // short deal.
        compose.onNodeWithText("Only 2 interests have something that fits right now.").assertExists()
        // Drawing records exactly one check-in, holding the 2 spoons chosen.
        assertEquals(listOf(2), AppHost.saved { it.checkIns.isNotEmpty() }.checkIns.map { it.spoons })
    }

    @Test
    fun drawDealsEligibleCardsTurnsThemOverAndPicksOne() {
        AppHost.launch(library)
        compose.onNodeWithContentDescription("2 spoons").performClick()
        tap("Draw Three Cards")
        val hand = turnAllOver()
        assertEquals(3, hand.size)
        // At 2 spoons with no filters, the only interests with a dealable activity are Cycling,
        // Guitar and Baking, so all three appear once each.
        assertEquals(setOf("Cycling", "Guitar", "Baking"), hand.map { it.substringBefore(":") }.toSet())
        // Long tour is excluded because it needs 5 spoons and only 2 were chosen. Watch a race at
        // 0 spoons is still allowed, so anything at or below the chosen count can be dealt.
        assertTrue(hand.all { it.substringAfter(": ") in setOf("Ride to the lake", "Watch a race", "Play one song", "Noisy jam", "Bake bread") })

        compose.onNodeWithContentDescription("Baking: Bake bread").performClick()
        // The 80 minutes are minutes 60 plus setupMinutes 20. With an empty log, the card is
        // marked new to you.
        compose.onNodeWithText("2 spoons · 80 min · quiet · messy · new to you").assertExists()
        compose.onNodeWithText("Tip: Warm water").assertExists()
        compose.onNodeWithText("Flour in the top cupboard").assertExists()

        // Redraw deals the ones not on the table.
        tap("Redraw")
        // Five activities were eligible and three were dealt, so the redraw has only two left to
        // offer.
        val second = turnAllOver()
        assertEquals(2, second.size)
        assertTrue(second.none { it in hand })

        compose.onNodeWithContentDescription(second[0]).performClick()
        // Choosing a card moves to the doing screen. The pending pick that is saved keeps the 2
        // spoons from the check-in.
        tap("Do This One")
        compose.onNodeWithText(second[0].substringAfter(": ")).assertIsDisplayed()
        compose.onNodeWithText("Doing It".uppercase()).assertIsDisplayed()
        val pending = AppHost.saved { it.pending != null }.pending!!
        assertEquals(2, pending.spoons)
    }

    @Test
    fun cardOptionsReplaceOnlyThatCardAndNothingFitsOffersTwoWaysOut() {
        // Keeping only a1, a2, b1 and c1 gives Cycling two candidates and Guitar and Baking one
        // each, so the effect of removing a card can be predicted.
        AppHost.launch(library.copy(activities = library.activities.filter { it.id in setOf("a1", "a2", "b1", "c1") }))
        compose.onNodeWithContentDescription("2 spoons").performClick()
        tap("Draw Three Cards")
        val hand = turnAllOver()
        val cycling = hand.first { it.startsWith("Cycling") }
        // A long press on a card opens its options rather than selecting it.
        compose.onNodeWithContentDescription(cycling).performTouchInput { longClick() }
        tap("Not Today")
        val afterNotToday = turnAllOver()
        // Only the Cycling card changes, since its other activity takes the place of the one set
        // aside. The other two cards stay as they were, and the hand still holds three.
        assertEquals(hand - cycling, afterNotToday - afterNotToday.filter { it.startsWith("Cycling") }.toSet())
        assertEquals(3, afterNotToday.size)
        val today = Time.today()
        // The id to check depends on which of the two Cycling activities was dealt first.
        val notTodayId = if (cycling.endsWith("Ride to the lake")) "a1" else "a2"
        AppHost.saved { d -> d.activities.first { it.id == notTodayId }.notTodayDay == today }

        compose.onNodeWithContentDescription("Baking: Bake bread").performTouchInput { longClick() }
        // Baking's only activity is c1, so hiding it forever leaves Baking with nothing to deal.
        // The hand drops to two cards and the short-deal note appears.
        tap("Never Show Again")
        assertEquals(2, turnAllOver().size)
        compose.onNodeWithText("Only 2 interests have something that fits right now.").assertExists()
        AppHost.saved { d -> d.activities.first { it.id == "c1" }.neverShow }

        // One spoon and easy to stop: nothing fits.
        AppHost.pressBack()
        // Back has returned from the hand to check-in, where a new spoon count and filters can be
        // chosen.
        compose.onNodeWithContentDescription("1 spoon").performClick()
        tap("More Options: Time and Filters")
        tap("Easy to Stop")
        tap("Draw Three Cards")
        compose.onNodeWithText("Nothing Fits Right Now").assertIsDisplayed()
        tap("Change Filters")
        // Change Filters returns to the check-in screen rather than staying on the empty result.
        compose.onNodeWithText("How Many Spoons Do You Have?").assertIsDisplayed()
    }

    @Test
    fun zeroSpoonsShowsTheRestCardAndGentleIdeasDealFromTheSameCheckIn() {
        AppHost.launch(library)
        compose.onNodeWithContentDescription("0 spoons").performClick()
        // Zero spoons offers the rest card instead of a draw.
        tap("Show the Rest Card")
        compose.onNodeWithText("Rest Counts").assertIsDisplayed()
        tap("Show Gentle Ideas")
        // Only Watch a race costs 0 spoons, so the gentle ideas hand holds that single card.
        assertEquals(listOf("Cycling: Watch a race"), turnAllOver())
        // Gentle ideas reuse the zero-spoon check-in, so exactly one check-in is recorded.
        assertEquals(listOf(0), AppHost.saved { it.checkIns.isNotEmpty() }.checkIns.map { it.spoons })
    }

    @Test
    fun doingOpensTheLaunchCountsTimeAndLogsTheOutcomeWithSpoonsAfter() {
        // The third argument of PendingPick is the spoon count before starting, which becomes
        // spoonsBefore in the log entry.
        AppHost.launch(library.copy(pending = PendingPick("a1", 1L, 3)))
        tap("Go Back to It")
        compose.onNodeWithText("Ride to the lake").assertIsDisplayed()
        tap("Open Link")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The stored target example.org/map has no scheme, so the launch goes out with https.
        assertEquals("https://example.org/map", opened.dataString)

        tap("5 min")
        compose.onNodeWithText("Start").performScrollTo()
        // The timer ticks on the test clock.
        compose.mainClock.autoAdvance = false
        fun press(text: String) = compose.onNodeWithText(text).performClick()
        press("Start")
        // 2.1 s of running counts 5:00 down to 4:58.
        compose.mainClock.advanceTimeBy(2_100)
        compose.onNodeWithText("4:58").assertExists()
        press("Pause")
        // While paused, 3 s pass with no change to the display.
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText("4:58").assertExists()
        press("Resume")
        // Another 1.1 s brings the running total to 3.2 s, so the display reads 4:57.
        compose.mainClock.advanceTimeBy(1_100)
        compose.onNodeWithText("4:57").assertExists()
        press("Pause")
        // Reset returns to the full 5:00 that was chosen.
        press("Reset")
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText("5:00").assertExists()
        // Count Up starts from zero, so 1.1 s reads 0:01.
        press("Count Up")
        press("Start")
        compose.mainClock.advanceTimeBy(1_100)
        compose.onNodeWithText("0:01").assertExists()
        press("Pause")
        // Automatic advance is turned back on before the remaining taps, which rely on the clock
        // settling by itself.
        compose.mainClock.autoAdvance = true

        tap("Done")
        // Done asks for the spoon count after the activity. Answering it returns to check-in.
        compose.onNodeWithText("How Many Spoons Now?").assertIsDisplayed()
        compose.onNodeWithContentDescription("1 spoon").performClick()
        compose.onNodeWithText("Choose Your Spoons First").assertIsDisplayed()
        val entry = AppHost.saved { it.log.isNotEmpty() }.log.single()
        // spoonsBefore 3 comes from the pending pick, and spoonsAfter 1 comes from the answer just
        // given.
        assertEquals(listOf("a1", "A", Outcome.Done, 3, 1), listOf(entry.activityId, entry.interestId, entry.outcome, entry.spoonsBefore, entry.spoonsAfter))
    }

    @Test
    fun anAppThatIsNotInstalledShowsTheNoteAndSkipLeavesSpoonsAfterEmpty() {
        AppHost.launch(library.copy(pending = PendingPick("b1", 1L, 2)))
        tap("Go Back to It")
        // The button is labelled with the launch's own label. Its package com.example.tuner was
        // never installed, so opening it fails and the note is shown.
        tap("Tuner")
        compose.onNodeWithText("That didn't open. Check the link or app in the activity's settings.").assertExists()
        tap("Skipped")
        // Skipping records the outcome without asking for spoons afterwards, so spoonsAfter stays
        // null.
        tap("Skip")
        compose.onNodeWithText("How Many Spoons Do You Have?").assertIsDisplayed()
        val entry = AppHost.saved { it.log.isNotEmpty() }.log.single()
        assertEquals(Outcome.Skipped, entry.outcome)
        assertNull(entry.spoonsAfter)
    }

    @Test
    fun aPendingPickIsLoggedOrForgottenFromCheckInAndClearedWhenItsActivityIsGone() {
        AppHost.launch(library.copy(pending = PendingPick("b1", 1L, 2)))
        // A pending pick found at start is brought up on the check-in screen by the activity's
        // title.
        compose.onNodeWithText("You picked \"Play one song\". How did it go?").assertIsDisplayed()
        tap("Partly")
        compose.onNodeWithText("Last Time".uppercase()).assertDoesNotExist()
        // Answering Partly logs a Partial entry with the pick's 2 spoons and clears the pending
        // pick.
        val saved = AppHost.saved { it.pending == null }
        assertEquals(listOf(Outcome.Partial to 2), saved.log.map { it.outcome to it.spoonsBefore })

        AppHost.launch(library.copy(pending = PendingPick("b1", 1L, 2)))
        tap("Forget It")
        // Forget It clears the pending pick without writing anything to the log.
        assertTrue(AppHost.saved { it.pending == null }.log.isEmpty())

        AppHost.launch(library.copy(pending = PendingPick("gone", 1L, 2)))
        // A pick whose activity id matches no activity is not offered again, and it is cleared
        // without a log entry.
        compose.onNodeWithText("Go Back to It").assertDoesNotExist()
        assertTrue(AppHost.saved { it.pending == null }.log.isEmpty())
    }
}
