/*
 * Renders the settings screen. Every control reads its current value from
 * state.store.data.settings and writes back through the store's updateSettings, passing a lambda
 * that copies the settings with one field changed, so the screen keeps no separate copy of
 * settings. Navigation buttons either push a screen or switch the tab on AppState. The only local
 * state is the flag that shows the clear-all confirmation dialog; the button sets it and the
 * dialog's onDone clears it.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.APP_VERSION
import com.renritec.spoonful.AppState
import com.renritec.spoonful.Screen
import com.renritec.spoonful.Tab
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.i18n.languageName
import com.renritec.spoonful.model.Language
import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.Chip
import com.renritec.spoonful.ui.ChipGroup
import com.renritec.spoonful.ui.Divider
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.SecondaryButton
import com.renritec.spoonful.ui.Tag
import com.renritec.spoonful.ui.ToggleRow

@Composable
fun SettingsScreen(state: AppState) {
    val s = T.s
    val settings = state.store.data.settings
    // Keyed on state.store, so the same bound function reference is reused across recompositions
    // and is only rebuilt when the store instance changes.
    val updateSettings = remember(state.store) { state.store::updateSettings }
    val col = Pp.c
    // Remembered, so a recomposition keeps it, but leaving the composition resets it to false.
    var confirmClearAll by remember { mutableStateOf(false) }

    ScreenScaffold {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Eyebrow(s.settingsEyebrow)
            Text(s.settingsTitle, style = Pp.type.hero)
        }

        Eyebrow(s.interestsSection)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            SecondaryButton(s.addAnInterest, { state.push(Screen.NewInterest) },
                Modifier.weight(1f), icon = "plus")
            SecondaryButton(s.openLibrary, { state.tab = Tab.Library }, Modifier.weight(1f),
                icon = "library")
        }

        Divider()

        // app language
        ChipGroup(s.language) {
            // The follow-phone chip is built apart from the language list and is selected only
            // when the stored value is exactly Language.System.
            Chip(s.followPhone, settings.language == Language.System, {
                updateSettings { it.copy(language = Language.System) }
            })
            // The explicit language chips come from this fixed list, in this order, rather than
            // from Language.entries.
            listOf(Language.En, Language.Es, Language.De).forEach { lang ->
                Chip(languageName(lang), settings.language == lang, {
                    updateSettings { it.copy(language = lang) }
                })
            }
        }

        Divider()

        // how chosen
        Eyebrow(s.howChosen)
        Column {
            // One row per Rotation entry. The whole row is the selectable target with a
            // radio-button role, so tapping the name or the hint also picks that rotation.
            Rotation.entries.forEach { r ->
                Row(
                    Modifier.fillMaxWidth()
                        .selectable(
                            selected = settings.rotation == r,
                            onClick = { updateSettings { it.copy(rotation = r) } },
                            role = Role.RadioButton,
                        )
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = settings.rotation == r,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = col.violet, unselectedColor = col.lineStrong),
                    )
                    Column {
                        Text(s.rotationName(r), style = Pp.type.bodyStrong)
                        Text(s.rotationHint(r), style = Pp.type.small)
                    }
                }
            }
        }

        // sizes
        ChipGroup(s.sizesToInclude) {
            Size.entries.forEach { sz ->
                val selected = sz in settings.sizes
                // The label joins the size's name and its hint, separated by a colon.
                Chip("${s.sizeName(sz)}: ${s.sizeHint(sz)}", selected, {
                    // The selected value is read from settings when the chip is composed. Tapping
                    // a selected size removes it from the set, and tapping an unselected one adds
                    // it.
                    val next = if (selected) settings.sizes - sz else settings.sizes + sz
                    // An empty result is never written, so at least one size stays chosen. For
                    // example, if sizes holds a single entry, tapping it gives an empty set,
                    // nothing is saved, and the chip stays selected.
                    if (next.isNotEmpty()) updateSettings { it.copy(sizes = next) }
                })
            }
        }
        ToggleRow(s.showSize, settings.showSizeLabels, { v ->
            updateSettings { it.copy(showSizeLabels = v) }
        })

        Divider()

        // look & feel
        Eyebrow(s.lookFeel)
        ChipGroup(s.theme) {
            ThemeMode.entries.forEach { t ->
                Chip(s.themeName(t), settings.theme == t, {
                    updateSettings { it.copy(theme = t) }
                })
            }
        }
        ChipGroup(s.motion) {
            MotionMode.entries.forEach { m ->
                Chip(s.motionName(m), settings.motion == m, {
                    updateSettings { it.copy(motion = m) }
                })
            }
        }
        Text(s.motionNote, style = Pp.type.small)
        ToggleRow(
            s.easyFont, settings.easyReadingFont,
            onChange = { v -> updateSettings { it.copy(easyReadingFont = v) } },
            hint = s.easyFontHint,
        )

        Divider()

        // about
        Eyebrow(s.about)
        SecondaryButton(s.howSpoonfulWorks, { state.push(Screen.Intro) },
            Modifier.fillMaxWidth(), icon = "spoon")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Spoonful", style = Pp.type.heading)
            // The version label is built from APP_VERSION with a "v" prefix.
            Tag("v$APP_VERSION")
        }
        Text(s.aboutNote, style = Pp.type.small)

        // The clear-all section appears only while the data holds at least one interest.
        if (state.store.data.interests.isNotEmpty()) {
            Divider()
            Eyebrow(s.yourData)
            ClearAllButton { confirmClearAll = true }
        }
    }

    // Placed after ScreenScaffold rather than inside its content. onDone resets the flag, which
    // removes the dialog.
    if (confirmClearAll) ClearAllDialog(state, onDone = { confirmClearAll = false })
}
