// Stand-in for droidninja.filepicker.FilePickerActivity (droidninja's FilePicker, not served by any
// registry). It has no screen of its own: it opens the system document picker (ACTION_OPEN_DOCUMENT) for
// the MIME types of the requested extensions, copies the picked documents into the app's external cache
// (the app reads paths) and returns up to max_count paths under "SELECTED_DOCS" with RESULT_OK.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        ArrayList<String> extensions = getIntent().getStringArrayListExtra(FilePickerBuilder.EXTRA_EXTENSIONS);
        ArrayList<String> mimeTypes = new ArrayList<>();
        if (extensions != null) {
            for (String extension : extensions) {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mime != null && !mimeTypes.contains(mime)) mimeTypes.add(mime);
            }
        }
        if (!mimeTypes.isEmpty()) pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        // The system picker does not limit how many documents can be chosen, so picks past
        // max_count are dropped without notice below, whereas the library's own screen stops the
        // user from choosing more than the maximum.
        if (getIntent().getIntExtra(FilePickerBuilder.EXTRA_MAX_COUNT, 1) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int max = getIntent().getIntExtra(FilePickerBuilder.EXTRA_MAX_COUNT, 1);
            try {
                for (int i = 0; i < uris.size() && i < max; i++) paths.add(copyToCache(uris.get(i)));
            } catch (IOException e) {
                paths.clear();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(FilePickerBuilder.KEY_SELECTED_DOCS, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String copyToCache(Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        if (name == null) name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "DOC_" + System.currentTimeMillis();
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "filepicker/" + System.currentTimeMillis());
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
