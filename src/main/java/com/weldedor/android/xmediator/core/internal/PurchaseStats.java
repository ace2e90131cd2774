/*
 * Immutable holder of a nullable sku, two int counts and a double total, with a toString for
 * display.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PurchaseStats {
    @Nullable
    public final String sku;
    public final double totalAmount;
    public final int purchaseCount;
    public final int unconvertedCount;

    /**
     * Arguments come as sku, purchaseCount, totalAmount, unconvertedCount, which is not the field
     * order above.
     */
    public PurchaseStats(@Nullable String str, int i, double d, int i2) {
        this.sku = str;
        this.purchaseCount = i;
        this.totalAmount = d;
        this.unconvertedCount = i2;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text begins with PurchasesStats( and a null sku prints as null. The last field and
        // the closing parenthesis go through appendAndBuild.
        sb.append("PurchasesStats(sku=");
        sb.append(this.sku);
        sb.append(", purchaseCount=");
        sb.append(this.purchaseCount);
        sb.append(", totalAmount=");
        sb.append(this.totalAmount);
        sb.append(", unconvertedCount=");
        return StatsToStringAppender.appendAndBuild(sb, this.unconvertedCount, ')');
    }
}
