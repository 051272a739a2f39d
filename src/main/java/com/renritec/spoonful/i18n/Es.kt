/*
 * Supplies the Spanish text for the app's labels, hints and messages by implementing Strings as a
 * singleton object. Fixed text is held in plain string properties, grouped by the screen that uses
 * it. Text that depends on a count, a name or an enum value comes from functions: they either pick
 * a singular or plural form or map each enum constant to its own word. Some hints quote other
 * labels word for word, so those pairs must be edited together.
 */
package com.renritec.spoonful.i18n

import com.renritec.spoonful.model.MotionMode
import com.renritec.spoonful.model.Rotation
import com.renritec.spoonful.model.Size
import com.renritec.spoonful.model.ThemeMode
import com.renritec.spoonful.model.Tint

/**
 * Spanish strings.
 */
object Es : Strings {
    /**
     * Two-letter ISO 639-1 language code for Spanish, which tells this Strings implementation
     * apart from the others.
     */
    override val code = "es"

    // Tabs and common buttons
    override val tabDraw = "Cartas"
    override val tabLibrary = "Biblioteca"
    override val tabSettings = "Ajustes"
    override val back = "Atrás"
    override val cancel = "Cancelar"
    override val save = "Guardar"
    override val skip = "Omitir"
    override val next = "Siguiente"
    override val close = "Cerrar"
    override val continueLabel = "Continuar"
    /**
     * A fixed one-hour label, written in the same short style as minutes() but not built by it.
     */
    override val hour = "1 h"

    // Draw
    override val checkInEyebrow = "¿Cómo estás?"
    /**
     * Reads as one question in the check-in flow, after the eyebrow in checkInEyebrow; the lede
     * softens the question so that a low answer still feels valid.
     */
    override val checkInTitle = "¿Cuántas cucharas tienes?"
    override val checkInLede = "Sé honesto contigo. Un poco también cuenta."
    override val whatAreSpoons = "¿Qué son las cucharas?"
    override val chooseSpoonsFirst = "Primero elige tus cucharas"
    override val showRestCard = "Mostrar la carta de descanso"
    override val drawThree = "Sacar tres cartas"
    override val noInterestsNote = "Todavía no tienes intereses. Añade uno primero en la biblioteca."
    override val openLibrary = "Abrir la biblioteca"
    override val moreOptions = "Más opciones: tiempo y filtros"
    override val timeYouHave = "Tiempo que tienes"
    override val timeOpen = "Sin límite"
    override val onlyShow = "Mostrar solo actividades"
    override val easyToStop = "Fáciles de dejar"
    override val notMessy = "Sin ensuciar"
    override val quiet = "Silenciosas"
    override val lastTime = "La última vez"
    override val done = "Hecho"
    override val partly = "En parte"
    override val skipped = "No lo hice"
    override val goBackToIt = "Volver a ello"
    override val forgetIt = "Olvidarlo"
    /**
     * The why* values are lower-case fragments rather than sentences. Where they show gender they
     * are feminine ("silenciosa"), to agree with actividad and carta.
     */
    override val whyEasyToStop = "fácil de dejar"
    override val whyQuiet = "silenciosa"
    override val whyMessy = "ensucia"
    override val whyNew = "nueva para ti"
    override val whyToday = "ya hoy"
    /**
     * These use the same words as the why* fragments above, but they are separate properties, so
     * either set can be reworded without changing the other.
     */
    override val barEasyToStop = "fácil de dejar"
    override val barNotMessy = "sin ensuciar"
    override val barQuiet = "silenciosa"

