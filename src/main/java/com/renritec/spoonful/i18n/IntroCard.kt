package com.renritec.spoonful.i18n

/** One card of the intro. */
data class IntroCard(
    val eyebrow: String,
    val title: String,
    val body: String,
    val link: String? = null,
    val steps: List<String> = emptyList(), // optional steps
)
