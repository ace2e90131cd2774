/*
 * Process-wide holder of the SDK's shared services. The network request queue, ad context, ad
 * factory, event sender, user-agent provider and loader factory are each given to a LazyValue2 as
 * a supplier, and the getters cast what get returns. The event sender's supplier asks for the
 * network queue, so building it also builds the queue. The create methods make a new object on
 * every call, and the task runner they build shares the one ad context.
 */
package com.tappx.ads;

import android.content.Context;

/**
 * The SDK's shared objects, built once per process on first use.
 */
public class ServiceLocator2 {
    private static volatile ServiceLocator2 instance;

    private final Context context;
    private final LazyValue2 requestQueue;
    private final LazyValue2 adContext;
    private final LazyValue2 adFactory;
    private final LazyValue2 eventSender;
    private final LazyValue2 userAgent;
    private final LazyValue2 loaderFactory;
    private final AdInfo session = new AdInfo();

    private ServiceLocator2(Context context) {
        // Keeping the application context lets the singleton outlive any Activity that first asked
        // for it.
        this.context = context.getApplicationContext();
        this.requestQueue = new LazyValue2(() -> {
            RequestQueue queue = new RequestQueue(new MemoryCache(), new DefaultRequestSource(new UrlConnectionStack()));
            // start2 is called inside the supplier, so anyone who gets the queue receives one that
            // is already started.
            queue.start2();
            return queue;
        });
        this.adContext = new LazyValue2(new TappxContextFactory(this));
        this.adFactory = new LazyValue2(() -> new AdFactory(this.context));
        this.eventSender = new LazyValue2(() -> new EventSender(new BehavioralStatsReport(getNetworkQueue())));
        this.userAgent = new LazyValue2(() -> new UserAgentProvider(this.context));
        this.loaderFactory = new LazyValue2(LoaderFactory::new);
    }

    public static ServiceLocator2 getInstance(Context context) {
        // Reading the volatile field once into a local saves a second volatile read on the common
        // path, once the instance exists.
        ServiceLocator2 local = instance;
        if (local == null) {
            synchronized (ServiceLocator2.class) {
                local = instance;
                if (local == null) {
                    instance = local = new ServiceLocator2(context);
                }
            }
        }
        return local;
    }

    /**
     * These static accessors give other classes the context, network queue and session of a given
     * locator.
     */
    public static Context getContext(ServiceLocator2 locator) {
        return locator.context;
    }

    public static RequestQueue getConfig(ServiceLocator2 locator) {
        return locator.getNetworkQueue();
    }

    public static AdInfo getSession(ServiceLocator2 locator) {
        return locator.session;
    }

    public RequestQueue getNetworkQueue() {
        return (RequestQueue) requestQueue.get();
    }

    public AdContext getAdContext() {
        return (AdContext) adContext.get();
    }

    public AdContext getRequestBuilder() {
        return getAdContext();
    }

    public AdFactory getRequestQueue() {
        return (AdFactory) adFactory.get();
    }

    public EventSender getEventSender() {
        return (EventSender) eventSender.get();
    }

    public UserAgentProvider getUserAgentProvider() {
        return (UserAgentProvider) userAgent.get();
    }

    /**
     * Each video ad gets its own deferred-action holder, step flow and action runner.
     */
    public FocusManager createFocusManager() {
        return new FocusManager();
    }

    public AdFlow createAdFlow() {
        return new AdFlow();
    }

    public TaskRunner createTaskRunner() {
        return new TaskRunner(getAdContext());
    }

    public LoaderFactory getSessionStore() {
        return (LoaderFactory) loaderFactory.get();
    }
}
