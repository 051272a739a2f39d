/*
 * Builds, shows and changes the hand of up to three activity cards dealt for a check-in. The
 * AppState extensions turn the current choices and settings into a DrawRequest, call draw, and
 * store only the activity ids in hand. DrawScreen reads that hand, looks each id up in
 * store.data.activities, and renders the cards, a detail panel and an options dialog. Taps write
 * back a copied Hand with new faceUp or selected values. A long press records notToday or
 * neverShow and then calls replaceCard. A zero-spoon check-in yields a resting hand, which shows
 * RestCard until dealGentle deals cards for the same request.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.AppState
import com.renritec.spoonful.Hand
import com.renritec.spoonful.Screen
import com.renritec.spoonful.Tab
import com.renritec.spoonful.data.Time
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.logic.DrawRequest
import com.renritec.spoonful.logic.draw
import com.renritec.spoonful.logic.whyLine
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.Tint
import com.renritec.spoonful.ui.Eyebrow
import com.renritec.spoonful.ui.EmptySlot
import com.renritec.spoonful.ui.Note
import com.renritec.spoonful.ui.PpCard
import com.renritec.spoonful.ui.PpIcon
import com.renritec.spoonful.ui.PrimaryButton
import com.renritec.spoonful.ui.QuietButton
import com.renritec.spoonful.ui.SecondaryButton
import com.renritec.spoonful.ui.TarotCard
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.theme.tint

/** Deal a fresh hand for the current check-in and record the check-in. */
fun AppState.dealNewHand() {
    val c = choices
    // With no spoon count chosen, nothing is checked in and the existing hand is left untouched.
    val spoons = c.spoons ?: return
    val settings = store.data.settings
    val req = DrawRequest(
        spoons,
        c.minutes,
        c.interruptible,
        c.noMess,
        c.quiet,
        settings.sizes,
        Time.today(),
        Time.now(),
        settings.rotation,
    )
    // The check-in is recorded before dealing, so zero-spoon check-ins are stored too.
    store.checkIn(spoons)
    // Zero spoons skips draw entirely but keeps the request, so dealGentle can reuse it later.
    hand = if (spoons == 0) Hand(req, emptyList(), resting = true)
    else Hand(req, draw(store.data, req).map { it.id })
}

/** Deal a hand for the same request after the zero-spoon rest card. */
fun AppState.dealGentle() {
    val h = hand ?: return
    // Reuses the stored request as is, including its original today and nowMillis, whereas redraw
    // and replaceCard refresh those fields. Clearing resting makes DrawScreen render the cards
    // instead of RestCard.
    hand = h.copy(cards = draw(store.data, h.request).map { it.id }, faceUp = emptySet(), selected = null, resting = false)
}

/**
 * Replaces the whole hand with cards that avoid every current id and the current cards' interests.
 * An id that no longer resolves to an activity still goes into avoidActivities, but its interest
 * cannot be avoided. The resting flag is carried over unchanged.
 */
fun AppState.redraw() {
    val h = hand ?: return
    val d = store.data
    // Exclude the current cards and their interests from the new draw.
    val current = h.cards.mapNotNull { id -> d.activities.firstOrNull { it.id == id } }
    // Refreshes the date and time so draw works from the present moment rather than the original
    // check-in.
    val req = h.request.copy(today = Time.today(), nowMillis = Time.now())
    val replacements = draw(
        d, req,
        avoidInterests = current.map { it.interestId }.toSet(),
        avoidActivities = h.cards.toSet(),
    )
    // Face-up and selection state refer to the old ids, so both are cleared.
    hand = h.copy(cards = replacements.map { it.id }, faceUp = emptySet(), selected = null)
}

