package app.subject;

import Jb.AppendOnlyLinkedArrayList;
import Jb.ErrorNotification;
import Jb.ExceptionHelper;
import Jb.NotificationLite;

import app.util2.AppUtils;

import qb.Observer;

import sb.Disposable;

import xb.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Relays upstream values to many observers and hands each new observer the most recent value or
 * terminal notification first. Subscribers live in a copy-on-write array swapped by
 * compare-and-set, and a TERMINATED marker blocks new entries after completion or error. Each
 * emission bumps version and stores latest under the write lock, while subscribing reads both
 * under the read lock. SubjectSubscription uses that version and a per-subscriber queue to keep
 * the replayed value ahead of concurrent emissions.
 */
public final class PublishSubject extends AbstractSubject {


    public static final Object[] EMPTY = new Object[0];
    /**
     * Shared zero-length array for a subject with no subscribers; removeSubscriber reuses it.
     */
    public static final SubjectSubscription[] EMPTY_SUBSCRIBERS = new SubjectSubscription[0];
    /**
     * A separate zero-length marker compared by identity. Once it is swapped in, subscribeActual
     * stops adding subscribers and delivers the terminal event instead.
     */
    public static final SubjectSubscription[] TERMINATED = new SubjectSubscription[0];


    public final Lock readLock;
    public final Lock writeLock;


    public final AtomicReference<SubjectSubscription[]> subscribers;

    /**
     * Last emitted value or terminal notification, null until the first emission.
     */
    public final AtomicReference<Object> latest;

    /**
     * Set once by the first onError or onComplete; the compare-and-set decides which terminal call
     * wins.
     */
    public final AtomicReference<Throwable> terminal;

    /**
     * Counts emissions and is written only under the write lock. A subscriber's startIndex is
     * compared to it so the value already replayed on subscribe is not delivered twice.
     */
    public long version;

    public PublishSubject () {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
        subscribers = new AtomicReference<SubjectSubscription[]>(EMPTY_SUBSCRIBERS);
        latest = new AtomicReference<Object>();
        terminal = new AtomicReference<Throwable>();

    }


    @Override
    public void onSubscribe(Disposable d) {
        // Upstream subscriptions that arrive after termination are disposed at once; otherwise the
        // Disposable is not kept.
        if (terminal.get() != null) {
            d.dispose();
        }
    }


