/*
 * Draws the library of interests and the dialogs for creating, editing and deleting groups and
 * interests, and for clearing all interests. LibraryScreen reads state.store.data on each
 * composition and builds one block per group plus an ungrouped block. Two remembered values,
 * groupDialog and confirmClear, decide which dialog appears over the scaffold. Each dialog keeps
 * its own edits in remembered state and writes to the store only when a save or delete button is
 * pressed. It then calls onDone, which clears the caller's flag and so removes the dialog.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.renritec.spoonful.AppState
import com.renritec.spoonful.Screen
import com.renritec.spoonful.Tab
import com.renritec.spoonful.data.Time
import com.renritec.spoonful.data.newId
import com.renritec.spoonful.data.nextOrder
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.model.Group
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.ui.Chip
import com.renritec.spoonful.ui.ChipGroup
import com.renritec.spoonful.ui.Divider
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.Field
import com.renritec.spoonful.ui.IconButton
import com.renritec.spoonful.ui.PpCard
import com.renritec.spoonful.ui.PpIcon
import com.renritec.spoonful.ui.PrimaryButton
import com.renritec.spoonful.ui.QuietButton
import com.renritec.spoonful.ui.SecondaryButton
import com.renritec.spoonful.ui.Tag
import com.renritec.spoonful.ui.ToggleRow
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.theme.tint

/**
 * Library: all interests, grouped, with add/edit actions. Adding an interest opens the
 * new-interest screen; adding or editing a group opens a dialog; tapping an interest opens
 * its screen. Includes a destructive "Clear all" action.
 */
@Composable
fun LibraryScreen(state: AppState) {
    val s = T.s
    val d = state.store.data
    // Today's day is read once per composition and passed to every row, so all paused checks use
    // the same day.
    val today = Time.today()

    // Null means no group dialog is shown. A Group with an empty id opens the dialog in create
    // mode, because GroupDialog treats an empty id as new.
    var groupDialog by remember { mutableStateOf<Group?>(null) }
    var confirmClear by remember { mutableStateOf(false) }

    ScreenScaffold {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Eyebrow(s.libraryEyebrow)
            Text(s.yourInterests, style = Pp.type.hero)
            Text(s.libraryLede, style = Pp.type.body.copy(color = Pp.c.muted))
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            PrimaryButton(s.addInterest, onClick = { state.push(Screen.NewInterest) }, icon = "plus", modifier = Modifier.weight(1f))
            // The empty id is what GroupDialog's isNew check tests for, and the empty name starts
            // the field blank.
            SecondaryButton(s.addGroup, onClick = { groupDialog = Group("", "") }, icon = "folder", modifier = Modifier.weight(1f))
        }

        // Sorted groups with their interests, then the interests without a (known) group.
        val groupedBlocks = d.groups.sortedBy { it.order }.map { g -> g to d.interests.filter { it.groupId == g.id } } +
            listOf(null to d.interests.filter { it.groupId == null || d.groups.none { gg -> gg.id == it.groupId } })

        // Known groups come first in their order, and the ungrouped block is always last.
        for ((group, list) in groupedBlocks) {
            // Only the ungrouped block is skipped when empty. A known group with no interests
            // still shows its header and the empty note, so it can be edited.
            if (group == null && list.isEmpty()) continue
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        (group?.name ?: s.ungrouped).uppercase(),
                        modifier = Modifier.weight(1f),
                        style = Pp.type.eyebrow.copy(color = Pp.c.faint),
                    )
                    // The ungrouped block gets no edit button because it has no Group to pass to
                    // the dialog.
                    if (group != null) IconButton("pencil", s.editGroupDesc(group.name), { groupDialog = group })
                }
                if (list.isEmpty()) Text(s.noInterestsInGroup, style = Pp.type.small)
                for (interest in list.sortedBy { it.order }) InterestRow(state, interest, today)
            }
        }

        // "Clear all" depends only on interests. Groups without interests do not make it appear.
        if (d.interests.isNotEmpty()) {
            Divider()
            ClearAllButton { confirmClear = true }
        }
    }

    // Both dialogs are composed after the scaffold so they sit on top of it. Their onDone
    // callbacks reset the flag that opened them.
    groupDialog?.let { GroupDialog(state, it) { groupDialog = null } }
    if (confirmClear) ClearAllDialog(state) { confirmClear = false }
}

