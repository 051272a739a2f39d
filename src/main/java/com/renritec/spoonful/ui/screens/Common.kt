/*
 * Layout helpers shared by the app's screens. ScreenScaffold stacks an optional header row, a body
 * column that fills the remaining height and can scroll, and an optional bottom area pinned below
 * the body. Brand draws the wordmark that the header shows when showBrand is set. PpDialog wraps
 * dialog content in a scrollable card with a capped width. All spacing reads the theme's gutter
 * and Pp tokens, so changing those values reflows every screen built on these helpers.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.res.Res
import com.renritec.spoonful.res.logo
import com.renritec.spoonful.ui.IconButton
import com.renritec.spoonful.ui.PpCard
import com.renritec.spoonful.ui.gutter
import com.renritec.spoonful.ui.theme.Pp
import org.jetbrains.compose.resources.painterResource

/** Standard screen scaffold: header bar + padded scrollable body + optional bottom CTA. */
@Composable
fun ScreenScaffold(
    onBack: (() -> Unit)? = null,
    barTitle: String? = null,
    barActions: @Composable () -> Unit = {},
    showBrand: Boolean = false,
    scroll: Boolean = true,
    bottom: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // Header is rendered only when it carries something.
        val headerShown = onBack != null || barTitle != null || showBrand
        if (headerShown) {
            Row(
                Modifier.fillMaxWidth().height(60.dp).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (onBack != null) {
                    IconButton("back", T.s.back, onClick = onBack)
                } else {
                    // With no back button, this empty spacer keeps the title or brand lined up
                    // with the body text. The row adds 4.dp of padding and the spacer adds gutter
                    // minus 4.dp, so the next element starts exactly at gutter, the body's own
                    // start padding.
                    Box(Modifier.padding(start = gutter - 4.dp))
                }
                if (showBrand) Brand()
                if (barTitle != null) {
                    Text(
                        barTitle.uppercase(),
                        style = Pp.type.eyebrow.copy(color = Pp.c.muted),
                        modifier = Modifier.padding(start = 4.dp),
                        maxLines = 1,
                    )
                }
                // This weighted spacer takes up the leftover width, so barActions sit flush at the
                // right edge whatever the title length.
                Box(Modifier.weight(1f))
                barActions()
            }
        }
        // weight(1f) makes the body fill the space between the header and the bottom area, so the
        // bottom area stays on screen instead of scrolling away. When scroll is false, content
        // taller than that space cannot be scrolled into view.
        Column(
            Modifier.weight(1f)
                .fillMaxWidth()
                .then(if (scroll) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                // A header already separates the body from the top edge, so the top gap is tighter then.
                .padding(start = gutter, end = gutter, top = if (headerShown) 4.dp else 20.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            content = content,
        )
        // The bottom slot gets its own gutter padding and tighter 10.dp spacing because it sits
        // outside the body's padded column.
        if (bottom != null) {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = gutter, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = bottom,
            )
        }
    }
}

@Composable
fun Brand() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo and its 1.dp divider appear only in the dark theme. In the light theme only the
        // text wordmark is drawn.
        if (Pp.c.dark) {
            Image(
                painterResource(Res.drawable.logo),
                contentDescription = "Example Studio",
                modifier = Modifier.height(22.dp),
            )
            Box(Modifier.height(18.dp).width(1.dp).background(Pp.c.lineStrong))
        }
        Text("Spoonful", style = Pp.type.heading.copy(color = Pp.c.text))
    }
}

@Composable
fun PpDialog(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        // The card fills the dialog's width up to 480.dp. The inner column scrolls, so tall
        // content stays reachable on short screens.
        PpCard(Modifier.widthIn(max = 480.dp).fillMaxWidth(), padding = PaddingValues(22.dp)) {
            Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp), content = content)
        }
    }
}
