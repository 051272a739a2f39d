/*
 * Holds the starting activity, the app state and every editor field holder, and implements a
 * no-argument function so saving can be handed around as a plain callback that forwards everything
 * to activityEditorSave.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.renritec.spoonful.AppState
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.LaunchKind
import com.renritec.spoonful.model.Size

/** Saves the activity editor's current field values. */
internal class SaveAction(
    private val state: AppState, private val start: Activity,
    private val launchKind: MutableState<LaunchKind?>, private val target: MutableState<String>,
    private val launchLabel: MutableState<String>, private val title: MutableState<String>,
    private val spoons: MutableIntState, private val size: MutableState<Size>,
    private val minutes: MutableState<String>, private val setup: MutableState<String>,
    private val tip: MutableState<String>, private val notes: MutableState<String>,
    private val interruptible: MutableState<Boolean>, private val messy: MutableState<Boolean>,
    private val noisy: MutableState<Boolean>, private val hidden: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The state holders themselves are passed, not their values, so activityEditorSave sees
     * whatever the fields contain at the moment the callback fires.
     */
    override operator fun invoke() {
        // Argument order must match activityEditorSave's parameters: seven holders share
        // MutableState<String> and four share MutableState<Boolean>, so a swapped pair would still
        // compile.
        activityEditorSave(
            state, start, launchKind, target, launchLabel, title, spoons, size, minutes, setup,
            tip, notes, interruptible, messy, noisy, hidden,
        )
    }
}
