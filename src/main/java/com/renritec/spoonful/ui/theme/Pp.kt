package com.renritec.spoonful.ui.theme

import androidx.compose.runtime.Composable

/** Shortcuts to the current theme tokens, type and reduced-motion setting. */
object Pp {
    /**
     * These getters are composable, so they are readable only during composition and return the
     * nearest provided value.
     */
    val c: Tokens @Composable get() = LocalTokens.current
    val type: Type @Composable get() = LocalType.current
    val reducedMotion: Boolean @Composable get() = LocalReducedMotion.current
}
