/*
 * Suspends while animating the pager one page past its current page.
 */
package com.renritec.spoonful.ui.screens

import androidx.compose.foundation.pager.PagerState

suspend fun goToNextPage(pager: PagerState) {
    pager.animateScrollToPage(pager.currentPage + 1)
}
