package com.renritec.spoonful.model

import kotlinx.serialization.Serializable

/** The document Spoonful keeps. */
@Serializable
data class AppData(
    val schema: Int = 1,
    val onboarded: Boolean = false,
    val languageChosen: Boolean = false,
    /** Whether the first-run intro has been seen. */
    val introSeen: Boolean = false,
    val groups: List<Group> = emptyList(),
    val interests: List<Interest> = emptyList(),
    val activities: List<Activity> = emptyList(),
    val log: List<LogEntry> = emptyList(),
    val checkIns: List<CheckIn> = emptyList(),
    val pending: PendingPick? = null,
    val settings: Settings = Settings()
)
