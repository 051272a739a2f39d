/*
 * Picks a small "hand" of activities for the current energy and situation, and explains each pick
 * in one line. eligible drops any activity that breaks a hard constraint in the DrawRequest. draw
 * then makes up to count weighted random picks from what is left, taking at most one activity per
 * interest. Each weight is the interest's rotation weight from interestWeights times closeness of
 * the activity's spoon cost to the spoons available. whyLine reads the same log independently to
 * build the text.
 */
package com.renritec.spoonful.logic

import com.renritec.spoonful.i18n.Strings
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.LogEntry
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.Rotation
import kotlin.random.Random

private const val DAY_MS = 86_400_000L
const val HAND_SIZE = 3

/** Acts that survive the hard constraints (energy, time, flags, paused, never, not-today). */
fun eligible(data: AppData, req: DrawRequest): List<Activity> {
    // An activity whose interestId has no matching interest is filtered out.
    val interestById = data.interests.associateBy { it.id }
    return data.activities.filter { a ->
        val interest = interestById[a.interestId] ?: return@filter false
        if (interest.isPausedOn(req.today)) return@filter false
        if (a.neverShow) return@filter false
        if (a.notTodayDay == req.today) return@filter false
        if (a.spoons > req.spoons) return@filter false
        if (a.size !in req.sizes) return@filter false
        // Unknown time (null) is allowed in.
        val total = a.totalMinutes
        // A null req.minutes means no time limit.
        if (req.minutes != null && total != null && total > req.minutes) return@filter false
        if (req.interruptible && !a.interruptible) return@filter false
        if (req.noMess && a.messy) return@filter false
        if (req.quiet && a.noisy) return@filter false
        true
    }
}

/* ---------- Draw: hand of up to N, maximise variety ---------- */

fun draw(
    data: AppData,
    req: DrawRequest,
    count: Int = HAND_SIZE,
    avoidInterests: Set<String> = emptySet(),
    avoidActivities: Set<String> = emptySet(),
    random: Random = Random.Default,
): List<Activity> {
    val pool = eligible(data, req).filter { it.id !in avoidActivities }
    val rotationWeight = interestWeights(data, req)
    val chosen = mutableListOf<Activity>()
    val usedInterests = mutableSetOf<String>()

    repeat(count) {
        // Strong preference for unseen interests; relax if pool runs out.
        var candidates = pool.filter { it.interestId !in usedInterests && it.interestId !in avoidInterests }
        if (candidates.isEmpty()) candidates = pool.filter { it.interestId !in usedInterests }
        // The pool never shrinks and each pick's interest joins usedInterests, so no activity
        // repeats; once interests run out the hand is shorter than count.
        if (candidates.isEmpty()) return@repeat

        val pick = weightedPick(candidates, random) { a ->
            val gap = req.spoons - a.spoons
            val energyCloseness = closeness(gap)
            (rotationWeight[a.interestId] ?: 1.0) * energyCloseness
        }
        chosen += pick
        usedInterests += pick.interestId
    }
    return chosen
}

private fun interestWeights(data: AppData, req: DrawRequest): Map<String, Double> {
    // Skipped entries do not count as touching an interest.
    val log = data.log.filter { it.outcome != Outcome.Skipped }
    return data.interests.associate { interest ->
        val w = when (req.rotation) {
            Rotation.Gentle -> {
                val lastTouched = log.filter { it.interestId == interest.id }.maxOfOrNull { it.atMillis }
                if (lastTouched == null) 1.5
                else {
                    // Whole days, clamped to 0..21; e.g. 7 days gives 0.7 + 7/21 × 0.8 ≈ 0.97, and
                    // 21 or more days gives 1.5, the same as never touched.
                    val daysAgo = ((req.nowMillis - lastTouched) / DAY_MS).coerceIn(0, 21)
                    0.7 + (daysAgo / 21.0) * 0.8
                }
            }
            Rotation.Favourites -> {
                // Plays cap at 20, so a favourite ranges 2.5 to 5.0 and others 1.0 to 2.0.
                val plays = log.count { it.interestId == interest.id }.coerceAtMost(20)
                (if (interest.favourite) 2.5 else 1.0) * (1.0 + plays / 20.0)
            }
            Rotation.Random -> 1.0
        }
        interest.id to w
    }
}

private fun <T> weightedPick(items: List<T>, random: Random, weight: (T) -> Double): T {
    // The floor keeps every candidate pickable and the total above zero.
    val weights = items.map { weight(it).coerceAtLeast(0.0001) }
    var roll = random.nextDouble() * weights.sum()
    items.forEachIndexed { i, item ->
        roll -= weights[i]
        if (roll <= 0) return item
    }
    // Reached only when floating-point rounding leaves roll just above zero; items must be
    // non-empty, which draw ensures.
    return items.last()
}

/** 0=exact match ... decays quickly once you're far from your energy. */
fun closeness(gap: Int) = when (gap) {
    // Any gap of 4 or more gets 0.22.
    0 -> 1.00; 1 -> 0.75; 2 -> 0.50; 3 -> 0.32; else -> 0.22
}

/* ---------- "Because..." explain line ---------- */

fun whyLine(
    activity: Activity,
    interest: Interest?,
    data: AppData,
    nowMillis: Long,
    s: Strings,
): String {
    val parts = mutableListOf<String>()
    parts += s.spoons(activity.spoons)
    activity.totalMinutes?.let { parts += s.minutes(it) }
    if (activity.interruptible) parts += s.whyEasyToStop
    if (!activity.noisy) parts += s.whyQuiet
    if (activity.messy) parts += s.whyMessy
    if (interest != null) {
        val lastTouched = data.log.filter { it.interestId == interest.id && it.outcome != Outcome.Skipped }
            .maxOfOrNull { it.atMillis }
        parts += when {
            lastTouched == null -> s.whyNew
            ((nowMillis - lastTouched) / DAY_MS) == 0L -> s.whyToday
            else -> s.whyDaysSince(((nowMillis - lastTouched) / DAY_MS))
        }
    }
    return parts.joinToString(" · ")
}
