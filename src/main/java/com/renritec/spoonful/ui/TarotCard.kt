/*
 * Draws an activity as a tall card that flips between a shared back and a face showing the
 * interest strip, title, spoon cost and size, plus an empty slot of the same shape. TarotCard owns
 * all motion: a flip turn, a staggered deal-in, and a lift or lean set by selection, each cut to
 * zero duration or skipped under reduced motion. It then picks CardBack or CardFace by how far the
 * turn has gone. Taps go straight to onTap, and long-presses reach onLongPress only while face up.
 */
package com.renritec.spoonful.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.Tint
import com.renritec.spoonful.ui.theme.Pp
import com.renritec.spoonful.ui.theme.tint

import kotlin.math.abs

/**
 * The arcanum. A tall tarot card with two faces.
 *
 * Face-down it is plain backing — a dim glyph, same for every card.
 * Face-up it shows who it is for (a coloured strip at the top in that
 * interest's colour, with its icon and name), the title, how many spoons it
 * costs, and optionally its size.
 *
 * A tap calls onTap; a long-press calls onLongPress only while the card is face up.
 */
const val CARD_RATIO = 0.62f

/**
 * Used for clipping and borders on the card back, the card face and the empty slot, so their
 * outlines line up exactly.
 */
val CardShape = RoundedCornerShape(16.dp)

@Composable
fun TarotCard(
    activity: Activity,
    interest: Interest?,
    faceUp: Boolean,
    selected: Boolean,
    dealIndex: Int,
    onTap: () -> Unit,
    onLongPress: () -> Unit,
    modifier: Modifier = Modifier,
    showSize: Boolean = true,
) {
    val c = Pp.c
    // Read once and used by every animation below, either as a zero-length tween or to skip the
    // deal entirely.
    val reduced = Pp.reducedMotion

    // The turn itself: 0 face-up, 180 face-down (shows the back). The card
    // spins about its vertical axis; cameraDistance keeps the perspective mild.
    val turn by animateFloatAsState(
        targetValue = if (faceUp) 0f else 180f,
        animationSpec = if (reduced) tween(0) else tween(520, easing = FastOutSlowInEasing),
        label = "flip",
    )

    // The deal fades the card in and raises it into place, staggered by dealIndex.
    val deal = remember(activity.id) { Animatable(if (reduced) 1f else 0f) }
    // Both this effect and the Animatable above are keyed on activity.id, so a different activity
    // starts again at 0 and deals in anew; for example dealIndex 2 waits 180 ms and settles at 540
    // ms.
    LaunchedEffect(activity.id) {
        // Under reduced motion the Animatable already starts at 1, so there is nothing to run.
        if (!reduced) {
            deal.animateTo(
                1f,
                tween(360, delayMillis = dealIndex * 90, easing = FastOutSlowInEasing),
            )
        }
    }

    // Chosen cards lift. Unchosen ones lean away from the middle of the hand.
    val lift by animateFloatAsState(
        targetValue = if (selected && !reduced) -8f else 0f,
        animationSpec = tween(if (reduced) 0 else 200),
        label = "lift",
    )
    // The lean is (dealIndex - 1) * 3 degrees, so in a three-card hand index 0 tilts -3, index 1
    // stays upright and index 2 tilts +3; a selected card always goes back to 0.
    val lean by animateFloatAsState(
        targetValue = if (selected) 0f else (dealIndex - 1) * 3f,
        animationSpec = tween(if (reduced) 0 else 200),
        label = "tilt",
    )

    // One source is passed to both focusRing and combinedClickable, and the default indication is
    // switched off.
    val interaction = remember { MutableInteractionSource() }
    // A face-down card announces only the shared face-down string; face up it reads "interest:
    // title", or ": title" when there is no interest.
    val label = if (faceUp) "${interest?.name ?: ""}: ${activity.title}" else T.s.faceDown

    Box(
        modifier
            .aspectRatio(CARD_RATIO)
            .focusRing(interaction, CardShape)
            .graphicsLayer {
                // Negative values mean the card is showing its back; the child swap below depends
                // on this value.
                rotationY = turn
                rotationZ = lean
                // Scaled by density so the perspective looks the same across screens.
                cameraDistance = 14f * density
                alpha = deal.value
                // Each term is in dp and multiplied by density: undealt cards start 40 dp low, a
                // lift of -8 raises the card, and each degree of lean drops it 2 dp; for example
                // an unselected card at index 2, fully dealt, sits 6 dp down.
                translationY = (40f * (1f - deal.value)) * density + ((lift + abs(lean) * 2f) * density)
            }
            .combinedClickable(
                interactionSource = interaction,
                indication = null,
                role = Role.Button,
                onClick = onTap,
                onLongClick = { if (faceUp) onLongPress() },
            )
            .semantics { contentDescription = label },
    ) {
        // The swap happens at 90 degrees, when the card is edge-on, so it cannot be seen; while
        // turning from 0 to 180 the face shows until that midpoint.
        if (turn > 90f) {
            CardBack(Modifier.fillMaxSize())
        } else {
            CardFace(
                activity = activity,
                interest = interest,
                selected = selected,
                showSize = showSize,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { rotationY = 0f },
            )
        }
    }
}

