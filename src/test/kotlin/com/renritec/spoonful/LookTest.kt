/*
 * Checks how the theme, motion, reading font and language settings look, by starting MainActivity
 * on `library` with the chosen settings. Native graphics mode draws real pixels, so the backdrop
 * colour can be compared with the theme tokens. Fonts are read from each text node's layout
 * result. Motion is checked by freezing the compose clock just after a card is tapped.
 */
package com.renritec.spoonful

import android.provider.Settings
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.test.assertIsDisplayed
import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.model.Language
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.ui.theme.DarkTokens
import com.renritec.spoonful.ui.theme.LightTokens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LookTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * The default locale is saved before any test changes it. The language test sets es-MX, and
     * restoring the locale afterwards keeps other tests in the device's own language.
     */
    private val deviceLocale = Locale.getDefault()

    @After fun restoreLocale() = Locale.setDefault(deviceLocale)

    private fun start(theme: ThemeMode = ThemeMode.System, motion: MotionMode = MotionMode.System, language: Language = Language.System) =
        AppHost.launch(library.copy(settings = library.settings.copy(theme = theme, motion = motion, language = language)))

    /** The colour at the middle of the screen's left edge, behind everything. */
    private fun backdrop(): Int {
        compose.waitForIdle()
        // The pixel two columns in from the left edge, halfway down, is taken to show only the
        // background.
        return AppHost.picture().let { it.getPixel(2, it.height / 2) }
    }

    private fun fontOf(text: String): FontFamily? {
        val results = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list. A single node is expected to give exactly
        // one layout, and its style gives the font family.
        compose.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results.single().layoutInput.style.fontFamily
    }

    @Test
    fun themeFollowsTheSettingOrTheSystemNightMode() {
        // An explicit Dark or Light setting wins. With System, the theme follows the night
        // qualifier: light without it and dark once +night is set.
        start(ThemeMode.Dark)
        assertEquals(DarkTokens.bg.toArgb(), backdrop())
        start(ThemeMode.Light)
        assertEquals(LightTokens.bg.toArgb(), backdrop())
        start()
        assertEquals(LightTokens.bg.toArgb(), backdrop())
        RuntimeEnvironment.setQualifiers("+night")
        start()
        assertEquals(DarkTokens.bg.toArgb(), backdrop())
    }

    @Test
    fun reducedMotionTurnsCardsAtOnceByTheSettingOrTheSystemAnimatorScale() {
        // Reaches a face-down card through the zero-spoon path, which deals exactly one Micro
        // card. It taps the card with the clock frozen and reports whether the face is already
        // drawn 100 ms later.
        fun turnsAtOnce(): Boolean {
            compose.onNodeWithContentDescription("0 spoons").performClick()
            compose.tap("Show the Rest Card")
            compose.tap("Show Gentle Ideas")
            val card = compose.onNodeWithContentDescription("Face-down card. Tap to turn it over.").assertExists()
            compose.mainClock.autoAdvance = false
            card.performClick()
            compose.mainClock.advanceTimeBy(100)
            // The size label is drawn on the card's face alone.
            val faceShown = compose.onAllNodesWithText("MICRO", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            compose.mainClock.autoAdvance = true
            return faceShown
        }
        // Reduced and Full override the device. With System, the turn is animated until the
        // animator duration scale is set to 0.
        start(motion = MotionMode.Reduced)
        assertEquals(true, turnsAtOnce())
        start(motion = MotionMode.Full)
        assertEquals(false, turnsAtOnce())
        start()
        assertEquals(false, turnsAtOnce())
        Settings.Global.putFloat(AppHost.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        start()
        assertEquals(true, turnsAtOnce())
    }

    @Test
    fun easyReadingFontSwitchesBodyAndHeadingFamilies() {
        start()
        val body = fontOf("Be honest with yourself. A small amount still counts.")
        val heading = fontOf("How Many Spoons Do You Have?")
        compose.tap("Settings")
        compose.tap("Easy Reading Font")
        // Draw is tapped to come back to the check-in screen, where the two texts used for
        // comparison are shown.
        compose.tap("Draw")
        assertNotEquals(body, fontOf("Be honest with yourself. A small amount still counts."))
        assertNotEquals(heading, fontOf("How Many Spoons Do You Have?"))
        // The easy reading font changes both families, and body and heading then share the same
        // one.
        assertEquals(fontOf("Be honest with yourself. A small amount still counts."), fontOf("How Many Spoons Do You Have?"))
    }

    @Test
    fun languageSystemFollowsTheDevice() {
        Locale.setDefault(Locale.forLanguageTag("es-MX"))
        start()
        // With the System language, the es-MX locale brings up the Spanish heading.
        compose.onNodeWithText("¿Cuántas cucharas tienes?").assertIsDisplayed()
    }
}
