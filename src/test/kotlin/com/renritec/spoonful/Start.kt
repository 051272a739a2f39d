package com.renritec.spoonful

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start. Android calls MainActivity; here Robolectric stands in for the device. Prints
 * the texts on screen and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        AppHost.launch()
        compose.waitForIdle()
        compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .forEach { println(it.text) }
        File("target/start.png").outputStream().use { AppHost.picture().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: target/start.png")
    }
}
