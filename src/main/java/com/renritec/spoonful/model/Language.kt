package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

// App display language. `System` follows the device locale.
@Serializable
enum class Language { System, En, Es, De }
