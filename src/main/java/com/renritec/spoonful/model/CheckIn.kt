package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/**
 * One check-in: the moment it was recorded and the number of [spoons] reported.
 */
@Serializable
data class CheckIn(
    val atMillis: Long,
    val spoons: Int,
)
