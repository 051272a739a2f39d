/*
 * Lists the theme choices that can be serialized; Settings defaults to System.
 */
package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

@Serializable
enum class ThemeMode { System, Dark, Light }
