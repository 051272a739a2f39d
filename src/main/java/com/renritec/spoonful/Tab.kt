package com.renritec.spoonful

import com.renritec.spoonful.i18n.Strings

/**
 * The bottom-bar tabs. Three fixed destinations.
 *
 * The icon is a name token kept as a String.
 */
enum class Tab(val icon: String) {
    Draw("cards"),
    Library("library"),
    Settings("settings");

    /**
     * No else branch: a new tab won't compile until labelled here.
     */
    fun label(s: Strings): String = when (this) {
        Draw -> s.tabDraw
        Library -> s.tabLibrary
        Settings -> s.tabSettings
    }
}