    // Table
    override val noCards = "Sin cartas"
    override val nothingFits = "Ahora mismo no encaja nada"
    /**
     * The trailing space before the + keeps the two concatenated sentences apart; dropping it
     * would run them together at the join.
     */
    override val nothingFitsBody =
        "Ninguna de tus actividades encaja con estas cucharas y filtros. " +
            "Prueba con menos filtros o añade algunas actividades pequeñas a tus intereses."
    override val changeFilters = "Cambiar filtros"
    override val turnOverTitle = "Da la vuelta a una carta"
    override val chooseTitle = "Elige una carta"
    override val turnOverHint =
        "Toca una carta para ver qué esconde. Mantén pulsada una carta para más opciones."
    override val chooseHint =
        "Toca una carta boca arriba para elegirla. Mantén pulsada para más opciones."
    override val doThisOne = "Hacer esta"
    override val redraw = "Sacar otras"
    /**
     * Used as the entry point to notToday and neverShow below; all three must stay consistent in
     * meaning.
     */
    override val notTodayOrNever = "Hoy no o nunca"
    override val zeroSpoons = "Cero cucharas"
    override val restCounts = "Descansar cuenta"
    override val restBody =
        "Cero cucharas es una respuesta válida. Ponte cómodo, bebe un poco de agua y " +
            "deja que hoy sea tranquilo. Aquí no hay nada que hacer."
    override val gentleLead =
        "Si aun así te apetece algo suave, estas ideas no cuestan ningún esfuerzo."
    override val showGentle = "Mostrar ideas suaves"
    override val cardOptions = "Opciones de la carta"
    /**
     * Written as a full sentence with a final period, unlike the short button labels around it.
     */
    override val swapCard = "Cambia esta carta por otra."
    override val notToday = "Hoy no"
    override val neverShow = "No mostrar nunca más"
    /**
     * A complete sentence describing the card and the gesture that reveals it, not a short label.
     */
    override val faceDown = "Carta boca abajo. Tócala para darle la vuelta."

    // Confirm
    override val doingIt = "Manos a la obra"
    override val howDidItGo = "¿Qué tal fue?"
    override val openLink = "Abrir enlace"
    override val openApp = "Abrir app"
    override val openFailed =
        "No se pudo abrir. Revisa el enlace o la app en los ajustes de la actividad."
    override val timerTitle = "Temporizador, si quieres"
    override val timesUp = "Se acabó el tiempo. Puedes parar, o seguir si te apetece."
    override val countUp = "Cronómetro"
    override val start = "Empezar"
    override val resume = "Seguir"
    override val pause = "Pausa"
    override val reset = "Reiniciar"
    /**
     * Names the app in the text itself, so renaming the app means editing this string as well.
     */
    override val leaveAnytime = "Puedes salir cuando quieras. Spoonful te preguntará qué tal fue la próxima vez."

    // Success
    override val logged = "Guardado"
    override val addedToLog = "Añadido a tu registro"
    override val spoonsNow = "¿Cuántas cucharas tienes ahora?"
    override val spoonsNowLede = "Opcional. Ayuda a Spoonful a saber qué te da energía."

    // Library
    override val libraryEyebrow = "Biblioteca"
    override val yourInterests = "Tus intereses"
    /**
     * The 0 to 5 range matches the six entries of levelPrompts and the range given in the
     * introduction steps.
     */
    override val libraryLede = "Cada interés tiene una escalera de actividades, de 0 a 5 cucharas."
    override val addInterest = "Añadir interés"
    override val addGroup = "Añadir grupo"
    override val ungrouped = "Sin grupo"
    override val noInterestsInGroup = "Todavía no hay intereses en este grupo."
    override val tagPaused = "EN PAUSA"
    override val tagFavourite = "FAVORITO"
    override val newGroup = "Nuevo grupo"
    override val editGroup = "Editar grupo"
    override val groupName = "Nombre del grupo"
    override val groupPlaceholder = "p. ej. Arte y manualidades"
    override val deleteGroup = "Borrar grupo"
    /**
     * Quotes the text of ungrouped ("Sin grupo") word for word; if one changes, the other must
     * change too.
     */
    override val groupDeleteNote = "Sus intereses se quedan y pasan a Sin grupo."
    override val editInterest = "Editar interés"
    override val name = "Nombre"
    override val group = "Grupo"
    override val none = "Ninguno"
    override val colour = "Color"
    override val icon = "Icono"
    override val favourite = "Favorito"
    /**
     * "Favoritos" here is the text that rotationName returns for Rotation.Favourites, so the two
     * must match.
     */
    override val favouriteHint = "Lo usa el ajuste de cartas Favoritos"
    override val paused = "En pausa"
    /**
     * Describes the effect of the paused flag on drawing, alongside pauseFor and its three
     * duration options below.
     */
    override val pausedHint = "Los intereses en pausa no salen en las cartas"
    override val pauseFor = "Pausar durante"
    override val untilUnpause = "Hasta que lo reactive"
    override val oneWeek = "1 semana"
    override val oneMonth = "1 mes"
    override val threeMonths = "3 meses"
    /**
     * Pairs with the timed choices (oneWeek, oneMonth, threeMonths); untilUnpause is the
     * open-ended choice, for which this note does not apply.
     */
    override val pauseEndsNote = "Vuelve solo cuando termina la pausa."
    override val deleteInterest = "Borrar interés"
    override val deleteInterestWarn =
        "Esto borra el interés y todas sus actividades. No se puede deshacer."
    override val yesDelete = "Sí, borrarlo"
    override val quickAdd = "Añadir rápido"
    override val activity = "Actividad"
    override val activityPlaceholder = "p. ej. Dibujar una hoja"
    override val spoonsLabel = "Cucharas"
    override val add = "Añadir"
    override val pasteList = "Pegar una lista"
    override val ladderEyebrow = "La escalera"
    override val ladderLede = "De ningún esfuerzo arriba a una sesión completa abajo."
    override val opensSomething = "abre algo"
    override val hiddenTag = "oculta"
    /**
     * The example shows the expected line format: a number, a colon, then the activity text, set
     * inside «» guillemets. Lines without a number take the value described by spoonsForLines.
     */
    override val pasteListHelp =
        "Una actividad por línea. Empieza una línea con un número para fijar sus cucharas, " +
            "como «3: Pintar un boceto pequeño»."
    override val activities = "Actividades"
    override val spoonsForLines = "Cucharas para líneas sin número"

