// Stand-in for PictureSelector (not served on Maven Central): hands picking over to the system's
// image picker, then copies the picked images into the cache dir and optionally compresses them.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    // The options of the last forResult, read back by obtainMultipleResult.
    private static PictureSelector last;
    private Activity activity;
    private Context appContext;
    private int maxSelectNum = 9;
    private boolean compress;
    private int compressMaxKB;
    private int compressWidth;
    private int compressHeight;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered, whatever the type. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelector compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelector compressMaxKB(int kb) {
        compressMaxKB = kb;
        return this;
    }

    public PictureSelector compressWH(int width, int height) {
        compressWidth = width;
        compressHeight = height;
        return this;
    }

    // The options below only shape the real library's own picker UI; the system picker is used here.
    public PictureSelector theme(int styleId) {
        return this;
    }

    public PictureSelector imageSpanCount(int count) {
        return this;
    }

    public PictureSelector selectionMode(int mode) {
        return this;
    }

    public PictureSelector previewImage(boolean enable) {
        return this;
    }

    public PictureSelector compressGrade(int grade) {
        return this;
    }

    public PictureSelector isCamera(boolean enable) {
        return this;
    }

    public PictureSelector isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelector compressMode(int mode) {
        return this;
    }

    public PictureSelector isGif(boolean enable) {
        return this;
    }

    public PictureSelector openClickSound(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The count only decides whether several images may be picked: the system picker sets no
        // upper limit, so more than maxSelectNum images can come back, unlike the library's own
        // picker, which stops selection at that number.
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Activity a = activity;
        activity = null;
        appContext = a.getApplicationContext();
        last = this;
        a.startActivityForResult(intent, requestCode);
    }

    /** The picked images as local files; empty when nothing could be read. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // The options come from the last forResult call, not from the intent, and the images are
        // copied from the returned URIs, whereas the library reads the selected LocalMedia list
        // back from the result intent.
        PictureSelector options = last;
        if (data == null || options == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            if (clip.getItemAt(i).getUri() != null) {
                uris.add(clip.getItemAt(i).getUri());
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(options.appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        ContentResolver resolver = options.appContext.getContentResolver();
        for (Uri uri : uris) {
            File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + result.size());
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                file.delete();
                continue;
            }
            File compressed = options.compress ? options.compress(file) : null;
            result.add(new LocalMedia(file.getPath(), compressed == null ? null : compressed.getPath()));
        }
        return result;
    }

    // Scales down to fit compressWH, then lowers JPEG quality until within compressMaxKB.
    private File compress(File source) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            return null;
        }
        float scale = 1f;
        if (compressWidth > 0 && compressHeight > 0) {
            scale = Math.min(1f, Math.min((float) compressWidth / bitmap.getWidth(), (float) compressHeight / bitmap.getHeight()));
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int quality = 90; quality >= 10; quality -= 10) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (compressMaxKB <= 0 || bytes.size() <= compressMaxKB * 1024) {
                break;
            }
        }
        File target = new File(source.getPath() + "_compressed.jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
            return target;
        } catch (IOException e) {
            return null;
        }
    }
}