@Composable
private fun InterestRow(state: AppState, interest: Interest, today: Long) {
    val s = T.s
    val d = state.store.data
    val c = Pp.c
    // Activities marked neverShow are left out of both the count and the missing spoon levels.
    val acts = d.activities.filter { it.interestId == interest.id && !it.neverShow }
    // Spoon levels (0..5) that no visible activity of this interest covers.
    val missing = (0..5).filter { n -> acts.none { it.spoons == n } }
    PpCard(onClick = { state.push(Screen.Interest(interest.id)) }, padding = PaddingValues(14.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            InterestBadge(interest)
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(interest.name, modifier = Modifier.weight(1f, fill = false), style = Pp.type.bodyStrong)
                    if (interest.favourite) PpIcon("star", c.pink, size = 14.dp, description = s.favourite)
                }
                // With visible activities at spoons 1 and 3, missing is [0, 2, 4, 5] and the line
                // reads activityCount(2) · nothingAt("0, 2, 4, 5"). With no activities the suffix
                // is dropped, because every level would be listed.
                val countText = s.activityCount(acts.size) + if (missing.isNotEmpty() && acts.isNotEmpty()) " · " + s.nothingAt(missing.joinToString(", ")) else ""
                Text(countText, style = Pp.type.mono)
            }
            // The tag depends on isPausedOn(today), not on the paused flag alone.
            if (interest.isPausedOn(today)) Tag(s.tagPaused, color = c.muted)
            PpIcon("chevron", c.faint, size = 18.dp)
        }
    }
}

@Composable
fun InterestBadge(interest: Interest, size: Int = 44) {
    val c = Pp.c
    val accent = tint(c, interest.tint)
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(c.violetDeep)
            .border(1.dp, c.line, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) { PpIcon(interest.icon, accent, size = (size * 0.5f).dp) }
}

// ---- Group create / edit ---------------------------------------------------

@Composable
fun GroupDialog(state: AppState, group: Group, onDone: () -> Unit) {
    val s = T.s
    // The name buffer is set from group.name when the dialog first enters composition and is not
    // written back until Save.
    var name by remember { mutableStateOf(group.name) }
    val isNew = group.id.isEmpty()
    PpDialog(onDismiss = onDone) {
        Eyebrow(if (isNew) s.newGroup else s.editGroup)
        Field(name, { name = it }, s.groupName, placeholder = s.groupPlaceholder)
        PrimaryButton(s.save, onClick = {
            if (name.isNotBlank()) {
                // A new group's order is one past the highest, so with orders 0..2 it gets 3
                // and sorts last. An edited group keeps its order. A blank name saves nothing, but
                // the dialog still closes.
                state.store.saveGroup(group.copy(id = if (group.id.isEmpty()) newId("g") else group.id, name = name.trim(), order = if (isNew) nextOrder(state.store.data.groups.map { it.order }) else group.order))
            }
            onDone()
        }, modifier = Modifier.fillMaxWidth(), enabled = name.isNotBlank())
        if (!isNew) {
            // Deleting a group takes effect at once, with no confirmation step. Interests still
            // pointing at the removed id fall into LibraryScreen's ungrouped block, because that
            // block includes ids that match no group.
            SecondaryButton(s.deleteGroup, onClick = { state.store.deleteGroup(group.id); onDone() }, modifier = Modifier.fillMaxWidth(), icon = "trash", color = Pp.c.pink)
            Text(s.groupDeleteNote, style = Pp.type.small)
        }
        QuietButton(s.cancel, onClick = onDone)
    }
}

// ---- Interest edit ---------------------------------------------------------

