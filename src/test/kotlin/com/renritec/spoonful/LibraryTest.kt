/*
 * Drives the library screens through the real MainActivity: group headers and their order, adding
 * and deleting groups, interests and activities, pasting a list, and the activity editor with its
 * app chooser. Each UI test starts from `shelf` and checks the data file through AppHost.saved.
 * Two more tests call parseBulk and Interest.isPausedOn directly, with no UI.
 */
package com.renritec.spoonful

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.renritec.spoonful.data.Time
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Group
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.Launch
import com.renritec.spoonful.model.LaunchKind
import com.renritec.spoonful.model.LogEntry
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.ui.screens.parseBulk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Music (order 0) should be listed before Outdoors (order 1). Guitar is paused, c9 is never
     * shown, and the single log entry belongs to c2.
     */
    private val shelf = AppData(
        onboarded = true, languageChosen = true, introSeen = true,
        groups = listOf(Group("out", "Outdoors", 1), Group("mus", "Music", 0)),
        interests = listOf(
            Interest("cyc", "Cycling", groupId = "out", favourite = true),
            Interest("gui", "Guitar", groupId = "mus", paused = true),
            Interest("bak", "Baking"),
        ),
        activities = listOf(
            Activity("c0", "cyc", "Watch a race", 0), Activity("c1", "cyc", "Oil the chain", 1),
            Activity("c2", "cyc", "Ride", 2, minutes = 30), Activity("c9", "cyc", "Hidden ride", 3, neverShow = true),
            Activity("g1", "gui", "Tune up", 1),
        ),
        log = listOf(LogEntry("l", "c2", "cyc", 1L, 2, Outcome.Done)),
    )

    private fun tap(text: String) = compose.tap(text)
    /**
     * Returns the vertical position of the node in the root, so tests can compare the on-screen
     * order of headers.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun libraryListsInterestsByGroupAndEditsGroups() {
        AppHost.launch(shelf)
        tap("Library")
        // Groups appear in order of their order field, and interests with no group come last under
        // UNGROUPED.
        assertTrue(top("MUSIC") < top("OUTDOORS") && top("OUTDOORS") < top("UNGROUPED"))
        // c9 is never shown, so Cycling counts 3 activities (c0, c1, c2). These cover levels 0, 1
        // and 2, which leaves 3, 4 and 5 empty.
        compose.onNodeWithText("3 activities · nothing at 3, 4, 5").assertExists()
        compose.onNodeWithText("PAUSED").assertExists()
        compose.onNodeWithContentDescription("Favourite").assertExists()

        tap("Add Group")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        // A name made only of spaces keeps Save disabled, the same as an empty one.
        compose.onNodeWithText("Group name").performTextInput("   ")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onNodeWithText("Group name").performTextReplacement("Kitchen")
        tap("Save")
        compose.onNodeWithText("No interests in this group yet.").assertExists()

        compose.onNodeWithContentDescription("Edit group Music").performClick()
        compose.onNodeWithText("Group name").performTextReplacement("Songs")
        tap("Save")
        compose.onNodeWithContentDescription("Edit group Outdoors").performScrollTo().performClick()
        tap("Delete Group")
        // The wait holds until both the deletion of Outdoors and the earlier Kitchen addition have
        // been written.
        val saved = AppHost.saved { d -> d.groups.none { it.id == "out" } && d.groups.size == 2 }
        // Kitchen was added with order 2 and keeps it after Outdoors (order 1) is deleted, so the
        // remaining orders are not renumbered.
        assertEquals(listOf("Songs" to 0, "Kitchen" to 2), saved.groups.sortedBy { it.order }.map { it.name to it.order })
        // Deleting a group moves its interests to ungrouped instead of deleting them.
        assertEquals(null, saved.interests.first { it.id == "cyc" }.groupId)
    }

    @Test
    fun addInterestOpensItsScreenAndClearAllKeepsTheLog() {
        AppHost.launch(shelf)
        tap("Library")
        tap("Add Interest")
        compose.onNodeWithText("Name").performTextInput("Pottery")
        tap("Save Interest")
        // Saving a new interest opens that interest's own screen.
        compose.onNodeWithText("Pottery").assertIsDisplayed()
        compose.onNodeWithContentDescription("Edit Interest").assertIsDisplayed()
        AppHost.pressBack()
        tap("Clear All Interests")
        tap("Yes, Clear Them All")
        compose.onNodeWithText("Clear All Interests").assertDoesNotExist()
        val saved = AppHost.saved { it.interests.isEmpty() }
        // Clearing all interests also removes every group and activity, but the log keeps its
        // single entry.
        assertTrue(saved.groups.isEmpty() && saved.activities.isEmpty())
        assertEquals(1, saved.log.size)
    }

    @Test
    fun interestScreenAddsAtGapsQuicklyAndFromAPastedListAndEditsTheInterest() {
        AppHost.launch(shelf)
        tap("Library")
        tap("Cycling")
        // The gap button creates an activity at that level. Here it is saved at 4 spoons with
        // Short size.
        tap("Nothing at 4 spoons yet. Add One")
        compose.onNodeWithText("What to do").performTextInput("Climb the hill")
        tap("Add Activity")
        compose.onNodeWithText("Activity").performTextInput("Pump the tyres")
        // A quick add with no level given is saved at 1 spoon with Micro size.
        tap("Add")
        tap("Paste a List")
        // The bullets are dropped and the blank line is skipped, which leaves three activities.
        // The "5:" prefix sets 5 spoons (Session), and the other two get 1 spoon (Micro).
        compose.onNodeWithText("Activities").performTextInput("- Wash the bike\n\n5: Ride to the coast\n* Fix the bell")
        tap("Add 3 Activities")
        // The shelf had 5 activities and five were added, so dropping the first 5 leaves the new
        // ones in the order they were added.
        val added = AppHost.saved { it.activities.size == 10 }.activities.drop(5).map { Triple(it.title, it.spoons, it.size) }
        assertEquals(listOf(
            Triple("Climb the hill", 4, Size.Short), Triple("Pump the tyres", 1, Size.Micro),
            Triple("Wash the bike", 1, Size.Micro), Triple("Ride to the coast", 5, Size.Session), Triple("Fix the bell", 1, Size.Micro),
        ), added)

        compose.onNodeWithContentDescription("Edit Interest").performClick()
        compose.onNodeWithText("Name").performTextReplacement("Biking")
        // Cycling started as a favourite, so this tap turns favourite off.
        tap("Favourite")
        tap("Paused")
        // Pausing for 1 Week sets pausedUntilDay to today plus 7.
        tap("1 Week")
        tap("Save")
        compose.onNodeWithText("PAUSED").assertExists()
        val paused = AppHost.saved { d -> d.interests.any { it.name == "Biking" } }.interests.first { it.id == "cyc" }
        assertEquals(listOf(false, true, Time.today() + 7), listOf(paused.favourite, paused.paused, paused.pausedUntilDay))

        compose.onNodeWithContentDescription("Edit Interest").performClick()
        // Unpausing also clears the end day.
        tap("Paused")
        tap("Save")
        AppHost.saved { d -> d.interests.first { it.id == "cyc" }.let { !it.paused && it.pausedUntilDay == null } }

        compose.onNodeWithContentDescription("Edit Interest").performClick()
        tap("Delete Interest")
        tap("Yes, Delete It")
        compose.onNodeWithText("Your Interests").assertIsDisplayed()
        val deleted = AppHost.saved { d -> d.interests.none { it.id == "cyc" } }
        // Deleting Cycling removes all four of its activities, the hidden c9 included, which
        // leaves only Guitar's g1.
        assertEquals(listOf("g1"), deleted.activities.map { it.id })
    }

    @Test
    fun activityEditorEditsTheFieldsChoosesAnAppAndDeletesOnTheSecondTap() {
        AppHost.installApp("com.zebra.maps", "Zebra Maps")
        AppHost.installApp("com.alpha.notes", "Alpha Notes")
        AppHost.launch(shelf)
        tap("Library")
        tap("Cycling")
        tap("Ride")
        compose.onNodeWithText("What to do").performTextClearance()
        // An empty title disables saving.
        compose.onNodeWithText("Save Changes").assertIsNotEnabled()
        compose.onNodeWithText("What to do").performTextInput("Ride far")
        // Only the digits of "4a5" are kept, so 45 minutes are saved.
        compose.onNodeWithText("Minutes").performTextReplacement("4a5")
        tap("Messy")
        tap("An App")
        tap("Choose an App")
        compose.onNodeWithText("Alpha Notes").assertExists()
        // The search narrows the app list to labels matching "zeb".
        compose.onNodeWithText("Search").performTextInput("zeb")
        compose.onNodeWithText("Alpha Notes").assertDoesNotExist()
        tap("Zebra Maps")
        // The launch label that is saved combines "Open" with the chosen app's label.
        compose.onNodeWithText("App: Open Zebra Maps").assertExists()
        tap("Save Changes")
        val ride = AppHost.saved { d -> d.activities.any { it.title == "Ride far" } }.activities.first { it.id == "c2" }
        assertEquals(45, ride.minutes)
        assertTrue(ride.messy)
        assertEquals(Launch(LaunchKind.App, "com.zebra.maps", "Open Zebra Maps"), ride.launch)

        tap("Oil the chain")
        tap("Delete Activity")
        // The first tap on Delete only asks for confirmation, and the editor stays open until the
        // second tap.
        compose.onNodeWithText("Edit Activity".uppercase()).assertExists()
        tap("Yes, Delete It")
        assertFalse(AppHost.saved { d -> d.activities.none { it.id == "c1" } }.activities.any { it.id == "c1" })
    }

    @Test
    fun parseBulkReadsLevelsStripsBulletsAndSkipsBlankLines() {
        // The second argument, 2, is the default level. "  3: walk" gives 3 and "walk". Of "- -
        // dash", one bullet is stripped, leaving "- dash" at 2. "* 1) nap" gives 1 and "nap". "7:
        // run" is kept whole at 2, since 7 is not taken as a level. "0-rest" gives 0 and "rest".
        // Empty and whitespace-only lines give no entry.
        assertEquals(
            listOf(3 to "walk", 2 to "- dash", 1 to "nap", 2 to "7: run", 0 to "rest"),
            parseBulk("  3: walk\n- - dash\n\n* 1) nap\n7: run\n   \n0-rest", 2),
        )
    }

    @Test
    fun pausedInterestStaysPausedUntilItsDayOrForever() {
        // A pause with no end day holds on every day.
        assertTrue(Interest("i", "I", paused = true).isPausedOn(100))
        // Ending on day 101 still counts as paused on day 100.
        assertTrue(Interest("i", "I", paused = true, pausedUntilDay = 101).isPausedOn(100))
        // On its end day the interest is no longer paused.
        assertFalse(Interest("i", "I", paused = true, pausedUntilDay = 100).isPausedOn(100))
        // An end day alone, without the paused flag, does not pause the interest.
        assertFalse(Interest("i", "I", pausedUntilDay = 101).isPausedOn(100))
    }
}
