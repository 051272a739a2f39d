/*
 * Declares eleven font resources as lazy extension properties on Res.font, each a FontResource
 * holding one .ttf item under the shared resource prefix. The collector at the end reads every
 * property and registers it under its bare name, which is how Res.allFontResources fills its map.
 * A font is listed there only if it has both a property here and a put line in the collector.
 */
package com.renritec.spoonful.res

import org.jetbrains.compose.resources.FontResource

/**
 * Private to this file, so it does not clash with the same constant in the drawable file; it
 * matches the prefix Res.readBytes and Res.getUri prepend.
 */
private const val MD = "composeResources/com.renritec.spoonful.res/"

/**
 * The default lazy delegate builds the FontResource on first read, with synchronization, and
 * returns that same instance afterwards.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.figtree_bold: FontResource by lazy {
      // The id carries a "font:" prefix that the collector's map key leaves out, so
      // "font:figtree_bold" is stored under "figtree_bold".
      FontResource("font:figtree_bold",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/figtree_bold.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.figtree_medium: FontResource by lazy {
      FontResource("font:figtree_medium",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/figtree_medium.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.figtree_regular: FontResource by lazy {
      FontResource("font:figtree_regular",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/figtree_regular.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.figtree_semibold: FontResource by lazy {
      FontResource("font:figtree_semibold",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/figtree_semibold.ttf", -1, -1),
        )
      )
    }

/**
 * Only medium and regular exist for jetbrainsmono, as below only bold, regular and semibold for
 * lexend and bold and medium for unbounded; other weights have no resource.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.jetbrainsmono_medium: FontResource by lazy {
      FontResource("font:jetbrainsmono_medium",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/jetbrainsmono_medium.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.jetbrainsmono_regular: FontResource by lazy {
      FontResource("font:jetbrainsmono_regular",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/jetbrainsmono_regular.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.lexend_bold: FontResource by lazy {
      FontResource("font:lexend_bold",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/lexend_bold.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.lexend_regular: FontResource by lazy {
      FontResource("font:lexend_regular",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/lexend_regular.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.lexend_semibold: FontResource by lazy {
      FontResource("font:lexend_semibold",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/lexend_semibold.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.unbounded_bold: FontResource by lazy {
      FontResource("font:unbounded_bold",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/unbounded_bold.ttf", -1, -1),
        )
      )
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.unbounded_medium: FontResource by lazy {
      FontResource("font:unbounded_medium",
        setOf(
          org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}font/unbounded_medium.ttf", -1, -1),
        )
      )
    }

/**
 * Reading each Res.font property here forces its lazy initializer, so one call creates all eleven
 * FontResources; map.put replaces any existing entry under the same key.
 */
@org.jetbrains.compose.resources.InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("figtree_bold", Res.font.figtree_bold)
  map.put("figtree_medium", Res.font.figtree_medium)
  map.put("figtree_regular", Res.font.figtree_regular)
  map.put("figtree_semibold", Res.font.figtree_semibold)
  map.put("jetbrainsmono_medium", Res.font.jetbrainsmono_medium)
  map.put("jetbrainsmono_regular", Res.font.jetbrainsmono_regular)
  map.put("lexend_bold", Res.font.lexend_bold)
  map.put("lexend_regular", Res.font.lexend_regular)
  map.put("lexend_semibold", Res.font.lexend_semibold)
  map.put("unbounded_bold", Res.font.unbounded_bold)
  // A new font needs both its property above and a line here, or Res.allFontResources will not
  // list it.
  map.put("unbounded_medium", Res.font.unbounded_medium)
}
