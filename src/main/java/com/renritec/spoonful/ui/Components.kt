/*
 * Shared Compose building blocks for the app's screens: buttons, chips, cards, a spoon-count
 * display and picker, a switch row, a text field, headings and spacing helpers. Buttons, chips,
 * picker cells and clickable cards each remember one MutableInteractionSource and pass that same
 * object to focusRing and to their clickable or selectable modifier. This way, focus reported by
 * the click modifier is what draws the ring. Those click modifiers get a null indication, so no
 * ripple is drawn. Colours are read from Pp.c and text styles from Pp.type, and the shape values
 * at the top keep corners consistent across components.
 */
package com.renritec.spoonful.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renritec.spoonful.i18n.T
import com.renritec.spoonful.ui.theme.Pp

val gutter = 16.dp
/**
 * Corner radius for PpCard, which wraps it in a RoundedCornerShape.
 */
val Radius = 14.dp
val ButtonShape = RoundedCornerShape(10.dp)
/**
 * 999dp is larger than half of any chip's height, and RoundedCornerShape caps each corner at half
 * the smaller side, so chips get fully round ends at any size.
 */
val pillShape = RoundedCornerShape(999.dp)

/** Visible violet focus ring for the currently focused element. */
@Composable
fun Modifier.focusRing(interaction: MutableInteractionSource, shape: RoundedCornerShape = ButtonShape): Modifier =
    if (interaction.collectIsFocusedAsState().value) {
        // Only while focused: the 2dp border is drawn first, and the 3dp padding then insets every
        // later modifier in the caller's chain, so the ring sits outside the filled shape with a
        // small gap. Reading collectIsFocusedAsState here recomposes the caller on each focus
        // change. The ring only appears if the same source is given to a focusable click modifier
        // further down the chain.
        this
            .border(2.dp, Pp.c.violet, shape)
            .padding(3.dp)
    } else this

// ---------- Buttons ----------

/** The accent action with an outer glow while enabled. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: String? = null,
    enabled: Boolean = true,
) {
    val c = Pp.c
    // Remembered so the same source survives recomposition; it is shared by focusRing and
    // clickable below, which keeps the focus state tied to the clickable.
    val src = remember { MutableInteractionSource() }
    val shape = ButtonShape
    // Disabled buttons get a 0dp elevation, which removes the shadow entirely; enabled ones glow
    // at 14dp, tinted with c.glow for both the ambient and spot colours.
    val glow = if (enabled) 14.dp else 0.dp
    // Modifier order matters here. focusRing comes first so the ring wraps the shadow. The shadow
    // precedes clip so the glow is not cut off. Padding comes last, so it is inner spacing within
    // the filled, clickable area.
    Row(
        modifier = modifier
            .focusRing(src)
            .defaultMinSize(minHeight = 48.dp)
            .shadow(glow, shape, ambientColor = c.glow, spotColor = c.glow)
            .clip(shape)
            .background(if (enabled) c.violet else c.lineStrong)
            .clickable(src, null, enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and label share one tint, so a disabled button dims both together to match its
        // lineStrong background.
        val tint = if (enabled) c.violetInk else c.muted
        if (icon != null) PpIcon(icon, tint = tint, size = 18.dp)
        Text(
            text,
            color = tint,
            style = Pp.type.button,
            textAlign = TextAlign.Center,
        )
    }
}

/** Outlined secondary action. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: String? = null,
    enabled: Boolean = true,
    color: Color = Pp.c.text,
) {
    val c = Pp.c
    val src = remember { MutableInteractionSource() }
    // Disabling only swaps the tint to c.faint; the border stays lineStrong, and clickable with
    // enabled false ignores taps.
    val tint = if (enabled) color else c.faint
    // No background is drawn, so whatever lies behind shows through inside the 1dp border.
    Row(
        modifier = modifier
            .focusRing(src)
            .defaultMinSize(minHeight = 48.dp)
            .clip(ButtonShape)
            .border(1.dp, c.lineStrong, ButtonShape)
            .clickable(src, null, enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) PpIcon(icon, tint = tint, size = 18.dp)
        Text(text, color = tint, style = Pp.type.button, textAlign = TextAlign.Center)
    }
}

/** A quiet, low-emphasis action (ghost). */
@Composable
fun QuietButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: String? = null,
    color: Color = Pp.c.muted,
) {
    // There is no enabled parameter, so this button always accepts clicks. spacedBy has no
    // alignment here, so content sits at the start rather than centred as in the other buttons.
    val src = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .focusRing(src)
            .defaultMinSize(minHeight = 48.dp)
            .clip(ButtonShape)
            .clickable(src, null, role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) PpIcon(icon, tint = color, size = 18.dp)
        Text(text, color = color, style = Pp.type.button)
    }
}

