/*
 * Receives a Bundle when a remote request fails or completes.
 */
package app.util2;

import android.os.Bundle;

public interface CompletionCallback {
    public void onError(Bundle bundle);

    public void onCompleted(Bundle bundle);
}
