package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/** One recorded attempt: what it was, when, the spoons before, the outcome, and optionally the spoons after. */
@Serializable
data class LogEntry(
    val id: String,
    val activityId: String,
    val interestId: String,
    val atMillis: Long,
    val spoonsBefore: Int,
    val outcome: Outcome,
    val spoonsAfter: Int? = null,
)
