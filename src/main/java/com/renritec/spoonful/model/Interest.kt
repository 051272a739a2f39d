package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/**
 * A specific thread you'd pull — "cycling", "cats", "Renaissance art". An interest
 * may carry a nullable [groupId] to sort itself into a group. An interest with a
 * null [groupId] has no group.
 *
 * A paused interest stays paused until [pausedUntilDay] elapses, or indefinitely
 * when [pausedUntilDay] is null.
 */
@Serializable
data class Interest(
    val id: String,
    val name: String,
    val groupId: String? = null,
    val icon: String = "star",
    val tint: Tint = Tint.Violet,
    val favourite: Boolean = false,
    val paused: Boolean = false,
    val pausedUntilDay: Long? = null,
    val order: Int = 0,
) {
    /** True while this interest is paused on the given [today]. */
    fun isPausedOn(today: Long): Boolean =
        paused && (pausedUntilDay == null || today < pausedUntilDay)
}
