package com.renritec.spoonful.data

import com.renritec.spoonful.AndroidPlatform
import com.renritec.spoonful.AppHost
import com.renritec.spoonful.model.Activity
import com.renritec.spoonful.model.AppData
import com.renritec.spoonful.model.Interest
import com.renritec.spoonful.model.Outcome
import com.renritec.spoonful.model.PendingPick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private fun store(data: AppData): Store {
        AppHost.dataFile.writeText(json.encodeToString(data))
        return Store(AndroidPlatform(AppHost.context))
    }

    @Test
    fun resolveLogsThePendingPickOnceEvenWhenItsActivityIsGone() {
        val empty = store(AppData())
        assertNull(empty.resolve(Outcome.Done))
        assertEquals(emptyList<Any>(), empty.data.log)

        val s = store(AppData(interests = listOf(Interest("i", "I")), activities = listOf(Activity("a", "i", "A", 1)),
            pending = PendingPick("gone", 5L, 4)))
        val id = s.resolve(Outcome.Skipped)
        val entry = s.data.log.single()
        assertEquals(listOf(id, "gone", "", 4, Outcome.Skipped), listOf(entry.id, entry.activityId, entry.interestId, entry.spoonsBefore, entry.outcome))
        assertNull(s.data.pending)
        assertNull(s.resolve(Outcome.Done))
    }
}
