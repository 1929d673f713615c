// Stand-in for Fabric's gzip queue-file event storage (outside code that no registry serves): the
// working file is a queue file; rolling over gzips its elements, one per line, into the folder of
// files to send.
package app.kit.sdk.core.services.events;

import android.content.Context;

import app.runtime.shutdown.q;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class FileStore implements FilesManagerListener {
    private final File workingFile;
    private final File targetDir;
    private q queue;

    public FileStore(Context context, File dir, String workingName, String targetDirName) throws IOException {
        this.workingFile = new File(dir, workingName);
        this.targetDir = new File(dir, targetDirName);
        targetDir.mkdirs();
        this.queue = new q(workingFile);
    }

    @Override
    public void add(byte[] data) throws IOException {
        queue.a(data);
    }

    @Override
    public boolean canFit(int length, int maxBytes) {
        return queue.a() + 4 + length <= maxBytes;
    }

    @Override
    public boolean isWorkingFileEmpty() {
        return queue.b();
    }

    @Override
    public void rollOver(String targetName) throws IOException {
        // Fabric's gzip storage copies the whole queue file, headers included, into the gzip file,
        // but this stub writes only the element bytes, each followed by a newline.
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(targetDir, targetName)))) {
            queue.a((in, length) -> {
                byte[] line = new byte[length];
                int read = 0;
                while (read < length) {
                    read += in.read(line, read, length - read);
                }
                out.write(line);
                out.write('\n');
            });
        }
        queue.close();
        workingFile.delete();
        queue = new q(workingFile);
    }

    @Override
    public List<File> getFilesToSend(int max) {
        File[] files = targetDir.listFiles();
        List<File> batch = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            batch.addAll(Arrays.asList(files).subList(0, Math.min(max, files.length)));
        }
        return batch;
    }

    @Override
    public void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
