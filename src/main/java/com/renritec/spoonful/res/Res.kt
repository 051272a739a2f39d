package com.renritec.spoonful.res

import java.net.URISyntaxException
import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * Both helpers prepend the same prefix as MD in the drawable and font files. Changing one without
 * the others breaks path lookup.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal object Res {
  /**
   * Reads the content of the resource file at the specified path and returns it as a byte array.
   *
   * @param path The path to the resource file, relative to this module's resource directory.
   */
  suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/com.renritec.spoonful.res/" + path)

  /**
   * Returns a URI string for the resource at the specified path.
   *
   * @param path The path to the resource file, relative to this module's resource directory.
   * @return A URI string representing the location of the resource.
   */
  @Throws(URISyntaxException::class, MissingResourceException::class)
  fun getUri(path: String): String =
    getResourceUri("composeResources/com.renritec.spoonful.res/" + path)

  /**
   * These objects only serve as receivers for the extension properties. Array, plurals and string
   * gain none, so their collector maps stay empty.
   */
  object array

  object drawable

  object font

  object plurals

  object string
}
