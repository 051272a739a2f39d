/*
 * Builds a new interest and its activities from a single guided form, then stores them. Name,
 * icon, tint, group and six level texts live in remembered Compose state. On every recomposition,
 * coversLowAndHigh turns the level texts into a quality gate, and that gate, together with a
 * non-blank name, enables the save button. Saving creates one Interest and one Activity per
 * non-blank level and passes them to the store, then reports the new id through onDone. TintPicker
 * and IconPicker hold no state of their own: they show the caller's current choice and report taps
 * through their callbacks.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.AppState
import com.renritec.spoonful.data.newId
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.model.Tint
import com.renritec.spoonful.ui.Chip
import com.renritec.spoonful.ui.ChipGroup
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.Field
import com.renritec.spoonful.ui.Icons
import com.renritec.spoonful.ui.Note
import com.renritec.spoonful.ui.PpIcon
import com.renritec.spoonful.ui.PrimaryButton
import com.renritec.spoonful.ui.QuietButton
import com.renritec.spoonful.ui.SpoonCost
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.theme.tint
import java.util.Locale

// Build quality — the pure core. Required prompts must cover both the low (level 0 or 1)
// and high (level 2 and up) end of the ladder; the save stays disabled until they do.
fun coversLowAndHigh(levels: Map<Int, String>): Pair<Boolean, Boolean> {
    // Whitespace-only text counts as missing. For example, {0:"", 1:"walk", 4:" "} leaves only
    // level 1 present, so the result is (true, false).
    val present = levels.filterValues { it.isNotBlank() }.keys
    return present.any { it <= 1 } to present.any { it >= 2 }
}

// Suggested cost scales with depth — a shallow rung is a Micro, a deep
// one a Session. This is just the seed default.
fun sizeForSpoons(spoons: Int): Size = when {
    // Levels 0 and 1 become Micro, 2 and 3 become Short, and 4 and 5 become Session. Any negative
    // value also falls into Micro.
    spoons <= 1 -> Size.Micro
    spoons <= 3 -> Size.Short
    else -> Size.Session
}

/** Build the curation reference in one guided pass. [first] marks the
 *  onboarding curation; once onboarded the builder may be cancelled.
 *  Saving reports the new interest's id to [onDone]. */
