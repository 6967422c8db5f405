/* Stand-in for the okhttputils helper's download callback FileCallBack (not served by any
 * registry), written from this project's callers. */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Saves the response body to destDir/destFileName, reporting progress, then hands onResponse the file. */
public abstract class FileCallBack extends ResponseCallback<File> {

    private final String destDir;
    private final String destFileName;

    public FileCallBack(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    /** Download progress, from 0 to 1 of total bytes (total is -1 when the server gives none). */
    public void inProgress(float progress, long total, int id) {
    }

    @Override
    protected File parse(Response response) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        byte[] buffer = new byte[8192];
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                done += n;
                float progress = total > 0 ? (float) done / total : 0f;
                MAIN.post(() -> inProgress(progress, total, 0));
            }
        }
        return file;
    }
}
