/*
 * Supplies the app's colors, text styles and a reduced-motion flag to Compose UI through
 * composition locals, beside a Material 3 color scheme. SpoonfulTheme first decides between light
 * and dark from the ThemeMode. It then picks the matching token set and builds the text styles
 * from those tokens and the easy-reading flag. The Material scheme comes from the same tokens, and
 * it provides everything around MaterialTheme. Anything reading LocalTokens, LocalType or tint
 * therefore sees colors that agree with the Material roles.
 */
package com.renritec.spoonful.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.model.Tint
import com.renritec.spoonful.res.Res
import com.renritec.spoonful.res.figtree_bold
import com.renritec.spoonful.res.figtree_medium
import com.renritec.spoonful.res.figtree_regular
import com.renritec.spoonful.res.figtree_semibold
import com.renritec.spoonful.res.jetbrainsmono_medium
import com.renritec.spoonful.res.jetbrainsmono_regular
import com.renritec.spoonful.res.lexend_bold
import com.renritec.spoonful.res.lexend_regular
import com.renritec.spoonful.res.lexend_semibold
import com.renritec.spoonful.res.unbounded_bold
import com.renritec.spoonful.res.unbounded_medium
import org.jetbrains.compose.resources.Font

/**
 * Arguments are positional, so their order must match the Tokens constructor exactly; the leading
 * boolean is true here and false in LightTokens.
 */
val DarkTokens = Tokens(
    true,
    Color(0xFF07050C),
    Color(0xFF0D0916),
    Color(0xFF120C1D),
    Color(0xFF181027),
    Color(0xFF251A38),
    Color(0xFF3B2B58),
    Color(0xFFF5F1FC),
    Color(0xFFB1A5C9),
    Color(0xFF7A6C96),
    Color(0xFFA67CFF),
    Color(0xFFB893FF),
    Color(0xFF8A5CF5),
    Color(0xFF150A2B),
    Color(0xFF2A1250),
    Color(0x478A5CF5),
    Color(0xFFFF73BF),
    Color(0xFF7FE0A9),
    Color(0xFFFFC27A),
    Color(0xFFB893FF),
)

/**
 * Same slot order as DarkTokens, so each position must hold the light counterpart of the same
 * role.
 */
val LightTokens = Tokens(
    false,
    Color(0xFFF7F4FB),
    Color(0xFFEFE9F7),
    Color(0xFFFFFFFF),
    Color(0xFFF3EEFA),
    Color(0xFFE2D9EE),
    Color(0xFFCDBDE6),
    Color(0xFF1E1530),
    Color(0xFF5E4F7A),
    Color(0xFF8A7CA6),
    Color(0xFF7C4DDB),
    Color(0xFF6A3CC9),
    Color(0xFF7C4DDB),
    Color(0xFFFFFFFF),
    Color(0xFFECE3FB),
    Color(0x387C4DDB),
    Color(0xFFC22D80),
    Color(0xFF2F7D4F),
    Color(0xFFA8661A),
    Color(0xFF9A74E8),
)

/**
 * Static locals invalidate the whole subtree when their value changes, which suits values that
 * change only with a theme switch. Read outside SpoonfulTheme, this one falls back to the dark
 * set.
 */
val LocalTokens = staticCompositionLocalOf { DarkTokens }
/**
 * No default exists, so reading LocalType outside SpoonfulTheme throws with "No type".
 */
val LocalType = staticCompositionLocalOf<Type> { error("No type") }
/**
 * Outside the theme this reads as false, meaning motion stays enabled.
 */
val LocalReducedMotion = staticCompositionLocalOf { false }

/** Resolve a [Tint] to a Color using the active token set. */
fun tint(c: Tokens, t: Tint): Color = when (t) {
    // The when has no else branch, so adding a Tint value fails to compile until it gets a mapping
    // here.
    Tint.Violet -> c.violet
    Tint.Lavender -> c.lavender
    Tint.Pink -> c.pink
    Tint.Deep -> c.violetStrong
    Tint.Mist -> c.muted
    Tint.White -> c.text // theme text: dark on light, white on dark
}

/**
 * Must be composable because the resource Font calls load through composition; the families are
 * rebuilt on each call.
 */