@Composable
fun InterestBuilderScreen(
    state: AppState,
    first: Boolean,
    onDone: (interestId: String?) -> Unit,
    onCancel: (() -> Unit)? = null
) {
    val S = T.s
    val C = Pp.c
    val data = state.store.data

    // Plain remember keeps these values across recompositions, but they are lost if the
    // composition is recreated.
    var name by remember { mutableStateOf("") }
    // Icon and tint default to a choice that rotates with the number of interests.
    var icon by remember { mutableStateOf(Icons.interestIcons[(data.interests.size + 1) % Icons.interestIcons.size]) }
    // The tint cycles through Tint.entries in declaration order and wraps around by modulo as more
    // interests exist.
    var tint by remember { mutableStateOf(Tint.entries[data.interests.size % Tint.entries.size]) }
    var group by remember { mutableStateOf<String?>(null) }
    // There are six slots, and each index is the level that becomes an activity's spoons value.
    // The list length must match the six-step prompt loop and S.levelPrompts.
    val levels = remember { mutableStateListOf("", "", "", "", "", "") } // levels 0..5
    // The gate applies on the first curation or whenever the user is not yet onboarded.
    val required = first || !data.onboarded

    // Each index is paired with its text so the level numbers become map keys.
    val (hasLow, hasHigh) = coversLowAndHigh(levels.mapIndexed { i, v -> i to v }.toMap())
    // When the gate does not apply, only the name decides whether the save button is enabled.
    val qualityOk = !required || (hasLow && hasHigh)
    val canSave = name.isNotBlank() && qualityOk

    // An explicit onCancel takes priority. Otherwise, onboarded users get a back action that
    // reports null, and before onboarding there is no back action at all.
    val cancel = onCancel ?: if (data.onboarded) ({ onDone(null) }) else null
    ScreenScaffold(bottom = {
        // Explain what's missing, then offer a save that can't be pressed
        // until the quality gate passes.
        if (required && name.isNotBlank() && !qualityOk) {
            // The hint appears only after a name is typed, so an empty form shows no complaint.
            Text(
                when {
                    !hasLow && !hasHigh -> S.needLowAndHigh
                    !hasLow -> S.needLow
                    else -> S.needHigh
                },
                style = Pp.type.small
            )
        }
        PrimaryButton(S.saveInterest, {
            // This one id becomes both the interest's id and every activity's interestId, which
            // links them.
            val id = newId("i")
            val interest = Interest(
                id = id,
                name = name.trim(),
                groupId = group,
                icon = icon,
                tint = tint,
            )
            // The list index becomes both spoons and size, so "walk" at index 2 gives spoons 2 and
            // Size.Short. Blank rows are dropped, so the list can be empty when the gate does not
            // apply.
            val activities = levels.mapIndexedNotNull { lvl, text ->
                val t = text.trim()
                if (t.isEmpty()) null
                else Activity(
                    id = newId("a"),
                    interestId = id,
                    title = t,
                    spoons = lvl,
                    size = sizeForSpoons(lvl),
                )
            }
            // The interest is written to the store before onDone runs, so the caller receives an
            // id the store already holds.
            state.store.createInterest(interest, activities)
            onDone(id)
        }, Modifier.fillMaxWidth(), "check", canSave)
    }, onBack = cancel, showBrand = !data.onboarded && onCancel == null) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Eyebrow(if (first) S.firstInterestEyebrow else S.newInterestEyebrow)
            Text(S.builderTitle, style = Pp.type.hero)
            Text(S.builderLede, style = Pp.type.body.copy(color = C.muted))
        }

        Field(name, { name = it }, label = S.name, placeholder = S.interestNamePlaceholder)

        TintPicker(tint) { tint = it }
        IconPicker(icon, tint) { icon = it }

        // The group chips appear only when groups exist, listed by their order field. The None
        // chip clears the choice back to null.
        if (data.groups.isNotEmpty()) {
            ChipGroup(S.group) {
                Chip(S.none, group == null, { group = null })
                data.groups.sortedBy { it.order }.forEach { g ->
                    Chip(g.name, group == g.id, { group = g.id })
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Eyebrow(S.promptsTitle)
            if (required) Note(S.needLowAndHigh, icon = "spoon")
        }

        // Each row writes into the matching slot of levels. Level 0 shows a bed icon in place of a
        // spoon count.
        for (lvl in 0 until 6) {
            val prompt = S.levelPrompts[lvl]
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (lvl == 0) PpIcon("bed", tint(C, tint), size = 14.dp)
                    else SpoonCost(lvl, color = tint(C, tint), size = 12.dp)
                    Text(prompt.label, modifier = Modifier.weight(1f), style = Pp.type.small.copy(color = C.text))
                }
                // Writing into the snapshot list recomposes the screen, so the quality gate and
                // the hint update as the user types.
                Field(levels[lvl], { levels[lvl] = it }, prompt.placeholder)
            }
        }

        // Cancel is only offered when the caller provides it.
        if (onCancel != null) QuietButton(S.cancel, onCancel)
    }
}

/**
 * Draws one 40dp circle per Tint entry. The selected circle gets a 3dp border in the text colour,
 * and the others get 1dp in the line colour. Each circle is a radio-role clickable whose
 * description comes from S.tintName.
 */
@Composable
fun TintPicker(selected: Tint, onPick: (Tint) -> Unit) {
    val S = T.s
    val C = Pp.c
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Using Locale.ROOT keeps the uppercasing free of locale-specific case rules.
        Text(S.colour.uppercase(Locale.ROOT), style = Pp.type.eyebrow.copy(color = C.faint))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Tint.entries.forEach { t ->
                val on = selected == t
                Box(
                    Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(tint(C, t))
                        .border(if (on) 3.dp else 1.dp, if (on) C.text else C.line, CircleShape)
                        .clickable(role = Role.RadioButton) { onPick(t) }
                        .semantics { contentDescription = S.tintName(t) }
                )
            }
        }
    }
}

/**
 * Lays out every key in Icons.interestIcons as a 44dp rounded tile in a wrapping FlowRow. The
 * selected tile gets the deep violet background and a violet border. Each key is used both to draw
 * the icon and as the tile's accessibility description.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun IconPicker(selected: String, tint: Tint, onPick: (String) -> Unit) {
    val S = T.s
    val C = Pp.c
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(S.icon.uppercase(Locale.ROOT), style = Pp.type.eyebrow.copy(color = C.faint))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Icons.interestIcons.forEach { key ->
                val on = selected == key
                Box(
                    Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (on) C.violetDeep else C.card)
                        .border(1.dp, if (on) C.violet else C.line, RoundedCornerShape(10.dp))
                        .clickable(role = Role.RadioButton) { onPick(key) }
                        .semantics { contentDescription = key },
                    contentAlignment = Alignment.Center
                ) {
                    // Only the selected icon is drawn in the chosen tint, so changing tint in
                    // TintPicker recolours the current choice straight away.
                    PpIcon(key, if (on) tint(C, tint) else C.muted, size = 22.dp)
                }
            }
        }
    }
}
