/*
 * Supplies the English text for the app's interface by implementing the Strings contract as a
 * singleton object, so callers read its properties directly with no setup and no required call
 * order. Most members are fixed strings. The functions build text from counts, titles or model
 * enum values, picking a singular or plural wording or a label for each case. Enum labels come
 * from exhaustive when expressions with no else branch, so a new constant in Size, Tint, Rotation,
 * ThemeMode or MotionMode stops this object compiling until it gets a label. Two lists carry
 * structured content whose order is the order they are shown in: the intro cards and one prompt
 * per spoon level.
 */
package com.renritec.spoonful.i18n

import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.model.Tint

/**
 * The English language pack.
 */
object En : Strings {
    /**
     * Two-letter lowercase language code that identifies this pack among the Strings
     * implementations, in the ISO 639-1 style.
     */
    override val code = "en"

    // bottom tabs
    override val tabDraw = "Draw"
    override val tabLibrary = "Library"
    override val tabSettings = "Settings"

    // common
    override val back = "Back"
    override val cancel = "Cancel"
    override val save = "Save"
    override val skip = "Skip"
    override val next = "Next"
    override val close = "Close"
    /**
     * The suffix is needed because continue is a reserved word in Kotlin and cannot be used bare
     * as a property name.
     */
    override val continueLabel = "Continue"
    /**
     * A fixed singular label, unlike minutes(n), which takes a count; it always reads as exactly
     * one hour.
     */
    override val hour = "1 hr"

    /**
     * Only exactly 1 takes the singular, so 0 gives "0 spoons" and 3 gives "3 spoons"; the count
     * is inserted as is, with no range check.
     */
    override fun spoons(n: Int) = if (n == 1) "1 spoon" else "$n spoons"
    /**
     * The abbreviation is the same for one and many, so 1 gives "1 min" and 45 gives "45 min".
     */
    override fun minutes(n: Int) = "$n min"
    /**
     * Exhaustive over Size, so the compiler forces a name here for any new size.
     */
    override fun sizeName(s: Size) = when (s) {
        Size.Micro -> "Micro"
        Size.Short -> "Short"
        Size.Session -> "Session"
    }
    /**
     * Covers the same three cases as sizeName; the two are shown as a pair, so a new Size needs
     * both.
     */
    override fun sizeHint(s: Size) = when (s) {
        Size.Micro -> "Under 5 minutes"
        Size.Short -> "A little while"
        Size.Session -> "Settle in"
    }
    /**
     * Labels need not match constant names: Deep is shown as "Deep violet", so don't build labels
     * from enum names.
     */
    override fun tintName(t: Tint) = when (t) {
        Tint.Violet -> "Violet"
        Tint.Lavender -> "Lavender"
        Tint.Pink -> "Pink"
        Tint.Deep -> "Deep violet"
        Tint.Mist -> "Mist"
        Tint.White -> "White"
    }

