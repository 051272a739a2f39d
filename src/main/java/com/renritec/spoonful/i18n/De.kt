/*
 * German text table for the app: a singleton implementation of Strings that holds fixed labels as
 * properties and builds the rest with small functions from counts, names or enum values. Callers
 * read whichever member they need; no state changes after initialization, so the order of access
 * does not matter. Singular and plural forms are chosen inline by testing the count against one.
 * The enum-based functions are `when` expressions with no else branch, so each must cover every
 * constant of Size, Tint, Rotation, ThemeMode and MotionMode. The lists of intro cards and level
 * prompts are built once, when the object is first initialized.
 */
package com.renritec.spoonful.i18n

import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.model.Tint

/**
 * A Kotlin object, so there is one shared instance that is created lazily on first access, and
 * every member is a constant or a pure function of its arguments.
 */
object De : Strings {
    /**
     * Two-letter ISO 639-1 tag for German, which identifies this table among the Strings
     * implementations.
     */
    override val code = "de"
    override val tabDraw = "Karten"
    override val tabLibrary = "Bibliothek"
    override val tabSettings = "Einstellungen"

    override val back = "Zurück"
    override val cancel = "Abbrechen"
    override val save = "Speichern"
    override val skip = "Überspringen"
    override val next = "Weiter"
    /**
     * Words that standard German writes with ß are spelled with ss throughout this table, for
     * example here and in "liess", "Grösse" and "Weiss"; new strings should follow the same
     * spelling.
     */
    override val close = "Schliessen"
    /**
     * Has the same text as next and resume, but is a separate member so that another language can
     * word each of them differently.
     */
    override val continueLabel = "Weiter"
    /**
     * Only exactly 1 takes the singular branch; 0, larger numbers and negative numbers all go to
     * the interpolated form, so spoons(0) gives "0 Löffel". The noun has the same form in the
     * plural, so only the number changes.
     */
    override fun spoons(n: Int) = if (n == 1) "1 Löffel" else "$n Löffel"
    /**
     * Uses an abbreviation that needs no plural, so one template serves every n, for example
     * minutes(1) gives "1 Min.".
     */
    override fun minutes(n: Int) = "$n Min."
    override val hour = "1 Std."

    override val checkInEyebrow = "Check-in"
    override val checkInTitle = "Wie viele Löffel hast du?"
    override val checkInLede = "Sei ehrlich mit dir. Auch wenig zählt."
    override val whatAreSpoons = "Was sind Löffel?"

    /**
     * The semicolons put several branches on one line; each branch maps exactly one Size constant.
     */
    override fun sizeName(s: Size) = when (s) {
        Size.Micro -> "Mini"; Size.Short -> "Kurz"; Size.Session -> "Session"
    }
    override fun sizeHint(s: Size) = when (s) {
        Size.Micro -> "Unter 5 Minuten"; Size.Short -> "Ein Weilchen"; Size.Session -> "In Ruhe"
    }
    override val chooseSpoonsFirst = "Wähle zuerst deine Löffel"
    override val showRestCard = "Ruhekarte zeigen"
    override val drawThree = "Drei Karten ziehen"
    override val noInterestsNote = "Du hast noch keine Interessen. Füge zuerst eines in der Bibliothek hinzu."
    override val openLibrary = "Bibliothek öffnen"
    override val moreOptions = "Mehr Optionen: Zeit und Filter"

    override val timeYouHave = "Zeit, die du hast"
    override val timeOpen = "Offen"
    override val onlyShow = "Nur Aktivitäten zeigen, die"
    override val easyToStop = "leicht abbrechbar sind"
    override val notMessy = "keine Unordnung machen"
    override val quiet = "leise sind"

    override val lastTime = "Letztes Mal"
    /**
     * The title is inserted as given between guillemets, with nothing escaped; youPicked("Skizze")
     * gives "Du hast «Skizze» gewählt. Wie ist es gelaufen?".
     */
    override fun youPicked(title: String) = "Du hast «$title» gewählt. Wie ist es gelaufen?"
    /**
     * Two overrides share a line, separated by a semicolon; the four outcome labels here and on
     * the next line are independent members.
     */
    override val done = "Erledigt"; override val partly = "Teilweise"
    override val skipped = "Ausgelassen"; override val goBackToIt = "Zurück dazu"
    override val forgetIt = "Vergessen"

