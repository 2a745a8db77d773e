package student.com.lemondm.yixiaozhao.Utils;

import android.text.TextUtils;

import droidninja.filepicker.models.FileType;

//      文件类型管理类

public class DocType extends FileType {
    /**
     * Constructor for FileType.
     *
     * @param name       Name used to identify FileType
     * @param extensions Extensions used.
     * @param type       Type of the extension.
     */
    public DocType(String name, String[] extensions, int type) {
        super(name, extensions, type);
    }

    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            MyLogUtils.e("readResume==", "paramString---->null");
            return "";
        }
        MyLogUtils.e("readResume==", "paramString:" + path);
        int i = path.lastIndexOf('.');
        if (i <= -1) {
            MyLogUtils.e("readResume==", "i <= -1");
            return "";
        }
        String fileType = path.substring(i + 1);
        MyLogUtils.e("readResume==", "paramString.substring(i + 1)------>" + fileType);
        return fileType;
    }
}
