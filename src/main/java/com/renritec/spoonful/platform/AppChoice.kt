package com.renritec.spoonful.platform

/** An installed app the user can bind a launch to. `target` is the platform-
 * specific launch id. */
data class AppChoice(val label: String, val target: String)