    override val nothingFits = "Gerade passt nichts"
    override val nothingFitsBody =
        "Keine deiner Aktivitäten passt zu diesen Löffeln und Filtern. Versuch es mit weniger Filtern oder füge deinen Interessen ein paar kleine Aktivitäten hinzu."
    override val changeFilters = "Filter ändern"

    override val turnOverTitle = "Dreh eine Karte um"
    override val chooseTitle = "Wähl eine Karte"
    override val turnOverHint = "Tipp auf eine Karte, um zu sehen, was sie verbirgt. Halte eine Karte gedrückt für mehr Optionen."
    override val chooseHint = "Tipp auf eine aufgedeckte Karte, um sie zu wählen. Gedrückt halten für mehr Optionen."
    override val doThisOne = "Das mache ich"; override val redraw = "Neu ziehen"

    override val notTodayOrNever = "Heute nicht oder nie"
    override val zeroSpoons = "Null Löffel"
    override val restCounts = "Ruhe zählt"
    override val restBody =
        "Null Löffel ist eine echte Antwort. Mach es dir bequem, trink etwas Wasser und lass den Tag ruhig sein. Hier muss nichts erledigt werden."
    override val gentleLead = "Wenn du trotzdem etwas Sanftes möchtest: Diese Ideen kosten gar keine Kraft."
    override val showGentle = "Sanfte Ideen zeigen"

    override val cardOptions = "Kartenoptionen"
    override val swapCard = "Tausche diese Karte gegen eine andere."
    override val notToday = "Heute nicht"
    override val neverShow = "Nie mehr zeigen"
    override val faceDown = "Verdeckte Karte. Tippen zum Umdrehen."

    override val doingIt = "Los geht's"
    override val howDidItGo = "Wie ist es gelaufen?"
    override val openLink = "Link öffnen"; override val openApp = "App öffnen"
    override val openFailed = "Das liess sich nicht öffnen. Prüf den Link oder die App in den Einstellungen der Aktivität."
    override val timerTitle = "Timer, wenn du einen willst"
    override val timesUp = "Die Zeit ist um. Aufhören ist okay, weitermachen auch."
    override val countUp = "Stoppuhr"
    override val start = "Start"; override val resume = "Weiter"; override val pause = "Pause"
    override val reset = "Zurücksetzen"

    override val leaveAnytime =
        "Du kannst jederzeit weg. Spoonful fragt beim nächsten Mal, wie es gelaufen ist."

    override val logged = "Gespeichert"
    override val addedToLog = "In deinem Verlauf gespeichert"
    override val spoonsNow = "Wie viele Löffel hast du jetzt?"
    override val spoonsNowLede = "Freiwillig. So lernt Spoonful, was dir Energie gibt."

    override val libraryEyebrow = "Bibliothek"; override val yourInterests = "Deine Interessen"
    /**
     * States the 0 to 5 spoon range, the same range that the six entries of levelPrompts cover.
     */
    override val libraryLede = "Jedes Interesse hat eine Leiter von Aktivitäten, von 0 bis 5 Löffeln."
    override val addInterest = "Interesse hinzufügen"
    override val addGroup = "Gruppe hinzufügen"
    override val ungrouped = "Ohne Gruppe"
    override val noInterestsInGroup = "Noch keine Interessen in dieser Gruppe."
    override val tagPaused = "PAUSIERT"; override val tagFavourite = "FAVORIT"
    override val newGroup = "Neue Gruppe"; override val editGroup = "Gruppe bearbeiten"
    override val groupName = "Name der Gruppe"
    override val groupPlaceholder = "z. B. Kunst und Basteln"
    /**
     * The group name is interpolated without quotation marks, unlike youPicked, which wraps its
     * title in guillemets.
     */
    override fun editGroupDesc(name: String) = "Gruppe $name bearbeiten"
    override val deleteGroup = "Gruppe löschen"
    override val groupDeleteNote = "Ihre Interessen bleiben und kommen zu «Ohne Gruppe»."

    override val editInterest = "Interesse bearbeiten"

