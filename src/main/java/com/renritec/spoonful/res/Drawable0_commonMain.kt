/*
 * Defines the two drawable resources on Res.drawable, each created lazily with one unqualified
 * .png item, and a collector that puts both into a caller's map under their bare names.
 */
package com.renritec.spoonful.res

import org.jetbrains.compose.resources.DrawableResource

/**
 * Same prefix that Res.readBytes and Res.getUri prepend, so these paths resolve in the same
 * directory.
 */
private const val MD = "composeResources/com.renritec.spoonful.res/"

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.app_icon: DrawableResource by lazy {
      DrawableResource(
      "drawable:app_icon",
      setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/app_icon.png", -1, -1),
      )
    )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.logo: DrawableResource by lazy {
      DrawableResource(
      "drawable:logo",
      setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/logo.png", -1, -1),
      )
    )
    }

@org.jetbrains.compose.resources.InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("app_icon", Res.drawable.app_icon)
  map.put("logo", Res.drawable.logo)
}
