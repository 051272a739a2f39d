package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/** How a finished activity went. */
@Serializable
enum class Outcome { Done, Partial, Skipped }
