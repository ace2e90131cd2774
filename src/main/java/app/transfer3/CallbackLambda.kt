/*
 * Bundles many unrelated one-argument callbacks into one `Function1` class that chooses its
 * behaviour from `kind`. The `target` and `argument` captured at construction, and the `p1` passed
 * at call time, are cast to whatever types that kind expects. A caller must pair each kind with
 * matching objects, or `invoke` fails with a `ClassCastException`. The branches cover Room inserts
 * on a live connection, saved-state and preview-clock forwarding, Compose text sizing and lazy
 * list or grid building, player listener setup, URL opening, settings menu items and lock release.
 */
package app.transfer3

import app.compose.singletons.ItemAdder
import app.transfer.ActionRunner2
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.animation.AnimationSearch
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.media3.exoplayer.ExoPlayer
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.sqlite.SQLiteConnection
import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import com.elbeno.elvizo.data.database.entity.TransferCapacityEntity
import navigation.Navigator
import kotlinx.serialization.KSerializer
import common.IntLambda
import handlers.ViewHandler
import app.ui.components.IndexedItemConsumer
import app.ui.components.IndexedItemMapper
import app.ui.components.LazyGridItemContent
import app.ui.components.NullFunction1
import app.ui.components.PlayerDisposable
import app.ui.components.PlaybackReadyListener
import app.elvizo.presentation.ComposableSingletonsB
import features.ContentTypeMapper
import features.ContentTypeNull
import app.elvizo.presentation.LazyItemContent
import locks.LockHolder
import locks.LockWaiter

// app/transfer3/CallbackLambda
@Suppress(names = ["UNCHECKED_CAST"])
public class CallbackLambda(public val kind: Int, public val target: Any?, public val argument: Any?) : Function1<Any?, Any?> {
  /**
   * `p1` means something different in each branch, and kinds 6 and the final branch ignore it.
   * Branches with nothing to return give back `Unit`, so a caller expecting a value must use one
   * of kinds 2 to 5 or 9.
   */
  public override fun invoke(p1: Any?): Any? {
    when(kind) {
      0 -> {
        // Kinds 0 and 1 run inside a database block that supplies the connection. They use the
        // DAO's own insert adapters, so the SQL and the binding order match the DAO's direct
        // inserts.
        val _connection = p1 as SQLiteConnection
        var _result: Unit
        (target as TransferCapacityDaoImpl).capacityInsertAdapter.insert(_connection, (argument as TransferCapacityEntity))
        _result = Unit
        return _result
      }
      1 -> {
        val _connection = p1 as SQLiteConnection
        var _result: Unit
        (target as TransferCapacityDaoImpl).rewardInsertAdapter.insert(_connection, (argument as RewardHistoryEntity))
        _result = Unit
        return _result
      }
      2 -> {
        // `argument` holds the configuration and `target` the serializer, while `p1` is the bundle
        // that arrives at call time. The result of the call is returned unchanged.
        val configuration = argument as SavedStateConfiguration
        val bundle = p1 as Bundle
        return SerializableSaverKt.a(target as KSerializer<*>, configuration, bundle)
      }
      3 -> {
        // Kinds 3 to 5 only forward `p1` together with the two captured objects, and pass the
        // result straight back.
        return PreviewAnimationClock.g(target as AnimationSearch.InfiniteTransitionSearchInfo, argument as PreviewAnimationClock, p1)
      }
      4 -> {
        return PreviewAnimationClock.h(target as PreviewAnimationClock, argument as String, p1)
      }
      5 -> {
        return PreviewAnimationClock.d(target as AnimationSearch.AnimateXAsStateSearchInfo, argument as PreviewAnimationClock, p1)
      }
      6 -> {
        var _result_1: Unit
        (target as ViewHandler).handler.removeCallbacks(argument as io.bidmachine.rendering.ad.view.c)
        _result_1 = Unit
        return _result_1
      }
      7 -> {
        val result = p1 as TextLayoutResult
        var _result_2: Unit
        val style = (target as MutableState<TextStyle>)
        // Each overflowing layout writes a smaller style, which triggers a new layout with the new
        // size. For example 20sp becomes 18sp and then 16.2sp, until a layout fits. The early
        // return means the flag below is only set after a layout that fits.
        if(result.didOverflowWidth) {
          // Shrink the font by 10% until the text fits its width
          val current = style.value
          val fontSize = style.value.fontSize
          style.value = current.copy(fontSize = fontSize * 0.9)
          _result_2 = Unit
          return _result_2
        }
        // Runs on every layout that fits, so the flag is simply set to true again each time.
        val showButtonText = (argument as MutableState<Boolean>)
        showButtonText.value = true
        _result_2 = Unit
        return _result_2
      }
      8 -> {
        val scope = p1 as LazyGridScope
        var _result_3: Unit
        val files = target as List<Any?>
        // For grid scopes, the third argument is `null`, so items take the default span. The
        // captured list supplies both the item count and the data for the key and content-type
        // helpers. The item content reads the captured state.
        scope.items(files.size, IndexedItemMapper(IntLambda(8), files), null, IndexedItemConsumer(NullFunction1.INSTANCE, files), composableLambdaInstance(-1117249557, true, LazyGridItemContent(files, argument as MutableState<*>)))
        _result_3 = Unit
        return _result_3
      }
      9 -> {
        // Each call adds a new listener to the player. The returned `PlayerDisposable` holds this
        // exact player and listener pair.
        val listener = PlaybackReadyListener(argument as MutableState<Boolean>)
        val player = (target as ExoPlayer)
        player.addListener(listener)
        return PlayerDisposable(player, listener)
      }
      10 -> {
        val scope = p1 as LazyListScope
        var _result_4: Unit
        val items = target as List<Any?>
        // The key argument is `null`, so items are keyed by position. The footer is added after
        // the loop, so it always comes last, even when the list is empty.
        scope.items(items.size, null, ContentTypeMapper(ContentTypeNull.INSTANCE, items), composableLambdaInstance(802480018, true, LazyItemContent(items, argument as State<*>)))
        scope.item(content = ComposableSingletonsB.footerContent)
        _result_4 = Unit
        return _result_4
      }
      11 -> {
        val url = p1 as String
        (target as (Context, String) -> Any?).invoke(argument as Context, url)
        return Unit
      }
      12 -> {
        val container = p1 as ItemAdder
        var _result_5: Unit
        val navigator = (target as Navigator)
        // The first two settings entries are always added, each with its own navigator action.
        container.settingsItem(2131952228, 2131231357, onClick = ActionRunner2(navigator, 19))
        container.settingsItem(2131952628, 2131231283, onClick = ActionRunner2(navigator, 20))
        // The third entry appears only while the captured state is false, and the state is read
        // each time this builder runs.
        if(!(argument as State<Boolean>).value) {
          container.settingsItem(2131952634, 2131231305, onClick = ActionRunner2(navigator, 21))
        }
        _result_5 = Unit
        return _result_5
      }
      else -> {
        var _result_6: Unit
        // Every kind above 12, and any negative kind, ends up here. It releases the holder's lock
        // for the waiter's owner.
        val owner = (argument as LockWaiter).owner
        (target as LockHolder).unlock(owner)
        _result_6 = Unit
        return _result_6
      }
    }
  }
}
