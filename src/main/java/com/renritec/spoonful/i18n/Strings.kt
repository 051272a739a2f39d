/*
 * Gathers every piece of user-facing text into one interface, so each supported language supplies
 * a single implementation and screens get their text only through it. Properties hold fixed
 * wording, while functions build wording that depends on a count, a name or a model enum value.
 * Composables reach the active implementation through a static composition local that defaults to
 * English, read via T.s. resolveLanguage turns the saved setting and the device language into a
 * concrete Language, and stringsFor maps a Language to its implementation.
 */
package com.renritec.spoonful.i18n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.renritec.spoonful.model.Language
import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.model.Tint

/**
 * UI strings, in a supported language.
 */
interface Strings {
    // balance bar
    val spoonsLabel: String
    val needLow: String
    val spoonsNow: String
    val needHigh: String
    val needLowAndHigh: String
    /**
     * This is a function rather than a property so the text can change with n, for example when
     * the count needs a singular or plural form.
     */
    fun spoons(n: Int): String

    // zero
    val nothingFits: String
    val nothingFitsBody: String
    val zeroSpoons: String

    // first-launch chooser
    val chooseTitle: String
    val chooseHint: String
    val chooseLanguage: String
    val chooseLanguageLede: String
    val chooseSpoonsFirst: String
    val spoonsItTakes: String
    val spoonsNowLede: String
    val setUpInterests: String
    val continueLabel: String
    val language: String

    // intro cards
    val whatAreSpoons: String
    /**
     * Each card can carry an optional link and a list of steps; IntroCard defaults these to null
     * and an empty list, so a card without them needs only eyebrow, title and body.
     */
    val introCards: List<IntroCard>
    val howSpoonfulWorks: String
    val yourData: String
    val leaveAnytime: String
    val savedOnDevice: String
    val readMore: String

    // check-in
    val checkInEyebrow: String
    val checkInTitle: String
    val checkInLede: String
    val whatToDo: String
    val whatToDoPlaceholder: String
    val spoonsForLines: String
    val bothOptional: String
    val howChosen: String
    val howDidItGo: String
    val pasteList: String
    val pasteListHelp: String
    val quickAdd: String

    // interest builder
    val firstInterestEyebrow: String
    val newInterestEyebrow: String
    val addAnInterest: String
    val addInterest: String
    val interestNamePlaceholder: String
    val yourInterests: String
    val doingIt: String
    val goBackToIt: String
    val levelPrompts: List<LevelPrompt>
    val promptsTitle: String
    val offeredWhen: String
    /**
     * The levels argument arrives as text the caller has already formatted, so this only places it
     * in the sentence and does no joining of its own.
     */
    fun nothingAt(levels: String): String
    fun nothingAtAdd(spoonsText: String): String
    val barQuiet: String
    val barEasyToStop: String
    val barNotMessy: String
    val builderTitle: String
    val builderLede: String
    val ladderEyebrow: String
    val ladderLede: String

    // groups
    val group: String
    val newGroup: String
    val addGroup: String
    val editGroup: String
    val deleteGroup: String
    val groupName: String
    val groupPlaceholder: String
    val groupDeleteNote: String
    fun editGroupDesc(name: String): String
    val ungrouped: String
    val noInterestsInGroup: String

    // add/edit activity
    val activity: String
    val activities: String
    val activityPlaceholder: String
    val addActivity: String
    val newActivity: String
    val editActivity: String
    val deleteActivity: String
    fun addActivities(n: Int): String
    fun activityCount(n: Int): String
    val messy: String
    val messyHint: String
    val notMessy: String
    val easyToStop: String
    val easyToStopHint: String
    val quiet: String
    val noisy: String
    val noisyHint: String
    val colour: String
    val size: String
    val icon: String
    val notes: String
    val tipField: String
    val tipPlaceholder: String
    fun tip(text: String): String
    val saveChanges: String
    val save: String
    val yesDelete: String

    // add/edit interest
    val editInterest: String
    val saveInterest: String
    val deleteInterest: String
    val deleteInterestWarn: String
    val whyNew: String
    val whyQuiet: String
    val whyEasyToStop: String
    val whyToday: String
    val whyMessy: String
    /**
     * Days is a Long so a count taken from time arithmetic can be passed without narrowing it to
     * Int.
     */
    fun whyDaysSince(days: Long): String
    val forgetIt: String
    val neverShow: String
    val notToday: String
    val notTodayOrNever: String
    val link: String
    val aLink: String
    val openLink: String
    val code: String
    val name: String
    val anApp: String
    fun appChosen(label: String): String
    val programOrShortcut: String
    val windowsAppHint: String
    val iosLinkNote: String
    val buttonLabel: String
    val followPhone: String

