/*
 * Checks which screen a launch opens. With no saved data the language screen appears and no Draw
 * button exists. Saved data marked onboarded, with the language and intro done and one interest,
 * opens straight onto the check-in with Draw shown.
 */
package com.renritec.spoonful

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Interest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun newInstallOpensOnTheLanguageScreen() {
        AppHost.launch()
        compose.onNodeWithText("Choose Your Language").assertIsDisplayed()
        compose.onNodeWithText("Draw").assertDoesNotExist()
    }

    @Test
    fun savedDataIsReadAtStartAndOpensTheCheckIn() {
        AppHost.launch(AppData(onboarded = true, languageChosen = true, introSeen = true, interests = listOf(Interest("i1", "Cycling"))))
        compose.onNodeWithText("How Many Spoons Do You Have?").assertIsDisplayed()
        compose.onNodeWithText("Draw").assertIsDisplayed()
    }
}