    // Activity form
    override val newActivity = "Nueva actividad"
    override val editActivity = "Editar actividad"
    override val whatToDo = "Qué hacer"
    override val whatToDoPlaceholder = "p. ej. Dibujar tu mano de tres formas"
    override val spoonsItTakes = "Cucharas que cuesta"
    /**
     * States the rule that an activity's spoon cost is a minimum: the activity appears at that
     * level and at every higher one.
     */
    override val offeredWhen = "Aparece cuando tienes estas cucharas o más."
    override val size = "Tamaño"
    override val minutesLabel = "Minutos"
    override val setupCleanup = "Preparar y recoger"
    override val bothOptional = "Ambos son opcionales. Juntos los usa el filtro de tiempo."
    override val filters = "Filtros"
    override val easyToStopHint = "Se puede dejar en cualquier momento"
    override val messy = "Ensucia"
    /**
     * Quotes notMessy ("Sin ensuciar") verbatim, just as noisyHint quotes quiet ("Silenciosas");
     * keep each pair identical.
     */
    override val messyHint = "Se oculta cuando eliges Sin ensuciar"
    override val noisy = "Ruidosa"
    override val noisyHint = "Se oculta cuando eliges Silenciosas"
    override val opensSomethingTitle = "Abre algo"
    override val nothing = "Nada"
    override val aLink = "Un enlace"
    override val anApp = "Una app"
    override val link = "Enlace"
    override val iosLinkNote =
        "Los enlaces de YouTube, Spotify y similares se abren en su app si la tienes."
    override val chooseApp = "Elegir una app"
    override val programOrShortcut = "Programa o acceso directo"
    /**
     * Each double backslash in the Kotlin literal is one escaped backslash, so the user sees
     * C:\Juegos\juego.exe.
     */
    override val windowsAppHint = "p. ej. C:\\Juegos\\juego.exe"
    override val buttonLabel = "Texto del botón (opcional)"
    override val savedOnDevice = "Los enlaces y las apps solo se guardan en este dispositivo."
    override val tipField = "Consejo (se ve en la carta)"
    override val tipPlaceholder = "p. ej. Más vale rápido que perfecto."
    override val notes = "Notas"
    override val hidden = "Oculta"
    /**
     * Quotes the text of neverShow ("No mostrar nunca más") so the user can link the switch to
     * that card option; keep them in step.
     */
    override val hiddenHint = "La activa No mostrar nunca más. Desactívala para recuperarla."
    override val deleteActivity = "Borrar actividad"
    override val addActivity = "Añadir actividad"
    override val saveChanges = "Guardar cambios"
    override val search = "Buscar"
    override val noApps = "No se encontraron apps."

