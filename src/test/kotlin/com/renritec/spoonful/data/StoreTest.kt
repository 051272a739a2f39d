/*
 * Tests Store directly, without UI: each store is built over a data file written beforehand, so
 * its constructor loads that AppData. The cases cover turning a pending pick into a log entry,
 * library edits and what they take along, loading missing, malformed or extended files, and how
 * rapid changes are combined into writes.
 */
package com.renritec.spoonful.data

import com.renritec.spoonful.AndroidPlatform
import com.renritec.spoonful.AppHost
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Group
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.LogEntry
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.PendingPick
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.platform.Platform
import kotlinx.coroutines.cancel
import kotlinx.coroutines.test.TestScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * The file must be written before the Store is built, because Store reads its data when it is
     * created.
     */
    private fun store(data: AppData): Store {
        AppHost.dataFile.writeText(json.encodeToString(data))
        return Store(AndroidPlatform(AppHost.context))
    }

    @Test
    fun resolveLogsThePendingPickOnceEvenWhenItsActivityIsGone() {
        val empty = store(AppData())
        assertNull(empty.resolve(Outcome.Done))
        assertEquals(emptyList<Any>(), empty.data.log)

        val s = store(AppData(interests = listOf(Interest("i", "I")), activities = listOf(Activity("a", "i", "A", 1)),
            pending = PendingPick("gone", 5L, 4)))
        val id = s.resolve(Outcome.Skipped)
        val entry = s.data.log.single()
        // No activity matches the pending id "gone", so the entry keeps that id and the spoon
        // count but has an empty interestId; resolve returns the new entry's id.
        assertEquals(listOf(id, "gone", "", 4, Outcome.Skipped), listOf(entry.id, entry.activityId, entry.interestId, entry.spoonsBefore, entry.outcome))
        assertNull(s.data.pending)
        // The pending pick is cleared, so a second resolve finds nothing and logs nothing.
        assertNull(s.resolve(Outcome.Done))
    }

    @Test
    fun libraryChangesKeepOrderAndTakeDependentsAlong() {
        val s = store(AppData(
            groups = listOf(Group("g", "G"), Group("h", "H", 1)),
            interests = listOf(Interest("a", "A", groupId = "g", order = 0), Interest("b", "B", groupId = "g", order = 1)),
            activities = listOf(Activity("a1", "a", "A1", 1), Activity("b1", "b", "B1", 1)),
            log = listOf(LogEntry("l", "a1", "a", 1L, 1, Outcome.Done)),
            pending = PendingPick("b1", 1L, 1),
        ))
        s.saveInterest(Interest("a", "A renamed", order = 7))
        s.saveInterest(Interest("c", "C", order = 7))
        // Saving an existing id replaces it in place and takes the passed order, 7. A new interest
        // is appended with an order one above the highest: 7 + 1 = 8.
        assertEquals(listOf("A renamed" to 7, "B" to 1, "C" to 8), s.data.interests.map { it.name to it.order })

        s.deleteGroup("g")
        assertEquals(listOf("h"), s.data.groups.map { it.id })
        // Deleting a group removes it and clears groupId on its interests; "a" was already
        // ungrouped by the save above.
        assertEquals(listOf(null, null, null), s.data.interests.map { it.groupId })

        s.deleteInterest("b")
        assertEquals(listOf("a", "c"), s.data.interests.map { it.id })
        // Deleting an interest removes its activities, here b1.
        assertEquals(listOf("a1"), s.data.activities.map { it.id })

        s.clearAllInterests()
        // From this starting data, clearing leaves a default AppData except for the log, which is
        // kept.
        assertEquals(AppData(log = s.data.log), s.data)
        assertEquals(1, s.data.log.size)
    }

    @Test
    fun loadStartsEmptyWithoutAReadableFileAndSkipsUnknownKeys() {
        AppHost.dataFile.delete()
        assertEquals(AppData(), Store(AndroidPlatform(AppHost.context)).data)
        AppHost.dataFile.writeText("[1, 2")
        assertEquals(AppData(), Store(AndroidPlatform(AppHost.context)).data)
        AppHost.dataFile.writeText("""{"onboarded":true,"future":{"x":1},"settings":{"theme":"Dark","glow":2}}""")
        // Unknown keys, both at the top level and nested inside settings, are skipped, and the
        // known ones still apply.
        assertEquals(AppData(onboarded = true, settings = AppData().settings.copy(theme = ThemeMode.Dark)), Store(AndroidPlatform(AppHost.context)).data)
    }

    @Test
    fun changesInQuickSuccessionAreSavedAsTheLatestSnapshot() {
        val writes = mutableListOf<String>()
        // Delegates everything to the Android platform but records writes instead of touching the
        // file.
        val platform = object : Platform by AndroidPlatform(AppHost.context) {
            override fun writeData(text: String) { writes += text }
        }
        val scope = TestScope()
        // The TestScope gives Store a scheduler that the test advances by hand.
        val s = Store(platform, scope)
        s.finishIntro()
        s.checkIn(2)
        s.checkIn(4)
        scope.testScheduler.advanceUntilIdle()
        // Three changes made before the scheduler runs produce exactly one write, which holds the
        // final state.
        assertEquals(listOf(s.data), writes.map { json.decodeFromString<AppData>(it) })
        s.clearPending()
        scope.testScheduler.advanceUntilIdle()
        // A change made after the scheduler has run produces a second write.
        assertEquals(2, writes.size)
        scope.cancel()
    }
}
