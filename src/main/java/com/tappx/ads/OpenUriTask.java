/*
 * Parses a URI string off the main thread, then opens it with an ACTION_VIEW intent. execute must
 * be given a String array whose first element is the URI. onPostExecute skips null results and
 * about: URIs, and openUri starts the activity only when some app can handle the intent.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Open external URI
 */

public final class OpenUriTask extends AsyncTask {

    public final Context context;

    public OpenUriTask(Context context) {
        this.context = context;
    }

    public final void openUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Context context = this.context;
        if (ContextUtils.canHandleIntent(context, intent)) {
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /* Background task */

    @Override
    public final Object doInBackground(Object[] params) {
        // params must really be a String[], since any other array type fails this cast.
        String uri = ((String[]) params)[0];
        return uri == null ? null : Uri.parse(uri);
    }

    @Override
    public final void onPostExecute(Object result) {
        Uri uri = (Uri) result;
        // Schemes are compared case-insensitively, so ABOUT:blank is skipped as well, and every
        // other non-null URI reaches openUri.
        if ((uri != null) && !"about".equalsIgnoreCase(uri.getScheme())){
            final String protocol = uri.getScheme();
            if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                // Try to launch the uri
                openUri(uri);
            } else {
                openUri(uri);
            }
        }
    }
}