    /**
     * Same singular test as spoons, but here the noun itself changes: activityCount(1) gives "1
     * Aktivität", and activityCount(4) gives "4 Aktivitäten".
     */
    override fun activityCount(n: Int) = if (n == 1) "1 Aktivität" else "$n Aktivitäten"

    override val name = "Name"; override val group = "Gruppe"; override val none = "Keine"
    override val colour = "Farbe"

    /**
     * Exhaustive over the six Tint constants across two lines.
     */
    override fun tintName(t: Tint) = when (t) {
        Tint.Violet -> "Violett"; Tint.Lavender -> "Lavendel"; Tint.Pink -> "Pink"
        Tint.Deep -> "Tiefviolett"; Tint.Mist -> "Nebel"; Tint.White -> "Weiss"
    }

    override val icon = "Symbol"
    override val favourite = "Favorit"; override val favouriteHint = "Wird von der Einstellung «Favoriten» verwendet"
    override val paused = "Pausiert"; override val pausedHint = "Pausierte Interessen kommen nicht in die Karten"
    override val pauseFor = "Pausieren für"; override val untilUnpause = "Bis ich es fortsetze"
    override val oneWeek = "1 Woche"; override val oneMonth = "1 Monat"; override val threeMonths = "3 Monate"
    override val pauseEndsNote = "Kommt von selbst zurück, wenn die Pause vorbei ist."
    override val deleteInterest = "Interesse löschen"
    override val deleteInterestWarn = "Das löscht das Interesse und alle seine Aktivitäten. Das lässt sich nicht rückgängig machen."
    override val yesDelete = "Ja, löschen"

    override val quickAdd = "Schnell hinzufügen"; override val activity = "Aktivität"
    override val activityPlaceholder = "z. B. Ein Blatt skizzieren"
    override val spoonsLabel = "Löffel"; override val add = "Hinzufügen"
    override val pasteList = "Liste einfügen"

    override val ladderEyebrow = "Die Leiter"
    override val ladderLede = "Oben ganz ohne Aufwand, unten eine ganze Session."
    override val opensSomething = "öffnet etwas"
    override val hiddenTag = "ausgeblendet"

    /**
     * Describes a line format of an optional number, a colon and the text; the example in
     * guillemets shows it. The parsing is done outside this table, so this text has to be changed
     * whenever that format changes.
     */
    override val pasteListHelp =
        "Eine Aktivität pro Zeile. Beginne eine Zeile mit einer Zahl, um die Löffel festzulegen, z. B. «3: Eine kleine Studie malen»."
    override val activities = "Aktivitäten"
    /**
     * Label for the spoon value used by pasted lines that do not start with a number, as explained
     * in pasteListHelp.
     */
    override val spoonsForLines = "Löffel für Zeilen ohne Zahl"

    override val newActivity = "Neue Aktivität"; override val editActivity = "Aktivität bearbeiten"
    override val whatToDo = "Was tun"
    override val whatToDoPlaceholder = "z. B. Deine Hand auf drei Arten zeichnen"
    override val spoonsItTakes = "Wie viele Löffel es braucht"
    override val offeredWhen = "Wird angeboten, wenn du so viele Löffel hast oder mehr."
    override val size = "Grösse"; override val minutesLabel = "Minuten"; override val setupCleanup = "Vorbereiten und aufräumen"
    override val bothOptional = "Beides ist freiwillig. Zusammen nutzt es der Zeitfilter."
    override val filters = "Filter"
    override val easyToStopHint = "Kann jederzeit abgebrochen werden"
    override val messy = "Macht Unordnung"; override val messyHint = "Ausgeblendet, wenn du «keine Unordnung» wählst"
    override val noisy = "Laut"; override val noisyHint = "Ausgeblendet, wenn du «leise» wählst"
    override val opensSomethingTitle = "Öffnet etwas"
    override val nothing = "Nichts"; override val aLink = "Einen Link"; override val anApp = "Eine App"
    override val link = "Link"
    override val iosLinkNote = "Links zu YouTube, Spotify und Ähnlichem öffnen sich in der App, falls du sie hast."
    override fun appChosen(label: String) = "App: $label"
    override val chooseApp = "App wählen"; override val programOrShortcut = "Programm oder Verknüpfung"
    /**
     * Each doubled backslash is a Kotlin escape and displays as a single backslash, so the hint
     * shows a normal Windows path.
     */
    override val windowsAppHint = "z. B. C:\\Spiele\\spiel.exe"
    override val buttonLabel = "Text auf dem Knopf (freiwillig)"
    override fun openNamed(label: String) = "$label öffnen"
    override val savedOnDevice = "Links und Apps werden nur auf diesem Gerät gespeichert."
    override val tipField = "Tipp (steht auf der Karte)"
    override val tipPlaceholder = "z. B. Tempo vor Genauigkeit."
    override val notes = "Notizen"
    override val hidden = "Ausgeblendet"
    override val hiddenHint = "Gesetzt durch «Nie mehr zeigen». Ausschalten, um sie zurückzuholen."
    override val deleteActivity = "Aktivität löschen"
    override val addActivity = "Aktivität hinzufügen"
    override val saveChanges = "Änderungen speichern"

