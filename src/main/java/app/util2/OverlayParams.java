/*
 * Abstract description of an overlay launch, with subclasses supplying the action, package name,
 * binder and extras map.
 */
package app.util2;

import android.os.IBinder;

import java.util.Map;

public abstract class OverlayParams {
    public abstract String getAction();

    public abstract IBinder getBinder();

    public abstract Map getExtras();

    public abstract String getPackageName();
}