    // library
    val libraryEyebrow: String
    val libraryLede: String
    val openLibrary: String
    val interestsSection: String
    val nothing: String
    val noInterestsNote: String
    val noCards: String
    val clearAll: String
    val clearAllTitle: String
    /**
     * Both counts are passed separately so the confirmation can state how many interests and how
     * many activities would be removed.
     */
    fun clearAllBody(interests: Int, activities: Int): String
    val clearAllConfirm: String
    val search: String
    val moreOptions: String
    val cardOptions: String
    val add: String
    val addAnother: String
    val close: String

    // tabs
    val tabDraw: String
    val tabLibrary: String
    val tabSettings: String

    // draw
    val drawThree: String
    val faceDown: String
    val turnOverTitle: String
    val turnOverHint: String
    val redraw: String
    val swapCard: String
    /**
     * n is the card's position and total is the number of cards, so the text can read like "card 2
     * of 3"; this code does not check that n is within range.
     */
    fun cardOf(n: Int, total: Int): String
    val readyTitle: String
    fun readyLede(count: Int): String
    val doThisOne: String
    fun youPicked(title: String): String
    fun onlySomeFit(n: Int): String
    val restBody: String
    val restCounts: String
    val showRestCard: String
    val openApp: String
    fun openNamed(label: String): String
    val openFailed: String
    val opensSomething: String
    val opensSomethingTitle: String
    val noApps: String
    val chooseApp: String

    // timer + done
    val minutesLabel: String
    fun minutes(n: Int): String
    val hour: String
    val timerTitle: String
    val timeYouHave: String
    val timeOpen: String
    val timesUp: String
    val startNow: String
    val start: String
    val countUp: String
    val done: String
    val logged: String
    val skipped: String
    val addedToLog: String

    // gentle + filters
    val gentleLead: String
    val showGentle: String
    val lastTime: String
    val filters: String
    val changeFilters: String
    val sizesToInclude: String
    val onlyShow: String
    val showSize: String
    /**
     * Each Size value is turned into text here, so the model enum needs no display text of its
     * own.
     */
    fun sizeName(s: Size): String
    fun sizeHint(s: Size): String

    // settings
    val settingsEyebrow: String
    val settingsTitle: String
    val lookFeel: String
    val theme: String
    fun themeName(m: ThemeMode): String
    fun tintName(t: Tint): String
    val easyFont: String
    val easyFontHint: String
    val motion: String
    val motionNote: String
    fun motionName(m: MotionMode): String
    fun rotationName(r: Rotation): String
    fun rotationHint(r: Rotation): String
    val setupCleanup: String
    val reset: String
    val about: String
    val aboutNote: String
    val none: String

    // pause
    val pause: String
    val paused: String
    val pausedHint: String
    val pauseFor: String
    val untilUnpause: String
    val oneWeek: String
    val oneMonth: String
    val threeMonths: String
    val pauseEndsNote: String
    val resume: String
    val partly: String

    // tags
    val favourite: String
    val favouriteHint: String
    val hidden: String
    val hiddenHint: String
    val tagFavourite: String
    val tagPaused: String
    val hiddenTag: String

    // common
    val skip: String
    val back: String
    val next: String
    val cancel: String
}

/**
 * A static local does not track reads; when the provided value changes, everything under the
 * provider recomposes, which suits a value that changes only when the language does. Composables
 * with no provider above them fall back to the English implementation instead of failing.
 */
val LocalStrings = staticCompositionLocalOf<Strings> { En }

/** A language's own name, written in that language. */
fun languageName(language: Language): String = when (language) {
    Language.System -> ""
    Language.En -> "English"
    Language.Es -> "Español"
    Language.De -> "Deutsch"
}

/**
 * Language.System maps straight to English here without looking at the device. To respect the
 * device language, pass the result of resolveLanguage: resolveLanguage(System, "de-DE") gives De
 * and stringsFor then returns De, whereas stringsFor(System) gives En.
 */
fun stringsFor(language: Language): Strings = when (language) {
    Language.System -> En
    Language.En -> En
    Language.Es -> Es
    Language.De -> De
}

/**
 * Resolves [Language.System] to a fixed language from the device locale, falling back to
 * English for anything we don't localise. An explicit choice wins.
 */
fun resolveLanguage(setting: Language, deviceLanguage: String): Language =
    when {
        // An explicit setting is returned before the device language is checked, so a setting of
        // Es with device language "de" still yields Es.
        setting != Language.System -> setting
        // Only the first two characters are compared after lowercasing, so "ES-mx" becomes "es"
        // and gives Es; a string shorter than two characters is compared whole and falls through
        // to English.
        deviceLanguage.lowercase().take(2) == "es" -> Language.Es
        deviceLanguage.lowercase().take(2) == "de" -> Language.De
        else -> Language.En
    }

/** The active strings, for use inside composables: `T.s.skip`. */
object T {
    /**
     * The getter reads the composition local, so it can only be called while composing; the
     * ReadOnlyComposable mark tells Compose it only reads and emits no groups of its own.
     */
    val s: Strings
        @Composable @ReadOnlyComposable
        get() = LocalStrings.current
}
