/*
 * Links one observer to a PublishSubject, delivering notifications in order and stopping once
 * disposed or after a terminal notification. emit may run while the subject's replay for this
 * subscriber is still in progress. Under its own lock it drops the already-replayed version and
 * queues notifications while replay is queueing. Otherwise it switches to a lock-free fast path
 * for all later calls.
 */
package app.subject;

import Jb.AppendOnlyLinkedArrayList;
import Jb.ErrorNotification;
import Jb.NotificationLite;

import qb.Observer;

import sb.Disposable;

import vb.Predicate;

public final class SubjectSubscription implements Disposable, Predicate {

    public final Observer downstream;
    public final PublishSubject subject;

    public boolean emitting;
    public AppendOnlyLinkedArrayList queue;
    public boolean queueing;
    public boolean fastPath;
    public volatile boolean disposed;
    /**
     * Version captured at subscribe time; emit skips the notification carrying this version
     * because the replay delivered it.
     */
    public long startIndex;

    public SubjectSubscription(Observer downstream, PublishSubject subject) {
        this.downstream = downstream;
        this.subject = subject;
    }

    public void emit(Object notification, long version) {
        if (!this.disposed) {
            if (!this.fastPath) {
                synchronized (this) {
                    if (!this.disposed && (startIndex != version)) {
                        if (queueing) {
                            AppendOnlyLinkedArrayList q = this.queue;
                            if (q == null) {
                                q = new AppendOnlyLinkedArrayList(4);
                                this.queue = q;
                            }
                            // append to the tail chunk, linking a new chunk when the current one is full
                            int offset = q.offset;
                            int capacity = q.capacity;
                            // Each new chunk has capacity plus one slots, the extra last slot
                            // linking to the next chunk.
                            if (offset == capacity) {
                                Object[] next = new Object[capacity + 1];
                                q.tail[capacity] = next;
                                q.tail = next;
                                offset = 0;
                            }
                            q.tail[offset] = notification;
                            q.offset = offset + 1;
                            return;
                        } else {
                            emitting = true;

                        }
                    } else {
                        return;
                    }
                }
                // Once past the lock without queueing, later calls skip synchronization and
                // deliver directly.
                this.fastPath = true;
            }

            test(notification);
        }
    }

    @Override
    public void dispose() {
        // Only the call that first sees disposed unset removes the subscriber from the subject.
        if (!disposed) {
            disposed = true;
            subject.removeSubscriber(this);
        }
    }

    @Override
    public boolean test(Object notification) {
        if (disposed) {
            return true;
        }

        Observer observer = downstream;
        if (notification == NotificationLite.COMPLETE) {
            observer.onComplete();
            return true;
        } else if (notification instanceof ErrorNotification) {
            observer.onError(((ErrorNotification)notification).e);
            return true;
        }
        observer.onNext(notification);
        return false;
    }

}