/** Square icon-only button with a guaranteed 48dp touch target + label. */
@Composable
fun IconButton(
    icon: String,
    description: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = Pp.c.muted,
) {
    val src = remember { MutableInteractionSource() }
    // The label exists only as a contentDescription, since no text is drawn. size(48.dp) follows
    // focusRing, so when focused the 3dp ring padding is added outside the 48dp box instead of
    // shrinking the target.
    Box(
        modifier = modifier
            .focusRing(src)
            .size(48.dp)
            .clip(ButtonShape)
            .clickable(src, null, role = Role.Button, onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) { PpIcon(icon, tint = tint, size = 22.dp) }
}

/** Selectable chip. */
@Composable
fun Chip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: String? = null,
) {
    val c = Pp.c
    val src = remember { MutableInteractionSource() }
    val shape = pillShape
    // selectable with Role.Checkbox reports the chip as a checkbox carrying its selected state.
    // The chip holds no state itself; the caller flips selected in onClick.
    Row(
        modifier = modifier
            .focusRing(src, shape)
            .defaultMinSize(minHeight = 40.dp)
            .clip(shape)
            .background(if (selected) c.violetDeep else Color.Transparent)
            .border(1.dp, if (selected) c.violet else c.lineStrong, shape)
            .selectable(selected, src, null, role = Role.Checkbox, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selected chips use violet for the icon and c.text for the label; unselected ones use
        // muted for both.
        if (icon != null) PpIcon(icon, tint = if (selected) c.violet else c.muted, size = 16.dp)
        Text(text, color = if (selected) c.text else c.muted, style = Pp.type.small)
    }
}

/** Small inline tag. */
@Composable
fun Tag(text: String, modifier: Modifier = Modifier, color: Color = Pp.c.violet) {
    // Padding comes after background, so the violetDeep fill extends under the padding; the color
    // parameter tints only the text, through a copy of the mono style.
    Text(
        text,
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Pp.c.violetDeep)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        style = Pp.type.mono.copy(color = color),
    )
}

/** Uppercase section eyebrow label. */
@Composable
fun Eyebrow(text: String, modifier: Modifier = Modifier, color: Color = Pp.c.violet) {
    // Kotlin's String.uppercase() uses the root locale, so the result does not vary with the
    // device language.
    Text(text.uppercase(), style = Pp.type.eyebrow.copy(color = color), modifier = modifier)
}

// ---------- Card ----------

@Composable
fun PpCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    padding: PaddingValues = PaddingValues(18.dp),
    border: Color = Pp.c.line,
    content: @Composable ColumnScope.() -> Unit,
) {
    val c = Pp.c
    val src = remember { MutableInteractionSource() }
    val shape = RoundedCornerShape(Radius)
    // The ring is attached only when onClick is set, because only then is there a clickable to
    // report focus on src.
    val focusMod = if (onClick != null) Modifier.focusRing(src, shape) else Modifier
    // fillMaxWidth is applied first, so the card always spans its parent; the padding argument is
    // applied last, inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(focusMod)
            .clip(shape)
            .background(c.card)
            .border(BorderStroke(1.dp, border), shape)
            .then(
                if (onClick != null) {
                    // Without onClick the card gets no click modifier, so it is neither focusable
                    // nor announced as a button.
                    Modifier.clickable(src, null, role = Role.Button, onClick = onClick)
                } else Modifier
            )
            .padding(padding),
        content = content,
    )
}

