/*
 * Lists the two kinds of Launch target, links and apps, serializable with kotlinx.
 */
package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

@Serializable
enum class LaunchKind { Link, App }
