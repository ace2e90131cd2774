/*
 * Runs one of many unrelated background actions picked by an integer type code, and casts the
 * shared target to whatever class that code needs. A target that doesn't match its code fails with
 * a ClassCastException only when the task runs. Codes 1, 2, 3 and 5 form an event pipeline. Code 5
 * builds and queues an event request, and code 1 sends the persistent queue's head while the
 * network is connected. Code 3 sends pending events in parallel and waits on a semaphore it hands
 * to each DispatchTask2, and code 2 deletes one finished event and releases a DispatchTask2's
 * completion semaphore. The other codes cover in-app message display, SNTP sync, a task-runner
 * loop, cache eviction, config sync, queue draining and transport cleanup.
 */
package adid

import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.net.ConnectivityManager
import android.view.WindowManager
import androidx.customview.widget.ViewDragHelper
import anim.AnimationEndListener
import callbacks.CallbackRunnable
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.iab.omid.library.tappx.Omid
import com.tappx.ads.I0_2
import com.tappx.ads.J0_2
import com.tappx.ads.X0_2
import com.tappx.ads.b7_2
import com.tappx.ads.ba_2
import com.tappx.ads.f6_2
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback
import completion.Completion
import configsync.ConfigSyncScheduler
import configsync.ConnectContinuation
import delivery.ResultDelivery
import failures.FailureHandler
import fiam.FiamShowTask
import fiambinding.BannerBindingWrapper
import fiamui.FiamLogger
import fiamui.FiamWindowManager
import fiamui.SwipeDismissTouchListener
import fiamui.WindowSwipeListener
import installations.InstallationsApi
import internallog.LogLevel
import internallog.LogTarget
import logext.InternalLogs
import logmessages.HostMessage
import ntp.NtpException
import ntp.ResponseCache
import ntp.SntpSyncService
import ntp.SyncState
import ntplog.SyncErrorLogger
import org.json.JSONException
import org.json.JSONObject
import session.SessionHolder
import sheets.SettlingTracker
import status.Cancellation
import storage.EventQueueStore
import tasklogging.TaskLogging
import taskrunner.RealBackend
import taskrunner.TaskRunner
import tracing.Tracer
import transport.AddressChangeTask
import transport.CloseTask
import transport.FlushTask
import transport.ReleaseTask
import transport.SessionComponent
import transport.Subchannel
import workqueue.QueueWorker
import workqueue.WorkItem
import java.io.IOException
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * The type is read only in run, and each branch assumes the target has that branch's class;
 * nothing checks the pairing beforehand.
 */
