/*
 * Drives first-run setup: OnboardingFlow reads flags and the interest list from state.store.data
 * and picks one of four screens, and the buttons on those screens move the flow forward by calling
 * store methods (chooseLanguage, finishIntro, finishOnboarding) instead of navigating directly.
 * The language screen previews its strings locally and saves only on Continue. IntroScreen is a
 * pager that is also reused outside onboarding, where it closes with state.back(). ReadyScreen
 * lists the interests with activity counts and offers either to add another or to finish.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.AppState
import com.renritec.spoonful.i18n.IntroCard
import com.renritec.spoonful.i18n.LocalStrings
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.i18n.languageName
import com.renritec.spoonful.i18n.resolveLanguage
import com.renritec.spoonful.i18n.stringsFor
import com.renritec.spoonful.model.Language
import com.renritec.spoonful.model.Launch
import com.renritec.spoonful.model.LaunchKind
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.PpCard
import com.renritec.spoonful.ui.PpIcon
import com.renritec.spoonful.ui.PrimaryButton
import com.renritec.spoonful.ui.QuietButton
import com.renritec.spoonful.ui.SecondaryButton
import com.renritec.spoonful.ui.focusRing
import com.renritec.spoonful.ui.gutter
import com.renritec.spoonful.ui.theme.Pp
import kotlinx.coroutines.launch

/** The onboarding sequence: language → intro cards → build interests → ready. */
@Composable
fun OnboardingFlow(state: AppState) {
    // Which screen shows depends only on this snapshot plus addingAnother, so the order of the
    // when branches sets the sequence: language first, then intro, then interests.
    val data = state.store.data
    // Held in composition only and not persisted, so if OnboardingFlow leaves composition it
    // resets to false and ReadyScreen shows again whenever interests exist. The builder's onCancel
    // is offered only when interests exist, because with none the else branch would just show the
    // builder again.
    var addingAnother by remember { mutableStateOf(false) }

    when {
        !data.languageChosen -> LanguageScreen(state)
        // onboarding = true hides the back arrow and makes the last card's button call
        // finishIntro, which moves the flow on.
        !data.introSeen -> IntroScreen(state, onboarding = true)

        // Show the "ready" summary only once we have interests and the user
        // isn't actively building another one.
        data.interests.isNotEmpty() && !addingAnother -> ReadyScreen(
            state = state,
            onAddAnother = { addingAnother = true },
        )

        else -> InterestBuilderScreen(
            state = state,
            first = data.interests.isEmpty(),
            onDone = { addingAnother = false },
            onCancel = if (data.interests.isNotEmpty()) ({ addingAnother = false }) else null,
        )
    }
}

/**
 * Language picker that renders itself in the language being chosen and saves nothing until
 * Continue is tapped.
 */
@Composable
private fun LanguageScreen(state: AppState) {
    // Pre-selects the device's language as resolved from Language.System; remember keeps only the
    // first value, so a later change of device language does not move the user's choice.
    val initial = resolveLanguage(Language.System, state.platform.deviceLanguage())
    var selected by remember { mutableStateOf(initial) }
    // Recomputed on every recomposition, so tapping an option swaps every string on the screen,
    // including the Continue label.
    val s = stringsFor(selected)

    // Everything on this screen renders in the *selected* language so the
    // choice feels live.
    CompositionLocalProvider(LocalStrings provides s) {
        // Continue persists `selected`; once languageChosen becomes true, OnboardingFlow moves
        // past this screen.
        ScreenScaffold(
            showBrand = true,
            bottom = {
                PrimaryButton(
                    text = s.continueLabel,
                    onClick = { state.store.chooseLanguage(selected) },
                    icon = "check",
                    modifier = Modifier.fillMaxWidth(),
                )
            },
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(s.chooseLanguage, style = Pp.type.hero)
                Text(s.chooseLanguageLede, style = Pp.type.body.copy(color = Pp.c.muted))
            }

            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Only these three concrete languages are offered; System is used solely to seed
                // the initial selection.
                listOf(Language.En, Language.Es, Language.De).forEach { lang ->
                    LanguageOption(
                        label = languageName(lang),
                        selected = selected == lang,
                        onClick = { selected = lang },
                    )
                }
            }
        }
    }
}

/**
 * A full-width selectable row with radio-button semantics; selection shows as a deeper background,
 * a thicker violet border, violet text and a check icon.
 */
@Composable
fun LanguageOption(label: String, selected: Boolean, onClick: () -> Unit) {
    val c = Pp.c
    // The same source feeds both focusRing and selectable, so the ring tracks the row's own focus.
    // Ripple is turned off (indication = null), so the ring is the only visual feedback on
    // interaction.
    val source = remember { MutableInteractionSource() }
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters: clip comes before background so the fill follows the rounded shape,
    // and padding comes after selectable so the whole padded area is tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .focusRing(source, shape)
            .clip(shape)
            .background(if (selected) c.violetDeep else c.card)
            .border(if (selected) 2.dp else 1.dp, if (selected) c.violet else c.line, shape)
            .selectable(
                selected = selected,
                interactionSource = source,
                indication = null,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .padding(horizontal = 18.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = Pp.type.heading.copy(color = if (selected) c.violet else c.text),
            modifier = Modifier.weight(1f),
        )
        if (selected) PpIcon("check", tint = c.violet, size = 20.dp)
    }
}

/**
 * Paged walkthrough of the localized intro cards. In onboarding it shows the brand and ends with
 * finishIntro; otherwise it shows a back arrow and ends with state.back().
 */
