/*
 * Shows one interest's detail screen: a header, a quick-add card, and a ladder of its activities
 * grouped by spoon cost from 0 to 5. New activities come either from the quick-add form or from a
 * pasted list. parseBulk splits that list into (spoons, title) pairs, BulkDialog previews the
 * count, and InterestScreen saves them through the store. Activity rows and empty-rung rows push
 * the activity editor screen, and the pencil action opens InterestDialog. The form and dialog
 * flags live in remembered Compose state local to this screen.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.AppState
import com.renritec.spoonful.Screen
import com.renritec.spoonful.data.Time
import com.renritec.spoonful.data.newId
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.ui.*
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.theme.tint

@Composable
fun InterestScreen(state: AppState, interestId: String) {
    val data = state.store.data
    val interest = data.interests.find { it.id == interestId }
    // When no interest has this id, nothing is drawn and navigation goes back once, after
    // composition. LaunchedEffect keyed on Unit keeps that from repeating on every recomposition,
    // and the early return skips the remembered state below.
    if (interest == null) { LaunchedEffect(Unit) { state.back() }; return }
    val s = T.s
    val c = Pp.c
    val tint = tint(c, interest.tint)
    // The activity list is recomputed from store data on each composition, so saves show up on the
    // next recomposition.
    val acts = data.activities.filter { it.interestId == interest.id }
    val editing = remember { mutableStateOf(false) }
    val showBulk = remember { mutableStateOf(false) }
    val newTitle = remember { mutableStateOf("") }
    val newSpoons = remember { mutableIntStateOf(1) }

    ScreenScaffold(
        barTitle = data.groups.find { it.id == interest.groupId }?.name ?: s.libraryEyebrow,
        onBack = { state.back() },
        barActions = { IconButton("pencil", s.editInterest, { editing.value = true }) },
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
            InterestBadge(interest, 56)
            Column(Modifier.weight(1f)) {
                Text(interest.name, style = Pp.type.title)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    if (interest.favourite) Tag(s.tagFavourite, color = c.pink)
                    if (interest.isPausedOn(Time.today())) Tag(s.tagPaused, color = c.muted)
                }
            }
        }

        PpCard {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Eyebrow(s.quickAdd)
                Field(newTitle.value, { newTitle.value = it }, s.activity, placeholder = s.activityPlaceholder)
                ChipGroup(s.spoonsLabel) {
                    // Offers spoon costs 0 to 5; 0 gets the bed icon and the rest get the spoon
                    // icon.
                    for (n in 0..5) Chip(n.toString(), newSpoons.intValue == n, { newSpoons.intValue = n },
                        icon = if (n == 0) "bed" else "spoon")
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    PrimaryButton(s.add, {
                        // Saves the trimmed title, with size derived from the chosen spoons by
                        // sizeForSpoons. The button is enabled only for a non-blank title, so the
                        // trimmed title is never empty.
                        state.store.saveActivity(Activity(newId("a"), interest.id, newTitle.value.trim(),
                            newSpoons.intValue, sizeForSpoons(newSpoons.intValue)))
                        // Only the title is cleared, so the chosen spoon cost carries over to the
                        // next quick add.
                        newTitle.value = ""
                    }, icon = "plus", enabled = newTitle.value.isNotBlank(), modifier = Modifier.weight(1f))
                    SecondaryButton(s.pasteList, { showBulk.value = true }, icon = "list",
                        modifier = Modifier.weight(1f))
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Eyebrow(s.ladderEyebrow)
            Text(s.ladderLede, style = Pp.type.small)
        }

        // Builds one rung per spoon value; an activity whose spoons value falls outside 0 to 5
        // matches no rung and is not listed.
        for (spoons in 0..5) {
            val here = acts.filter { it.spoons == spoons }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    val heading = s.spoons(spoons).uppercase()
                    // Empty rungs use the faint colour, and rungs with activities use the
                    // interest's tint.
                    Text(heading, style = Pp.type.eyebrow.copy(color = if (here.isEmpty()) c.faint else tint))
                    // The 0-spoon rung has only its heading and no spoon icons.
                    if (spoons > 0) SpoonCost(spoons, color = if (here.isEmpty()) c.faint else tint, size = 12.dp)
                }
                here.forEach { ActivityRow(it) { state.push(Screen.ActivityEditor(interest.id, it.id)) } }
                // An empty rung opens the editor with no activity id and this rung's spoons
                // preset.
                if (here.isEmpty()) GapRow(spoons) {
                    state.push(Screen.ActivityEditor(interest.id, null, spoons))
                }
            }
        }
    }

    // Dialogs are composed after the scaffold, outside its scrolling content.
    if (editing.value) InterestDialog(state, interest) { editing.value = false }
    if (showBulk.value) {
        BulkDialog(
            onAdd = { text, def ->
                state.store.addActivities(parseBulk(text, def).map { (n, t) ->
                    Activity(newId("a"), interest.id, t, n, sizeForSpoons(n))
                })
                showBulk.value = false
            },
            onDismiss = { showBulk.value = false },
        )
    }
}

/** Parse pasted activity ideas. Lines may be prefixed "0:" .. "5:" to set spoons; otherwise defaultSpoons. */
fun parseBulk(text: String, defaultSpoons: Int): List<Pair<Int, String>> {
    // Matches a single digit 0 to 5, optional spaces, one of the separators : . ) -, then the
    // title. "3) walk" gives (3, "walk"), while "7: run" does not match and keeps the whole line
    // at the default.
    val prefix = Regex("^\\s*([0-5])\\s*[:.)\\-]\\s*(.+)$")
    return text.lines()
        .map { it.trim().removePrefix("- ").removePrefix("* ").trim() }
        .filter { it.isNotEmpty() }
        .map { line ->
            val m = prefix.find(line)
            // Group 1 is always one digit, so toInt cannot throw.
            if (m != null) m.groupValues[1].toInt() to m.groupValues[2].trim()
            else defaultSpoons to line
        }
}