/** Replace only the card the user wants to reject, keeping the rest of the hand. */
fun AppState.replaceCard(id: String) {
    val h = hand ?: return
    val keep = h.cards.filter { it != id }
    val keptActivities = keep.mapNotNull { cardId -> store.data.activities.firstOrNull { it.id == cardId } }
    val removed = store.data.activities.firstOrNull { it.id == id }
    // Asks for three candidates that avoid the rejected card's interest and all current ids, then
    // takes the first whose interest no kept card shares. Example: for cards A, B, C with
    // interests x, y, z, rejecting B avoids y; a candidate with interest x is skipped and one with
    // interest w is taken.
    val replacement = draw(
        store.data,
        h.request.copy(today = Time.today(), nowMillis = Time.now()),
        count = 3,
        avoidInterests = setOfNotNull(removed?.interestId),
        avoidActivities = h.cards.toSet(),
    ).firstOrNull { candidate ->
        keptActivities.none { it.interestId == candidate.interestId }
    }
    // The replacement takes the rejected card's position. If no candidate qualified, mapNotNull
    // drops that slot, so the hand shrinks and the screen shows an EmptySlot and the onlySomeFit
    // note.
    hand = h.copy(
        cards = h.cards.mapNotNull { cardId ->
            if (cardId == id) replacement?.id else cardId
        },
        faceUp = h.faceUp - id,
        selected = null,
    )
}

@Composable
fun DrawScreen(state: AppState) {
    val h = state.hand
    if (h == null) {
        // Without a hand, the screen resets to check-in from an effect rather than during
        // composition, and renders nothing meanwhile.
        LaunchedEffect(Unit) { state.reset(Screen.CheckIn) }
        return
    }
    val s = T.s
    val data = state.store.data

    // The bar title always holds the spoon label, then adds the minutes and any active filter
    // labels, joined as "a · b · c".
    val bar = buildList {
        add(s.spoons(h.request.spoons))
        h.request.minutes?.let { add(s.minutes(it)) }
        if (h.request.interruptible) add(s.barEasyToStop)
        if (h.request.noMess) add(s.barNotMessy)
        if (h.request.quiet) add(s.barQuiet)
    }.joinToString(" · ")

    // Which activity's options dialog is open; it is held locally and is not part of the hand.
    var pending by remember { mutableStateOf<Activity?>(null) }

    // Ids that no longer match an activity are dropped here, so fewer cards can show than the hand
    // holds.
    val cards = h.cards.mapNotNull { id -> data.activities.firstOrNull { it.id == id } }
    // Null both when nothing is selected and when the selected id no longer resolves.
    val selected = cards.firstOrNull { it.id == h.selected }

    ScreenScaffold(
        onBack = { state.back() },
        barTitle = bar,
        bottom = if (h.resting) null else {
            {
                // The confirm button appears only after a card is selected. It records the pick
                // with the request's spoons before moving to the Doing screen.
                if (selected != null) {
                    PrimaryButton(s.doThisOne, { state.store.pick(selected, h.request.spoons); state.push(Screen.Doing(selected.id)) }, Modifier.fillMaxWidth(), icon = "check")
                }
                // Redraw is hidden when nothing fits; the empty state below offers filter and
                // library actions instead.
                if (cards.isNotEmpty()) SecondaryButton(s.redraw, { state.redraw() }, Modifier.fillMaxWidth(), icon = "redraw")
            }
        },
    ) {
        // In resting mode, the bottom bar is null and only RestCard is shown.
        if (h.resting) { RestCard(onGentle = { state.dealGentle() }); return@ScreenScaffold }
        if (cards.isEmpty()) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Eyebrow(s.noCards)
                Text(s.nothingFits, style = Pp.type.title)
                Text(s.nothingFitsBody, style = Pp.type.body.copy(color = Pp.c.muted))
                SecondaryButton(s.changeFilters, { state.back() }, icon = "back")
                SecondaryButton(s.openLibrary, { state.tab = Tab.Library }, icon = "library")
            }
            return@ScreenScaffold
        }

        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // The heading and hint switch from turning cards over to choosing once any card is
            // face up.
            Text(if (h.faceUp.isEmpty()) s.turnOverTitle else s.chooseTitle, style = Pp.type.title)
            Text(if (h.faceUp.isEmpty()) s.turnOverHint else s.chooseHint, style = Pp.type.small)
        }

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally).widthIn(max = 440.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // There are always three slots, and missing positions become EmptySlot, so the row's
            // layout stays the same size.
            for (i in 0 until 3) {
                val a = cards.getOrNull(i)
                if (a != null) {
                    // The first tap on a card flips it face up and selects it; a later tap only
                    // moves the selection.
                    val up = a.id in h.faceUp
                    TarotCard(
                        activity = a,
                        interest = data.interests.firstOrNull { it.id == a.interestId },
                        faceUp = up,
                        selected = h.selected == a.id,
                        dealIndex = i,
                        onTap = {
                            state.hand = if (!up) h.copy(faceUp = h.faceUp + a.id, selected = a.id)
                            else h.copy(selected = a.id)
                        },
                        onLongPress = { pending = a },
                        modifier = Modifier.weight(1f),
                        showSize = data.settings.showSizeLabels,
                    )
                } else {
                    EmptySlot(Modifier.weight(1f))
                }
            }
        }

        // Tells the user how many cards fit when fewer than three were dealt.
        if (cards.size < 3) Note(s.onlySomeFit(cards.size), icon = "cards")

        // Details of the selected card.
        if (selected != null) CardDetail(state, selected, onOptions = { pending = selected })
    }

    // Each action updates the store first, then swaps the card out of the hand, then closes the
    // dialog.
    pending?.let { a ->
        CardOptionsDialog(
            title = a.title,
            onNotToday = { state.store.notToday(a.id); state.replaceCard(a.id); pending = null },
            onNever = { state.store.neverShow(a.id); state.replaceCard(a.id); pending = null },
            onDismiss = { pending = null },
        )
    }
}

