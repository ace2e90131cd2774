/*
 * Holds an immutable purchase record: id, owning session id, date as a long, amount with its
 * currency string, and an optional SKU and name. No equals or hashCode is defined, so two records
 * with equal fields are still distinct keys in sets and maps.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReportedPurchase {
   public final double amount;
   @NotNull
   public final String currency;
   @NotNull
   public final String id;
   @NotNull
   public final String sessionId;
   @Nullable
   public final String sku;
   public final long date;
   @Nullable
   public final String name;

   /**
    * The constructor takes date before amount and currency, which differs from the field
    * declaration order, so positional calls must follow this signature.
    */
   public ReportedPurchase(@NotNull String id, @NotNull String sessionId, long date, double amount, @NotNull String currency, @Nullable String sku, @Nullable String name) {
      this.id = id;
      this.sessionId = sessionId;
      this.date = date;
      this.amount = amount;
      this.currency = currency;
      this.sku = sku;
      this.name = name;
   }

   @Override
   @NotNull
   public final String toString() {
      // Every field is printed in constructor order, and a missing sku or name appears as null.
      // The amount prints as a double, for example 5.0 rather than 5.
      StringBuilder builder = new StringBuilder("ReportedPurchase(id=");
      builder.append(this.id);
      builder.append(", sessionId=");
      builder.append(this.sessionId);
      builder.append(", date=");
      builder.append(this.date);
      builder.append(", amount=");
      builder.append(this.amount);
      builder.append(", currency=");
      builder.append(this.currency);
      builder.append(", sku=");
      builder.append(this.sku);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(')');
      return builder.toString();
   }
}
