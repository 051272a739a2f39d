package com.renritec.spoonful.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Theme tokens: the named colours of a light or dark theme.
 */
data class Tokens(
    val dark: Boolean,
    // Surfaces
    val bg: Color,
    val bgRaise: Color,
    val card: Color,
    val cardHover: Color,
    val line: Color,
    val lineStrong: Color,
    // Text
    val text: Color,
    val muted: Color,
    val faint: Color,
    // Brand
    val violet: Color,
    val violetHover: Color,
    val violetStrong: Color,
    val violetInk: Color,
    val violetDeep: Color,
    val glow: Color,
    // Accents
    val pink: Color,
    val green: Color,
    val amber: Color,
    val lavender: Color,
)