/** Everything about a card that isn't on the card itself. */
@Composable
private fun CardDetail(state: AppState, a: Activity, onOptions: () -> Unit) {
    val data = state.store.data
    val interest = data.interests.firstOrNull { it.id == a.interestId }
    val c = Pp.c
    val s = T.s
    PpCard(border = c.lineStrong) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Without a matching interest, the panel falls back to a star icon, the violet
                // tint and an empty eyebrow.
                PpIcon(interest?.icon ?: "star", tint(c, interest?.tint ?: Tint.Violet), size = 18.dp)
                Eyebrow(interest?.name ?: "", color = tint(c, interest?.tint ?: Tint.Violet))
            }
            Text(a.title, style = Pp.type.heading)
            // The why line is recomputed with the current time on every composition.
            Text(whyLine(a, interest, data, Time.now(), s), style = Pp.type.mono)
            if (a.tip.isNotBlank()) Note(s.tip(a.tip), icon = "sparkles")
            if (a.notes.isNotBlank()) Text(a.notes, style = Pp.type.small)
            Row(verticalAlignment = Alignment.Top) {
                QuietButton(s.notTodayOrNever, onClick = onOptions, icon = "more")
            }
        }
    }
}

/** Shown when the check-in has zero spoons. */
@Composable
private fun RestCard(onGentle: () -> Unit) {
    val c = Pp.c
    val s = T.s
    // The rest message uses violet styling, and the gentle-deal option is shown below it.
    PpCard(padding = PaddingValues(24.dp), border = c.violetStrong) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            PpIcon("bed", c.violet, size = 32.dp)
            Eyebrow(s.zeroSpoons)
            Text(s.restCounts, style = Pp.type.hero)
            Text(s.restBody, style = Pp.type.body.copy(color = c.muted))
        }
    }
    // Option to deal a hand anyway.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(s.gentleLead, style = Pp.type.small)
        SecondaryButton(s.showGentle, onClick = onGentle, modifier = Modifier.fillMaxWidth(), icon = "cards")
    }
}

/**
 * Both the cancel button and dismissing the dialog call the same onDismiss.
 */
@Composable
private fun CardOptionsDialog(title: String, onNotToday: () -> Unit, onNever: () -> Unit, onDismiss: () -> Unit) {
    val s = T.s
    PpDialog(onDismiss) {
        Eyebrow(s.cardOptions)
        Text(title, style = Pp.type.heading)
        Text(s.swapCard, style = Pp.type.small)
        SecondaryButton(s.notToday, onNotToday, Modifier.fillMaxWidth(), icon = "moon")
        SecondaryButton(s.neverShow, onNever, Modifier.fillMaxWidth(), icon = "close")
        QuietButton(s.cancel, onDismiss)
    }
}
