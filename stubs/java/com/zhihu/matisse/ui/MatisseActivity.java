// Stand-in for com.zhihu.matisse.ui.MatisseActivity (Zhihu's Matisse, not served by any registry). It has
// no screen of its own: it opens the system picker (ACTION_GET_CONTENT for the chosen types, several
// files when maxSelectable > 1), offered together with the camera when capture is on (the photo is written
// through the CaptureStrategy's FileProvider). Picked files are copied into the app's external cache, since
// the app reads paths; up to maxSelectable paths are returned under Matisse.EXTRA_RESULT_SELECTION_PATH
// with RESULT_OK to the activity that called forResult, after the selection listener is told.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MatisseActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAPTURE = "capture_path";
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString(STATE_CAPTURE);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        if (SelectionCreator.mimeTypes != null) {
            ArrayList<String> types = new ArrayList<>();
            for (MimeType type : SelectionCreator.mimeTypes) types.add(type.toString());
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        if (SelectionCreator.maxSelectable > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent start = pick;
        CaptureStrategy strategy = SelectionCreator.captureStrategy;
        if (SelectionCreator.capture && strategy != null) {
            File dir = strategy.isPublic
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (strategy.directory != null) dir = new File(dir, strategy.directory);
            dir.mkdirs();
            File photo = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
            capturePath = photo.getAbsolutePath();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, strategy.authority, photo));
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start = Intent.createChooser(pick, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(start, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE, capturePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() && capturePath != null && new File(capturePath).length() > 0) {
            // the camera answered: its photo is already a file
            uris.add(Uri.fromFile(new File(capturePath)));
            paths.add(capturePath);
        } else {
            while (uris.size() > SelectionCreator.maxSelectable) uris.remove(uris.size() - 1);
            for (Uri uri : uris) {
                try {
                    paths.add(copyToCache(uri));
                } catch (IOException e) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
            }
        }
        // The listener is called once, with the final selection, after the pick. Matisse instead
        // calls it each time an item is checked or unchecked in its gallery.
        if (SelectionCreator.onSelectedListener != null) SelectionCreator.onSelectedListener.onSelected(uris, paths);
        Intent result = new Intent();
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    private String copyToCache(Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        if (name == null) name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "IMG_" + System.currentTimeMillis() + ".jpg";
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "matisse/" + System.currentTimeMillis());
        dir.mkdirs();
        File out = new File(dir, new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) os.write(buffer, 0, n);
        }
        return out.getAbsolutePath();
    }
}
