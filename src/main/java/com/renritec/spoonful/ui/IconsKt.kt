@file:JvmName("IconsKt")

package com.renritec.spoonful.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Renders the named stroke icon at [size] in the given [tint].
 */
@Composable
fun PpIcon(
    name: String,
    tint: Color,
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
    description: String? = null
) {
    // The size modifier overrides the 24dp default, and a null description marks the icon as
    // decorative for accessibility services.
    Icon(
        imageVector = Icons[name],
        contentDescription = description,
        modifier = modifier.size(size),
        tint = tint
    )
}