/** Empty / message card with icon + lede text. */
@Composable
fun Note(
    text: String,
    modifier: Modifier = Modifier,
    icon: String = "spoon",
    iconColor: Color = Pp.c.violet,
) {
    val c = Pp.c
    val shape = RoundedCornerShape(12.dp)
    // Not interactive and has no focus handling; the icon defaults to "spoon".
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(c.card)
            .border(1.dp, c.line, shape)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Top alignment keeps the icon level with the first line when the text wraps onto several
        // lines.
        PpIcon(icon, tint = iconColor, size = 18.dp)
        Text(text, style = Pp.type.small)
    }
}

// ---------- Spoon cost ----------

/**
 * A row of spoon glyphs: `spoons` filled in [color], the remainder dimmed.
 * Announces the cost to screen readers.
 */
@Composable
fun SpoonCost(
    spoons: Int,
    modifier: Modifier = Modifier,
    color: Color = Pp.c.violet,
    size: Dp = 14.dp,
    showEmpty: Boolean = false,
) {
    val c = Pp.c
    // One description from T.s.spoons(spoons) is set on the whole row, so the cost is announced as
    // a single phrase.
    val description = T.s.spoons(spoons)
    Row(
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top,
        modifier = modifier.semantics { contentDescription = description },
    ) {
        // With spoons 0 and showEmpty false, the repeat below draws nothing, so a "0" in the mono
        // style is shown in its place.
        if (spoons == 0 && !showEmpty) {
            Text("0", style = Pp.type.mono.copy(color = color))
        }
        // With showEmpty the row always has five slots. For spoons 3, indices 0 to 2 get color and
        // 3 and 4 get lineStrong; for spoons 7, all five are filled. Without showEmpty, exactly
        // spoons glyphs are drawn, all filled.
        val total = if (showEmpty) 5 else spoons
        repeat(total) { i ->
            val fill = if (i < spoons) color else c.lineStrong
            PpIcon("spoon", tint = fill, size = size)
        }
    }
}

/**
 * Tappable 0-5 spoon picker. Each cell is a radio button for accessibility,
 * described via contentDescription.
 */
@Composable
fun SpoonPicker(
    selected: Int?,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = Pp.c
    val s = T.s
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        (0..5).forEach { i ->
            val isSel = selected == i
            // remember runs inside the loop; the loop always makes six calls in the same order, so
            // each cell keeps its own source across recompositions.
            val src = remember { MutableInteractionSource() }
            val shape = RoundedCornerShape(12.dp)
            // weight(1f) splits the row into six equal-width cells. The selected cell gets a 2dp
            // violet border and a violetDeep fill, the others 1dp and c.card. A null selected, or
            // one outside 0 to 5, leaves every cell unselected. Tapping calls onSelect(i) even on
            // the cell already selected.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(1f)
                    .focusRing(src, shape)
                    .height(84.dp)
                    .clip(shape)
                    .background(if (isSel) c.violetDeep else c.card)
                    .border(if (isSel) 2.dp else 1.dp, if (isSel) c.violet else c.line, shape)
                    .selectable(isSel, src, null, role = Role.RadioButton, onClick = { onSelect(i) })
                    .semantics { contentDescription = s.spoons(i) },
            ) {
                Text(
                    i.toString(),
                    style = Pp.type.bigNumber.copy(color = if (isSel) c.violet else c.text),
                )
                // Cell 0 shows a "bed" icon where the others show a spoon.
                PpIcon(if (i == 0) "bed" else "spoon", tint = if (isSel) c.violet else c.faint, size = 16.dp)
            }
        }
    }
}

// ---------- Toggle ----------

