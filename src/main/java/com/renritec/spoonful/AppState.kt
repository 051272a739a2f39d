package com.renritec.spoonful

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.renritec.spoonful.data.Store
import com.renritec.spoonful.platform.Platform

/**
 * UI navigation — view plumbing, not state. Each tab keeps its own screen stack,
 * so switching tabs never resets anything.
 */
class AppState(val store: Store, val platform: Platform) {
    var tab by mutableStateOf(Tab.Draw)

    private var stacks by mutableStateOf(
        mapOf<Tab, List<Screen>>(
            Tab.Draw to listOf(Screen.CheckIn),
            Tab.Library to listOf(Screen.Library),
            Tab.Settings to listOf(Screen.Settings),
        ),
    )

    /** Presentation-only scratchpad: the check-in answers being built. */
    var choices by mutableStateOf(CheckInChoices())

    /** Presentation-only: the draw-flow scratchpad. */
    var hand by mutableStateOf<Hand?>(null)

    /**
     * Every tab's stack must stay non-empty, or last() throws; reset therefore needs at least one
     * screen.
     */
    val screen: Screen get() = stacks.getValue(tab).last()

    /**
     * Assign a new map instead of mutating, so the state holder sees a change and recomposes.
     */
    fun push(s: Screen) { stacks = stacks + (tab to stacks.getValue(tab) + s) }
    fun reset(vararg s: Screen) { stacks = stacks + (tab to s.toList()) }

    /** System back: pop within the area, then fall home to the draw tab, then release to the OS. */
    fun back(): Boolean {
        val current = stacks.getValue(tab)
        return when {
            // Never pops a tab's root screen.
            current.size > 1 -> { stacks = stacks + (tab to current.dropLast(1)); true }
            // The Draw stack is untouched, so its last screen reappears.
            tab != Tab.Draw -> { tab = Tab.Draw; true }
            else -> false
        }
    }
}