@Composable
private fun buildType(easyReading: Boolean, tokens: Tokens): Type {
    val body = FontFamily(
        Font(Res.font.figtree_regular, FontWeight.Normal),
        Font(Res.font.figtree_medium, FontWeight.Medium),
        Font(Res.font.figtree_semibold, FontWeight.SemiBold),
        Font(Res.font.figtree_bold, FontWeight.Bold),
    )
    val heading = FontFamily(
        Font(Res.font.lexend_regular, FontWeight.Normal),
        Font(Res.font.lexend_semibold, FontWeight.SemiBold),
        Font(Res.font.lexend_bold, FontWeight.Bold),
    )
    val display = FontFamily(
        Font(Res.font.unbounded_medium, FontWeight.Medium),
        Font(Res.font.unbounded_bold, FontWeight.Bold),
    )
    val mono = FontFamily(
        Font(Res.font.jetbrainsmono_regular, FontWeight.Normal),
        Font(Res.font.jetbrainsmono_medium, FontWeight.Medium),
    )
    // Easy reading: body copy in Lexend. Otherwise Figtree.
    val bodyFamily = if (easyReading) heading else body
    // Headings: Lexend in easy reading, Unbounded otherwise.
    val headingFamily = if (easyReading) heading else display
    // Sizes and line heights are in sp, and letter spacing is in em relative to the font size. For
    // example, hero's -0.02 at 30sp tightens each glyph gap by about 0.6sp. Null spacing becomes
    // Unspecified, so the font's default applies.
    fun s(weight: FontWeight, size: Double, lineHeight: Double, color: Color, letterSpacing: Double? = null, family: FontFamily = bodyFamily) =
        TextStyle(
            color = color,
            fontSize = size.sp,
            fontWeight = weight,
            fontFamily = family,
            letterSpacing = letterSpacing?.em ?: TextUnit.Unspecified,
            lineHeight = lineHeight.sp,
        )
    // Every style except button takes its color from the given tokens, so switching light and dark
    // rebuilds them all. Button's Unspecified color lets the text take the surrounding content
    // color instead.
    return Type(
        hero = s(FontWeight.Bold, 30.0, 34.0, tokens.text, -0.02, headingFamily),
        title = s(FontWeight.Bold, 22.0, 28.0, tokens.text, -0.01, headingFamily),
        heading = s(FontWeight.Bold, 17.0, 22.0, tokens.text, family = headingFamily),
        cardTitle = s(FontWeight.Medium, 15.0, 20.0, tokens.text, family = headingFamily),
        body = s(FontWeight.Normal, 16.0, 24.0, tokens.text),
        bodyStrong = s(FontWeight.SemiBold, 16.0, 22.0, tokens.text),
        small = s(FontWeight.Normal, 14.0, 20.0, tokens.muted),
        // Labels carry no color of their own.
        button = s(FontWeight.Bold, 15.0, 18.0, Color.Unspecified),
        eyebrow = s(FontWeight.Medium, 12.0, 14.0, tokens.violet, 0.14, mono),
        mono = s(FontWeight.Normal, 12.0, 17.0, tokens.faint, family = mono),
        bigNumber = s(FontWeight.Bold, 28.0, 32.0, tokens.text, family = headingFamily),
    )
}

@Composable
fun SpoonfulTheme(mode: ThemeMode, easyReading: Boolean, reducedMotion: Boolean, content: @Composable () -> Unit) {
    // System follows the device setting and recomposes when it changes. Dark and Light ignore it.
    val dark = when (mode) {
        ThemeMode.System -> isSystemInDarkTheme()
        ThemeMode.Dark -> true
        ThemeMode.Light -> false
    }
    // The same boolean drives both the token set and the Material scheme below, keeping them in
    // step.
    val tokens = if (dark) DarkTokens else LightTokens
    val type = buildType(easyReading, tokens)
    // Both branches pass identical role mappings and differ only in the base scheme. Roles not
    // listed keep that base scheme's defaults.
    val scheme = if (dark) {
        darkColorScheme(
            primary = tokens.violet, onPrimary = tokens.violetInk,
            secondary = tokens.pink, background = tokens.bg, onBackground = tokens.text,
            surface = tokens.card, onSurface = tokens.text, surfaceVariant = tokens.cardHover,
            onSurfaceVariant = tokens.muted, error = tokens.pink, outline = tokens.lineStrong,
            outlineVariant = tokens.line,
            // Material container colors mapped onto the token surfaces.
            surfaceContainer = tokens.card,
            surfaceContainerHigh = tokens.card,
            surfaceContainerHighest = tokens.cardHover,
            surfaceContainerLow = tokens.bgRaise,
        )
    } else {
        lightColorScheme(
            primary = tokens.violet, onPrimary = tokens.violetInk,
            secondary = tokens.pink, background = tokens.bg, onBackground = tokens.text,
            surface = tokens.card, onSurface = tokens.text, surfaceVariant = tokens.cardHover,
            onSurfaceVariant = tokens.muted, error = tokens.pink, outline = tokens.lineStrong,
            outlineVariant = tokens.line,
            surfaceContainer = tokens.card,
            surfaceContainerHigh = tokens.card,
            surfaceContainerHighest = tokens.cardHover,
            surfaceContainerLow = tokens.bgRaise,
        )
    }
    // The locals wrap MaterialTheme, so content can read the custom tokens and the Material scheme
    // together.
    CompositionLocalProvider(LocalTokens provides tokens, LocalType provides type, LocalReducedMotion provides reducedMotion) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
