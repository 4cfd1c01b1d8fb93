// Part of the ImageSelector replacement: a see-through activity that opens the system's image
// picker, copies the chosen images into the app's cache (cropped and scaled when the config asks),
// and returns their paths under "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISListActivity extends Activity {
    private static final int PICK = 1;

    private boolean multiSelect, needCrop;
    private int maxNum, aspectX, aspectY, outputX, outputY;

    public static Intent intent(Context context, ISListConfig config) {
        return new Intent(context, ISListActivity.class)
                .putExtra("multiSelect", config.multiSelect)
                .putExtra("maxNum", config.maxNum)
                .putExtra("needCrop", config.needCrop)
                .putExtra("crop", new int[]{config.aspectX, config.aspectY, config.outputX, config.outputY});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        multiSelect = in.getBooleanExtra("multiSelect", false);
        maxNum = in.getIntExtra("maxNum", 1);
        needCrop = in.getBooleanExtra("needCrop", false);
        int[] crop = in.getIntArrayExtra("crop");
        aspectX = crop[0];
        aspectY = crop[1];
        outputX = crop[2];
        outputY = crop[3];
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                if (paths.size() >= (multiSelect ? maxNum : 1)) break;
                paths.add(copy(uri, paths.size()).getAbsolutePath());
            }
        } catch (IOException e) {
            paths.clear();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        }
        finish();
    }

    private File copy(Uri uri, int index) throws IOException {
        File dir = new File(getCacheDir(), "imgsel");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot read " + uri);
            // a crop needs a ratio and a size; without one the image is copied as it is
            if (!needCrop || aspectX <= 0 || aspectY <= 0 || outputX <= 0 || outputY <= 0) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } else {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IOException("not an image: " + uri);
                crop(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return file;
    }

    /** The largest centred part with the configured aspect ratio, scaled to the output size. */
    private Bitmap crop(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        if ((long) w * aspectY > (long) h * aspectX) {
            w = h * aspectX / aspectY;
        } else {
            h = w * aspectY / aspectX;
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(part, outputX, outputY, true);
    }
}
