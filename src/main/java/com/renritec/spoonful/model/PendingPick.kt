package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/**
 * A pick that hasn't been logged yet, with the spoons captured at pick time.
 */
@Serializable
data class PendingPick(
    val activityId: String,
    val atMillis: Long,
    val spoons: Int,
)