    override val search = "Suchen"
    override val noApps = "Keine Apps gefunden."

    override val settingsEyebrow = "Einstellungen"
    override val settingsTitle = "Mach es zu deinem"
    override val interestsSection = "Interessen"
    override val addAnInterest = "Ein Interesse hinzufügen"
    /**
     * The levels text arrives already formatted from the caller and is inserted after "bei"
     * without further changes.
     */
    override fun nothingAt(levels: String) = "nichts bei $levels"
    /**
     * Like nothingAt, this takes preformatted text, usually a spoon phrase such as the result of
     * spoons(n), and adds a call to action.
     */
    override fun nothingAtAdd(spoonsText: String) = "Noch nichts bei $spoonsText. Eine hinzufügen"
    /**
     * Plural choice as in activityCount: addActivities(1) gives "1 Aktivität hinzufügen", and
     * addActivities(3) gives "3 Aktivitäten hinzufügen".
     */
    override fun addActivities(n: Int) = if (n == 1) "1 Aktivität hinzufügen" else "$n Aktivitäten hinzufügen"

    override val howChosen = "Wie Karten gewählt werden"
    /**
     * Every Rotation constant gets a name here and a matching description in rotationHint, so a
     * new constant needs a branch in both.
     */
    override fun rotationName(r: Rotation) = when (r) {
        Rotation.Gentle -> "Sanfte Abwechslung"; Rotation.Favourites -> "Favoriten"; Rotation.Random -> "Reiner Zufall"
    }
    override fun rotationHint(r: Rotation) = when (r) {
        Rotation.Gentle -> "Bevorzugt ein wenig Interessen, die du länger nicht gemacht hast"
        Rotation.Favourites -> "Bevorzugt markierte Interessen und das, was du am meisten machst"
        Rotation.Random -> "Jedes passende Interesse hat die gleiche Chance"
    }
    override val sizesToInclude = "Welche Aktivitätsgrössen"
    override val showSize = "Grösse auf den Karten zeigen"

    override val lookFeel = "Aussehen"
    override val theme = "Design"
    /**
     * ThemeMode and MotionMode both have a System constant, and both map it to the same text, "Wie
     * das System".
     */
    override fun themeName(m: ThemeMode) = when (m) {
        ThemeMode.System -> "Wie das System"; ThemeMode.Dark -> "Dunkel"; ThemeMode.Light -> "Hell"
    }
    override val motion = "Bewegung"
    override fun motionName(m: MotionMode) = when (m) {
        MotionMode.System -> "Wie das System"; MotionMode.Full -> "Voll"; MotionMode.Reduced -> "Reduziert"
    }
    override val motionNote =
        "Mit reduzierter Bewegung drehen sich die Karten sofort um, ohne Austeilen und Umdrehen."
    override val easyFont = "Leicht lesbare Schrift"
    override val easyFontHint = "Verwendet Lexend, eine Schrift, die leichter zu lesen ist"
    override val language = "Sprache"
    override val followPhone = "Wie das Telefon"

