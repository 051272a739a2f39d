/*
 * Tests the drawing logic as plain functions, with no Android. eligible filters activities by hard
 * rules, draw picks a hand from them, and whyLine builds the explanation shown on a card. Days are
 * whole day numbers and times are in milliseconds, with now set to the start of day today.
 */
package com.renritec.spoonful.logic

import com.renritec.spoonful.i18n.En
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.LogEntry
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

class DrawTest {
    private val today = 20_000L
    private val now = today * DAY
    /**
     * The base request allows up to 3 spoons; the tests widen or narrow it with copy.
     */
    private val request = DrawRequest(spoons = 3, today = today, nowMillis = now)

    private fun ids(data: AppData, req: DrawRequest = request) = eligible(data, req).map { it.id }

    @Test
    fun eligibleAppliesEveryHardConstraint() {
        val ok = Activity("ok", "i", "ok", 3, minutes = 20, setupMinutes = 10, interruptible = true)
        val data = AppData(
            interests = listOf(Interest("i", "I"), Interest("p", "P", paused = true, pausedUntilDay = today + 1),
                Interest("ended", "E", paused = true, pausedUntilDay = today)),
            activities = listOf(
                ok,
                ok.copy(id = "paused", interestId = "p"),
                ok.copy(id = "pauseEnded", interestId = "ended"),
                ok.copy(id = "orphan", interestId = "gone"),
                ok.copy(id = "never", neverShow = true),
                ok.copy(id = "notToday", notTodayDay = today),
                ok.copy(id = "notYesterday", notTodayDay = today - 1),
                ok.copy(id = "tooMany", spoons = 4),
                ok.copy(id = "session", size = Size.Session),
                ok.copy(id = "long", minutes = 25),
                ok.copy(id = "unknownTime", minutes = null, setupMinutes = 90),
                ok.copy(id = "hardToStop", interruptible = false),
                ok.copy(id = "messy", messy = true),
                ok.copy(id = "noisy", noisy = true),
            ),
        )
        // Kept: ok (20 + 10 = 30 minutes, exactly at the limit), a pause that ends today, a
        // not-today mark from yesterday, and unknown minutes, which pass despite 90 minutes of
        // setup. Dropped: a pause until tomorrow, an activity with no interest, never show, not
        // today, 4 spoons against a limit of 3, Session outside the sizes, 25 + 10 = 35 minutes,
        // and each flag that a filter asks to avoid.
        assertEquals(
            listOf("ok", "pauseEnded", "notYesterday", "unknownTime"),
            ids(data, request.copy(minutes = 30, sizes = setOf(Size.Micro, Size.Short), interruptible = true, noMess = true, quiet = true)),
        )
        // Without the filters the flagged ones come back; empty sizes admit nothing.
        assertTrue(ids(data).containsAll(listOf("long", "hardToStop", "messy", "noisy", "session")))
        assertEquals(emptyList<String>(), ids(data, request.copy(sizes = emptySet())))
    }

    @Test
    fun drawNeverRepeatsAnInterestHonoursTheAvoidSetsAndMayComeBackShort() {
        val data = AppData(
            interests = listOf(Interest("a", "A"), Interest("b", "B")),
            activities = (1..4).map { Activity("a$it", "a", "A$it", 1) } + (1..4).map { Activity("b$it", "b", "B$it", 1) },
        )
        // With two interests and no repeated interest allowed, every seed yields one card per
        // interest, two in all.
        repeat(20) { seed ->
            val hand = draw(data, request, random = Random(seed))
            assertEquals(setOf("a", "b"), hand.map { it.interestId }.toSet())
            assertEquals(2, hand.size)
        }
        val avoided = draw(data, request, count = 1, avoidInterests = setOf("a"), avoidActivities = setOf("b1", "b2", "b3"), random = Random(1))
        // With a avoided and b1 to b3 avoided, b4 is the only card that escapes both sets.
        assertEquals(listOf("b4"), avoided.map { it.id })
        // An avoided interest still comes up when nothing else is left.
        assertEquals(listOf("a"), draw(data, request, count = 1, avoidInterests = setOf("a"), avoidActivities = (1..4).map { "b$it" }.toSet()).map { it.interestId })
    }

    @Test
    fun rotationFavoursFavouritesOrLongUntouchedInterests() {
        // Counts, over 400 seeds, how often interest a is drawn as the single card.
        fun firstPicks(data: AppData, rotation: Rotation) = (0 until 400).count { seed ->
            draw(data, request.copy(rotation = rotation), count = 1, random = Random(seed)).single().interestId == "a"
        }
        val activities = listOf(Activity("a1", "a", "A", 3), Activity("b1", "b", "B", 3))
        val favourite = AppData(interests = listOf(Interest("a", "A", favourite = true), Interest("b", "B")), activities = activities)
        assertTrue(firstPicks(favourite, Rotation.Favourites) > 250)
        // More than 250 of 400 means a clear lean toward the favourite, while Random stays near an
        // even 200.
        assertTrue(firstPicks(favourite, Rotation.Random) in 150..250)

        val log = listOf(
            LogEntry("l1", "a1", "a", now - 30 * DAY, 3, Outcome.Done),
            LogEntry("l2", "b1", "b", now - DAY / 2, 3, Outcome.Done),
        )
        // a was last done 30 days ago and b half a day ago, so Gentle should lean toward a.
        val untouched = AppData(interests = listOf(Interest("a", "A"), Interest("b", "B")), activities = activities, log = log)
        assertTrue(firstPicks(untouched, Rotation.Gentle) > 250)
        // A skipped entry doesn't count as touching the interest.
        val skipped = untouched.copy(log = log + LogEntry("l3", "a1", "a", now, 3, Outcome.Skipped))
        assertTrue(firstPicks(skipped, Rotation.Gentle) > 250)
    }

    @Test
    fun whyLineTellsCostTimeFlagsAndWhenTheInterestWasLastTouched() {
        val interest = Interest("a", "A")
        val activity = Activity("a1", "a", "A", 2, minutes = 20, setupMinutes = 5, interruptible = true, messy = true)
        fun why(vararg log: LogEntry) = whyLine(activity, interest, AppData(log = log.toList()), now, En)
        // The line lists the cost, then 20 + 5 = 25 minutes including setup, then the
        // interruptible, not-noisy and messy flags, then history; with no log the interest counts
        // as new.
        assertEquals("2 spoons · 25 min · easy to stop · quiet · messy · new to you", why())
        // A Partial entry just under one day before now counts as touched today.
        assertEquals("2 spoons · 25 min · easy to stop · quiet · messy · today already", why(LogEntry("l", "a1", "a", now - DAY + 1, 2, Outcome.Partial)))
        // The Skipped entry at now is ignored, so the Done entry three days back sets the count.
        assertEquals("2 spoons · 25 min · easy to stop · quiet · messy · 3 days since",
            why(LogEntry("l", "a1", "a", now - 3 * DAY, 2, Outcome.Done), LogEntry("s", "a1", "a", now, 2, Outcome.Skipped)))
        // With minutes unset, noisy set and no interest, the line holds only the cost, in the
        // singular.
        assertEquals("1 spoon", whyLine(Activity("x", "a", "X", 1, noisy = true), null, AppData(), now, En))
    }

    /**
     * Milliseconds in one day.
     */
    private companion object { const val DAY = 86_400_000L }
}