@Composable
fun InterestDialog(state: AppState, interest: Interest, onDone: () -> Unit) {
    val s = T.s
    val d = state.store.data
    // Every field is an edit buffer seeded from the interest. Cancelling or dismissing discards
    // them, because only Save writes to the store.
    var name by remember { mutableStateOf(interest.name) }
    var groupId by remember { mutableStateOf(interest.groupId) }
    var icon by remember { mutableStateOf(interest.icon) }
    var tint by remember { mutableStateOf(interest.tint) }
    var favourite by remember { mutableStateOf(interest.favourite) }
    var paused by remember { mutableStateOf(interest.paused) }
    // Null here means pause until unpaused. It stays null unless a duration chip is picked.
    var pauseDays by remember { mutableStateOf<Int?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    val c = Pp.c

    // Each pair maps a length in days to its label. The null entry means the pause has no end day.
    val durations = listOf(null to s.untilUnpause, 7 to s.oneWeek, 30 to s.oneMonth, 90 to s.threeMonths)

    PpDialog(onDismiss = onDone) {
        Eyebrow(s.editInterest)
        Field(name, { name = it }, s.name, placeholder = s.interestNamePlaceholder)

        // Group chips appear only when groups exist. Otherwise groupId keeps the interest's
        // current value.
        if (d.groups.isNotEmpty()) {
            ChipGroup(label = s.group) {
                Chip(s.none, groupId == null, { groupId = null })
                for (g in d.groups.sortedBy { it.order }) Chip(g.name, groupId == g.id, { groupId = g.id })
            }
        }

        TintPicker(selected = tint, onPick = { tint = it })
        IconPicker(selected = icon, tint = tint, onPick = { icon = it })

        ToggleRow(s.favourite, favourite, { favourite = it }, hint = s.favouriteHint)
        ToggleRow(s.paused, paused, { paused = it }, hint = s.pausedHint)
        // The duration picker only appears when pausing an interest that was not already paused.
        // An interest that was already paused keeps its stored end day, and the note only explains
        // that the end day exists.
        if (paused && !interest.paused) {
            ChipGroup(label = s.pauseFor) {
                for ((days, label) in durations) Chip(label, pauseDays == days, { pauseDays = days })
            }
        } else if (paused && interest.pausedUntilDay != null) {
            Text(s.pauseEndsNote, style = Pp.type.small)
        }

        PrimaryButton(s.save, onClick = {
            val pausedUntil = when {
                !paused -> null
                interest.paused -> interest.pausedUntilDay
                pauseDays == null -> null
                else -> Time.today() + pauseDays!!
            }
            state.store.saveInterest(
                interest.copy(
                    name = name.trim(), groupId = groupId, icon = icon, tint = tint,
                    favourite = favourite, paused = paused, pausedUntilDay = pausedUntil,
                ),
            )
            onDone()
        }, modifier = Modifier.fillMaxWidth(), enabled = name.isNotBlank())

        // Deleting takes two taps. The first tap only swaps in the warning and the confirm button.
        if (!confirmDelete) {
            SecondaryButton(s.deleteInterest, onClick = { confirmDelete = true }, modifier = Modifier.fillMaxWidth(), icon = "trash", color = c.pink)
        } else {
            Text(s.deleteInterestWarn, style = Pp.type.small.copy(color = c.pink))
            // After the store delete, navigation is reset to the library before the dialog closes.
            SecondaryButton(s.yesDelete, onClick = { state.store.deleteInterest(interest.id); state.reset(Screen.Library); onDone() }, modifier = Modifier.fillMaxWidth(), icon = "trash", color = c.pink)
        }
        QuietButton(s.cancel, onClick = onDone)
    }
}

// ---- Clear all (with confirmation) ----------------------------------------

@Composable
fun ClearAllButton(onClick: () -> Unit) {
    QuietButton(T.s.clearAll, onClick, icon = "trash", color = Pp.c.pink)
}

@Composable
fun ClearAllDialog(state: AppState, onDone: () -> Unit) {
    val s = T.s
    val c = Pp.c
    val d = state.store.data
    PpDialog(onDismiss = onDone) {
        Eyebrow(s.yourData, color = c.pink)
        Text(s.clearAllTitle, style = Pp.type.title)
        // The counts come from the data at composition time, so the body shows what the confirm
        // button will remove.
        Text(s.clearAllBody(d.interests.size, d.activities.size), style = Pp.type.body.copy(color = c.muted))
        // The confirm runs in a fixed order. It clears the interests in the store, sets hand to
        // null, switches the tab to Library, resets navigation to the library screen, and then
        // closes the dialog.
        SecondaryButton(s.clearAllConfirm, onClick = {
            state.store.clearAllInterests()
            state.hand = null
            state.tab = Tab.Library
            state.reset(Screen.Library)
            onDone()
        }, modifier = Modifier.fillMaxWidth(), icon = "trash", color = c.pink)
        QuietButton(s.cancel, onClick = onDone)
    }
}
