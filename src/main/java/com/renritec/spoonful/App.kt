/*
 * Builds the app's root layout. It derives reduced motion and the string table from the stored
 * settings and the platform, then provides them to everything below through LocalStrings and
 * SpoonfulTheme. Until the stored data is marked onboarded, only the onboarding flow is shown.
 * After that, a column stacks the current screen, picked from state.screen, above a bottom tab
 * bar. Tab taps write state.tab, and a second tap on the already active tab resets that tab's
 * screens through state.reset.
 */
package com.renritec.spoonful

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.i18n.LocalStrings
import com.renritec.spoonful.i18n.resolveLanguage
import com.renritec.spoonful.i18n.stringsFor
import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.ui.PpIcon
import com.renritec.spoonful.ui.focusRing
import com.renritec.spoonful.ui.pillShape
import com.renritec.spoonful.ui.screens.ActivityEditorScreen
import com.renritec.spoonful.ui.screens.CheckInScreen
import com.renritec.spoonful.ui.screens.DoingScreen
import com.renritec.spoonful.ui.screens.DrawScreen
import com.renritec.spoonful.ui.screens.InterestBuilderScreen
import com.renritec.spoonful.ui.screens.InterestScreen
import com.renritec.spoonful.ui.screens.IntroScreen
import com.renritec.spoonful.ui.screens.LibraryScreen
import com.renritec.spoonful.ui.screens.OnboardingFlow
import com.renritec.spoonful.ui.screens.SettingsScreen
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.theme.SpoonfulTheme

const val APP_VERSION = "0.2.1"

/** The whole app shell — top-level screen routing. */
@Composable
fun App(state: AppState) {
    val s = state.store.data.settings
    // Three-way mapping: Reduced and Full are fixed choices, while System asks the platform each
    // time App recomposes, so a System setting follows the device preference.
    val reduced = when (s.motion) {
        MotionMode.Reduced -> true
        MotionMode.Full -> false
        MotionMode.System -> state.platform.systemReducedMotion()
    }
    // The saved language setting and the device language both go to resolveLanguage, and its
    // result picks the string table that LocalStrings hands to every composable inside, including
    // the tab labels below.
    val strings = stringsFor(resolveLanguage(s.language, state.platform.deviceLanguage()))
    CompositionLocalProvider(LocalStrings provides strings) {
    SpoonfulTheme(s.theme, s.easyReadingFont, reduced) {
        val c = Pp.c
        Box(
            Modifier.fillMaxSize().background(c.bg)
                // Keep the app clear of the status bar, the gesture/nav area, and notches.
                .windowInsetsPadding(WindowInsets.safeDrawing),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Onboarding has no bottom bar, so the user cannot reach the tabs until the stored
            // onboarded flag becomes true.
            if (!state.store.data.onboarded) {
                // Narrow-window frame (max-width 640).
                Box(Modifier.widthIn(max = 640.dp).fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    OnboardingFlow(state)
                }
            } else {
                Column(Modifier.fillMaxSize()) {
                    // weight(1f) gives the screen area all the height the bottom bar leaves over,
                    // keeping the bar pinned to the bottom edge.
                    Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                        // Narrow-window frame (max-width 640).
                        Box(Modifier.widthIn(max = 640.dp).fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            // Screens that take an argument carry it in the Screen value (an
                            // activity id, an interest id, or the whole editor screen object), and
                            // the matching branch passes it on.
                            when (val screen = state.screen) {
                                Screen.CheckIn -> CheckInScreen(state)
                                Screen.Draw -> DrawScreen(state)
                                is Screen.Doing -> DoingScreen(state, screen.activityId)
                                is Screen.ActivityEditor -> ActivityEditorScreen(state, screen)
                                Screen.Library -> LibraryScreen(state)
                                is Screen.Interest -> InterestScreen(state, screen.id)
                                Screen.NewInterest -> InterestBuilderScreen(
                                    state,
                                    false,
                                    { id ->
                                        state.back()
                                        if (id != null) state.push(Screen.Interest(id))
                                    },
                                )
                                Screen.Settings -> SettingsScreen(state)
                                Screen.Intro -> IntroScreen(state, false)
                            }
                        }
                    }
                    // The bar sits outside the 640dp frame, so it spans the full window width even
                    // when the content above is narrowed.
                    BottomBar(state)
                }
            }
        }
    }
    }
}

@Composable
private fun BottomBar(state: AppState) {
    val c = Pp.c
    Column(Modifier.fillMaxWidth().background(c.bgRaise)) {
        Box(Modifier.fillMaxWidth().height(1.dp).background(c.line))
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // One cell per Tab entry, in declaration order, each taking an equal share of the
            // width through weight(1f).
            for (t in Tab.entries) {
                val active = state.tab == t
                // Each tab gets its own interaction source, remembered by its position in the
                // loop, and focusRing and selectable share it. With indication = null, the only
                // visual feedback is the focus ring and the pill.
                val interaction = remember { MutableInteractionSource() }
                Column(
                    Modifier.weight(1f)
                        .focusRing(interaction)
                        .selectable(selected = active, interactionSource = interaction, indication = null, role = Role.Tab) {
                            // This check runs before the assignment below, so a reset happens only
                            // when the tapped tab was already active. Example: while on Library,
                            // tapping Library resets to Screen.Library, but tapping Settings only
                            // sets state.tab.
                            if (state.tab == t) {
                                // Tapping the active tab's icon returns to that tab's first screen.
                                when (t) {
                                    // If state.hand is non-null, reset receives CheckIn followed
                                    // by Draw. Otherwise it receives CheckIn alone.
                                    Tab.Draw -> if (state.hand != null) state.reset(Screen.CheckIn, Screen.Draw) else state.reset(Screen.CheckIn)
                                    Tab.Library -> state.reset(Screen.Library)
                                    Tab.Settings -> state.reset(Screen.Settings)
                                }
                            }
                            state.tab = t
                        }
                        .padding(vertical = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // Pill behind the selected icon.
                    Box(
                        Modifier.then(
                            if (active) Modifier.background(c.violetDeep, pillShape) else Modifier
                        ).padding(horizontal = 18.dp, vertical = 4.dp),
                    ) {
                        // The active tab gets a tinted icon over a pill background. Inactive tabs
                        // use the muted tint and no background, but keep the same padding, so
                        // icons do not shift when the selection changes.
                        PpIcon(t.icon, tint = if (active) c.violet else c.muted, size = 22.dp)
                    }
                    Text(
                        t.label(T.s),
                        style = Pp.type.small.copy(color = if (active) c.text else c.muted, fontSize = Pp.type.small.fontSize * 0.9f),
                    )
                }
            }
        }
    }
}
