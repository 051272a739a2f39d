/*
 * Renders the check-in screen from the stored data and the current draw choices held on the app
 * state. Every picker and chip replaces `state.choices` with an edited copy, so a selection is
 * kept by the state object rather than by this composable. The bottom button deals a new hand and
 * then pushes the Draw screen. A pending pick from earlier is shown first and is resolved,
 * reopened or cleared through the store.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renritec.spoonful.AppState
import com.renritec.spoonful.Screen
import com.renritec.spoonful.Tab
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.ui.Chip
import com.renritec.spoonful.ui.ChipGroup
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.Note
import com.renritec.spoonful.ui.PpCard
import com.renritec.spoonful.ui.PrimaryButton
import com.renritec.spoonful.ui.QuietButton
import com.renritec.spoonful.ui.SecondaryButton
import com.renritec.spoonful.ui.SpoonPicker
import com.renritec.spoonful.ui.theme.Pp

// Check-in screen: spoon count first, then a few optional time/quality
// filters. If a pick is still pending from last time, a card offers to
// resolve it before a new draw.
@Composable
fun CheckInScreen(state: AppState) {
    val s = T.s
    val data = state.store.data
    val c = state.choices
    // Starts expanded when any optional filter is already set, so active filters are not hidden.
    // `remember` computes this only on first composition, and the flag is local UI state that is
    // not saved in choices.
    var moreOpen by remember { mutableStateOf(c.minutes != null || c.interruptible || c.noMess || c.quiet) }

    // Pairs minutes with labels, where null means no time limit. A chip is selected when
    // `c.minutes == mins`, so a null minutes value highlights the open-time chip.
    val timeLabels = listOf(null to s.timeOpen, 5 to s.minutes(5), 15 to s.minutes(15),
                            30 to s.minutes(30), 60 to s.hour)

    ScreenScaffold(
        scroll = true,
        bottom = {
            val n = c.spoons
            val label = when {
                // The label follows the spoon count: null asks for a choice, 0 offers the rest
                // card, and any other value such as 3 draws three. The button stays enabled at 0
                // but is disabled while no count is chosen or no interests exist.
                n == null -> s.chooseSpoonsFirst
                n == 0 -> s.showRestCard
                else -> s.drawThree
            }
            PrimaryButton(
                text = label,
                onClick = { state.dealNewHand(); state.push(Screen.Draw) },
                modifier = Modifier.fillMaxWidth(),
                icon = if (n == 0) "bed" else "cards",
                enabled = n != null && data.interests.isNotEmpty(),
            )
        },
    ) {
        // Pending pick — only shown if the referenced activity still
        // exists; otherwise the pending pick is cleared.
        data.pending?.let { p ->
            val ref = data.activities.firstOrNull { it.id == p.activityId }
            if (ref == null) {
                // Keyed on `p`, so the clear runs once for each stale pending value instead of
                // running again on every recomposition.
                LaunchedEffect(p) { state.store.clearPending() }
            } else {
                // The outcome goes to `store.resolve`, reopening pushes the Doing screen for the
                // referenced activity id, and dismissing clears the pending pick.
                PendingCard(
                    title = ref.title,
                    onOutcome = { state.store.resolve(it) },
                    onOpen = { state.push(Screen.Doing(ref.id)) },
                    onDismiss = { state.store.clearPending() },
                )
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Eyebrow(s.checkInEyebrow)
            Text(s.checkInTitle, style = Pp.type.hero)
            Text(s.checkInLede, style = Pp.type.body.copy(color = Pp.c.muted))
        }

        // The copy changes only the spoon count and keeps the other filters from `c`.
        SpoonPicker(
            selected = c.spoons,
            onSelect = { state.choices = c.copy(spoons = it) },
        )

        QuietButton(s.whatAreSpoons, { state.push(Screen.Intro) },
            icon = "spoon", color = Pp.c.violet)

        // With no interests the draw button is disabled, so this points the user to the library
        // tab.
        if (data.interests.isEmpty()) {
            Note(s.noInterestsNote, icon = "library")
            SecondaryButton(s.openLibrary, { state.tab = Tab.Library }, icon = "library")
        }

        if (!moreOpen) {
            QuietButton(s.moreOptions, { moreOpen = true }, icon = "chevronDown")
        } else {
            ChipGroup(s.timeYouHave) {
                timeLabels.forEach { (mins, label) ->
                    Chip(label, selected = c.minutes == mins, onClick = { state.choices = c.copy(minutes = mins) })
                }
            }
            ChipGroup(s.onlyShow) {
                // Each toggle flips the value in `c` as it was when this composition ran.
                Chip(s.easyToStop, c.interruptible, { state.choices = c.copy(interruptible = !c.interruptible) })
                Chip(s.notMessy, c.noMess, { state.choices = c.copy(noMess = !c.noMess) })
                Chip(s.quiet, c.quiet, { state.choices = c.copy(quiet = !c.quiet) })
            }
        }
    }
}

/**
 * Stateless card that only forwards taps. Done spans the full width, while Partly and Skipped
 * share one row equally through `weight(1f)`.
 */
@Composable
private fun PendingCard(
    title: String,
    onOutcome: (Outcome) -> Unit,
    onOpen: () -> Unit,
    onDismiss: () -> Unit,
) {
    val s = T.s
    PpCard(border = Pp.c.lineStrong) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Eyebrow(s.lastTime)
            Text(s.youPicked(title), style = Pp.type.bodyStrong)
            SecondaryButton(s.done, { onOutcome(Outcome.Done) },
                Modifier.fillMaxWidth(), icon = "check")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                SecondaryButton(s.partly, { onOutcome(Outcome.Partial) }, Modifier.weight(1f))
                SecondaryButton(s.skipped, { onOutcome(Outcome.Skipped) }, Modifier.weight(1f))
            }
            Row {
                QuietButton(s.goBackToIt, onOpen, icon = "resume")
                QuietButton(s.forgetIt, onDismiss)
            }
        }
    }
}
