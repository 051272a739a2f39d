package com.renritec.spoonful.platform

import com.renritec.spoonful.model.Launch
import java.io.IOException

/** The host-platform seam.
 *
 * **iOS binds no launches**: [canLaunchApps] reports `false` there.
 */
interface Platform {
    /**
     * Drives the default of canLaunchApps: an implementation that reports Ios gets false there
     * unless it overrides that property. installedApps also stays empty unless it is overridden.
     */
    val kind: PlatformKind

    /** Whether this platform can bind app launches at all. iOS: `false`. */
    val canLaunchApps: Boolean get() = kind != PlatformKind.Ios

    /** The apps the launch editor can offer. None by default. */
    fun installedApps(): List<AppChoice> = emptyList()

    /**
     * Fire-and-forget. True when the launch was dispatched.
     */
    fun open(launch: Launch): Boolean

    /** Raw text of the app-data JSON, `null` when there is none yet. */
    @Throws(IOException::class)
    fun readData(): String?

    @Throws(IOException::class)
    fun writeData(text: String)

    /** Moves the stored app-data file aside, so that a file that could not be loaded is kept. */
    @Throws(IOException::class)
    fun setDataAside()

    /** The device's UI language as an ISO-639-1 code (`"en"`, `"fr"`, …);
     *  `"en"` by default. */
    fun deviceLanguage(): String = "en"

    /** Whether animation should be suppressed because the host says the user has
     *  reduce-motion turned on. `false` by default. */
    fun systemReducedMotion(): Boolean = false
}
