/*
 * Hosts the Compose UI in a single activity drawn behind transparent system bars, and sends each
 * system back press to AppState.back before letting the system act. The AppState, with its Store
 * and AndroidPlatform, is kept in a companion field so recreated activities reuse it.
 */
package com.renritec.spoonful

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.renritec.spoonful.data.Store

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)
        // Activity recreations share one store/UI state
        val state = state ?: run {
            // The application context is used so the long-lived state holds no reference to a
            // destroyed activity.
            val platform = AndroidPlatform(applicationContext)
            AppState(Store(platform), platform).also { state = it }
        }
        onBackPressedDispatcher.addCallback(this) {
            if (!state.back()) {
                // Release back to the system
                isEnabled = false
                // With the callback disabled, this dispatch skips it and reaches the default back
                // handling. Re-enabling it afterwards restores in-app back for later presses.
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
        setContent { App(state) }
    }

    companion object {
        // Kept across activity recreations
        private var state: AppState? = null
    }
}

/** Links stored without a scheme (e.g. "bbc.com/news") open over https. */
internal fun String.withScheme(): String =
    if (contains("://") || startsWith("mailto:")) this else "https://$this"