    @Override
    public void onNext(Object value) {
        ObjectHelper.requireNonNull(value, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Values that arrive after termination are dropped.
        if (terminal.get() != null) {
            return;
        }
        Object o = value;

        Lock wl = writeLock;
        wl.lock();
        // Version and latest change together under the write lock, so a subscriber never pairs a
        // new version with an old value.
        version++;
        latest.lazySet(o);
        wl.unlock();

        // Each subscriber in the current array snapshot receives the value, tagged with the
        // version just set.
        for (SubjectSubscription ps : subscribers.get()) {
            ps.emit(o, version);
        }
    }




    @Override
    public void subscribeActual(Observer observer) {
        SubjectSubscription bs = new SubjectSubscription(observer, this);
        // The observer gets its subscription before being added, so it can dispose early; a
        // dispose that races with the add is handled just below.
        observer.onSubscribe(bs);

        // Copy-on-write add that builds an array one longer and retries if another thread changed
        // the array first; for example, two subscribers become three with the new one last.
        for (;;) {
            SubjectSubscription[] a = subscribers.get();
            // On a terminated subject, the loop is left and the stored terminal event is delivered
            // directly.
            if (a == TERMINATED) {
                break;
            }
            int n = a.length;

            SubjectSubscription[] b = new SubjectSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = bs;

            if (!subscribers.compareAndSet(a, b)) {
                continue;
            }

            // A dispose during the add may have tried to remove the subscriber before it was
            // present, so removal is run again.
            if (bs.disposed) {
                removeSubscriber(bs);
                return;
            }

            if (bs.disposed) {
                return;
            }

            boolean emitFirst = false;
            Object o = null;
            synchronized (bs) {
                if (!bs.disposed) {
                    // If emit has already started delivering directly, no replay happens.
                    if (!bs.emitting) {
                        PublishSubject list = bs.subject;
                        Lock lock = list.readLock;

                        lock.lock();
                        // Recording the version read together with latest lets emit skip the
                        // emission whose value is replayed here.
                        bs.startIndex = list.version;
                        o = list.latest.get();
                        lock.unlock();


                        // While queueing is true, concurrent emit calls append to the queue
                        // instead of calling the observer, which keeps them in order behind the
                        // replayed value.
                        bs.queueing = o != null;
                        bs.emitting = true;
                        emitFirst = true;
                    }
                } else {
                    return;
                }
            }

            // With nothing stored, or when emit is already delivering, the observer just waits for
            // live values.
            if (emitFirst && o != null) {
                // test returns true once delivery must stop, after disposal or a terminal
                // notification.
                if (bs.test(o)) {
                    return;
                }
            } else {
                return;
            }

            // drain notifications queued while the latest value was being delivered
            BIG:
            for (;;) {
                if (bs.disposed) {
                    break;
                }

                AppendOnlyLinkedArrayList q;
                synchronized (bs) {
                    // The whole queue is taken and cleared under the lock. When none is left,
                    // turning queueing off lets later emits call the observer directly.
                    q = bs.queue;
                    if (q == null) {
                        bs.queueing = false;
                        break;
                    }
                    bs.queue = null;
                }

                // Chunks are linked through their slot at index capacity, and a null slot marks
                // the unfilled end of the tail chunk.
                for (Object[] array0 = q.head; array0 != null; array0 = (Object[])array0[q.capacity]) {
                    for (int i = 0; i < q.capacity; i++) {
                        Object v = array0[i];
                        if (v == null) {
                            break;
                        }
                        if (bs.test(v)) {
                            continue BIG;
                        }
                    }
                }
            }
            return;
        }

        // Reached only after TERMINATED was seen: the ExceptionHelper.TERMINATED marker means
        // completion, and any other value is the error.
        Throwable ex = terminal.get();
        if (ex == ExceptionHelper.TERMINATED) {
            observer.onComplete();
        } else {
            observer.onError(ex);
        }
    }


    /**
     * Copy-on-write removal retried until its compare-and-set wins; an empty array, including
     * TERMINATED, or an absent subscriber leaves the array unchanged. Example: removing index 1
     * from [s0, s1, s2] copies s0, then s2.
     */
    public void removeSubscriber(SubjectSubscription bs) {
        for (;;) {
            SubjectSubscription[] a = subscribers.get();
            int n = a.length;
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == bs) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            SubjectSubscription[] b;
            if (n == 1) {
                // Removing the last subscriber swaps in the shared empty array.
                b = EMPTY_SUBSCRIBERS;
            } else {
                b = new SubjectSubscription[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Only the first terminal call wins; a later error goes to AppUtils.reportUncaught rather
        // than to subscribers.
        if (!terminal.compareAndSet(null, t)) {
            AppUtils.reportUncaught(t);
            return;
        }
        ErrorNotification te = new ErrorNotification(t);
        Object o = te;

        // Swapping in TERMINATED both closes subscription and returns the observers that still
        // need the error.
        SubjectSubscription[] a = subscribers.getAndSet(TERMINATED);
        if (a != TERMINATED) {
            Lock wl = writeLock;
            wl.lock();
            version++;
            latest.lazySet(o);
            wl.unlock();
        }

        for (SubjectSubscription ps : a) {
            ps.emit(o, version);
        }
    }

    @Override
    public void onComplete() {
        // A second completion, or a completion after an error, is ignored silently.
        if (!terminal.compareAndSet(null, ExceptionHelper.TERMINATED)) {
            return;
        }
        Object o = NotificationLite.COMPLETE;

        SubjectSubscription[] a = subscribers.getAndSet(TERMINATED);
        if (a != TERMINATED) {
            Lock wl = writeLock;
            wl.lock();
            version++;
            latest.lazySet(o);
            wl.unlock();
        }

        for (SubjectSubscription ps : a) {
            ps.emit(o, version);
        }
    }
}
