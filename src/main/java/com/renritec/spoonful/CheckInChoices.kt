package com.renritec.spoonful

/** The check-in answers being built: presentation, not state — kept on [AppState]. */
data class CheckInChoices(
    val spoons: Int? = null,
    val minutes: Int? = null,
    val interruptible: Boolean = false,
    val noMess: Boolean = false,
    val quiet: Boolean = false,
)
