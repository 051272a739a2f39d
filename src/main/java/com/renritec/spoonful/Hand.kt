package com.renritec.spoonful

import com.renritec.spoonful.logic.DrawRequest

/** The draw-flow scratchpad. [cards] is the drawn candidate ids; [faceUp]/[selected] track
 *  reveal/selection; [resting] marks the hand as resting. */
data class Hand(
    val request: DrawRequest,
    val cards: List<String>,
    val faceUp: Set<String> = emptySet(),
    val selected: String? = null,
    val resting: Boolean = false,
)
