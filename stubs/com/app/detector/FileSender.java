// Stand-in for the usage-events upload (outside code that no registry serves): POSTs a batch of
// gzipped event files to the analytics URL (the stand-in server on this machine by default).
package com.app.detector;

import app.kit.Kit;
import app.kit.KitManager;
import app.kit.sdk.core.services.cache.CacheBackend;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.List;

final class FileSender {
    private final Kit kit;
    private final String url;
    private final CacheBackend backend;

    FileSender(Kit kit, String url, CacheBackend backend) {
        this.kit = kit;
        this.url = url;
        this.backend = backend;
    }

    boolean send(List<File> files) {
        try {
            HttpURLConnection connection = backend.open("POST", url);
            connection.setDoOutput(true);
            String boundary = "----" + System.nanoTime();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty("X-Kit-Version", kit.getVersion());
            try (OutputStream out = connection.getOutputStream()) {
                for (File file : files) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"session_analytics_file\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/vnd.crashlytics.android.events\r\n\r\n")
                            .getBytes("UTF-8"));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            KitManager.getLogger().debug("Answers", "Events upload returned " + code);
            return code / 100 == 2;
        } catch (Exception e) {
            KitManager.getLogger().error("Answers", "Failed to send events files", e);
            return false;
        }
    }
}
