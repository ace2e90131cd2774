/*
 * Lets a reflective proxy delegate every interface method call to one of two static handlers. The
 * proxy, the Method and its argument array are passed through unchanged, and the handler's result
 * is returned.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// Shared proxy handler; kind selects which owner handles the call.
public final class ToolInvocationHandler implements InvocationHandler {
    public final int kind;

    public ToolInvocationHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // Kind 0 goes to DeveloperSettingsHelper; any other value uses the GoogleTestingTool
        // handler.
        switch (kind) {
            case 0:
                return DeveloperSettingsHelper.handleProxyCall(proxy, method, args);
            default:
                return TestingTool.GoogleTestingTool.handleProxyCall(proxy, method, args);
        }
    }
}
