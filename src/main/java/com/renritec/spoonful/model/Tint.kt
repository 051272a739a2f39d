/*
 * Names six serializable tint choices, from Violet through White.
 */
package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

@Serializable
enum class Tint { Violet, Lavender, Pink, Deep, Mist, White }
