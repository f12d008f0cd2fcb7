// Small replacement for the TakePhoto library (com.jph.takephoto), not the library itself.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    /** Request codes (lower 16 bits only, as FragmentActivity requires). */
    public static final int REQUEST_PICK = 0x3A01;
    public static final int REQUEST_CAPTURE = 0x3A02;
    private static final String KEY_CROP = "takephoto.crop";
    private static final String KEY_COMPRESS = "takephoto.compress";
    private static final String KEY_OUT = "takephoto.out";
    private static final String KEY_CAPTURE = "takephoto.capture";
    /** The FileProvider (in the app's manifest, as a library's would bring it) that lets the camera app write the photo. */
    private static final String PROVIDER = ".takephoto.fileprovider";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outUri;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        captureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + PROVIDER,
                new File(activity.getCacheDir(), "takephoto_capture_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri(null, captureUri)); // carries the grant to the camera app
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) { // no app for the intent, ...
            listener.takeFail(TResult.of(null), "Cannot start " + intent.getAction() + ": " + e);
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config; // no progress dialog in this replacement
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing in this class reads these keys back, unlike the TakePhoto library, whose
        // onCreate(Bundle) restores this state after the activity is recreated.
        outState.putSerializable(KEY_CROP, cropOptions);
        outState.putSerializable(KEY_COMPRESS, compressConfig);
        outState.putParcelable(KEY_OUT, outUri);
        outState.putParcelable(KEY_CAPTURE, captureUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return;
        }
        Uri captured = requestCode == REQUEST_CAPTURE ? captureUri : null;
        captureUri = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            deleteTemp(captured);
            listener.takeCancel();
            return;
        }
        String path = null;
        String error;
        try {
            if (resultCode != Activity.RESULT_OK) {
                throw new IOException("Unexpected result code " + resultCode);
            }
            path = process(requestCode == REQUEST_PICK ? pickedUri(data) : captured);
            error = null;
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            deleteTemp(captured);
        }
        if (error == null) {
            listener.takeSuccess(TResult.of(new TImage(path)));
        } else {
            listener.takeFail(TResult.of(null), error);
        }
    }

    private void deleteTemp(Uri captured) {
        if (captured != null) {
            activity.getContentResolver().delete(captured, null, null);
        }
    }

    private static Uri pickedUri(Intent data) throws IOException {
        if (data == null || data.getData() == null) {
            throw new IOException("No image was picked");
        }
        return data.getData();
    }

    /** Crops the picked (or captured) image into outUri's file, compresses that, returns the compressed path. */
    private String process(Uri image) throws IOException {
        if (outUri == null || outUri.getPath() == null) {
            throw new IOException("No output Uri (state lost?)");
        }
        if (image == null) {
            throw new IOException("No captured image");
        }
        Bitmap source = decode(image);
        if (source == null) {
            throw new IOException("Not a readable image");
        }
        // Only the output size is read from the options and the crop is centred in code with no
        // crop screen, unlike the TakePhoto library, which lets the user choose the crop.
        int outX = cropOptions != null ? cropOptions.getOutputX() : 0;
        int outY = cropOptions != null ? cropOptions.getOutputY() : 0;
        if (outX <= 0 || outY <= 0) { // no crop size: keep the whole image
            outX = source.getWidth();
            outY = source.getHeight();
        }

        // centre crop to outX:outY, scaled to outX x outY
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = (int) Math.min(w, (long) h * outX / outY);
        int ch = (int) Math.min(h, (long) w * outY / outX);
        cw = Math.max(1, cw);
        ch = Math.max(1, ch);
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        Bitmap cropped = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.drawColor(Color.WHITE); // JPEG has no alpha
        canvas.drawBitmap(source, new Rect(left, top, left + cw, top + ch), new Rect(0, 0, outX, outY),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        source.recycle();
        File cropFile = new File(outUri.getPath());
        write(cropFile, cropped, 90);
        if (compressConfig == null) {
            return cropFile.getAbsolutePath();
        }

        // compress: longer side at most maxPixel, then lower JPEG quality until at most maxSize bytes
        Bitmap small = cropped;
        int maxPixel = compressConfig.getMaxPixel();
        int longer = Math.max(outX, outY);
        if (maxPixel > 0 && longer > maxPixel) {
            small = Bitmap.createScaledBitmap(cropped, Math.max(1, outX * maxPixel / longer),
                    Math.max(1, outY * maxPixel / longer), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        small.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            small.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File compressFile = new File(activity.getCacheDir(), "takephoto_compress_" + cropFile.getName());
        OutputStream out = new FileOutputStream(compressFile);
        try {
            bytes.writeTo(out);
        } finally {
            close(out);
        }
        return compressFile.getAbsolutePath();
    }

    private Bitmap decode(Uri source) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            close(in);
        }
    }

    private static void write(File file, Bitmap bitmap, int quality) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot encode JPEG");
            }
        } finally {
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