    // Settings
    override val settingsEyebrow = "Ajustes"
    override val settingsTitle = "A tu manera"
    override val interestsSection = "Intereses"
    override val addAnInterest = "Añadir un interés"
    override val howChosen = "Cómo se eligen las cartas"
    override val sizesToInclude = "Tamaños de actividad que incluir"
    override val showSize = "Mostrar el tamaño en las cartas"
    override val lookFeel = "Aspecto"
    override val theme = "Tema"
    override val motion = "Movimiento"
    override val motionNote =
        "Con movimiento reducido, las cartas se giran al instante, sin repartir ni voltear."
    override val easyFont = "Letra de lectura fácil"
    override val easyFontHint = "Usa Lexend, una letra pensada para leerse con más facilidad"
    override val language = "Idioma"
    /**
     * Worded for the phone, while themeName and motionName use "Como el sistema" for their System
     * options; these are separate strings.
     */
    override val followPhone = "Como el teléfono"
    override val about = "Acerca de"
    override val howSpoonfulWorks = "Cómo funciona Spoonful"
    override val aboutNote =
        "Todo se queda en este dispositivo. Hecho por Acme Studio."
    override val yourData = "Tus datos"
    override val clearAll = "Borrar todos los intereses"
    override val clearAllTitle = "¿Borrar todos los intereses?"
    override val clearAllConfirm = "Sí, borrarlos todos"

    // Language picker
    override val chooseLanguage = "Elige tu idioma"
    /**
     * Refers to the settings tab by the same word as tabSettings ("Ajustes").
     */
    override val chooseLanguageLede = "Puedes cambiarlo más tarde en Ajustes."

    // Introduction
    override val introCards = listOf(
        IntroCard(
            eyebrow = "La teoría de las cucharas",
            title = "Una forma de contar la energía",
            body =
                "La teoría de las cucharas imagina tu energía como un puñado de cucharas al día. " +
                    "Todo cuesta alguna, incluso lo que te gusta. Cuando se acaban, se acaban, así " +
                    "que conviene gastarlas en lo que te importa.",
            link = "https://es.wikipedia.org/wiki/Teor%C3%ADa_de_las_cucharas",
        ),
        IntroCard(
            eyebrow = "Parálisis por decisión",
            title = "Demasiadas opciones",
            body =
                "Cuando hay muchas cosas que podrías hacer, elegir entre ellas puede costar más " +
                    "energía que hacer cualquiera. Al final no pasa nada y el tiempo libre se esfuma.",
            link = "https://es.wikipedia.org/wiki/Par%C3%A1lisis_del_an%C3%A1lisis",
        ),
        IntroCard(
            eyebrow = "Disfunción ejecutiva",
            title = "Querer, pero no empezar",
            body =
                "A veces lo difícil no es la actividad, sino empezar: planear, elegir y cambiar " +
                    "de marcha. Puede pasar incluso con lo que más te gusta.",
            link = "https://es.wikipedia.org/wiki/Disfunci%C3%B3n_ejecutiva",
        ),
        IntroCard(
            eyebrow = "Cómo ayuda Spoonful",
            title = "Elige por ti",
            body =
                "Spoonful es para tus aficiones e intereses. Dile cuántas cucharas tienes y te " +
                    "reparte tres cartas, cada una con algo de un interés distinto que encaja con tu " +
                    "energía ahora mismo. Elige una o saca otras. Lo pequeño también cuenta.",
        ),
        IntroCard(
            eyebrow = "Cómo funciona",
            title = "Cuéntalo, saca, hazlo",
            body =
                "Tres pasos, tantas veces como quieras. Sin rachas y sin culpa.",
            steps = listOf(
                "Cuéntalo: toca cuántas cucharas tienes, de 0 a 5.",
                "Saca: da la vuelta a tres cartas y elige una.",
                "Hazlo: ábrelo, pruébalo y cuenta qué tal fue.",
            ),
        ),
    )
    /**
     * Only the first three intro cards set a link. The fourth omits both link and steps, and the
     * fifth adds steps but no link, so both rely on IntroCard's default values for what they leave
     * out.
     */
    override val readMore = "Leer más en Wikipedia"
    override val setUpInterests = "Configurar mis intereses"