    // home
    override val checkInEyebrow = "Check In"
    override val checkInTitle = "How Many Spoons Do You Have?"
    override val checkInLede = "Be honest with yourself. A small amount still counts."
    override val whatAreSpoons = "What Are Spoons?"
    override val chooseSpoonsFirst = "Choose Your Spoons First"
    override val showRestCard = "Show the Rest Card"
    override val drawThree = "Draw Three Cards"
    override val noInterestsNote = "You don't have any interests yet. Add one in the library first."
    override val openLibrary = "Open the Library"
    override val moreOptions = "More Options: Time and Filters"
    override val timeYouHave = "Time You Have"
    override val timeOpen = "Open"
    override val onlyShow = "Only Show Activities That Are"
    override val easyToStop = "Easy to Stop"
    override val notMessy = "Not Messy"
    override val quiet = "Quiet"
    override val lastTime = "Last Time"
    override val done = "Done"
    override val partly = "Partly"
    override val skipped = "Skipped"
    override val goBackToIt = "Go Back to It"
    override val forgetIt = "Forget It"
    override val whyEasyToStop = "easy to stop"
    override val whyQuiet = "quiet"
    override val whyMessy = "messy"
    override val whyNew = "new to you"
    override val whyToday = "today already"
    /**
     * Takes a Long, and only 1L is singular; 0 would read "0 days since", although the pack also
     * has a separate whyToday phrase for the same day.
     */
    override fun whyDaysSince(days: Long) = if (days == 1L) "1 day since" else "$days days since"
    /**
     * These repeat the lowercase why* wordings but are separate properties, so the two places can
     * be reworded independently.
     */
    override val barEasyToStop = "easy to stop"
    override val barNotMessy = "not messy"
    override val barQuiet = "quiet"
    override val noCards = "No Cards"
    override val nothingFits = "Nothing Fits Right Now"
    override val nothingFitsBody = "None of your activities fit these spoons and filters. Try fewer filters, or add a few small activities to your interests."
    override val changeFilters = "Change Filters"
    /**
     * The single-interest case adds advice about reaching three; any other count only states the
     * number, for example 2 gives "Only 2 interests have something that fits right now."
     */
    override fun onlySomeFit(n: Int) =
        if (n == 1) "Only one interest has something that fits right now. Add more interests for a full hand of three."
        else "Only $n interests have something that fits right now."
    override val turnOverTitle = "Turn Over a Card"
    override val chooseTitle = "Choose a Card"
    override val turnOverHint = "Tap a card to see what it holds. Press and hold a card for more options."
    override val chooseHint = "Tap a face-up card to choose it. Press and hold for more options."
    /**
     * Prefixes "Tip: " to the given text exactly as passed, with no trimming or punctuation added.
     */
    override fun tip(text: String) = "Tip: $text"
    override val doThisOne = "Do This One"
    override val redraw = "Redraw"
    /**
     * The escaped quotes put the title in double quotes, so "Sketch" yields: You picked "Sketch".
     * How did it go? The title itself is inserted unchanged.
     */
    override fun youPicked(title: String) = "You picked \"$title\". How did it go?"
    override val notTodayOrNever = "Not Today or Never"
    override val zeroSpoons = "Zero Spoons"
    override val restCounts = "Rest Counts"
    override val restBody = "Zero spoons is a real answer. Get comfortable, drink some water, and let today be quiet. Nothing here needs doing."
    override val gentleLead = "If you'd like something gentle anyway, these take no effort at all."
    override val showGentle = "Show Gentle Ideas"
    override val cardOptions = "Card Options"
    override val swapCard = "Swap this card for another one."
    override val notToday = "Not Today"
    override val neverShow = "Never Show Again"
    override val faceDown = "Face-down card. Tap to turn it over."

    // doing
    override val doingIt = "Doing It"
    override val howDidItGo = "How did it go?"
    override val openLink = "Open Link"
    override val openApp = "Open App"
    /**
     * Builds the button text by prefixing "Open " to the given label, so "Guitar app" becomes
     * "Open Guitar app".
     */
    override fun openNamed(label: String) = "Open $label"
    override val openFailed = "That didn't open. Check the link or app in the activity's settings."
    override val timerTitle = "Timer, If You Want One"
    override val timesUp = "Time's up. Stopping is fine, and so is carrying on."
    override val countUp = "Count Up"
    override val start = "Start"
    override val resume = "Resume"
    override val pause = "Pause"
    override val reset = "Reset"
    override val leaveAnytime = "Leave this screen anytime. Spoonful will ask how it went next time."

    // results
    override val logged = "Logged"
    override val addedToLog = "Added to Your Log"
    override val spoonsNow = "How Many Spoons Now?"
    override val spoonsNowLede = "Optional. It helps Spoonful learn what gives you energy."

