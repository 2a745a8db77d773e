// Stand-in for droidninja.filepicker.models.FileType (droidninja's FilePicker, not served by any registry):
// a kind of document the picker offers, by its file extensions.
package droidninja.filepicker.models;

public class FileType {
    public String title;
    public String[] extensions;
    public int drawable;

    public FileType(String title, String[] extensions, int drawable) {
        this.title = title;
        this.extensions = extensions;
        this.drawable = drawable;
    }
}