    // Interest builder
    override val firstInterestEyebrow = "Tu primer interés"
    override val newInterestEyebrow = "Nuevo interés"
    override val builderTitle = "¿Qué te gusta?"
    override val builderLede =
        "Pon nombre a una afición o interés. Después, para cada nivel de cucharas, escribe " +
            "algo que podrías hacer con esa energía. Deja en blanco lo que quieras."
    override val interestNamePlaceholder = "p. ej. Dibujar, Videojuegos, Guitarra"
    override val promptsTitle = "¿Qué podrías hacer con..."
    /**
     * Six prompts, one per spoon level. Each entry's label names the spoon count equal to its
     * position, from 0 to 5, and the second argument is the example text.
     */
    override val levelPrompts = listOf(
        LevelPrompt("0 cucharas: algo que puedas hacer tumbado", "p. ej. Ver un vídeo sobre ello"),
        LevelPrompt("1 cuchara: algo mínimo, unos minutos", "p. ej. Garabatear una cosa"),
        LevelPrompt("2 cucharas: algo pequeño, unos 15 minutos", "p. ej. Una práctica rápida"),
        LevelPrompt("3 cucharas: una sesión corta", "p. ej. Media hora con algo"),
        LevelPrompt("4 cucharas: una sesión de verdad", "p. ej. Una hora en serio"),
        LevelPrompt("5 cucharas: la versión completa", "p. ej. Empezar o acabar algo grande"),
    )
    /**
     * The builder's threshold is split at 2: levels 0 and 1 count as low and 2 or more as high.
     * needLow and needHigh below state each half alone.
     */
    override val needLowAndHigh =
        "Añade una idea con 0 o 1 cucharas y otra con 2 o más, para que tanto los días flojos " +
            "como los mejores tengan carta."
    override val needLow = "Falta: una idea con 0 o 1 cucharas."
    override val needHigh = "Falta: una idea con 2 cucharas o más."
    override val saveInterest = "Guardar interés"
    override val readyTitle = "Listo para sacar cartas"
    override val addAnother = "Añadir otro interés"
    override val startNow = "Empezar ya"

    // Dynamic strings
    override fun spoons(n: Int) = if (n == 1) "1 cuchara" else "$n cucharas"

    /**
     * Unlike spoons(), which returns "1 cuchara" only for exactly 1 and the plural for every other
     * value (so 0 gives "0 cucharas"), this abbreviation has no plural: 1 gives "1 min" and 30
     * gives "30 min".
     */
    override fun minutes(n: Int) = "$n min"

    /**
     * The when has no else branch, so adding a Size constant stops compilation until it is mapped
     * here and in sizeHint. The same holds for the other enum mappings below.
     */
    override fun sizeName(s: Size) = when (s) {
        Size.Micro -> "Mini"
        Size.Short -> "Corta"
        Size.Session -> "Sesión"
    }

    override fun sizeHint(s: Size) = when (s) {
        Size.Micro -> "Menos de 5 minutos"
        Size.Short -> "Un ratito"
        Size.Session -> "Con calma"
    }

    /**
     * Each Tint constant gets a display name; Deep is described as a stronger violet rather than
     * translated literally.
     */
    override fun tintName(t: Tint) = when (t) {
        Tint.Violet -> "Violeta"
        Tint.Lavender -> "Lavanda"
        Tint.Pink -> "Rosa"
        Tint.Deep -> "Violeta intenso"
        Tint.Mist -> "Niebla"
        Tint.White -> "Blanco"
    }

    /**
     * The title goes inside «» guillemets, Spanish-style quotation marks, followed by the
     * follow-up question; for example, "Dibujar" gives "Elegiste «Dibujar». ¿Qué tal fue?".
     */
    override fun youPicked(title: String) = "Elegiste «$title». ¿Qué tal fue?"

    /**
     * Only exactly 1L is singular: 1 gives "hace 1 día", while 0 gives "hace 0 días" and 12 gives
     * "hace 12 días".
     */
    override fun whyDaysSince(days: Long): String {
        return if (days == 1L) "hace 1 día" else "hace $days días"
    }