    // library
    override val libraryEyebrow = "Library"
    override val yourInterests = "Your Interests"
    /**
     * States the 0 to 5 spoon range that the six levelPrompts entries and the builder prompts also
     * follow.
     */
    override val libraryLede = "Each interest has a ladder of activities, from 0 to 5 spoons."
    override val addInterest = "Add Interest"
    override val addGroup = "Add Group"
    override val ungrouped = "Ungrouped"
    override val noInterestsInGroup = "No interests in this group yet."
    /**
     * These tags are stored already in capitals, unlike the Paused and Favourite labels used in
     * the editor.
     */
    override val tagPaused = "PAUSED"
    override val tagFavourite = "FAVOURITE"
    override val newGroup = "New Group"
    override val editGroup = "Edit Group"
    override val groupName = "Group name"
    override val groupPlaceholder = "e.g. Art and Making"
    override val deleteGroup = "Delete Group"
    override val groupDeleteNote = "Its interests stay, and move to Ungrouped."
    override val editInterest = "Edit Interest"
    override val name = "Name"
    override val group = "Group"
    override val none = "None"
    override val colour = "Colour"
    override val icon = "Icon"
    override val favourite = "Favourite"
    override val favouriteHint = "Used by the Favourites draw setting"
    override val paused = "Paused"
    override val pausedHint = "Paused interests are left out of draws"
    override val pauseFor = "Pause For"
    override val untilUnpause = "Until I Unpause"
    override val oneWeek = "1 Week"
    override val oneMonth = "1 Month"
    override val threeMonths = "3 Months"
    override val pauseEndsNote = "Comes back on its own after its pause ends."
    override val deleteInterest = "Delete Interest"
    override val deleteInterestWarn = "This deletes the interest and all of its activities. It can't be undone."
    override val yesDelete = "Yes, Delete It"
    override val quickAdd = "Quick Add"
    override val activity = "Activity"
    override val activityPlaceholder = "e.g. Sketch one leaf"
    override val spoonsLabel = "Spoons"
    override val add = "Add"
    override val pasteList = "Paste a List"
    override val ladderEyebrow = "The Ladder"
    override val ladderLede = "From no effort at the top to a full session at the bottom."
    override val opensSomething = "opens something"
    override val hiddenTag = "hidden"
    /**
     * The escaped quotes wrap a sample line showing a number, a colon, then the activity. If the
     * accepted paste format changes, this example text must change with it.
     */
    override val pasteListHelp = "One activity per line. Start a line with a number to set its spoons, like \"3: Paint a small study\"."
    override val activities = "Activities"
    override val spoonsForLines = "Spoons for Lines Without a Number"

    // activity edit
    override val newActivity = "New Activity"
    override val editActivity = "Edit Activity"
    override val whatToDo = "What to do"
    override val whatToDoPlaceholder = "e.g. Draw your hand three ways"
    override val spoonsItTakes = "Spoons It Takes"
    override val offeredWhen = "It's offered when you have this many spoons or more."
    override val size = "Size"
    override val minutesLabel = "Minutes"
    override val setupCleanup = "Setup and cleanup"
    override val bothOptional = "Both are optional. Together they're used by the time filter."
    override val filters = "Filters"
    override val easyToStopHint = "Fine to drop at any moment"
    override val messy = "Messy"
    override val messyHint = "Hidden when you choose Not Messy"
    override val noisy = "Noisy"
    override val noisyHint = "Hidden when you choose Quiet"
    override val opensSomethingTitle = "Opens Something"
    override val nothing = "Nothing"
    override val aLink = "A Link"
    override val anApp = "An App"
    override val link = "Link"
    override val iosLinkNote = "Links to YouTube, Spotify and similar open in their apps if you have them."
    override val chooseApp = "Choose an App"
    override val programOrShortcut = "Program or shortcut"
    /**
     * The doubled backslashes are Kotlin escapes, so the screen shows single ones:
     * C:\Games\game.exe.
     */
    override val windowsAppHint = "e.g. C:\\Games\\game.exe"
    override val buttonLabel = "Button label (optional)"
    override val savedOnDevice = "Links and apps are saved on this device only."
    override val tipField = "Tip (shown on the card)"
    override val tipPlaceholder = "e.g. Speed beats accuracy."
    override val notes = "Notes"
    override val hidden = "Hidden"
    override val hiddenHint = "Set by Never Show Again. Turn off to bring it back."
    override val deleteActivity = "Delete Activity"
    override val addActivity = "Add Activity"
    override val saveChanges = "Save Changes"
    override val search = "Search"
    override val noApps = "No apps found."

