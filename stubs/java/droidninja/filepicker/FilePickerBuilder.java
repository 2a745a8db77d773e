// Stand-in for droidninja.filepicker.FilePickerBuilder (droidninja's FilePicker, not served by any
// registry). pickFile(activity) starts the stand-in's FilePickerActivity with request code 234, which lets
// the user pick documents of the added file types through the system picker and returns their paths
// under "SELECTED_DOCS" (the library's request code and extra, as the app reads them). The title and
// the library's default document types (enableDocSupport) are not used by the system picker.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import droidninja.filepicker.models.FileType;

public class FilePickerBuilder {
    static final int REQUEST_CODE_DOC = 234;
    static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_EXTENSIONS = "extensions";

    private int maxCount = 9;
    private final ArrayList<FileType> fileTypes = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        fileTypes.add(new FileType(title, extensions, drawable));
        return this;
    }

    public void pickFile(Activity context) {
        ArrayList<String> extensions = new ArrayList<>();
        for (FileType type : fileTypes) {
            for (String extension : type.extensions) extensions.add(extension);
        }
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(EXTRA_EXTENSIONS, extensions);
        context.startActivityForResult(intent, REQUEST_CODE_DOC);
    }
}
