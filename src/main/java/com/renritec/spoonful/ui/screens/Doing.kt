package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.renritec.spoonful.AppState
import com.renritec.spoonful.Screen
import com.renritec.spoonful.data.Time
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.logic.whyLine
import com.renritec.spoonful.model.LaunchKind
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.Tint
import com.renritec.spoonful.ui.Chip
import com.renritec.spoonful.ui.ChipGroup
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.Note
import com.renritec.spoonful.ui.PpCard
import com.renritec.spoonful.ui.PpIcon
import com.renritec.spoonful.ui.PrimaryButton
import com.renritec.spoonful.ui.QuietButton
import com.renritec.spoonful.ui.SecondaryButton
import com.renritec.spoonful.ui.SpoonPicker
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.theme.tint

import kotlinx.coroutines.delay

/**
 * Screen shown while doing an activity.
 *
 * The activity view: launch button, why-this-fits, tip, notes, and a gentle
 * timer that counts up by default.
 *
 * After one of the outcome buttons is tapped we move from the logging view
 * to the post-check: "How many spoons do you have now?"
 */
@Composable
fun DoingScreen(state: AppState, activityId: String) {
    val data = state.store.data
    val activity = data.activities.firstOrNull { it.id == activityId }
    // A missing activity renders nothing and navigates back once; keying on Unit stops the back
    // call from repeating on later recompositions.
    if (activity == null) {
        // Activity not found — go back.
        LaunchedEffect(Unit) { state.back() }
        return
    }
    val interest = data.interests.firstOrNull { it.id == activity.interestId }

    val c = Pp.c
    val s = T.s
    val tint = interest?.tint ?: Tint.Violet
    val accent = tint(c, tint)

    // Local UI state — not persisted.
    var resolvedId by remember { mutableStateOf<String?>(null) }
    // Stays true after a failed open until a later tap on the launch button succeeds.
    var openFailed by remember { mutableStateOf(false) }
    val pending = data.pending
    val isPending = pending?.activityId == activity.id

    // Once an outcome is logged, ask for the spoons left afterwards.
    if (resolvedId != null) {
        // This branch only renders while resolvedId is non-null, and it replaces the whole
        // activity view until finish resets navigation.
        AfterCheck(
            onSpoons = { spoons -> state.store.setSpoonsAfter(resolvedId!!, spoons); finish(state) },
            onSkip = { finish(state) }
        )
        return
    }

    ScreenScaffold(
        onBack = { state.back() },
        barTitle = s.doingIt,
        bottom = {
            Text(s.howDidItGo, style = Pp.type.small)
            // Large outcome button: Done.
            PrimaryButton(
                text = s.done,
                onClick = { resolvedId = resolveOrLog(state, activity.id, Outcome.Done) },
                modifier = Modifier.fillMaxWidth(),
                icon = "check"
            )
            // Smaller side-by-side: Partly and Skipped. Both half-width.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                SecondaryButton(
                    text = s.partly,
                    onClick = { resolvedId = resolveOrLog(state, activity.id, Outcome.Partial) },
                    modifier = Modifier.weight(1f)
                )
                SecondaryButton(
                    text = s.skipped,
                    onClick = { resolvedId = resolveOrLog(state, activity.id, Outcome.Skipped) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PpIcon(name = interest?.icon ?: "star", tint = accent, size = 20.dp)
                Eyebrow(interest?.name ?: "", color = accent)
            }
            Text(activity.title, style = Pp.type.hero)
            Text(
                whyLine(activity, interest, data, Time.now(), s),
                style = Pp.type.mono
            )
        }

        activity.launch?.let { launch ->
            val label = launch.label.ifBlank {
                if (launch.kind == LaunchKind.Link) s.openLink else s.openApp
            }
            SecondaryButton(
                text = label,
                onClick = { openFailed = !state.platform.open(launch) },
                modifier = Modifier.fillMaxWidth(),
                icon = if (launch.kind == LaunchKind.Link) "external" else "resume"
            )
            if (openFailed) {
                Note(text = s.openFailed, icon = "close", iconColor = c.amber)
            }
        }

        if (activity.tip.isNotBlank()) {
            Note(text = s.tip(activity.tip), icon = "sparkles")
        }
        if (activity.notes.isNotBlank()) {
            Text(activity.notes, style = Pp.type.body.copy(color = c.muted))
        }

        // Timer — optional; defaults to count-up.
        GentleTimer(suggested = activity.minutes)

        // Reassurance only when this activity isn't the pending pick.
        if (!isPending) {
            Text(
                s.leaveAnytime,
                style = Pp.type.small
            )
        }
    }
}

/** Resolve the pending pick, picking this activity first if it isn't the pending one.
 *  Returns the id the post-check uses to update spoonsAfter. */
