/*
 * Buffers discarded cached instances in a thread-safe queue until they are collected for
 * reporting. saveAll appends a whole batch, and getAll drains everything queued so far into a new
 * list, so each instance is handed out at most once. getAll works only while instance caching is
 * enabled in XMediatorToggles; otherwise it returns null and leaves the queue as it is. Both paths
 * log through XMediatorLogger under InstanceCacheTag, passing a lambda that formats the count and
 * each instance's id, lossEcpm and notifyParams.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiscardedInstanceRepository implements InstanceStore {
   /**
    * Shared by saveAll and getAll, which may run on different threads; ConcurrentLinkedQueue lets
    * both touch it without a lock.
    */
   @NotNull
   public final ConcurrentLinkedQueue<DiscardedCachedInstance> cachedInstances = new ConcurrentLinkedQueue<>();

   /**
    * Logs at debug level when the drained list is empty and at info level with the full list
    * otherwise.
    */
   public static void logDiscardedInstances(ArrayList<DiscardedCachedInstance> instances) {
      if (instances.isEmpty()) {
         XMediatorLogger logger = XMediatorLogger.INSTANCE;
         logger.debug_brL6HTI(InstanceCacheTag.tag, DiscardedInstanceRepository::noDiscardedInstancesFoundMessage);
      } else {
         XMediatorLogger logger = XMediatorLogger.INSTANCE;
         logger.info_brL6HTI(InstanceCacheTag.tag, () -> reportingInstancesMessage(instances));
      }
   }

   @Override
   public void saveAll(@NotNull ArrayList result) {
      // An empty batch only logs and adds nothing to the queue.
      if (result.isEmpty()) {
         XMediatorLogger logger = XMediatorLogger.INSTANCE;
         logger.debug_brL6HTI(InstanceCacheTag.tag, DiscardedInstanceRepository::noDiscardedInstancesToAddMessage);
      } else {
         XMediatorLogger logger = XMediatorLogger.INSTANCE;
         logger.info_brL6HTI(InstanceCacheTag.tag, () -> addingInstancesMessage(result));
         this.cachedInstances.addAll(result);
      }
   }

   @Override
   @Nullable
   public ArrayList<DiscardedCachedInstance> getAll() {
      // With caching disabled nothing is drained, so instances saved earlier wait for a later call
      // made while the toggle is on.
      if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled()) {
         return null;
      } else {
         ConcurrentLinkedQueue<DiscardedCachedInstance> queue = this.cachedInstances;
         ArrayList<DiscardedCachedInstance> instances = new ArrayList<>();
         // poll can still return null if another thread empties the queue after isEmpty, hence the
         // null check; with three queued instances the first call returns all three and the next
         // returns an empty list.
         while (!queue.isEmpty()) {
            DiscardedCachedInstance instance = queue.poll();
            if (instance != null) {
               instances.add(instance);
            }
         }
         logDiscardedInstances(instances);
         return instances;
      }
   }

   public static final String noDiscardedInstancesFoundMessage() {
      return "Discarded cached instances repository - No discarded instances found.";
   }

   public static final String noDiscardedInstancesToAddMessage() {
      return "Discarded cached instances repository - No discarded instances to add.";
   }

   public static final String reportingInstancesMessage(List list) {
      // A limit of -1 to joinToString means every instance is listed, so the "..." truncation text
      // is never used.
      return "Discarded cached instances repository - Reporting " + list.size() + " discarded instances: "
            + CollectionsKt.joinToString(list, ", ", "", "", -1, "...", (Function1<DiscardedCachedInstance, CharSequence>) DiscardedInstanceRepository::describeReportedInstance);
   }

   public static final String addingInstancesMessage(List list) {
      return "Discarded cached instances repository - Adding " + list.size() + " discarded instances: "
            + CollectionsKt.joinToString(list, ", ", "", "", -1, "...", (Function1<DiscardedCachedInstance, CharSequence>) DiscardedInstanceRepository::describeAddedInstance);
   }

   public static final CharSequence describeReportedInstance(DiscardedCachedInstance instance) {
      return new StringBuilder("[id=").append(instance.getId()).append(", lossEcpm=").append(instance.getLossEcpm())
            .append(", notifyParams=").append(instance.getNotifyParams()).append(']').toString();
   }

   public static final CharSequence describeAddedInstance(DiscardedCachedInstance instance) {
      return new StringBuilder("[id=").append(instance.getId()).append(", lossEcpm=").append(instance.getLossEcpm())
            .append(", notifyParams=").append(instance.getNotifyParams()).append(']').toString();
   }
}
