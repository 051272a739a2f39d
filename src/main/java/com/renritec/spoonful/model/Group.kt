package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/** A named group with a sort [order]. */
@Serializable
data class Group(
    val id: String,
    val name: String,
    val order: Int = 0,
)
