/*
 * Renders a preview of the app shortcut list inside the theme wrapper, using the restart-group
 * protocol of the compose host. PreviewAppShortcutList opens a group, then either draws the
 * content or skips it, and closes the group. If closing returns a scope, a block is stored on it
 * that calls back into PreviewAppShortcutList through restartPreviewAppShortcutList.
 */
package com.elbeno.elvizo.presentation.aftercall;

import lang.NewLines;

import runtime.ChangedFlags;
import runtime.ComposeHost;
import runtime.ComposeHostImpl;
import runtime.ComposeMarker;
import runtime.ComposeMarkers;
import runtime.RestartScope;

import theme.ThemeWrapper;

public final class AfterCallMainTabFragmentKt {
    private static final void PreviewAppShortcutList(ComposeHost composeHost, int changed) {
        ComposeHostImpl host = (ComposeHostImpl) composeHost;
        host.startRestartGroup(1077719321);
        // The content is drawn when any change flag is set or when the host is not skipping; only
        // an unchanged call on a skipping host jumps to the group end.
        if (changed != 0 || !host.isSkipping()) {
            ComposeMarker marker = ComposeMarkers.DEFAULT;
            // The drawn content is the shared lambda from
            // ComposableSingletons$AfterCallMainTabFragmentKt, so this preview and any other user
            // of that getter render the same block.
            ThemeWrapper.wrap(null, null, null, ComposableSingletons$AfterCallMainTabFragmentKt.INSTANCE.getLambda_1$presentation_release(), host, 3072, 7);
        } else {
            host.skipToGroupEnd();
        }
        RestartScope scope = host.endRestartGroup();
        // endRestartGroup can return null; then no restart block is registered and the preview is
        // not re-run.
        if (scope != null) {
            // Runs the preview again when its scope is recomposed.
            scope.updateBlock = (composer, flags) -> restartPreviewAppShortcutList(changed, (ComposeHost) composer, (Integer) flags);
        }
    }

    private static final NewLines PreviewAppShortcutList$lambda$0(int changed, ComposeHost composeHost, int flags) {
        // The flags argument is ignored; only the captured changed value, with its lowest bit set,
        // is passed on.
        PreviewAppShortcutList(composeHost, ChangedFlags.update(changed | 1));
        return NewLines.VALUE;
    }

    public static NewLines restartPreviewAppShortcutList(int changed, ComposeHost composeHost, int flags) {
        return PreviewAppShortcutList$lambda$0(changed, composeHost, flags);
    }

}
