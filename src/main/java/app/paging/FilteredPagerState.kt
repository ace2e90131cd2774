/*
 * A PagerState whose pages map to TransferStep values, skipping hidden steps unless includeHidden
 * is set. Its helpers scroll back or forward by one page within bounds, or jump to a given step's
 * page.
 */
package app.paging

import androidx.compose.foundation.pager.PagerState

class FilteredPagerState(val includeHidden: Boolean, override val pageCount: Int, initialPage: Int = 0) : PagerState(initialPage) {
  val indexMap = LinkedHashMap<TransferStep, Int>()
  
  init {
    var index = 0
    
    for (step in TransferStep.all.toTypedArray()) {
      if (includeHidden || !step.hidden) {
        // The index only advances for kept steps, so pages stay contiguous: for steps A, hidden B
        // and C, A maps to 0 and C maps to 1.
        indexMap.put(step, index++)
      }
    }
  }
  
  suspend fun scrollToPreviousPage() {
    if (this.currentPage > 0) {
      this.scrollToPage(currentPage - 1)
    }
  }
  
  suspend fun scrollToNextPage() {
    if (this.currentPage < (pageCount - 1)) {
      this.scrollToPage(currentPage + 1)
    }
  }
  
  suspend fun scrollToItem(step: TransferStep) {
    val page = indexMap[step]
    
    // A step with no page, such as a skipped hidden one, leaves the pager where it is.
    if (page != null)
      this.scrollToPage(page)
  }
  
  companion object
}