@Composable
fun CardBack(modifier: Modifier = Modifier) {
    val c = Pp.c
    val ink = c.violet
    val faint = c.faint

    // With no centre given, the gradient centres on the box; the 700 radius is in pixels, so its
    // spread changes with density.
    val brand = Brush.radialGradient(
        colors = listOf(c.violetDeep, c.card),
        radius = 700f,
    )

    // The 6 dp padding insets both the inner frame and the drawing, leaving a border margin.
    Box(
        modifier
            .clip(CardShape)
            .background(brand)
            .border(1.5.dp, c.violetStrong, CardShape)
            .padding(6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .border(1.dp, c.lineStrong, RoundedCornerShape(11.dp)),
        )

        Canvas(Modifier.fillMaxSize()) {
            val cx = size.width / 2f
            val cy = size.height / 2f
            // The smaller side scales the glyph; at this card ratio that is the width, so a 200 px
            // wide card gives r = 56.
            val r = size.minDimension * 0.28f

            // Halo and an orbit.
            drawCircle(ink.copy(alpha = 0.18f), radius = r * 1.35f, center = Offset(cx, cy))
            // Stroke widths are multiplied by density so they stay constant in dp.
            drawCircle(ink, radius = r, center = Offset(cx, cy), style = Stroke(1.5f * density))
            drawCircle(faint, radius = r * 0.72f, center = Offset(cx, cy), style = Stroke(1.0f * density))

            // Scattered stars at fixed fractions of the card.
            for ((fx, fy) in listOf(0.18f to 0.14f, 0.80f to 0.20f, 0.12f to 0.62f, 0.86f to 0.70f, 0.30f to 0.88f, 0.72f to 0.90f, 0.50f to 0.10f)) {
                // Positions are fractions of the whole canvas, so the stars stretch with the card
                // rather than keeping fixed distances.
                drawCircle(faint, radius = 1.4f * density, center = Offset(size.width * fx, size.height * fy))
            }

            // The eye. An almond with a pupil.
            val ew = r * 0.42f
            // The oval's top is at cy - 0.62r and its height is 0.56r, so it ends at cy - 0.06r,
            // where the pupil line begins; with r = 56 the oval spans cy - 34.7 to cy - 3.4 and
            // the line runs to cy + 34.7.
            val eh = r * 0.62f
            drawOval(
                color = ink,
                topLeft = Offset(cx - ew / 2, cy - eh),
                size = Size(ew, r * 0.56f),
                style = Stroke(2.0f * density),
            )
            drawLine(ink, Offset(cx, cy - r * 0.06f), Offset(cx, cy + eh), strokeWidth = 2.0f * density, cap = StrokeCap.Round)
        }
    }
}

/**
 * Shown only while the flip is at 90 degrees or less; the text takes its size and colour from the
 * Pp type scale.
 */
@Composable
private fun CardFace(
    activity: Activity,
    interest: Interest?,
    selected: Boolean,
    showSize: Boolean,
    modifier: Modifier,
) {
    val c = Pp.c
    // With no interest, the strip, icon and name fall back to the violet tint.
    val hue = tint(c, interest?.tint ?: Tint.Violet)

    // Selection is shown only here, with a thicker violet border; the lift and lean are applied by
    // the parent.
    Column(
        modifier
            .clip(CardShape)
            .background(c.card)
            .border(if (selected) 2.dp else 1.dp, if (selected) c.violet else c.lineStrong, CardShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The colour of this strip, with the icon and the name below it,
        // says whom the card is for.
        Box(Modifier.fillMaxWidth().height(5.dp).background(hue))

        // This fills all the height below the 5 dp strip, so the title's own weight can take
        // whatever the header and cost row leave.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 10.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                // With no interest, the icon falls back to "star" and the name is blank.
                PpIcon(interest?.icon ?: "star", tint = hue, size = 16.dp)
                Text(
                    text = (interest?.name ?: "").uppercase(),
                    style = Pp.type.eyebrow.copy(color = hue, fontSize = Pp.type.eyebrow.fontSize * 0.80f, letterSpacing = Pp.type.eyebrow.letterSpacing * 0.6f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // The title is set a little smaller and takes the remaining
            // height, up to six lines, hyphenating in the strings' locale
            // before it ellipsizes.
            Text(
                activity.title,
                style = Pp.type.bodyStrong.copy(
                    fontSize = Pp.type.bodyStrong.fontSize * 0.88f,
                    lineHeight = Pp.type.bodyStrong.lineHeight * 0.90f,
                    localeList = LocaleList(T.s.code),
                    hyphens = Hyphens.Auto,
                    lineBreak = LineBreak.Paragraph,
                ),
                maxLines = 6,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )

            // The spacer pushes the size label to the right edge while the spoon cost stays on the
            // left.
            Row(verticalAlignment = Alignment.CenterVertically) {
                SpoonCost(activity.spoons, color = hue, size = 12.dp)
                Spacer(Modifier.weight(1f))
                // Size
                if (showSize) {
                    // When showSize is false the row holds only the spoon cost.
                    Text(
                        T.s.sizeName(activity.size).uppercase(),
                        style = Pp.type.mono.copy(fontSize = Pp.type.mono.fontSize * 0.85f),
                    )
                }
            }
        }
    }
}

/** An empty card-shaped slot. */
@Composable
fun EmptySlot(modifier: Modifier = Modifier) {
    // It uses the same ratio and shape as a card, so a slot takes the same space as the card it
    // stands in for; it has only an outline and no fill.
    Box(
        modifier
            .aspectRatio(CARD_RATIO)
            .clip(CardShape)
            .border(1.dp, Pp.c.line, CardShape),
    )
}
