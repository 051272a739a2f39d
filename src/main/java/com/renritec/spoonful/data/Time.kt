package com.renritec.spoonful.data

import kotlin.time.Clock

import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * Wall-clock time, expressed as epoch milliseconds and epoch days.
 */
object Time {
    fun now(): Long = Clock.System.now().toEpochMilliseconds()

    /**
     * Uses the device's current time zone, so "today" changes when the zone does.
     */
    fun today(): Long = Clock.System.todayIn(TimeZone.currentSystemDefault()).toEpochDays()
}
