/*
 * A single function type whose integer kind picks among Koin singleton factories,
 * coroutine-context fold steps, small value helpers and Compose content bodies. Factory kinds take
 * a Koin Scope as the first argument and build an object from the Android context or from other
 * definitions, such as the preferences DataStore feeding ConsentStore, which in turn feeds
 * BillingManager and UserDefaultsResetter. Kinds 23 to 25 take an accumulator plus a
 * CoroutineContext.Element and return the next accumulator, the shape of a context fold step.
 * Composable kinds pass their two arguments on as Composer and changed flags to the private
 * composable lambdas declared below.
 */
package app.di

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.billing.BillingManager
import app.billing.LocalPresentationViewModel
import app.calendar.CalendarImporter
import app.codeinput.rememberDigitsState
import app.transfer.MultiLambda
import app.compose.ScreenHost
import app.composables.AppComposables
import app.calendar2.CalendarViewModel
import app.calendar2.EventUploader
import app.filereceive.TransferWorkStatus
import app.billing.UserDefaultsResetter
import app.screens.ScreenModel
import app.setup.ConsentStore
import app.storage.AppStorage
import app.transfer.ContextBackedStore
import app.ui.components.RewardProgressBar
import app.ui.theme.IconTint
import app.ui.theme.SplashScreen
import app.util2.AppUtils
import verification.DelayAction
import verification.DigitsState
import coroutines.IntLambda
import coroutines.ThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.compose.koinInject
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import threading.ThreadContextState
import values.ValuePair
import kotlin.coroutines.CoroutineContext

/**
 * kind is fixed at construction, so an instance always runs the same branch; both arguments are
 * untyped and each branch casts them to what it needs.
 */
class DefinitionLambda(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The compiler does not check these casts: passing the wrong argument type for the chosen kind
     * throws ClassCastException at the cast.
     */
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        // Kinds 0 to 28 have their own branch; any other value, negatives included, falls to the
        // else branch and renders the on-surface settings icon.
        return when (kind) {
            0 -> {
                // Builds the preferences file presentation.datastore; AppUtils.defaultScope is
                // given the IO dispatcher plus a SupervisorJob, under which one failing child job
                // does not cancel its siblings.
                val context = (first as Scope).androidContext()
                // A corrupt preferences file is replaced by empty preferences instead of failing
                // the read.
                PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
                    scope =
                        AppUtils.defaultScope(
                            Dispatchers.IO.plus(SupervisorJob()),
                        ),
                    produceFile = { context.preferencesDataStoreFile("presentation.datastore") },
                )
            }

            1 -> {
                // The DataStore is looked up under a named qualifier, so the definition providing
                // it must be registered under that same name.
                ConsentStore((first as Scope).get<DataStore<Preferences>>(named("presentation_store")))
            }

            2 -> {
                // BillingManager and UserDefaultsResetter in kind 9 both resolve ConsentStore from
                // the scope; whether they share one instance depends on how that store is
                // registered.
                BillingManager((first as Scope).get<ConsentStore>())
            }

            3 -> {
                TransferWorkStatus((first as Scope).androidContext())
            }

            4 -> {
                val scope = first as Scope
                // TransferWorkStatus must be resolvable in the same scope before this store can be
                // built.
                ContextBackedStore(scope.androidContext(), scope.get<TransferWorkStatus>())
            }

            5 -> {
                EventUploader((first as Scope).androidContext())
            }

            6 -> {
                AppStorage((first as Scope).androidContext())
            }

            7 -> {
                CalendarImporter((first as Scope).androidContext())
            }

            8 -> {
                // Needs EventUploader to be registered, or the get call throws.
                CalendarViewModel((first as Scope).get<EventUploader>())
            }

            9 -> {
                UserDefaultsResetter((first as Scope).get<ConsentStore>())
            }

            10 -> {
                // Returns the argument itself typed as Boolean; a null or non-Boolean value
                // throws.
                first as Boolean
            }

            // Adds one element to a context; if an element with the same key is already present,
            // the added one replaces it.
            11 -> {
                (first as CoroutineContext).plus(second as CoroutineContext.Element)
            }

            // Same operation as kind 11.
            12 -> {
                (first as CoroutineContext).plus(second as CoroutineContext.Element)
            }

            13 -> {
                // Identity: returns the first argument unchanged and ignores the second.
                first
            }

            14 -> {
                ValuePair(first, second)
            }

            15 -> {
                // Uses equals, so two nulls compare equal.
                first == second
            }

            16 -> {
                // Runs the composable with first as the Composer and second as the Int changed
                // flags.
                mainActivityRoot.render(first, second)
            }

            17 -> {
                presentationProvider.render(first, second)
            }

            18 -> {
                splashContent.render(first, second)
            }

            // For example 4 gives 5; a non-Int throws, and Int.MAX_VALUE wraps to Int.MIN_VALUE.
            19 -> {
                (first as Int) + 1
            }

            20 -> {
                mediaPickerDragHandle.render(first, second)
            }

            21 -> {
                mediaPickerTitle.render(first, second)
            }

            22 -> {
                rewardProgressBarContent.render(first, second)
            }

            23 -> {
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // An accumulator that is not an Int, which is an element kept by an earlier
                    // step, counts as 1.
                    val count = first as? Int ?: 1
                    // Starting from 0, the first thread element is returned itself, not counted:
                    // over 0, A, B the results are A, then 2; starting from 1, A gives 2.
                    if (count == 0) element else count + 1
                } else {
                    // Elements that are not thread-context elements leave the accumulator as it
                    // was.
                    first
                }
            }

            24 -> {
                (first as ThreadContextElement<*>?) ?: (second as CoroutineContext.Element) as? ThreadContextElement<*>
            }

            25 -> {
                val state = first as ThreadContextState
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val threadElement = element as ThreadContextElement<Any?>
                    // The value returned by updateThreadContext is stored at the same index as its
                    // element, so values and elements stay paired slot by slot.
                    val value = threadElement.updateThreadContext(state.context)
                    val index = state.index
                    state.values[index] = value
                    // Precondition: both arrays need a free slot at index; index moves up by one
                    // per thread element, so two such elements starting from 0 leave it at 2.
                    state.index = 1 + index
                    state.elements[index] = threadElement
                }
                // The same mutated state object is returned so the next fold step keeps filling
                // it.
                state
            }

            26 -> {
                verificationCodeContent.render(first, second)
            }

            // Ignores first and returns the code the DigitsState currently holds.
            27 -> {
                (second as DigitsState).code
            }

            28 -> {
                settingsIcon.render(first, second)
            }

            else -> {
                settingsIconOnSurface.render(first, second)
            }
        }
    }
}