    override val about = "Über"
    override val howSpoonfulWorks = "So funktioniert Spoonful"
    override val aboutNote = "Alles bleibt auf diesem Gerät. Gemacht von Larkspur Works."
    override val yourData = "Deine Daten"; override val clearAll = "Alle Interessen löschen"
    /**
     * The two phrases are chosen separately, each with its own singular test, and then joined into
     * one sentence. For interests = 2 and activities = 7 the result is "Das löscht alle 2
     * Interessen und ihre 7 Aktivitäten. Dein Verlauf bleibt. Das lässt sich nicht rückgängig
     * machen."
     */
    override fun clearAllBody(interests: Int, activities: Int): String {
        val i = if (interests == 1) "dein einziges Interesse" else "alle $interests Interessen"
        val a = if (activities == 1) "seine Aktivität" else "ihre $activities Aktivitäten"
        return "Das löscht $i und $a. Dein Verlauf bleibt. Das lässt sich nicht rückgängig machen."
    }
    override val clearAllTitle = "Alle Interessen löschen?"
    override val clearAllConfirm = "Ja, alle löschen"

    override val chooseLanguage = "Wähle deine Sprache"
    override val chooseLanguageLede = "Du kannst sie später in den Einstellungen ändern."

    /**
     * Five cards, with title, subtitle and body first. The first three cards pass a link as the
     * fourth argument. The fourth card is built with only three arguments, so IntroCard has
     * defaults for the rest. The fifth card passes null where the link goes and adds a list of
     * step lines. Trailing commas are legal Kotlin and allow entries to be added without touching
     * the line before.
     */
    override val introCards = listOf(
        IntroCard(
            "Löffel-Theorie", "Eine Art, Energie zu zählen",
            "Die Löffel-Theorie stellt sich deine Energie als eine Handvoll Löffel pro Tag vor. Alles kostet welche, auch Dinge, die du gern machst. Wenn sie weg sind, sind sie weg. Darum lohnt es sich, sie für das auszugeben, was dir wichtig ist.",
            "https://de.wikipedia.org/wiki/L%C3%B6ffel-Theorie",
        ),
        IntroCard(
            "Entscheidungslähmung", "Zu viele Möglichkeiten",
            "Wenn du vieles machen könntest, kostet das Auswählen manchmal mehr Kraft als das Machen selbst. Am Ende passiert nichts, und die freie Zeit ist weg.",
            "https://de.wikipedia.org/wiki/Paralyse_durch_Analyse",
        ),
        IntroCard(
            "Exekutive Dysfunktion", "Wollen, aber nicht anfangen",
            "Manchmal ist nicht die Aktivität schwer, sondern das Anfangen: planen, auswählen, umschalten. Das kann sogar bei den Dingen passieren, die du am liebsten magst.",
            "https://de.wikipedia.org/wiki/Exekutive_Dysfunktion",
        ),
        IntroCard(
            "So hilft Spoonful", "Es wählt, damit du nicht musst",
            "Spoonful ist für deine Hobbys und Interessen. Sag, wie viele Löffel du hast, und es teilt dir drei Karten aus, jede mit etwas aus einem anderen Interesse, das gerade zu deiner Energie passt. Wähl eine oder zieh neu. Auch Kleines zählt.",
        ),
        IntroCard(
            "So funktioniert es", "Einchecken, ziehen, machen",
            "Drei Schritte, so oft du willst. Keine Serien, kein schlechtes Gewissen.", null,
            listOf(
                "Einchecken: Tipp an, wie viele Löffel du hast, von 0 bis 5.",
                "Ziehen: Dreh drei Karten um und wähl eine.",
                "Machen: Öffne es, probier es und sag, wie es gelaufen ist.",
            ),
        ),
    )
    /**
     * Label that goes with the cards that carry a link.
     */
    override val readMore = "Mehr auf Wikipedia"
    override val setUpInterests = "Meine Interessen einrichten"

    override val firstInterestEyebrow = "Dein erstes Interesse"
    override val newInterestEyebrow = "Neues Interesse"
    override val builderTitle = "Was machst du gern?"
    override val builderLede =
        "Gib einem Hobby oder Interesse einen Namen. Schreib dann für jede Löffelstufe etwas auf, das du mit so viel Energie machen könntest. Leer lassen ist okay."
    override val interestNamePlaceholder = "z. B. Zeichnen, Gamen, Gitarre"
    override val promptsTitle = "Was könntest du machen mit..."

