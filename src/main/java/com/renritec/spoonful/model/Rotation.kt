package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/** The user's rotation preference. */
@Serializable
enum class Rotation { Gentle, Favourites, Random }
