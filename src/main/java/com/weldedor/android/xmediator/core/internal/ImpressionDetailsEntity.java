/*
 * Room entity for the impression_details table, whose columns WaterfallDatabaseOpenDelegate
 * creates and validates.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.Entity;

@Entity(tableName = "impression_details")
public final class ImpressionDetailsEntity {}
