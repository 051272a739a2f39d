/*
 * Sorts interests ascending by their order field; equal orders compare as zero.
 */
package com.renritec.spoonful.ui.screens

import com.renritec.spoonful.model.Interest

class InterestOrderComparator : Comparator<Interest> {
    override fun compare(o1: Interest, o2: Interest) = compareValues(o1.order, o2.order)
}
