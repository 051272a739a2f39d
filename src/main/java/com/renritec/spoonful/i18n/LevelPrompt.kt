package com.renritec.spoonful.i18n

/** A prompt for one level: its label and the placeholder text shown with it. */
data class LevelPrompt(val label: String, val placeholder: String)
