/*
 * Implements the Platform interface on Android: keeps the app's data as one JSON text file in
 * internal storage, starts links and other apps through intents, lists launchable apps, and
 * reports the device language and whether animations are off. readData, writeData and setDataAside
 * all work on the same spoonful.json file. writeData goes through a temp file and a rename. open
 * returns false instead of throwing when nothing can handle the launch.
 */
package com.renritec.spoonful

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.renritec.spoonful.model.Launch
import com.renritec.spoonful.model.LaunchKind
import com.renritec.spoonful.platform.AppChoice
import com.renritec.spoonful.platform.Platform
import com.renritec.spoonful.platform.PlatformKind
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Android Platform.
 *
 * Data lives in app-internal storage. Links open externally via ACTION_VIEW; mailto: resolves
 * to the mail client via its URI scheme.
 */
class AndroidPlatform(private val context: Context) : Platform {

    override val kind = PlatformKind.Android

    /**
     * Defers to the interface's default.
     */
    override val canLaunchApps: Boolean
        get() = super.canLaunchApps

    private val dataFile: File get() = File(context.filesDir, "spoonful.json")

    override fun readData(): String? {
        // A missing file gives null, so callers can tell "nothing saved yet" apart from stored
        // text.
        val file = dataFile.takeIf { it.exists() } ?: return null
        return file.readText()
    }

    override fun writeData(text: String) {
        // Writing the full text to a separate file first means the real data file is only replaced
        // once that write has finished.
        val tmp = File(context.filesDir, "spoonful.json.tmp")
        tmp.writeText(text)
        if (!tmp.renameTo(dataFile)) {
            // Rename didn't overwrite: remove the old file and retry.
            dataFile.delete()
            tmp.renameTo(dataFile)
        }
    }

    override fun setDataAside() {
        // The millisecond timestamp keeps each set-aside copy distinct. After the move, readData
        // returns null because spoonful.json no longer exists.
        val aside = File(context.filesDir, "spoonful.${System.currentTimeMillis()}.unreadable.json")
        if (!dataFile.renameTo(aside)) throw IOException("cannot move ${dataFile.name} aside")
    }

    override fun open(launch: Launch): Boolean {
        return try {
            val intent = when (launch.kind) {
                LaunchKind.Link -> Intent(
                    Intent.ACTION_VIEW, Uri.parse(launch.target.withScheme()),
                )
                // A package that is not installed or has no launcher activity gives no intent, so
                // open returns false without starting anything.
                LaunchKind.App -> context.packageManager
                    .getLaunchIntentForPackage(launch.target) ?: return false
            }
            // NEW_TASK is needed because the context here is the application context (see
            // MainActivity), not an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        } catch (e: SecurityException) {
            false
        }
    }

    override fun installedApps(): List<AppChoice> {
        val pm = context.packageManager
        // One package can expose several launcher activities, which is why the list is made
        // distinct by package name, keeping the first. Sorting on lowercased labels makes the
        // order case-insensitive.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        @Suppress("DEPRECATION")
        return pm.queryIntentActivities(main, 0)
            .map { AppChoice(label = it.loadLabel(pm).toString(), target = it.activityInfo.packageName) }
            // Don't list this app itself
            .filter { it.target != context.packageName }
            .distinctBy { it.target }
            .sortedBy { it.label.lowercase() }
    }

    @Suppress("DEPRECATION")
    override fun deviceLanguage(): String = Locale.getDefault().language

    /**
     * A scale of 0 means the user has turned animations off. A missing setting falls back to 1,
     * which reads as not reduced.
     */
    override fun systemReducedMotion(): Boolean = Settings.Global.getFloat(
        context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f,
    ) == 0f
}
