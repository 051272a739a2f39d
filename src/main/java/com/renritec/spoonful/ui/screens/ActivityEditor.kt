/*
 * Builds the form that creates or edits one activity and writes it back to the store. The screen
 * looks up the activity by the id carried in the ActivityEditor screen. If none is found, it
 * starts a blank one seeded with the screen's interest and spoon count. Each field is copied into
 * a remembered state holder that the widgets read and write. Those holders go to SaveAction, which
 * the bottom button runs. activityEditorSave takes the same set of holders, stores a copied
 * Activity and navigates back, while AppPicker is the dialog used on Android to pick an installed
 * app as the launch target.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.AppState
import com.renritec.spoonful.Screen
import com.renritec.spoonful.data.newId
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.Launch
import com.renritec.spoonful.model.LaunchKind
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.platform.AppChoice
import com.renritec.spoonful.platform.PlatformKind
import com.renritec.spoonful.ui.Chip
import com.renritec.spoonful.ui.ChipGroup
import com.renritec.spoonful.ui.Divider
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.Field
import com.renritec.spoonful.ui.Note
import com.renritec.spoonful.ui.PrimaryButton
import com.renritec.spoonful.ui.QuietButton
import com.renritec.spoonful.ui.SecondaryButton
import com.renritec.spoonful.ui.ToggleRow
import com.renritec.spoonful.ui.theme.Pp

/**
 * Full activity editor. Covers cost, size, duration, setup/cleanup,
 * the filters (easy to stop, messy, noisy), plus notes, tips and the
 * optional one-tap launch.
 */
