package com.renritec.spoonful.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.CheckIn
import com.renritec.spoonful.model.Group
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.Language
import com.renritec.spoonful.model.LogEntry
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.PendingPick
import com.renritec.spoonful.model.Settings
import com.renritec.spoonful.platform.Platform

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.random.Random

/**
 * Unknown keys are skipped instead of failing, which would reset everything to an empty AppData.
 * Values equal to their defaults are not written, so changing a default also changes how stored
 * data loads.
 */
val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = false
    prettyPrint = false
}

/**
 * Base-36 millis plus 0..36³−1 in base 36, unpadded: at 1000 ms with random 35, "log-rsz".
 */
fun newId(prefix: String): String =
    "$prefix-${Time.now().toString(36)}${Random.nextInt(46656).toString(36)}"

/** Where a new interest or group sorts: one past the highest of [orders], or 0 when there are none. */
fun nextOrder(orders: List<Int>): Int = (orders.maxOrNull() ?: -1) + 1

/**
 * The app's entire mutable state, as one observable tree.
 *
 * Screens read [data] and change it through the functions here.
 *
 * Writes go through a conflated channel and are saved on a background scope,
 * so only the latest snapshot is written when changes arrive quickly.
 */
class Store(
    private val platform: Platform,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    /**
     * Runs during construction, so the stored file is read synchronously before any screen sees
     * the state. A missing file, a read error or undecodable JSON all start from an empty AppData;
     * a file that is there but can't be loaded is first moved aside, so no change overwrites it.
     */
    var data by mutableStateOf(load())
        private set

    /**
     * Conflated: holding only the newest snapshot, trySend never waits, and bursts of changes
     * collapse into one write.
     */
    private val saves = Channel<AppData>(Channel.CONFLATED)

    init {
        scope.launch {
            for (snapshot in saves) {
                // A failed write is dropped. The next change sends a newer full snapshot, which
                // retries the whole file.
                runCatching { platform.writeData(json.encodeToString(snapshot)) }
            }
        }
    }

    private fun load(): AppData {
        val raw = runCatching { platform.readData() }.getOrElse { platform.setDataAside(); null } ?: return AppData()
        return runCatching { json.decodeFromString<AppData>(raw) }.getOrElse { platform.setDataAside(); AppData() }
    }

    /**
     * Assigns first, then queues the new value, so the saved snapshot always equals what screens
     * see. `change` must return a new tree built from its argument.
     */
    fun update(change: (AppData) -> AppData) {
        data = change(data)
        saves.trySend(data)
    }

    // ── Onboarding ───────────────────────────────────────────────

    /** Choosing a language also records consent. */
    fun chooseLanguage(language: Language) = update {
        it.copy(languageChosen = true, settings = it.settings.copy(language = language))
    }

    fun finishIntro() = update { it.copy(introSeen = true) }

    /** Ends onboarding; consent and the intro are marked as done too. */
    fun finishOnboarding() = update {
        it.copy(onboarded = true, languageChosen = true, introSeen = true)
    }

    fun createInterest(interest: Interest, activities: List<Activity>) = update {
        it.copy(
            interests = it.interests +
                interest.copy(
                    order = nextOrder(it.interests.map { i -> i.order }),
                ),
            activities = it.activities + activities,
        )
    }

    // ── Config ───────────────────────────────────────────────────

    fun saveGroup(group: Group) = update {
        // Replaces any group with the same id and moves it to the end of the list.
        it.copy(groups = it.groups.filterNot { g -> g.id == group.id } + group)
    }

    /** Removes the group; its interests stay but lose their group. */
    fun deleteGroup(id: String) = update {
        it.copy(
            groups = it.groups.filterNot { g -> g.id == id },
            interests = it.interests.map { i -> if (i.groupId == id) i.copy(groupId = null) else i },
        )
    }

    fun saveInterest(interest: Interest) = update {
        // An existing id is replaced in place, keeping its position and taking the passed
        // order; only new ids get an appended order.
        val exists = it.interests.any { existing -> existing.id == interest.id }
        val next =
            if (exists) {
                it.interests.map { existing -> if (existing.id == interest.id) interest else existing }
            } else {
                it.interests + interest.copy(order = nextOrder(it.interests.map { i -> i.order }))
            }
        it.copy(interests = next)
    }

    /**
     * Start over. Removes all groups, interests and activities and drops any
     * pending pick.
     *
     * The log is kept.
     */
    fun clearAllInterests() = update {
        // Log entries keep their activity and interest ids even though those records are gone.
        it.copy(groups = emptyList(), interests = emptyList(), activities = emptyList(), pending = null)
    }

    fun deleteInterest(id: String) = update {
        it.copy(
            interests = it.interests.filterNot { i -> i.id == id },
            activities = it.activities.filterNot { a -> a.interestId == id },
        )
    }

    fun saveActivity(activity: Activity) = update {
        val exists = it.activities.any { existing -> existing.id == activity.id }
        val next = if (exists) {
            it.activities.map { existing -> if (existing.id == activity.id) activity else existing }
        } else {
            // Appends without checking existing ids; addActivities below does the same for a whole
            // list.
            it.activities + activity
        }
        it.copy(activities = next)
    }

    fun addActivities(list: List<Activity>) = update {
        it.copy(activities = it.activities + list)
    }

    fun deleteActivity(id: String) = update {
        it.copy(activities = it.activities.filterNot { a -> a.id == id })
    }

    /** "Not today" — marks the activity as skipped on the current day. */
    fun notToday(id: String) = update {
        // notTodayDay holds an epoch day from Time.today(), not milliseconds.
        it.copy(activities = it.activities.map { a -> if (a.id == id) a.copy(notTodayDay = Time.today()) else a })
    }

    /** Marks the activity so it is never offered again. */
    fun neverShow(id: String) = update {
        it.copy(activities = it.activities.map { a -> if (a.id == id) a.copy(neverShow = true) else a })
    }

    // ── The day loop ─────────────────────────────────────────────

    fun checkIn(spoons: Int) = update {
        it.copy(checkIns = it.checkIns + CheckIn(Time.now(), spoons))
    }

    /** Commit to doing something now, remembering the spoons at that moment. */
    fun pick(activity: Activity, spoons: Int) = update {
        // Replaces any earlier pending pick without logging it.
        it.copy(pending = PendingPick(activity.id, Time.now(), spoons))
    }

    /** Abandon a pick without logging it. */
    fun clearPending() = update { it.copy(pending = null) }

    /**
     * Close the pending pick into the log and clear it.
     *
     * Returns the new entry's id, or `null` when nothing is pending. Since the
     * pick is cleared here, re-reading `pending` after this call is always
     * `null`.
     */
    fun resolve(outcome: Outcome): String? {
        val pending = data.pending ?: return null
        // The activity may have been deleted since the pick; the entry is still logged, with an
        // empty interest id.
        val activity = data.activities.firstOrNull { it.id == pending.activityId }
        val entry = LogEntry(
            id = newId("log"),
            activityId = pending.activityId,
            interestId = activity?.interestId ?: "",
            atMillis = Time.now(),
            spoonsBefore = pending.spoons,
            outcome = outcome,
        )
        // Clearing the pick and appending the entry in one update saves both together, so a
        // restart never shows the pick logged and still pending.
        update { it.copy(pending = null, log = it.log + entry) }
        return entry.id
    }

    /** Fill in remaining spoons on a log entry. */
    fun setSpoonsAfter(logId: String, spoons: Int) = update {
        // An unknown logId leaves the log unchanged.
        it.copy(
            log = it.log.map { entry ->
                if (entry.id == logId) entry.copy(spoonsAfter = spoons) else entry
            },
        )
    }

    // ── Settings ─────────────────────────────────────────────────

    fun updateSettings(change: (Settings) -> Settings) = update { it.copy(settings = change(it.settings)) }
}
