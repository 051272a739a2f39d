/*
 * Holds one request's constraints and rotation mode, read by eligible, draw and interestWeights.
 */
package com.renritec.spoonful.logic

import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size

/**
 * today is compared with notTodayDay and pauses; nowMillis drives day gaps.
 */
data class DrawRequest(
    val spoons: Int,
    val minutes: Int? = null,
    val interruptible: Boolean = false,
    val noMess: Boolean = false,
    val quiet: Boolean = false,
    val sizes: Set<Size> = Size.entries.toSet(),
    val today: Long,
    val nowMillis: Long,
    val rotation: Rotation = Rotation.Gentle,
)
