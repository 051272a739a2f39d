/*
 * Groups display preferences into one serializable value whose field defaults form the starting
 * preferences.
 */
package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, and sizes starts as the set of every Size entry.
 */
@Serializable
data class Settings(
    val theme: ThemeMode = ThemeMode.System,
    val motion: MotionMode = MotionMode.System,
    val easyReadingFont: Boolean = false,
    val rotation: Rotation = Rotation.Gentle,
    val sizes: Set<Size> = Size.entries.toSet(),
    val showSizeLabels: Boolean = true,
    val language: Language = Language.System,
)