@Composable
fun ToggleRow(
    title: String,
    checked: Boolean,
    onChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
) {
    val c = Pp.c
    // The whole row is one toggleable with the Switch role, so a tap anywhere calls onChange with
    // the opposite of checked. The row does not flip anything itself, so the caller must pass the
    // new value back in as checked.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 56.dp)
            .toggleable(value = checked, role = Role.Switch, onValueChange = onChange)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // weight(1f) lets the title and optional hint take all remaining width, pushing the switch
        // to the end of the row.
        Column(Modifier.weight(1f)) {
            Text(title, style = Pp.type.bodyStrong)
            if (hint != null) Text(hint, style = Pp.type.small)
        }
        Switch(
            checked = checked,
            onCheckedChange = null, // row handles toggling
            colors = SwitchDefaults.colors(
                checkedThumbColor = c.violetInk,
                checkedTrackColor = c.violet,
                checkedBorderColor = c.violet,
                uncheckedThumbColor = c.muted,
                uncheckedTrackColor = c.card,
                uncheckedBorderColor = c.lineStrong,
            ),
        )
    }
}

// ---------- Field ----------

/** Labeled text input styled to the house system. */
@Composable
fun Field(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    number: Boolean = false,
    minLines: Int = 1,
    placeholder: String? = null,
) {
    val c = Pp.c
    // placeholder?.let turns a null placeholder into no slot at all rather than an empty Text.
    // number only switches the keyboard to a numeric layout; onChange still receives any text
    // entered, such as pasted letters, and fillMaxWidth is always added to the caller's modifier.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = Pp.type.body,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it, color = c.faint) } },
        singleLine = singleLine,
        minLines = minLines,
        keyboardOptions = if (number) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = c.violet,
            unfocusedBorderColor = c.lineStrong,
            focusedLabelColor = c.violet,
            unfocusedLabelColor = c.muted,
            cursorColor = c.violet,
            focusedContainerColor = c.card,
            unfocusedContainerColor = c.card,
        ),
    )
}

// ---------- Section heading ----------

@Composable
fun SectionTitle(
    eyebrow: String?,
    title: String,
    modifier: Modifier = Modifier,
    lede: String? = null,
) {
    // The eyebrow and the lede are each left out when null; the lede uses the body style tinted
    // muted.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (eyebrow != null) Eyebrow(eyebrow)
        Text(title, style = Pp.type.title)
        if (lede != null) Text(lede, style = Pp.type.body.copy(color = Pp.c.muted))
    }
}

// ---------- Layout helpers ----------

@Composable
fun ChipGroup(
    label: String?,
    content: @Composable FlowRowScope.() -> Unit,
) {
    Column(Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (label != null) {
            // Uppercased like Eyebrow, but in c.faint instead of violet.
            Text(label.uppercase(), style = Pp.type.eyebrow.copy(color = Pp.c.faint))
        }
        // FlowRow wraps the chips onto new lines when width runs out, with 8dp gaps between items
        // and between lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}

@Composable
fun Divider(modifier: Modifier = Modifier) {
    // fillMaxWidth and the 1dp height are added after the caller's modifier, drawing a hairline in
    // c.line.
    Box(modifier.fillMaxWidth().height(1.dp).background(Pp.c.line))
}

/**
 * This overload takes a Dp, so the call inside resolves to the foundation Spacer that takes a
 * Modifier, not to itself. It sets height only, so in a Row it adds no width.
 */
@Composable
fun Spacer(h: Dp) = Spacer(Modifier.height(h))

/**
 * Horizontal counterpart that sets width only, so in a Column it adds no height.
 */
@Composable
fun HSpacer(w: Dp) = Spacer(Modifier.width(w))

/** Sets a state description for assistive tech. */
fun Modifier.a11yState(state: String): Modifier = semantics { stateDescription = state }

/** Text truncated with an ellipsis after [maxLines] lines. */
@Composable
fun Ellipsized(text: String, style: TextStyle, maxLines: Int = 1, modifier: Modifier = Modifier) =
    Text(text, modifier, overflow = TextOverflow.Ellipsis, maxLines = maxLines, style = style)
