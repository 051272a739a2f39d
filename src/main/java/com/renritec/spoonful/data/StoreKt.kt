@file:JvmName("StoreKt")

package com.renritec.spoonful.data

import kotlinx.serialization.json.Json
import kotlin.random.Random

/**
 * Unknown keys are skipped instead of failing, which would reset everything to an empty AppData.
 * Values equal to their defaults are not written, so changing a default also changes how stored
 * data loads.
 */
val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = false
    prettyPrint = false
}

/**
 * Base-36 millis plus 0..36³−1 in base 36, unpadded: at 1000 ms with random 35, "log-rsz".
 */
fun newId(prefix: String): String =
    "$prefix-${Time.now().toString(36)}${Random.nextInt(46656).toString(36)}"