@Composable
fun IntroScreen(state: AppState, onboarding: Boolean) {
    val s = T.s
    val cards = s.introCards
    // pageCount is a lambda, so the pager reads cards.size when it needs it rather than capturing
    // a fixed count.
    val pagerState = rememberPagerState(pageCount = { cards.size })
    val scope = rememberCoroutineScope()

    // Re-evaluated as currentPage changes, so the trailing button switches to its final action as
    // soon as the pager settles on the last card.
    val last = pagerState.currentPage == cards.lastIndex

    ScreenScaffold(
        onBack = if (onboarding) null else ({ state.back() }),
        showBrand = onboarding,
        scroll = false,
        bottom = {
            // Page dots; the current page's dot is larger and violet.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // One dot per card; e.g. on page 1 of 4, the second dot is 10.dp and violet and
                // the others are 8.dp.
                cards.indices.forEach { i ->
                    val active = i == pagerState.currentPage
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(if (active) 10.dp else 8.dp)
                            .clip(CircleShape)
                            .background(if (active) Pp.c.violet else Pp.c.lineStrong),
                    )
                }
            }
            // Back to the left, next/final-action to the right.
            // Previous only appears past the first card; the final card's primary
            // button finishes onboarding (or closes the screen when re-reading).
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Hidden on page 0, so Next or the final action fills the row alone.
                if (pagerState.currentPage > 0) {
                    SecondaryButton(
                        text = s.back,
                        onClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                        icon = "back",
                        modifier = Modifier.weight(1f),
                    )
                }
                // Not yet on the last card, so the primary button only advances.
                if (!last) {
                    PrimaryButton(
                        text = s.next,
                        onClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                        icon = "chevron",
                        modifier = Modifier.weight(1f),
                    )
                } else if (onboarding) {
                    // Sets introSeen, which sends OnboardingFlow on to building interests.
                    PrimaryButton(
                        text = s.setUpInterests,
                        onClick = { state.store.finishIntro() },
                        icon = "plus",
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    // When the intro is re-read outside onboarding, the last card simply closes
                    // the screen.
                    PrimaryButton(
                        text = s.close,
                        onClick = { state.back() },
                        icon = "check",
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        },
    ) {
        // The scaffold is built with scroll = false so weight(1f) can give the pager a bounded
        // height; each card scrolls itself, which avoids nesting two vertical scrolls in the same
        // direction.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            pageSpacing = gutter,
        ) { page ->
            IntroCardView(
                state = state,
                card = cards[page],
                n = page + 1,
                total = cards.size,
            )
        }
    }
}

/**
 * Renders one card inside the pager page. It scrolls itself because the surrounding scaffold does
 * not scroll.
 */
@Composable
private fun IntroCardView(state: AppState, card: IntroCard, n: Int, total: Int) {
    val s = T.s
    val c = Pp.c
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .semantics { contentDescription = s.cardOf(n, total) },
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        PpCard(border = c.violetStrong, padding = PaddingValues(24.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // Visible counter in the same 1-based form, e.g. "2 / 4".
                Text("$n / $total", style = Pp.type.mono)
                Eyebrow(card.eyebrow)
                Text(card.title, style = Pp.type.hero)
                Text(card.body, style = Pp.type.body.copy(color = c.muted))
                card.steps.forEachIndexed { idx, step ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Numbered step marker with dark ink.
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(c.violet),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Steps are numbered from 1 using their list index, so the first step
                            // shows "1".
                            Text(
                                "${idx + 1}",
                                style = Pp.type.heading.copy(color = c.violetInk),
                            )
                        }
                        Text(step, style = Pp.type.body, modifier = Modifier.weight(1f))
                    }
                }
            }
        }

        // Optional "Read more" link, opened externally.
        card.link?.let { link ->
            QuietButton(
                text = s.readMore,
                onClick = { state.platform.open(Launch(LaunchKind.Link, link)) },
                icon = "external",
                color = c.violet,
            )
        }
    }
}

/**
 * Summary shown once at least one interest exists; the interest count decides which button leads.
 */
@Composable
private fun ReadyScreen(state: AppState, onAddAnother: () -> Unit) {
    val s = T.s
    // With fewer than three interests, e.g. 2, "add another" is the primary button; from three on,
    // "start now" takes the primary slot.
    val size = state.store.data.interests.size
    ScreenScaffold(
        showBrand = true,
        bottom = {
            // Below three interests "add another" leads; otherwise "start now" does.
            if (size < 3) {
                PrimaryButton(s.addAnother, onClick = onAddAnother, icon = "plus", modifier = Modifier.fillMaxWidth())
                // finishOnboarding ends the flow from either arrangement; only the button styling
                // differs between the two branches.
                SecondaryButton(s.startNow, onClick = { state.store.finishOnboarding() }, icon = "cards", modifier = Modifier.fillMaxWidth())
            } else {
                PrimaryButton(s.startNow, onClick = { state.store.finishOnboarding() }, icon = "cards", modifier = Modifier.fillMaxWidth())
                SecondaryButton(s.addAnother, onClick = onAddAnother, icon = "plus", modifier = Modifier.fillMaxWidth())
            }
        },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Eyebrow(s.libraryEyebrow)
            Text(s.readyTitle, style = Pp.type.hero)
            Text(
                s.readyLede(size),
                style = Pp.type.body.copy(color = Pp.c.muted),
            )
        }
        // One card per saved interest, in store order.
        state.store.data.interests.forEach { interest ->
            PpCard(padding = PaddingValues(14.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    InterestBadge(interest)
                    Column(modifier = Modifier.weight(1f)) {
                        Text(interest.name, style = Pp.type.bodyStrong)
                        // Counts activities whose interestId matches, scanning the full activity
                        // list for each interest on every recomposition; e.g. three matching
                        // activities give activityCount(3).
                        val count = state.store.data.activities.count { it.interestId == interest.id }
                        Text(s.activityCount(count), style = Pp.type.mono)
                    }
                }
            }
        }
    }
}
