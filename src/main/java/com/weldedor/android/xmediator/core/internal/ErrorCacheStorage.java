/*
 * Persists error reports as one JSON file each under a cache subdirectory, named from the report
 * id. addItem writes a file, removeItem deletes it, and getItems reads back every matching file
 * through listErrorFiles, which creates the directory on demand. Every method catches its own
 * failures, so callers never see an exception; a failed write or delete simply has no effect.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;


import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;


public final class ErrorCacheStorage implements ItemRegistry {

    @NotNull
    public final Application application;

    @NotNull
    public final TimeSource clock;

    public ErrorCacheStorage(@NotNull Application application, @NotNull TimeSource timeSource) {
        Executors.newSingleThreadExecutor();
        this.application = application;
        this.clock = timeSource;
    }

    @Override
    @NotNull
    public List<ErrorReport2> getItems() {
        try {
            // Any failure other than a JSON parse error, such as an I/O error on one file, reaches
            // the outer catch and discards every report read so far, so the method returns an
            // empty list.
            List<File> files = listErrorFiles();
            ArrayList<ErrorReport2> arrayList = new ArrayList<>();
            Iterator<File> it = files.iterator();
            while (it.hasNext()) {
                File file = it.next();
                ErrorReport2 errorReport2 = null;
                try {
                    FileReader fileReader = new FileReader(file);
                    ErrorReport2 parsed;
                    try {
                        JSONObject json = new JSONObject(kotlin.io.TextStreamsKt.readText(fileReader));
                        // The current time is passed in whole seconds, with the remainder
                        // truncated; for example, 12345 ms becomes 12 s.
                        parsed = ErrorReportJson.fromJson(json, this.clock.currentMillis() / 1000);
                    } catch (Throwable th) {
                        fileReader.close();
                        throw th;
                    }
                    fileReader.close();
                    errorReport2 = parsed;
                } catch (JSONException e) {
                    // An unparseable report is dropped from the cache.
                    file.delete();
                }
                // A deleted file leaves errorReport2 null, so nothing is added for it.
                if (errorReport2 != null) {
                    arrayList.add(errorReport2);
                }
            }
            return arrayList;
        } catch (Throwable unused) {
            return EmptyList.INSTANCE;
        }
    }

    @Override
    public void addItem(@NotNull ErrorReport2 errorReport2) {
        try {
            JSONObject json = ErrorReportJson.toJson(errorReport2);
            // The name must match the error- prefix and .json suffix that listErrorFiles filters
            // on, or getItems will not see the file.
            String str = "error-" + errorReport2.id + ".json";
            File cacheDir = this.application.getApplicationContext().getCacheDir();
            File file = new File(cacheDir, "xmediator-errors");
            if (!file.exists()) {
                file.mkdir();
            }
            File file2 = new File(file, str);
            // FileWriter replaces any existing file with the same id, so storing a report twice
            // keeps only the latest content.
            FileWriter fileWriter = new FileWriter(file2);
            try {
                fileWriter.write(json.toString());
            } catch (Throwable th) {
                fileWriter.close();
                throw th;
            }
            fileWriter.close();
        } catch (Throwable unused) {
        }
    }

    public final List<File> listErrorFiles() {
        File cacheDir = this.application.getApplicationContext().getCacheDir();
        File file = new File(cacheDir, "xmediator-errors");
        if (!file.exists()) {
            file.mkdir();
        }
        // list returns null when the path is not a readable directory, for example if mkdir
        // failed; that case yields an empty list.
        String[] list = file.list();
        if (list == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        for (String str : list) {
            // Both filters are case sensitive, so a file such as ERROR-1.json is skipped.
            if (StringsKt.startsWith(str, "error-", false)) {
                arrayList.add(str);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str3 = (String) it.next();
            if (StringsKt.endsWith(str3, ".json", false)) {
                arrayList2.add(str3);
            }
        }
        ArrayList<File> arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            arrayList3.add(new File(file, (String) it2.next()));
        }
        return arrayList3;
    }

    @Override
    public void removeItem(@NotNull ErrorReport2 errorReport2) {
        try {
            // Builds the same file name as addItem; if the file is missing, delete returns false
            // and that result is ignored.
            String str = "error-" + errorReport2.id + ".json";
            File cacheDir = this.application.getApplicationContext().getCacheDir();
            File file = new File(cacheDir, "xmediator-errors");
            if (!file.exists()) {
                file.mkdir();
            }
            new File(file, str).delete();
        } catch (Throwable unused) {
        }
    }
}
