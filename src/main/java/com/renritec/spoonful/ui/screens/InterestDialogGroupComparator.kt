/*
 * Sorts groups ascending by their order field; equal orders compare as zero.
 */
package com.renritec.spoonful.ui.screens

import com.renritec.spoonful.model.Group

class InterestDialogGroupComparator : Comparator<Group> {
    override fun compare(o1: Group, o2: Group) = compareValues(o1.order, o2.order)
}