@Composable
fun ActivityEditorScreen(state: AppState, screen: Screen.ActivityEditor) {
    // When no stored activity has the screen's id, existing is null, and that null switches the
    // button text, heading, hide toggle and delete button between add and edit mode.
    val existing = state.store.data.activities.firstOrNull { it.id == screen.activityId }
    // A new activity starts with an empty id, and the save step swaps an empty id for newId("a"),
    // so a fresh record gets its id only when it is stored.
    val a = existing ?: Activity(
        id = "",
        interestId = screen.interestId,
        title = "",
        spoons = screen.spoons,
    )
    // The interest may be absent, in which case the bar title falls back to the generic activity
    // label.
    val interest = state.store.data.interests.firstOrNull { it.id == a.interestId }

    // No remember call here has a key, so the holders are seeded from a only on first composition
    // and later store changes do not refill an open form. The holder objects are kept apart from
    // the delegated vars so they can be handed to the save step.
    val titleState = remember { mutableStateOf(a.title) }
    var title by titleState
    val spoonsState = remember { mutableIntStateOf(a.spoons) }
    var spoons by spoonsState
    val sizeState = remember { mutableStateOf(a.size) }
    var size by sizeState
    // Optional durations are edited as text, so a null value shows as an empty field.
    val minutesState = remember { mutableStateOf(a.minutes?.toString() ?: "") }
    var minutes by minutesState
    val setupState = remember { mutableStateOf(a.setupMinutes?.toString() ?: "") }
    var setup by setupState
    val tipState = remember { mutableStateOf(a.tip) }
    var tip by tipState
    val notesState = remember { mutableStateOf(a.notes) }
    var notes by notesState
    val easyToStopState = remember { mutableStateOf(a.interruptible) }
    var easyToStop by easyToStopState
    val messyState = remember { mutableStateOf(a.messy) }
    var messy by messyState
    val noisyState = remember { mutableStateOf(a.noisy) }
    var noisy by noisyState
    val neverShowState = remember { mutableStateOf(a.neverShow) }
    var neverShow by neverShowState
    // A null launchKind means the activity opens nothing, and target and label default to empty
    // text when there is no launch.
    val launchKindState = remember { mutableStateOf(a.launch?.kind) }
    var launchKind by launchKindState
    val launchTargetState = remember { mutableStateOf(a.launch?.target ?: "") }
    var launchTarget by launchTargetState
    val launchLabelState = remember { mutableStateOf(a.launch?.label ?: "") }
    var launchLabel by launchLabelState
    // These two flags only steer this screen and are not passed to the save step.
    var showAppPicker by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }
    val platform = state.platform
    val c = Pp.c
    val s = T.s

    // The holders themselves are passed, not their current values, in the same order as
    // activityEditorSave's parameters.
    val save = SaveAction(
        state, a, launchKindState, launchTargetState, launchLabelState, titleState, spoonsState, sizeState,
        minutesState, setupState, tipState, notesState, easyToStopState, messyState, noisyState, neverShowState,
    )

    ScreenScaffold(
        onBack = { state.back() },
        barTitle = interest?.name ?: s.activity,
        bottom = {
            PrimaryButton(
                if (existing == null) s.addActivity else s.saveChanges,
                onClick = { save() },
                icon = "check",
                enabled = title.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
            )
        },
    ) {
        Eyebrow(if (existing == null) s.newActivity else s.editActivity)

        Field(
            title, { title = it }, s.whatToDo,
            placeholder = s.whatToDoPlaceholder,
        )

        // ── Cost & reach ────────────────────────────────────────────────
        ChipGroup(s.spoonsItTakes) {
            (0..5).forEach { n ->
                Chip(
                    n.toString(),
                    selected = spoons == n,
                    onClick = { spoons = n },
                    icon = if (n == 0) "bed" else "spoon",
                )
            }
        }
        Text(s.offeredWhen, style = Pp.type.small)

        ChipGroup(s.size) {
            Size.entries.forEach { sz ->
                Chip(s.sizeName(sz), selected = size == sz, onClick = { size = sz })
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Input is cut to digits and at most four characters, so the value stays within 0 to
            // 9999; typing "1h30" leaves "130".
            Field(
                minutes, { minutes = it.filter(Char::isDigit).take(4) }, s.minutesLabel,
                modifier = Modifier.weight(1f), number = true,
            )
            Field(
                setup, { setup = it.filter(Char::isDigit).take(4) }, s.setupCleanup,
                modifier = Modifier.weight(1f), number = true,
            )
        }
        Text(s.bothOptional, style = Pp.type.small)

        Divider()

        // ── Safeguard filters (easy to stop, not messy, no noise) ──
        Eyebrow(s.filters)
        ToggleRow(s.easyToStop, easyToStop, { easyToStop = it }, hint = s.easyToStopHint)
        ToggleRow(s.messy, messy, { messy = it }, hint = s.messyHint)
        ToggleRow(s.noisy, noisy, { noisy = it }, hint = s.noisyHint)

        Divider()

        // ── Optional launch ─────────────────────────────────────────────
        Eyebrow(s.opensSomethingTitle)
        // Passing null gives the group no heading, and the App chip appears only on platforms that
        // report canLaunchApps.
        ChipGroup(null) {
            Chip(s.nothing, launchKind == null, { launchKind = null })
            Chip(s.aLink, launchKind == LaunchKind.Link, { launchKind = LaunchKind.Link }, icon = "link")
            if (platform.canLaunchApps) {
                Chip(s.anApp, launchKind == LaunchKind.App, { launchKind = LaunchKind.App }, icon = "resume")
            }
        }
        // The target editor depends on kind and platform: a URL field for links, with an extra
        // note on iOS; a picker button on Android; and a free-text program or shortcut field on
        // other platforms.
        when (launchKind) {
            LaunchKind.Link -> {
                Field(launchTarget, { launchTarget = it }, s.link, placeholder = "https://")
                if (platform.kind == PlatformKind.Ios) {
                    Text(s.iosLinkNote, style = Pp.type.small)
                }
            }
            LaunchKind.App -> {
                when (platform.kind) {
                    PlatformKind.Android -> {
                        // The button shows the chosen app's label, or the raw target when that
                        // label is blank.
                        SecondaryButton(
                            if (launchTarget.isBlank()) s.chooseApp
                            else s.appChosen(launchLabel.ifBlank { launchTarget }),
                            onClick = { showAppPicker = true },
                            icon = "resume", modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    else -> Field(
                        launchTarget, { launchTarget = it }, s.programOrShortcut,
                        placeholder = s.windowsAppHint,
                    )
                }
            }
            null -> Unit
        }
        // The label field and the on-device note appear for either chosen kind, and the
        // placeholder follows the kind.
        if (launchKind != null) {
            Field(
                launchLabel, { launchLabel = it }, s.buttonLabel,
                placeholder = if (launchKind == LaunchKind.Link) s.openLink else s.openApp,
            )
            Note(s.savedOnDevice, icon = "link")
        }

        Divider()

        Field(tip, { tip = it }, s.tipField, singleLine = false, placeholder = s.tipPlaceholder)
        Field(notes, { notes = it }, s.notes, singleLine = false, minLines = 3)

        // Hiding and deleting apply only to an activity that is already stored.
        if (existing != null) {
            Divider()
            ToggleRow(s.hidden, neverShow, { neverShow = it }, hint = s.hiddenHint)
            // Delete takes two taps: the first only flips confirmDelete to swap in the yes-delete
            // button, and the second removes the activity by id and leaves the screen.
            if (!confirmDelete) {
                SecondaryButton(
                    s.deleteActivity, onClick = { confirmDelete = true },
                    icon = "trash", modifier = Modifier.fillMaxWidth(), color = c.pink,
                )
            } else {
                SecondaryButton(
                    s.yesDelete,
                    onClick = { state.store.deleteActivity(existing.id); state.back() },
                    icon = "trash", modifier = Modifier.fillMaxWidth(), color = c.pink,
                )
            }
        }
    }

    // The picker is drawn outside the scaffold as a dialog. Picking sets the target and fills the
    // label with openNamed only while the label is blank, so a label the user typed is kept.
    if (showAppPicker) {
        AppPicker(
            apps = state.platform.installedApps(),
            onPick = { choice ->
                launchTarget = choice.target
                if (launchLabel.isBlank()) launchLabel = s.openNamed(choice.label)
                showAppPicker = false
            },
            onDismiss = { showAppPicker = false },
        )
    }
}

/**
 * Dialog listing installed apps whose label contains the search text, ignoring case; an empty
 * query matches every app. Only the first 60 matches are listed, and each row is a clickable
 * button that hands its AppChoice to onPick, while cancel calls onDismiss.
 */
@Composable
private fun AppPicker(
    apps: List<AppChoice>,
    onPick: (AppChoice) -> Unit,
    onDismiss: () -> Unit,
) {
    var query by remember { mutableStateOf("") }
    val s = T.s

    PpDialog(onDismiss = onDismiss) {
        Eyebrow(s.chooseApp)
        Field(query, { query = it }, s.search)
        // For example, query "cal" matches both "Calendar" and "Local Radio". A query with no
        // matches leaves filtered empty, which shows the noApps text above an empty list.
        val filtered = apps.filter { it.label.contains(query, ignoreCase = true) }.take(60)
        if (filtered.isEmpty()) {
            Text(s.noApps, style = Pp.type.small)
        }
        Column {
            filtered.forEach { choice ->
                Text(
                    choice.label,
                    style = Pp.type.body,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(role = Role.Button) { onPick(choice) }
                        .padding(vertical = 12.dp),
                )
            }
        }
        QuietButton(s.cancel, onDismiss)
    }
}

/** The activity editor's save: stores the fields as they stand and leaves the editor. */
internal fun activityEditorSave(
    state: AppState, start: Activity,
    launchKind: MutableState<LaunchKind?>, target: MutableState<String>,
    launchLabel: MutableState<String>, title: MutableState<String>,
    spoons: MutableIntState, size: MutableState<Size>,
    minutes: MutableState<String>, setup: MutableState<String>,
    tip: MutableState<String>, notes: MutableState<String>,
    interruptible: MutableState<Boolean>, messy: MutableState<Boolean>,
    noisy: MutableState<Boolean>, hidden: MutableState<Boolean>,
) {
    // A launch is kept only when a kind is chosen and the target has non-space text, so choosing
    // Link but leaving the URL blank saves the activity with no launch. The label may still be
    // empty after trimming.
    val launch = if (launchKind.value != null && target.value.isNotBlank()) {
        Launch(launchKind.value!!, target.value.trim(), launchLabel.value.trim())
    } else null
    // copy keeps every field of start not listed here, such as interestId. Empty or zero durations
    // become null: "" fails toIntOrNull and "0" fails takeIf, while "0030" parses to 30.
    state.store.saveActivity(
        start.copy(
            id = start.id.ifEmpty { newId("a") },
            title = title.value.trim(),
            spoons = spoons.intValue,
            size = size.value,
            minutes = minutes.value.toIntOrNull()?.takeIf { it > 0 },
            setupMinutes = setup.value.toIntOrNull()?.takeIf { it > 0 },
            notes = notes.value.trim(),
            tip = tip.value.trim(),
            launch = launch,
            interruptible = interruptible.value,
            messy = messy.value,
            noisy = noisy.value,
            neverShow = hidden.value,
        ),
    )
    // The editor is left only after the store call returns.
    state.back()
}
