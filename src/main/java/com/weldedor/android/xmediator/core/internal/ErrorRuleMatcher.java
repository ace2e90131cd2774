/*
 * Attributes a stack trace to a ServiceScope by matching each frame's class name against the key
 * prefixes of the scopes the provider reports as enabled. When nothing matches and the
 * error-tracking toggle is on, it falls back to ServiceScope.APPLICATION.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorRuleMatcher {
    @NotNull
    public final NetworkSetProvider ruleProvider;

    public ErrorRuleMatcher(@NotNull SdkPackageRegistry networkRegistry) {
        this.ruleProvider = networkRegistry;
    }

    /**
     * Frames are tried in array order, and the provider is queried again for each frame. The first
     * frame with any match decides, using the first scope in iteration order that has a key
     * prefixing the class name. For frames com.a.X then com.b.Y and a scope keyed com.b, the
     * second frame picks that scope. An empty array or no match yields APPLICATION or null,
     * depending on the toggle.
     */
    @Nullable
    public final ServiceScope findRule(@NotNull StackTraceElement[] stackTraceElementArr) {
        ServiceScope serviceScope = null;
        for (StackTraceElement stackTraceElement : stackTraceElementArr) {
            serviceScope = null;
            Iterator<ServiceScope> it = this.ruleProvider.getEnabledNetworks().iterator();
            // First scope with a class-name prefix matching this frame
            search:
            while (it.hasNext()) {
                ServiceScope candidate = it.next();
                Set<String> set = candidate.keys;
                // A scope with no keys can never match, so it is skipped.
                if (set instanceof Collection && set.isEmpty()) {
                    continue;
                }
                Iterator<String> it2 = set.iterator();
                while (it2.hasNext()) {
                    String prefix = it2.next();
                    String className = stackTraceElement.getClassName();
                    if (className.startsWith(prefix)) {
                        serviceScope = candidate;
                        break search;
                    }
                }
            }
            if (serviceScope != null) {
                break;
            }
        }
        if (serviceScope == null && XMediatorToggles.INSTANCE.isApplicationErrorTrackingEnabled()) {
            return ServiceScope.APPLICATION;
        }
        return serviceScope;
    }
}