    // settings
    override val settingsEyebrow = "Settings"
    override val settingsTitle = "Make It Yours"
    override val interestsSection = "Interests"
    override val addAnInterest = "Add an Interest"
    override val howChosen = "How Cards Are Chosen"
    /**
     * Exhaustive over Rotation; rotationHint below covers the same three cases and must get a
     * matching entry for any new mode.
     */
    override fun rotationName(r: Rotation) = when (r) {
        Rotation.Gentle -> "Gentle Rotation"
        Rotation.Favourites -> "Favourites"
        Rotation.Random -> "Pure Random"
    }
    override fun rotationHint(r: Rotation) = when (r) {
        Rotation.Gentle -> "Leans a little toward interests you haven't touched lately"
        Rotation.Favourites -> "Leans toward starred interests and the ones you do most"
        Rotation.Random -> "Every matching interest has the same chance"
    }
    override val sizesToInclude = "Activity Sizes to Include"
    override val showSize = "Show Size on Cards"
    override val lookFeel = "Look and Feel"
    override val theme = "Theme"
    /**
     * Exhaustive over ThemeMode; System is labelled "Follow System", the same wording motionName
     * uses.
     */
    override fun themeName(m: ThemeMode) = when (m) {
        ThemeMode.System -> "Follow System"
        ThemeMode.Dark -> "Dark"
        ThemeMode.Light -> "Light"
    }
    override val motion = "Motion"
    /**
     * Exhaustive over MotionMode; motionNote describes what the Reduced choice means for card
     * animation.
     */
    override fun motionName(m: MotionMode) = when (m) {
        MotionMode.System -> "Follow System"
        MotionMode.Full -> "Full"
        MotionMode.Reduced -> "Reduced"
    }
    override val motionNote = "Reduced motion turns cards over instantly, with no dealing or flipping."
    override val easyFont = "Easy Reading Font"
    override val easyFontHint = "Uses Lexend, a font designed to be easier to read"
    override val language = "Language"
    override val followPhone = "Follow Phone"
    override val about = "About"
    override val howSpoonfulWorks = "How Spoonful Works"
    override val aboutNote = "Everything stays on this device. Made by Lantern Works."
    override val yourData = "Your Data"
    override val clearAll = "Clear All Interests"
    override val clearAllTitle = "Clear All Interests?"
    /**
     * The two counts pick their wording independently, so interests 2 and activities 7 give "This
     * deletes all 2 interests and their 7 activities. Your history stays. This can't be undone.";
     * the pieces are joined with + across lines.
     */
    override fun clearAllBody(interests: Int, activities: Int) =
        "This deletes ${if (interests == 1) "your 1 interest" else "all $interests interests"} and " +
            "${if (activities == 1) "its 1 activity" else "their $activities activities"}. " +
            "Your history stays. This can't be undone."
    override val clearAllConfirm = "Yes, Clear Them All"

    // intro
    override val chooseLanguage = "Choose Your Language"
    override val chooseLanguageLede = "You can change it later in Settings."
    /**
     * List order is display order. The IntroCard arguments are positional: the first three cards
     * pass a URL as the fourth argument, the fourth card leaves the trailing arguments out, and
     * the fifth passes null before its list of three step lines.
     */
    override val introCards = listOf(
        IntroCard(
            "Spoon Theory", "A Way to Count Energy",
            "Spoon theory pictures your energy as a small handful of spoons each day. " +
                "Everything costs some, even things you enjoy. When they're gone, they're gone, " +
                "so it helps to spend them on what matters to you.",
            "https://en.wikipedia.org/wiki/Spoon_theory",
        ),
        IntroCard(
            "Decision Paralysis", "Too Many Choices",
            "With lots of things you could do, choosing between them can take more energy " +
                "than doing any of them. So nothing happens, and the free time slips away.",
            "https://en.wikipedia.org/wiki/Analysis_paralysis",
        ),
        IntroCard(
            "Executive Dysfunction", "Wanting To, but Not Starting",
            "Sometimes the hard part isn't the activity, it's getting started: " +
                "planning, picking and switching gears. It can happen even with the things you love most.",
            "https://en.wikipedia.org/wiki/Executive_dysfunction",
        ),
        IntroCard(
            "How Spoonful Helps", "It Chooses, So You Don't Have To",
            "Spoonful is for your hobbies and interests. Tell it how many spoons you have and it " +
                "deals three cards, each something from a different interest that fits your energy " +
                "right now. Pick one, or redraw. Small still counts.",
        ),
        IntroCard(
            "How It Works", "Check In, Draw, Do",
            "Three steps, as often as you like. No streaks and no guilt.",
            null,
            listOf(
                "Check in: tap how many spoons you have, from 0 to 5.",
                "Draw: turn over three cards and choose one.",
                "Do it: open it, try it, and say how it went.",
            ),
        ),
    )
    /**
     * Names one website, so it suits only the intro cards whose URL points there; the fourth and
     * fifth cards have no URL.
     */
    override val readMore = "Read More on Wikipedia"
    override val setUpInterests = "Set Up My Interests"