class DispatchTask(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                try {
                    // Every path through this branch only writes a debug message; which message
                    // depends on whether the instance or its config is null, and a cast or logging
                    // failure is caught and logged too.
                    val singularInstance = target as SingularInstance?
                    if (singularInstance == null) {
                        SdidHandlers.logger.debug("can't invoke sdid handlers - singular instance is null")
                    } else if (singularInstance.config == null) {
                        SdidHandlers.logger.debug("can't invoke sdid handlers - singular config is null")
                    } else {
                        SdidHandlers.logger.debug("can't invoke sdid handlers - SDID accessor handler is null")
                    }
                } catch (e: Throwable) {
                    SdidHandlers.logger.debug("invoking sdid accessor handlers handlers failed with error: " + Utils.describe(e))
                }
            }
            1 -> {
                // Nothing is sent before initialization, because the send below goes through
                // SingularInstance.instance.
                if (!SingularInstance.instance.initialized) {
                    ConnectivityReceiver.logger.debug("Singular is not initialized!")
                } else {
                    val context = (target as ConnectivityReceiver).context
                    val activeNetworkInfo = (context.getSystemService("connectivity") as ConnectivityManager)
                        .activeNetworkInfo
                    // With no active network, or one that is not connected, the queue is left
                    // untouched and only a debug line is written.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        try {
                            val eventQueue = (target as ConnectivityReceiver).queue as EventQueue
                            // Only a peek under the queue's lock: the head stays stored until its
                            // send succeeds, so a failed or throwing send leaves it in place for
                            // the next attempt.
                            val str: String? = synchronized(eventQueue) {
                                eventQueue.store.peek()
                            }
                            if (str == null) {
                                ConnectivityReceiver.logger.debug("Queue is empty")
                            } else {
                                val request = ApiRequest.parse(str)
                                ConnectivityReceiver.logger.debugf("api = %s", request.javaClass.name)
                                // A false result from send leaves the head, its retry counter and
                                // the queue as they were, and processNext is not called.
                                if (request.send(SingularInstance.instance)) {
                                    val context2 = (target as ConnectivityReceiver).context
                                    val l = request.requestId().toString()
                                    // The request's retry counter is kept under "rc-" plus its
                                    // request id, e.g. "rc-42" for id 42, and is removed once the
                                    // request has been delivered.
                                    val sharedPreferences = context2.getSharedPreferences("pref_retry_count", 0)
                                    sharedPreferences.edit().remove("rc-" + l).commit()
                                    val eventQueue2 = (target as ConnectivityReceiver).queue as EventQueue
                                    // The head is removed under the same lock as the peek, and the
                                    // database is closed in finally even if the removal throws.
                                    synchronized(eventQueue2) {
                                        val store = eventQueue2.store
                                        val database: SQLiteDatabase = (store.dbHelper as EventDbHelper).writableDatabase
                                        try {
                                            EventQueueStore.removeHead(database)
                                        } finally {
                                            database.close()
                                        }
                                    }
                                    (target as ConnectivityReceiver).processNext()
                                }
                            }
                        } catch (e2: Throwable) {
                            // Any Throwable ends up here, not only an IOException, despite the
                            // message text.
                            ConnectivityReceiver.logger.errorf("IOException in processing an event: %s", e2.message)
                        }
                    } else {
                        ConnectivityReceiver.logger.debug("Oops, not connected to internet!")
                    }
                }
            }
            2 -> {
                // The finished event is dropped from the in-memory pending map first and then
                // deleted from the store by the same key under the store's lock; the completion
                // semaphore is released in finally, so one permit comes back per event whether the
                // deletion works or throws.
                try {
                    val r12 = target as DispatchTask2
                    ((r12.parent as DispatchTask).target as EventUploader).pendingEvents.remove(r12.eventKey as String)
                    val r13 = target as DispatchTask2
                    val storeEventUtil = ((r13.parent as DispatchTask).target as EventUploader).eventStore
                    val obj = r13.eventKey as String
                    synchronized(storeEventUtil) {
                        StoreEventUtil.logger.debug("deleteEvent: key: " + obj)
                        storeEventUtil.store.delete(obj)
                    }
                } catch (e3: Throwable) {
                    EventUploader.logger.error(Utils.describe(e3))
                } finally {
                    ((target as DispatchTask2).completion as Semaphore).release()
                }
            }
            3 -> {
                val eventUploader2 = target as EventUploader
                var storeHeld = false
                try {
                    try {
                        try {
                            // sendLock is taken first and held through the whole send, while
                            // storeLock only guards reading the current send id; if either acquire
                            // throws, the error is logged and the branch carries on.
                            eventUploader2.sendLock.acquire()
                            eventUploader2.storeLock.acquire()
                            storeHeld = true
                        } catch (th4: Throwable) {
                            EventUploader.logger.error(Utils.describe(th4))
                        }
                        // storeHeld is cleared before storeLock is released right after reading
                        // sendId, so the outer finally does not release it a second time.
                        eventUploader2.sendId = eventUploader2.eventStore.currentSendId()
                        storeHeld = false
                        eventUploader2.storeLock.release()
                        EventUploader.logger.debug("sendEvents: total events to send " + eventUploader2.pendingEvents.size)
                        val newSingleThreadExecutor = Executors.newSingleThreadExecutor()
                        // Pending keys are JSON strings carrying a send_id, and they are copied
                        // into an array so the map can change while this loop runs.
                        val keys = eventUploader2.pendingEvents.keys.toTypedArray()
                        val linkedList = LinkedList<String>()
                        // only events stamped before the current send id are sent
                        for (i in keys.indices) {
                            // Example: with sendId 7, a key whose send_id is 5 is sent now and one
                            // whose send_id is 7 waits for a later run; a key that is not valid
                            // JSON or lacks send_id throws and skips the rest to the outer catch.
                            if (JSONObject(keys[i] as String).getLong("send_id") < eventUploader2.sendId) {
                                linkedList.add(keys[i] as String)
                            }
                        }
                        val strArr = linkedList.toTypedArray()
                        // Starts with no permits; each event's DispatchTask2 receives this
                        // semaphore, and fair ordering grants permits in request order.
                        val semaphore = Semaphore(0, true)
                        for (str3 in strArr) {
                            val b2 = eventUploader2.pendingEvents[str3] as ApiRequest
                            EventUploader.logger.debug("sendEvents: sending event with key: " + str3 + " and body: " + b2.toString())
                            try {
                                // Each event runs on its own new single-thread executor, while the
                                // shared newSingleThreadExecutor is passed along inside the
                                // DispatchTask2.
                                Executors.newSingleThreadExecutor()
                                    .execute(DispatchTask2(this, b2, str3, newSingleThreadExecutor, semaphore, 0))
                            } catch (th: Throwable) {
                                EventUploader.logger.error(Utils.describe(th))
                            }
                        }
                        try {
                            // Waits until one permit per dispatched event is available or 60
                            // seconds pass, e.g. three events need three releases; the boolean
                            // result is ignored, so a timeout proceeds like completion, and
                            // sendLock is released either way.
                            semaphore.tryAcquire(strArr.size, 60L, TimeUnit.SECONDS)
                        } catch (th2: Throwable) {
                            EventUploader.logger.error(Utils.describe(th2))
                        } finally {
                            eventUploader2.sendLock.release()
                        }
                    } catch (th3: Throwable) {
                        EventUploader.logger.error(Utils.describe(th3))
                    }
                } finally {
                    // storeLock is released here only if it is still held, so each acquire is
                    // matched by exactly one release.
                    if (storeHeld) eventUploader2.storeLock.release()
                }
            }
            // Flushes the queue of the instance held by the SingularHolder.
            4 -> ((target as SingularHolder).singular as SingularInstance).queue.flush()
            5 -> {
                val initialState = target as InitialState
                val timestamp = initialState.timestamp
                val request = EventRequest(timestamp)
                val singular = SingularInstance.instance
                val sessionStart = singular.session.startTime
                val params = RequestParams()
                params.put("n", initialState.eventName as String?)
                // eventArgs must end up as a JSON object carrying is_revenue_event: empty args
                // become {"is_revenue_event":false}, args without the flag or with it false get
                // false written, and args where it is already true are kept as given.
                var eventArgs = initialState.eventArgs as String?
                try {
                    if (Utils.isEmpty(eventArgs)) {
                        eventArgs = JSONObject().put("is_revenue_event", false).toString()
                    } else {
                        val jSONObject = JSONObject(eventArgs)
                        if (!jSONObject.optBoolean("is_revenue_event", false)) {
                            eventArgs = jSONObject.put("is_revenue_event", false).toString()
                        }
                    }
                    // If eventArgs is not valid JSON, the exception skips this put, and the
                    // request goes out with no "e" parameter.
                    params.put("e", eventArgs)
                } catch (e4: JSONException) {
                    EventRequest.logger.exception("Error in JSON serialization", e4)
                }
                // "t" is seconds since session start: a timestamp of 12,500 ms with a session
                // start of 10,000 ms gives "2.5".
                params.put("t", ((timestamp - sessionStart) * 0.001).toString())
                params.put("s", sessionStart.toString())
                // The session sequence is bumped before it is written, so each event built here
                // carries a value one higher than the previous event's.
                singular.session.sequence += 1L
                params.put("seq", singular.session.sequence.toString())
                params.put("a", singular.config.appKey)
                params.addDeviceParams(singular, false)
                params.put("av", singular.deviceInfo.appVersion)
                params.put("sdk", singular.deviceInfo.sdkVersion)
                params.put("custom_user_id", singular.deviceInfo.customUserId)
                request.putAll(params)
                // When an uploader exists, an uploadable request goes two ways: into the
                // persistent queue only if collection and sending are both enabled, and to an
                // UploadTask that is always submitted with both flags; otherwise the request just
                // goes into the queue.
                if (request.isUploadable() && EventUploader.getInstance() != null) {
                    val uploader = EventUploader.getInstance()
                    val baseConstants = PaywallVariant.getInstance().constants
                    // Each flag comes from the PaywallVariant constants, falling back to
                    // BaseConstants.defaults() while those constants are null.
                    val collectionEnabled = if (baseConstants != null) baseConstants.isCollectionEnabled() else BaseConstants.defaults().isCollectionEnabled()
                    val baseConstants2 = PaywallVariant.getInstance().constants
                    val sendingEnabled = if (baseConstants2 != null) baseConstants2.isSendingEnabled() else BaseConstants.defaults().isSendingEnabled()
                    val logger = EventUploader.logger
                    if (collectionEnabled && sendingEnabled && request.isUploadable()) {
                        try {
                            // The queued copy is a fresh ApiRequest parsed from the request's
                            // JSON, not the request object itself.
                            val apiRequest = ApiRequest.parse(request.toJsonString())
                            SingularInstance.instance.queue.enqueue(apiRequest)
                        } catch (e5: IOException) {
                            logger.exception("IOExceptionException", e5)
                        } catch (th5: Throwable) {
                            logger.exception("Throwable", th5)
                        }
                    }
                    try {
                        // The UploadTask runs on its own new executor; a failure to submit it is
                        // only logged.
                        Executors.newSingleThreadExecutor().execute(UploadTask(uploader, request, collectionEnabled, sendingEnabled))
                    } catch (th6: Throwable) {
                        logger.error(Utils.describe(th6))
                    }
                } else {
                    SingularInstance.instance.queue.enqueue(request)
                }
            }
            6 -> {
                val showTask = target as FiamShowTask
                val windowManager = showTask.display.windowManager
                val currentBinding = windowManager.currentBinding
                // A binding counts as active only while its root view is shown, so a stored
                // binding whose view is gone does not block a new one.
                val active = if (currentBinding == null) false else currentBinding.getRootView().isShown
                val binding = showTask.binding
                if (active) {
                    FiamLogger.logd("Fiam already active. Cannot show new Fiam.")
                } else {
                    val activity = showTask.activity
                    // A finishing or destroyed activity cannot host the window, so nothing is
                    // added and currentBinding stays unchanged.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val config = binding.getConfig()
                        val params = WindowManager.LayoutParams(
                            config.windowWidth, config.windowHeight, 1003, config.windowFlags, -3
                        )
                        val insets = FiamWindowManager.getInsets(activity)
                        // When the gravity bits under 0x30 equal 48, the window is pushed down by
                        // the activity's top inset.
                        if ((config.windowGravity and 0x30) == 48) {
                            params.y = insets.top
                        }
                        params.dimAmount = 0.3f
                        params.gravity = config.windowGravity
                        params.windowAnimations = 0
                        val systemService = activity.getSystemService("window") as WindowManager
                        systemService.addView(binding.getRootView(), params)
                        val insets2 = FiamWindowManager.getInsets(activity)
                        FiamLogger.logInsets("Inset (top, bottom)", insets2.top, insets2.bottom)
                        FiamLogger.logInsets("Inset (left, right)", insets2.left, insets2.right)
                        if (binding is BannerBindingWrapper) {
                            // A banner whose windowWidth is -1 gets the plain swipe listener with
                            // a null second argument; any other width gets WindowSwipeListener,
                            // which also receives the layout params and window manager to work on
                            // the window itself.
                            val dismissCallback = EventQueueStore(binding, 18)
                            val touchListener: SwipeDismissTouchListener = if (config.windowWidth == -1)
                                SwipeDismissTouchListener(binding.getDialogView(), null, dismissCallback)
                            else
                                WindowSwipeListener(binding.getDialogView(), dismissCallback, params, systemService, binding)
                            binding.getDialogView().setOnTouchListener(touchListener)
                        }
                        // Recorded only after addView returns, so the active check above sees this
                        // banner on the next show.
                        windowManager.currentBinding = binding
                    } else {
                        FiamLogger.logd("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                    }
                }
                // The animate step runs after both branches, including when the show was refused,
                // and acts on the binding's root view.
                if (binding.getConfig().animate) {
                    val display = showTask.display
                    val view = binding.getRootView()
                    view.alpha = 0.0f
                    // Measuring gives the height before layout; the view starts invisible and one
                    // measured height up, e.g. 120 px gives translationY -120, and
                    // AnimationEndListener takes over when the 1 ms move ends.
                    view.measure(-2, -2)
                    val point = Point(0, view.measuredHeight * -1)
                    view.animate().translationX(point.x.toFloat()).translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(AnimationEndListener(1, view, display.application))
                }
            }
            7 -> {
                val endIconView = (target as TextInputLayout).d.h_2
                // Performs a click on the end icon, then jumps its drawables straight to their
                // current state so no pressed-state transition is left playing.
                endIconView.performClick()
                endIconView.jumpDrawablesToCurrentState()
            }
            8 -> {
                val syncService = target as SntpSyncService
                // Hosts are tried in list order until one gives a valid response; each failure is
                // logged and the next host is tried.
                syncService.ensureStarted()
                for (host in syncService.ntpHosts as List<String>) {
                    val lastSyncTime = syncService.lastSyncTime
                    val idle = SyncState.IDLE
                    val state = syncService.state
                    val syncing = SyncState.SYNCING
                    // getAndSet both claims the sync and reports the previous state; if it was
                    // already SYNCING, this host is skipped without touching the state or
                    // lastSyncTime.
                    if (state.getAndSet(syncing) as SyncState != syncing) {
                        val clock = syncService.clock
                        val requestStart = clock.now()
                        val syncListener = syncService.syncListener
                        try {
                            val sntpClient = syncService.sntpClient
                            val requestTimeout = syncService.requestTimeout
                            val response = sntpClient.requestTime(requestTimeout, host)
                            val responseClock = response.clock
                            val deviceCurrentTime = response.deviceCurrentTime
                            val offset = response.offset
                            val deviceElapsedTime = response.deviceElapsedTime
                            // The derived time is the response clock's now minus the device
                            // elapsed time, plus device current time plus offset; a negative
                            // result is rejected as invalid.
                            if (responseClock.now() - deviceElapsedTime + (deviceCurrentTime + offset) < 0L) {
                                throw NtpException(
                                    "Invalid time " + (responseClock.now() - deviceElapsedTime + (deviceCurrentTime + offset))
                                        + " received from " + host
                                )
                            }
                            // Latency is measured on the service clock from before the request: a
                            // start of 1,000 and a now of 1,800 give 800 ms, which is rejected
                            // when maxNtpResponseTime is 500.
                            val latency = clock.now() - requestStart
                            val maxResponseTime = syncService.maxNtpResponseTime
                            if (latency > maxResponseTime) {
                                throw NtpException(
                                    "Ignoring response from " + host + " because the network latency (" + latency
                                        + " ms) is longer than the required value (" + maxResponseTime + " ms"
                                )
                            }
                            (syncService.responseCache as ResponseCache).update(response)
                        } catch (error: Throwable) {
                            // The reset sits in finally, so even a logging failure leaves the
                            // service IDLE; lastSyncTime is stamped on every failure as well as on
                            // success.
                            try {
                                if (syncListener != null) {
                                    val errorLogger = syncListener as SyncErrorLogger
                                    val level = LogLevel.ERROR
                                    val logTarget = LogTarget.MAINTAINER
                                    val message = HostMessage(host, 2)
                                    InternalLogs.log(errorLogger.internalLogger, level, logTarget, message, error, 48)
                                }
                            } finally {
                                state.set(idle)
                                lastSyncTime.set(clock.now())
                            }
                            continue
                        }
                        // Success resets the state, stamps lastSyncTime and returns, so no later
                        // host is queried.
                        state.set(idle)
                        lastSyncTime.set(clock.now())
                        return
                    }
                }
            }
            9 -> {
                while (true) {
                    val runner = target as TaskRunner
                    // awaitTaskToRun is called while holding the runner's lock, and a null result
                    // ends this worker's loop.
                    val task = synchronized(runner) {
                        runner.awaitTaskToRun()
                    } ?: return
                    val queue = task.queue!!
                    val taskRunner = target as TaskRunner
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    val startNanos: Long
                    // Timing is recorded only when FINE logging is on; otherwise startNanos is -1
                    // and is never read.
                    if (loggable) {
                        startNanos = System.nanoTime()
                        TaskLogging.log(task, queue, "starting")
                    } else {
                        startNanos = -1L
                    }
                    try {
                        try {
                            TaskRunner.runTask(taskRunner, task)
                        } catch (e: Throwable) {
                            // keep the runner alive on another thread before propagating
                            (taskRunner.backend as RealBackend).executor.execute(this)
                            throw e
                        }
                    } catch (e: Throwable) {
                        // A throwing task ends this thread's loop: the finished-run line is
                        // skipped and the failure is logged with its duration when FINE is
                        // loggable.
                        if (loggable) {
                            TaskLogging.log(task, queue, "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos))
                        }
                        throw e
                    }
                    if (loggable) {
                        TaskLogging.log(task, queue, "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos))
                    }
                }
            }
            // Completes with a null result.
            10 -> (target as Completion).complete(null)
            11 -> {
                val requestManager = target as com.bumptech.glide.r
                requestManager.d.g(requestManager)
            }
            12 -> {
                val mediaView = target as MediaView
                // The old views and component API are dropped before a new media view API is made
                // from the dynamic loader; that API is attached before it is initialized with the
                // saved constructor params and this view.
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                    .createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            // Reports an unspecified error to the instream callback.
            13 -> ((target as CallbackRunnable).callback as InstreamAdUrlCallback)
                .onInstreamAdLoadFailed(TappxAdError.UNSPECIFIED)
            14 -> b7_2.b(target as b7_2).setCloseEnabled(true)
            15 -> {
                val view = target as ba_2
                ba_2.a(view)
                ba_2.b(view)
            }
            16 -> {
                val countdown = target as J0_2
                val views = countdown.a
                for (view in views) {
                    // Only a view with both height and width at most 0 waits for a pre-draw pass;
                    // a view with either size positive is counted at once, and when the counter
                    // reaches 0 the callback runs once and is cleared so later counts cannot run
                    // it again.
                    if (view.height <= 0 && view.width <= 0) {
                        view.viewTreeObserver.addOnPreDrawListener(I0_2(this, view))
                    } else if (--countdown.d == 0) {
                        val callback: CallbackRunnable? = countdown.c
                        if (callback != null) {
                            callback.run()
                            countdown.c = null
                        }
                    }
                }
            }
            17 -> evictExpiredEntries()
            18 -> Omid.activate(f6_2.a(target as f6_2))
            19 -> {
                val tracker = target as com.tappx.a.j
                if (com.tappx.a.j.b(tracker) && com.tappx.a.j.c(tracker)) {
                    com.tappx.a.j.g(tracker)
                }
            }
            20 -> com.tappx.a.r.b(target as com.tappx.a.r)
            21 -> (target as ResultDelivery).deliver(null)
            22 -> {
                val tracker = target as SettlingTracker
                // posted is cleared at the start of each step; continueSettling(true) returns true
                // while the drag helper still has movement left, in which case settleTo is asked
                // for another step with the same target state.
                tracker.posted = false
                val helper: ViewDragHelper? = (tracker.behavior as BottomSheetBehavior<*>).N
                if (helper != null && helper.continueSettling(true)) {
                    tracker.settleTo(tracker.targetState)
                } else {
                    val behavior = tracker.behavior as BottomSheetBehavior<*>
                    // When settling has ended or there is no helper, the target state is applied
                    // only while M equals 2.
                    if (behavior.M == 2) {
                        behavior.p(tracker.targetState)
                    }
                }
            }
            23 -> runSyncCycle()
            24 -> drainQueue()
            25 -> flushChannel()
            26 -> closeResource()
            27 -> releaseResource()
            28 -> handleAddressChange()
            else -> ((target as SessionHolder).component as SessionComponent).refresh()
        }
    }

    /**
     * Keys of entries whose X0_2 value has b below the cache's current reading are gathered first
     * and removed in a second loop, both under the map's lock, so the map is not changed while it
     * is iterated. Once the map is empty, a pending callback is cancelled; that emptiness check
     * runs outside the lock.
     */
    private fun evictExpiredEntries() {
        val expiredKeys = HashSet<String>()
        val cache = target as com.tappx.a.e
        val now = com.tappx.a.e.b(cache).b()
        synchronized(com.tappx.a.e.a(cache)) {
            for (entry in com.tappx.a.e.a(cache).entries) {
                if ((entry.value as X0_2).b < now) {
                    expiredKeys.add(entry.key as String)
                }
            }
            for (key in expiredKeys) {
                com.tappx.a.e.a(cache).remove(key)
            }
        }
        if (com.tappx.a.e.a(cache).isEmpty()) {
            com.tappx.a.e.c(cache).removeCallbacks(com.tappx.a.e.d(cache))
        }
    }

    /**
     * Does nothing when canConnect is false, and within a backoff window it only schedules a
     * retry. Otherwise it waits for both the installation id and token tasks. whenAllComplete
     * finishes even when either fails, so ConnectContinuation runs with both tasks in either case.
     * A final continuation, given the scheduler and the connect task, then runs on the scheduler's
     * executor once the connect attempt finishes, successful or not.
     */
    private fun runSyncCycle() {
        val scheduler = target as ConfigSyncScheduler
        if (scheduler.canConnect()) {
            val backoff = scheduler.metadata.getBackoffMetadata()
            if (Date(scheduler.clock.currentTimeMillis()).before(backoff.backoffEndTime)) {
                scheduler.scheduleRetry()
            } else {
                val installationsApi = scheduler.installations as InstallationsApi
                val idTask: Task<*> = installationsApi.getIdTask()
                val tokenTask: Task<*> = installationsApi.getTokenTask()
                val allComplete = Tasks.whenAllComplete(idTask, tokenTask)
                val continuation = ConnectContinuation(scheduler, idTask, tokenTask)
                val executor = scheduler.executor
                val connectTask: Task<*> = allComplete.continueWithTask(executor, continuation)
                Tasks.whenAllComplete(connectTask)
                    .continueWith(executor, io.bidmachine.media3.exoplayer.analytics.r(6, scheduler, connectTask))
            }
        }
    }

    private fun drainQueue() {
        val worker = target as QueueWorker
        // Items are processed until the thread is interrupted; an interrupt sets the flag again
        // and ends this worker.
        while (true) {
            try {
                while (true) {
                    // The inner loop has no other exit; any exception other than
                    // InterruptedException leaves the method and propagates to the caller.
                    worker.process(worker.queue.remove() as WorkItem)
                }
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return
            }
        }
    }

    /**
     * Tracer.start runs before the closed check; an open sink has pendingCount raised by 2 before
     * it flushes, while a closed sink is left alone. Any Throwable from tracing, counting or
     * flushing goes to onFailure, reached by casting the task to FailureHandler.
     */
    private fun flushChannel() {
        val channel = target as FlushTask
        try {
            Tracer.start()
            val sink = channel.sink
            if (!sink.isClosed()) {
                sink.pendingCount += 2L
                sink.flush()
            }
        } catch (e: Throwable) {
            (channel as FailureHandler).onFailure(e)
        }
    }

    /**
     * Closes the task's resource on the calling thread.
     */
    private fun closeResource() {
        (target as CloseTask).resource.close()
    }

    /**
     * Releases the task's resource on the calling thread.
     */
    private fun releaseResource() {
        (target as ReleaseTask).resource.release()
    }

    /**
     * The pending transport is read before both fields are cleared, so the subchannel no longer
     * refers to it when it is shut down with an UNAVAILABLE status carrying the address-change
     * description.
     */
    private fun handleAddressChange() {
        val subchannel = (target as AddressChangeTask).subchannel as Subchannel
        val pendingTransport = subchannel.pendingTransport
        subchannel.pendingHandle = null
        subchannel.pendingTransport = null
        pendingTransport.shutdown(
            Cancellation.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change")
        )
    }
}
