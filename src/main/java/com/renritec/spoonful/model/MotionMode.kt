/*
 * Defines the three motion modes as a serializable enum.
 */
package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming one breaks stored values.
 */
@Serializable
enum class MotionMode { System, Full, Reduced }
