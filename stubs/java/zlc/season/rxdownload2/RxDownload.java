// Stand-in for RxDownload2 (not served on Maven Central): downloads a URL with OkHttp on an io
// thread into the save path and publishes its progress per URL.
package zlc.season.rxdownload2;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static RxDownload instance;
    private final OkHttpClient client = new OkHttpClient();
    // Per URL, the latest event is kept (and never completed) so a late subscriber still gets it.
    private final Map<String, BehaviorSubject<DownloadEvent>> subjects = new ConcurrentHashMap<>();
    private final Map<String, File> files = new ConcurrentHashMap<>();
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private String savePath;

    private RxDownload(Context context) {
        savePath = context.getCacheDir().getAbsolutePath();
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload(context.getApplicationContext());
        }
        return instance;
    }

    public RxDownload defaultSavePath(String path) {
        savePath = path;
        return this;
    }

    /** Accepted; each download runs on one io thread. */
    public RxDownload maxThread(int max) {
        return this;
    }

    /** Accepted; downloads are not queued. */
    public RxDownload maxDownloadNumber(int max) {
        return this;
    }

    /** On subscription starts the download unless one for this URL is running. */
    public Observable<?> serviceDownload(final String url) {
        return Observable.fromCallable(() -> {
            if (running.add(url)) {
                BehaviorSubject<DownloadEvent> subject = subjects.get(url);
                DownloadEvent last = subject == null ? null : subject.getValue();
                if (subject == null || last != null) {
                    // A fresh subject, unless one is waiting with no event yet for this download.
                    subject = BehaviorSubject.create();
                    subjects.put(url, subject);
                }
                final BehaviorSubject<DownloadEvent> target = subject;
                String name = Uri.parse(url).getLastPathSegment();
                final File file = new File(savePath, name == null ? "download" : name);
                Schedulers.io().scheduleDirect(() -> download(url, file, target));
            }
            return url;
        });
    }

    /** The download's events on the main thread, starting with the latest one. */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        BehaviorSubject<DownloadEvent> subject = subjects.get(url);
        if (subject == null) {
            subject = BehaviorSubject.create();
            BehaviorSubject<DownloadEvent> old = subjects.putIfAbsent(url, subject);
            subject = old != null ? old : subject;
        }
        return subject.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<?> deleteServiceDownload(final String url, final boolean deleteFile) {
        return Observable.fromCallable(() -> {
            // Only the file record is dropped, and the file deleted when asked; a download still
            // running for this URL keeps going and its subject stays in the map, whereas the
            // library's delete also stops the download.
            File file = files.remove(url);
            if (deleteFile && file != null) {
                file.delete();
            }
            return url;
        });
    }

    public File[] getRealFiles(String url) {
        File file = files.get(url);
        return file == null ? null : new File[]{file};
    }

    private void download(String url, File file, BehaviorSubject<DownloadEvent> subject) {
        long done = 0;
        long total = -1;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            total = body.contentLength();
            file.getParentFile().mkdirs();
            files.put(url, file);
            subject.onNext(new DownloadEvent(DownloadFlag.STARTED, new DownloadStatus(0, total)));
            // Each start writes the file again from its first byte, whereas the library can resume
            // a broken download with range requests.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long percent = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    DownloadStatus status = new DownloadStatus(done, total);
                    // Progress never shows done == total: only the COMPLETED event does.
                    if (done < total && status.getPercentNumber() != percent) {
                        percent = status.getPercentNumber();
                        subject.onNext(new DownloadEvent(DownloadFlag.STARTED, status));
                    }
                }
            }
            if (total >= 0 && done != total) {
                throw new IOException("Expected " + total + " bytes, got " + done);
            }
            subject.onNext(new DownloadEvent(DownloadFlag.COMPLETED, new DownloadStatus(done, done)));
        } catch (Exception e) {
            subject.onNext(new DownloadEvent(DownloadFlag.FAILED, new DownloadStatus(done, total)));
        } finally {
            running.remove(url);
        }
    }
}