// The Compose compiler lowers a composable lambda to (Composer, Int) -> Unit, so it can be run with the given composer.
@Suppress("UNCHECKED_CAST")
private fun (@Composable () -> Unit).render(
    composer: Any?,
    changed: Any?,
) {
    (this as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
}

/**
 * Fills the available space and hosts AppComposables.hostContent inside a ScreenHost built with a
 * new ScreenModel.
 */
private val mainActivityRoot: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize()) {
        ScreenHost(ScreenModel(), null, null, null, AppComposables.hostContent)
    }
}

/**
 * Makes the BillingManager from Koin available as LocalPresentationViewModel to everything inside
 * AppComposables.themedContent.
 */
private val presentationProvider: @Composable () -> Unit = {
    val billingManager = koinInject<BillingManager>()
    CompositionLocalProvider(LocalPresentationViewModel provides billingManager, AppComposables.themedContent)
}

private val splashContent: @Composable () -> Unit = {
    SplashScreen()
}

private val mediaPickerDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}

/**
 * Fixed title text with 16 dp padding on every side, in the theme's titleLarge style.
 */
private val mediaPickerTitle: @Composable () -> Unit = {
    Text(
        text = "Select Media",
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * Progress is fixed at a quarter; remember keeps one IntLambda callback instance across
 * recompositions.
 */
private val rewardProgressBarContent: @Composable () -> Unit = {
    RewardProgressBar(
        progress = 0.25f,
        onProgressChange = remember { IntLambda(6) },
    )
}

/**
 * The remembered digits state is handed to the Surface content through MultiLambda; the
 * LaunchedEffect is keyed on Unit, so DelayAction starts once on entering composition and is
 * cancelled when this content leaves.
 */
@Suppress("UNCHECKED_CAST")
private val verificationCodeContent: @Composable () -> Unit = {
    val digitsState = rememberDigitsState()
    Surface(
        content = rememberComposableLambda(305019102, true, MultiLambda(digitsState, 29)) as @Composable () -> Unit,
    )
    LaunchedEffect(Unit, remember { DelayAction(2, null) } as suspend CoroutineScope.() -> Unit)
}

/**
 * Draws a drawable resource at 24 dp, tinted with IconTint and with no content description, so
 * accessibility services skip it.
 */
private val settingsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(2131231256),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = IconTint,
    )
}

/**
 * Same drawable and size as settingsIcon, but tinted with the onSurface color of the active
 * MaterialTheme.
 */
private val settingsIconOnSurface: @Composable () -> Unit = {
    Icon(
        painter = painterResource(2131231256),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
