/*
 * Gives Res one name-to-resource map per resource kind, each built once on first access by lazy.
 * Only the drawable and font maps get filled, through the collector functions in their own files;
 * the string, string-array and plural maps are returned empty.
 */
package com.renritec.spoonful.res

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
      val map = mutableMapOf<String, DrawableResource>()
      // Adds the keys "app_icon" and "logo", bare names without the "drawable:" prefix.
      _collectCommonMainDrawable0Resources(map)

      map
    }

internal val Res.allStringResources: Map<String, StringResource> by lazy {
      val map = mutableMapOf<String, StringResource>()

      map
    }

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
      val map = mutableMapOf<String, StringArrayResource>()

      map
    }

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
      val map = mutableMapOf<String, PluralStringResource>()

      map
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.allFontResources: Map<String, FontResource> by lazy {
      val map = mutableMapOf<String, FontResource>()
      _collectCommonMainFont0Resources(map)

      map
    }
