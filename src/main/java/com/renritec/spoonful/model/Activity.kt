/*
 * Serializable record of one activity under an interest, holding its spoon cost, timing, launch
 * and display flags.
 */
package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

@Serializable
data class Activity(
    val id: String,
    val interestId: String,
    val title: String,
    val spoons: Int,
    val size: Size = Size.Short,
    val minutes: Int? = null,
    val setupMinutes: Int? = null,
    val notes: String = "",
    val tip: String = "",
    val launch: Launch? = null,
    val interruptible: Boolean = false,
    val messy: Boolean = false,
    val noisy: Boolean = false,
    val neverShow: Boolean = false,
    val notTodayDay: Long? = null
) {
    /**
     * Null when minutes is null; otherwise minutes plus setupMinutes, with missing setup counted
     * as zero: 20 and 5 gives 25.
     */
    val totalMinutes: Int?
        get() = minutes?.plus(setupMinutes ?: 0)
}