private fun resolveOrLog(state: AppState, activityId: String, outcome: Outcome): String? {
    val data = state.store.data
    val pending = data.pending
    // An activity opened outside the pending pick is picked first, so resolve always has a pending
    // entry to close.
    if (pending?.activityId != activityId) {
        // Not the pending pick — pick it now so it can be resolved.
        val spoons = state.hand?.request?.spoons ?: state.choices.spoons ?: 0
        data.activities.firstOrNull { it.id == activityId }?.let {
            state.store.pick(it, spoons)
        }
    }
    return state.store.resolve(outcome)
}

/** Clears the hand and the first check-in choice, then returns to check-in. */
private fun finish(state: AppState) {
    state.hand = null
    // Only the spoon count is cleared; the other check-in choices carry over to the next check-in.
    state.choices = state.choices.copy(spoons = null)
    state.reset(Screen.CheckIn)
}

@Composable
private fun AfterCheck(onSpoons: (Int) -> Unit, onSkip: () -> Unit) {
    val s = T.s
    ScreenScaffold(
        onBack = null,
        barTitle = s.logged,
        bottom = null
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Eyebrow(s.addedToLog)
            Text(s.spoonsNow, style = Pp.type.hero)
            Text(s.spoonsNowLede, style = Pp.type.body.copy(color = Pp.c.muted))
        }
        SpoonPicker(selected = null, onSelect = onSpoons)
        QuietButton(text = s.skip, onClick = onSkip)
    }
}

/**
 * Gentle timer. Counts up by default; if a length was picked it counts down
 * and stops once that length has passed.
 */
@Composable
private fun GentleTimer(suggested: Int?) {
    val c = Pp.c
    val s = T.s
    // `length` is the picked timer length in minutes, or null for "count up
    // only". `running` and `elapsed` are the runtime state.
    var length by remember { mutableStateOf<Int?>(null) }
    var running by remember { mutableStateOf(false) }
    var elapsed by remember { mutableLongStateOf(0L) }

    val lengthSeconds = length?.let { it * 60L }
    // A chosen length counts down and clamps at zero. For example, 10 minutes is 600 s, and 130 s
    // elapsed shows 470 s, "7:50".
    val display: Long = if (lengthSeconds != null) {
        (lengthSeconds - elapsed).coerceAtLeast(0)
    } else {
        elapsed
    }
    // Stays true after the tick loop stops, so the "time's up" line keeps showing until reset.
    val over = lengthSeconds != null && elapsed >= lengthSeconds

    // One-second tick, restarted whenever `running` flips.
    LaunchedEffect(running) {
        // Pausing sets running to false, which cancels this effect mid-delay, so the partial
        // second is dropped. Resuming starts a fresh loop from the current elapsed value.
        while (running) {
            delay(1000)
            elapsed += 1
            // Stop at the end of a chosen length; count-up runs until paused.
            if (length != null && elapsed >= length!! * 60L) running = false
        }
    }

    PpCard {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PpIcon("timer", tint = c.violet, size = 18.dp)
                Eyebrow(s.timerTitle)
            }
            // Minutes are not wrapped into hours: 3725 s shows "62:05".
            val mins = display / 60
            val secs = display % 60
            Text(
                "$mins:${secs.toString().padStart(2, '0')}",
                style = Pp.type.bigNumber.copy(fontSize = Pp.type.bigNumber.fontSize * 1.4f),
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite }
            )
            if (over) {
                Text(s.timesUp, style = Pp.type.body.copy(color = c.green))
            }

            // The picker shows only when stopped at zero, either before the first start or after
            // reset.
            if (!running && elapsed == 0L) {
                // Only show the length picker before the timer starts.
                ChipGroup(null) {
                    // The suggested length plus a few common ones, sorted.
                    val options = (listOfNotNull(suggested) + listOf(5, 10, 15, 25)).distinct().sorted()
                    Chip(text = s.countUp, selected = length == null, onClick = { length = null })
                    for (m in options) {
                        Chip(
                            text = s.minutes(m),
                            selected = length == m,
                            onClick = { length = m }
                        )
                    }
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (running) {
                    SecondaryButton(s.pause, onClick = { running = false }, icon = "pause")
                } else {
                    SecondaryButton(
                        if (elapsed == 0L) s.start else s.resume,
                        onClick = { running = true },
                        icon = "resume"
                    )
                }
                if (elapsed > 0L) {
                    // Reset stops the timer and zeroes elapsed but keeps the chosen length, which
                    // the reappearing picker still shows as selected.
                    QuietButton(s.reset, onClick = { running = false; elapsed = 0L })
                }
            }
        }
    }
}
