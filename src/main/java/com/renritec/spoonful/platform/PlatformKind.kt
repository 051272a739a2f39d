/*
 * Names the host platforms; Platform's default canLaunchApps is false only for Ios.
 */
package com.renritec.spoonful.platform

enum class PlatformKind { Android, Windows, Ios }
