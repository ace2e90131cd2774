/*
 * Builds a log line that puts an AdLogger's label, prefix and instance-id suffix in front of a
 * deferred message. The message supplier runs only when this object is invoked, so the caller's
 * text and its decoration are both built lazily. The logger's fields are read on each invoke, not
 * captured when the object is created.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class PrefixedLogMessage implements Function0 {

    public final /* synthetic */ int $r8$classId;
    /**
     * Logger whose label, prefix and suffix fields decorate the message.
     */
    public final /* synthetic */ AdLogger info;
    /**
     * Must return a String, because each branch casts its result to String.
     */
    public final /* synthetic */ Function0 messageSupplier;

    public /* synthetic */ PrefixedLogMessage(AdLogger adLogger, Function0 function0, int i) {

        this.$r8$classId = i;
        this.info = adLogger;
        this.messageSupplier = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        // All four branches, default included, build the same string, so the id passed at
        // construction does not change the output.
        switch (this.$r8$classId) {
            case 0: {
                // With label "Banner", prefix "Google", suffix "42" and message "loaded", the
                // result is "(Banner) Google (iid:42) loaded". Each null part is dropped together
                // with its separator.
                StringBuilder sb = new StringBuilder();
                AdLogger adLogger = this.info;
                // The order is fixed: the label in parentheses, then the prefix, then the iid tag,
                // then the message.
                if (adLogger.label != null) {
                    sb.append("(");
                    sb.append(adLogger.label);
                    sb.append(") ");
                }
                String prefix = adLogger.prefix;
                if (prefix != null) {
                    sb.append(prefix);
                    sb.append(" ");
                }
                String suffix = adLogger.suffix;
                if (suffix != null) {
                    sb.append("(iid:").append(suffix).append(") ");
                }
                // The supplier runs last, after the decorations are appended. A null return is
                // appended as the text "null".
                sb.append((String) this.messageSupplier.invoke());
                return sb.toString();
            }
            case 1: {
                StringBuilder sb = new StringBuilder();
                AdLogger adLogger = this.info;
                if (adLogger.label != null) {
                    sb.append("(");
                    sb.append(adLogger.label);
                    sb.append(") ");
                }
                String prefix = adLogger.prefix;
                if (prefix != null) {
                    sb.append(prefix);
                    sb.append(" ");
                }
                String suffix = adLogger.suffix;
                if (suffix != null) {
                    sb.append("(iid:").append(suffix).append(") ");
                }
                sb.append((String) this.messageSupplier.invoke());
                return sb.toString();
            }
            case 2: {
                StringBuilder sb = new StringBuilder();
                AdLogger adLogger = this.info;
                if (adLogger.label != null) {
                    sb.append("(");
                    sb.append(adLogger.label);
                    sb.append(") ");
                }
                String prefix = adLogger.prefix;
                if (prefix != null) {
                    sb.append(prefix);
                    sb.append(" ");
                }
                String suffix = adLogger.suffix;
                if (suffix != null) {
                    sb.append("(iid:").append(suffix).append(") ");
                }
                sb.append((String) this.messageSupplier.invoke());
                return sb.toString();
            }
            default: {
                StringBuilder sb = new StringBuilder();
                AdLogger adLogger = this.info;
                if (adLogger.label != null) {
                    sb.append("(");
                    sb.append(adLogger.label);
                    sb.append(") ");
                }
                String prefix = adLogger.prefix;
                if (prefix != null) {
                    sb.append(prefix);
                    sb.append(" ");
                }
                String suffix = adLogger.suffix;
                if (suffix != null) {
                    sb.append("(iid:").append(suffix).append(") ");
                }
                sb.append((String) this.messageSupplier.invoke());
                return sb.toString();
            }
        }
    }
}
