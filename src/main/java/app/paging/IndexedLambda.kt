/*
 * Switches on caseIndex to one behaviour built around the captured integer. The branches restore a
 * FilteredPagerState from a saved list, test or reject an index, pass the value to
 * AutoClosingSupportSQLiteDatabase, GestureScopeKt and LazyStaggeredGridMeasureResultKt helpers,
 * or build a DigitsState. The argument is cast to the type each branch expects.
 */
package app.paging

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResultKt
import androidx.compose.ui.test.GestureScopeKt
import androidx.compose.ui.test.TouchInjectionScope
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import ranges.DelayCalculator
import verification.DigitsState

class IndexedLambda(val capturedValue: Int, val caseIndex: Int) : Function1<Any?, Any?> {

  override fun invoke(it: Any?): Any? {
    return when(caseIndex) {
      0 -> {
        val list = it as List<*>
        
        // The upper bound is capturedValue minus one but never below zero, so a pager with zero
        // pages still gets a range of 0 to 0. With 4 pages, for example, the range is 0 to 3.
        val initialPage = DelayCalculator.clamp((list[1] as Int), 0, (capturedValue - 1).coerceAtLeast(minimumValue = 0))
        
        // The saved list holds includeHidden first and the page second, and capturedValue becomes
        // the page count.
        FilteredPagerState((list[0] as Boolean), capturedValue, initialPage)
      }
      8 -> {
        ((it as Int) < capturedValue)
      }
      7 -> {
        (it as Int)
        
        // The argument is ignored, and this branch always throws, reporting the captured index.
        throw IndexOutOfBoundsException("Collection doesn't contain element at index $capturedValue.")
      }
      6 -> {
        (it as Int)
        
        throw IndexOutOfBoundsException("Sequence doesn't contain element at index $capturedValue.")
      }
      5 -> {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.P(capturedValue, it as SupportSQLiteDatabase)
      }
      4 -> {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.H(capturedValue, it as SupportSQLiteDatabase)
      }
      3 -> {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.s(capturedValue, it as SupportSQLiteDatabase)
      }
      2 -> {
        GestureScopeKt.t(capturedValue, it as TouchInjectionScope)
      }
      1 -> {
        LazyStaggeredGridMeasureResultKt.a(capturedValue, it as LazyStaggeredGridItemInfo)
      }
      else -> {
        DigitsState(value = it as String, maxDigits = capturedValue)
      }
    }
  }
}
