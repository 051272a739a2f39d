package com.renritec.spoonful

/**
 * Sealed, so every when over Screen must cover each subtype; adding one breaks those whens until
 * handled.
 */
sealed interface Screen {
    data object Draw : Screen
    data object Library : Screen
    data object Settings : Screen

    data object Intro : Screen
    data class Interest(val id: String) : Screen
    data object NewInterest : Screen
    data class ActivityEditor(
        val interestId: String,
        val activityId: String?,
        /** Spoon estimate to start from; defaults to 1. */
        val spoons: Int = 1,
    ) : Screen
    /** The check-in flow. */
    data object CheckIn : Screen
    /** "You're doing this now." for the given activity. */
    data class Doing(val activityId: String) : Screen
}
