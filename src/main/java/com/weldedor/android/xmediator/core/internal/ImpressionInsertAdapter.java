/*
 * Binds an impression entity's fields to the positional parameters of an insert into the
 * impressions table, for use by Room's insert adapter.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity;

import org.jetbrains.annotations.NotNull;

public final class ImpressionInsertAdapter extends EntityInsertAdapter<ImpressionEntity> {
   @Override
   public final void bind(@NotNull SQLiteStatement statement, @NotNull ImpressionEntity entity) {
      // Parameter indexes are 1-based and must follow the column order in createQuery().
      // Reordering either side writes values into the wrong columns.
      statement.bindText(1, entity.getId());
      statement.bindText(2, entity.getSessionId());
      statement.bindLong(3, entity.getDate());
      statement.bindText(4, entity.getPlacementId());
      statement.bindText(5, entity.getAdType());
      statement.bindDouble(6, entity.getEcpm());
      String appAdSpace = entity.getAppAdSpace();
      // Ad space and duration are nullable and are bound as SQL NULL when absent. The first six
      // parameters are bound from the entity's getters unconditionally.
      if (appAdSpace == null) {
         statement.bindNull(7);
      } else {
         statement.bindText(7, appAdSpace);
      }

      Long duration = entity.getDuration();
      if (duration == null) {
         statement.bindNull(8);
      } else {
         statement.bindLong(8, duration);
      }
   }

   @Override
   @NotNull
   public final String createQuery() {
      // OR ABORT makes a constraint conflict fail this statement instead of replacing the existing
      // row.
      return "INSERT OR ABORT INTO `impressions` (`id`,`session_id`,`date`,`placement_id`,`ad_type`,`ecpm`,`ad_space`,`duration`) VALUES (?,?,?,?,?,?,?,?)";
   }
}