@Composable
private fun ActivityRow(a: Activity, onClick: () -> Unit) {
    val c = Pp.c
    val s = T.s
    PpCard(onClick = onClick, padding = PaddingValues(14.dp, 12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // Activities marked neverShow are dimmed but still listed.
                Text(a.title, style = Pp.type.body.copy(color = if (a.neverShow) c.faint else c.text))
                // Builds a meta line such as size, "20 min" and the hidden tag, joined by " · ".
                // The size is always present, and the minutes, launch and hidden parts appear only
                // when set.
                val meta = buildList {
                    add(s.sizeName(a.size).lowercase())
                    a.totalMinutes?.let { add("${it} min") }
                    if (a.launch != null) add(s.opensSomething)
                    if (a.neverShow) add(s.hiddenTag)
                }
                Text(meta.joinToString(" · "), style = Pp.type.mono)
            }
            PpIcon("chevron", tint = c.faint, size = 18.dp)
        }
    }
}

@Composable
private fun GapRow(spoons: Int, onClick: () -> Unit) {
    val c = Pp.c
    val s = T.s
    // The border is applied before the padding, so the padding sits inside the outline, and the
    // whole row is one clickable button.
    Row(
        Modifier.fillMaxWidth().border(1.dp, c.line, RoundedCornerShape(14.dp))
            .clickable(role = Role.Button, onClick = onClick).padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpIcon("plus", tint = c.violet, size = 18.dp)
        Text(s.nothingAtAdd(s.spoons(spoons)), style = Pp.type.small.copy(color = c.violet))
    }
}

@Composable
private fun BulkDialog(onAdd: (String, Int) -> Unit, onDismiss: () -> Unit) {
    val s = T.s
    val text = remember { mutableStateOf("") }
    // Spoons for lines without a digit prefix default to 1.
    val def = remember { mutableIntStateOf(1) }
    PpDialog(onDismiss = onDismiss) {
        Eyebrow(s.pasteList)
        Text(s.pasteListHelp, style = Pp.type.small)
        Field(text.value, { text.value = it }, s.activities, singleLine = false, minLines = 6)
        ChipGroup(s.spoonsForLines) {
            for (n in 0..5) Chip(n.toString(), def.intValue == n, { def.intValue = n })
        }
        // The preview count is reparsed on every recomposition with the same function and default
        // that onAdd uses, so the button's number matches what gets added. The button stays
        // disabled until at least one non-blank line exists.
        val count = parseBulk(text.value, def.intValue).size
        PrimaryButton(s.addActivities(count), { onAdd(text.value, def.intValue) }, Modifier.fillMaxWidth(),
            enabled = count > 0)
        QuietButton(s.cancel, onDismiss)
    }
}