    /**
     * When n is 1, the message adds advice to add more interests for three cards; any other n only
     * states the count, for example 2 gives "solo 2 intereses tienen algo que encaje".
     */
    override fun onlySomeFit(n: Int): String {
        return if (n == 1) {
            "Ahora mismo solo un interés tiene algo que encaje. Añade más intereses para tener tres cartas."
        } else {
            "Ahora mismo solo $n intereses tienen algo que encaje."
        }
    }

    /**
     * Prefixes the given tip text unchanged, so the caller supplies the text without a label.
     */
    override fun tip(text: String) = "Consejo: $text"

    /**
     * Inserts the group name as given, with no quotes around it.
     */
    override fun editGroupDesc(name: String) = "Editar el grupo $name"

    /**
     * Singular only for exactly 1; 0 gives "0 actividades".
     */
    override fun activityCount(n: Int) = if (n == 1) "1 actividad" else "$n actividades"

    /**
     * Takes the levels as an already formatted string and only wraps it, so any list formatting
     * happens before the call.
     */
    override fun nothingAt(levels: String) = "nada en $levels"

    /**
     * Ends without punctuation, and "una" is feminine to agree with actividad.
     */
    override fun nothingAtAdd(spoonsText: String) = "Aún no hay nada con $spoonsText. Añade una"

    /**
     * Same singular and plural split as activityCount: 1 gives "Añadir 1 actividad", 4 gives
     * "Añadir 4 actividades".
     */
    override fun addActivities(n: Int) = if (n == 1) "Añadir 1 actividad" else "Añadir $n actividades"

    override fun appChosen(label: String) = "App: $label"

    override fun openNamed(label: String) = "Abrir $label"

    /**
     * Each rotation's name is paired with the description in rotationHint below; the Favourites
     * name is also quoted in favouriteHint.
     */
    override fun rotationName(r: Rotation) = when (r) {
        Rotation.Gentle -> "Rotación suave"
        Rotation.Favourites -> "Favoritos"
        Rotation.Random -> "Al azar"
    }

    override fun rotationHint(r: Rotation) = when (r) {
        Rotation.Gentle -> "Da un poco más de peso a los intereses que no tocas desde hace tiempo"
        Rotation.Favourites -> "Da más peso a tus favoritos y a lo que más haces"
        Rotation.Random -> "Todos los intereses que encajan tienen la misma probabilidad"
    }

    /**
     * System uses the same words here and in motionName, but each is its own literal.
     */
    override fun themeName(m: ThemeMode) = when (m) {
        ThemeMode.System -> "Como el sistema"
        ThemeMode.Dark -> "Oscuro"
        ThemeMode.Light -> "Claro"
    }

    override fun motionName(m: MotionMode) = when (m) {
        MotionMode.System -> "Como el sistema"
        MotionMode.Full -> "Completo"
        MotionMode.Reduced -> "Reducido"
    }

    /**
     * Chooses the possessive and plural for each count on its own. For example, interests 1 and
     * activities 3 give "Esto borra tu único interés y sus 3 actividades. Tu historial se queda.
     * No se puede deshacer."
     */
    override fun clearAllBody(interests: Int, activities: Int): String {
        val i = if (interests == 1) "tu único interés" else "tus $interests intereses"
        val a = if (activities == 1) "su actividad" else "sus $activities actividades"
        return "Esto borra $i y $a. Tu historial se queda. No se puede deshacer."
    }

    /**
     * Inserts both numbers as given, with no check that n lies within total; 2 and 3 give "Carta 2
     * de 3".
     */
    override fun cardOf(n: Int, total: Int) = "Carta $n de $total"

    /**
     * Counts 1 and 2 say how many interests are still needed to reach three cards (two more, then
     * one more). Any other value, including 0 and anything above 2, gets the full-hand text.
     */
    override fun readyLede(count: Int): String = when (count) {
        1 -> "Cada carta sale de un interés distinto. Añade dos más para tener tres cartas."
        2 -> "Cada carta sale de un interés distinto. Añade uno más para tener tres cartas."
        else -> "Ya tienes una mano completa. Puedes añadir más intereses cuando quieras desde la biblioteca."
    }
}