    /**
     * Six prompts, ordered from 0 to 5 spoons. Each prompt pairs a label with a placeholder
     * example, and every label begins with its own spoon count.
     */
    override val levelPrompts = listOf(
        LevelPrompt("0 Löffel: etwas, das im Liegen geht", "z. B. Ein Video darüber schauen"),
        LevelPrompt("1 Löffel: winzig, ein paar Minuten", "z. B. Eine Sache kritzeln"),
        LevelPrompt("2 Löffel: klein, etwa 15 Minuten", "z. B. Kurz üben"),
        LevelPrompt("3 Löffel: eine kurze Session", "z. B. Eine halbe Stunde an etwas"),
        LevelPrompt("4 Löffel: eine richtige Session", "z. B. Eine Stunde ernsthaft dran"),
        LevelPrompt("5 Löffel: die volle Version", "z. B. Etwas Grosses anfangen oder abschliessen"),
    )

    /**
     * Describes two conditions: at least one idea at 0 or 1 spoons, and at least one at 2 or more.
     * needLow and needHigh below name each half on its own. The check that decides which message
     * to show is made outside this table.
     */
    override val needLowAndHigh =
        "Füge eine Idee bei 0 oder 1 Löffel und eine bei 2 oder mehr hinzu, damit schwache und bessere Tage beide eine Karte bekommen."
    override val needLow = "Noch nötig: eine Idee bei 0 oder 1 Löffel."
    override val needHigh = "Noch nötig: eine Idee bei 2 Löffeln oder mehr."

    override val saveInterest = "Interesse speichern"

    /**
     * Adds a prefix to the tip text; tip("Tempo vor Genauigkeit.") gives "Tipp: Tempo vor
     * Genauigkeit.".
     */
    override fun tip(text: String) = "Tipp: $text"

    override val readyTitle = "Bereit zum Ziehen"
    /**
     * Only counts of 2 and 1 get their own text, asking for one or two more interests to reach
     * three cards. Every other value, including 0 and anything from 3 up, falls to the else
     * branch, so readyLede(0) also returns the full-deck message.
     */
    override fun readyLede(count: Int) = when (count) {
        2 -> "Jede Karte kommt aus einem anderen Interesse. Füge noch eines hinzu für ganze drei Karten."
        1 -> "Jede Karte kommt aus einem anderen Interesse. Füge zwei weitere hinzu für ganze drei Karten."
        else -> "Du hast ein volles Blatt. Weitere Interessen kannst du jederzeit in der Bibliothek hinzufügen."
    }
    override val addAnother = "Noch ein Interesse hinzufügen"
    override val startNow = "Jetzt starten"

    /**
     * Both numbers are inserted as given; cardOf(2, 3) gives "Karte 2 von 3".
     */
    override fun cardOf(n: Int, total: Int) = "Karte $n von $total"

    /**
     * The singular branch adds advice to add more interests. Every other n only states the count,
     * so onlySomeFit(2) gives "Gerade haben nur 2 Interessen etwas Passendes.".
     */
    override fun onlySomeFit(n: Int) =
        if (n == 1) "Gerade hat nur ein Interesse etwas Passendes. Füge mehr Interessen hinzu für ganze drei Karten."
        else "Gerade haben nur $n Interessen etwas Passendes."

    /**
     * Takes a Long, so the comparison uses 1L. Only exactly one day is singular; whyDaysSince(0)
     * gives "vor 0 Tagen", and whyDaysSince(12) gives "vor 12 Tagen".
     */
    override fun whyDaysSince(days: Long) =
        if (days == 1L) "vor 1 Tag" else "vor $days Tagen"

    /**
     * The why fragments are short, lowercase phrases meant to sit inside a longer line. The bar
     * labels further down are single words; barQuiet and whyQuiet have the same text but stay
     * separate members.
     */
    override val whyEasyToStop = "leicht abbrechbar"
    override val whyQuiet = "leise"
    override val whyMessy = "macht Unordnung"
    override val whyNew = "neu für dich"
    override val whyToday = "heute schon"
    override val barEasyToStop = "abbrechbar"
    override val barNotMessy = "ordentlich"
    override val barQuiet = "leise"

    override val noCards = "Keine Karten"
}
