package com.renritec.spoonful.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * Type ramp: named text styles, so call sites pick the style they mean
 * (eyebrow, hero…) instead of hand-tuning sizes and letter spacing.
 */
data class Type(
    val hero: TextStyle,
    val title: TextStyle,
    val heading: TextStyle,
    val cardTitle: TextStyle,
    val body: TextStyle,
    val bodyStrong: TextStyle,
    val small: TextStyle,
    val button: TextStyle,
    val eyebrow: TextStyle,
    val mono: TextStyle,
    val bigNumber: TextStyle,
)
