package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/**
 * Something that can be launched: a link or an app, identified by [target],
 * with an optional display [label].
 */
@Serializable
data class Launch(
    val kind: LaunchKind,
    val target: String,
    val label: String = "",
)
