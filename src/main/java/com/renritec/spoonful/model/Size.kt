package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/**
 * How big an activity is. Serialized by constant name, so renaming a constant breaks decoding
 * earlier data.
 */
@Serializable
enum class Size { Micro, Short, Session }