    // builder
    override val firstInterestEyebrow = "Your First Interest"
    override val newInterestEyebrow = "New Interest"
    override val builderTitle = "What Are You Into?"
    override val builderLede = "Name one hobby or interest. Then, for each spoon level, write something you could do with that much energy. Leave any blank."
    override val interestNamePlaceholder = "e.g. Drawing, Gaming, Guitar"
    override val promptsTitle = "What Could You Do With..."
    /**
     * Entries run in spoon order from 0 to 5, and each label begins with its own level. A list
     * position therefore matches a spoon count, and reordering or removing entries would break
     * that match.
     */
    override val levelPrompts = listOf(
        LevelPrompt("0 spoons: something you can do lying down", "e.g. Watch a video about it"),
        LevelPrompt("1 spoon: tiny, a few minutes", "e.g. Doodle one thing"),
        LevelPrompt("2 spoons: small, about 15 minutes", "e.g. A quick practice"),
        LevelPrompt("3 spoons: a short session", "e.g. Half an hour on something"),
        LevelPrompt("4 spoons: a proper session", "e.g. An hour of real work on it"),
        LevelPrompt("5 spoons: the full version", "e.g. Start or finish something big"),
    )
    /**
     * Splits levels at 0 or 1 versus 2 or more. needLow and needHigh below are the one-sided
     * versions, used when only one side is still missing.
     */
    override val needLowAndHigh = "Add one idea at 0 or 1 spoons and one at 2 or more, so low and higher days both get a card."
    override val needLow = "Still needed: an idea at 0 or 1 spoons."
    override val needHigh = "Still needed: an idea at 2 spoons or more."
    override val saveInterest = "Save Interest"
    override val readyTitle = "Ready to Draw"
    /**
     * Only 1 and 2 get the add-more wording. Every other count, including 0 and anything above 3,
     * falls into the else branch and shows the full-hand text.
     */
    override fun readyLede(count: Int) = when (count) {
        1 -> "Each card comes from a different interest. Add two more for a full hand of three."
        2 -> "Each card comes from a different interest. Add one more for a full hand of three."
        else -> "You have a full hand. You can add more interests anytime from the Library."
    }
    override val addAnother = "Add Another Interest"
    override val startNow = "Start Now"
    /**
     * Both numbers are inserted as passed, with no bounds check, so cardOf(2, 5) gives "Card 2 of
     * 5".
     */
    override fun cardOf(n: Int, total: Int) = "Card $n of $total"
    override fun editGroupDesc(name: String) = "Edit group $name"
    /**
     * Singular only for exactly 1, so 0 reads "0 activities" and 12 reads "12 activities".
     */
    override fun activityCount(n: Int) = if (n == 1) "1 activity" else "$n activities"
    /**
     * Takes the levels as a string the caller has already formatted, so how the list of levels
     * reads depends entirely on that caller.
     */
    override fun nothingAt(levels: String) = "nothing at $levels"
    /**
     * The spoons text is inserted as given, followed by a fixed "yet. Add One" prompt in
     * button-style capitals.
     */
    override fun nothingAtAdd(spoonsText: String) = "Nothing at $spoonsText yet. Add One"
    /**
     * Title-case wording for a button. Only exactly 1 is singular, so 3 gives "Add 3 Activities".
     */
    override fun addActivities(n: Int) = if (n == 1) "Add 1 Activity" else "Add $n Activities"
    /**
     * Prefixes "App: " to the chosen app's label, so a label "Sketchpad" is shown as "App:
     * Sketchpad".
     */
    override fun appChosen(label: String) = "App: $label"
}
