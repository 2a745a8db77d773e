/*
 * Plain bean for a file's name, path, size and display time; each field is set and read only
 * through its own setter and getter, with no checks, so a field never set reads as null, or 0 for
 * the size.
 */
package student.com.lemondm.yixiaozhao.Utils.Resume.model;

/**
 * A local file offered for upload as an attachment resume.
 */
public class FileInfo {

    /**
     * Name and path are stored separately; nothing keeps them consistent.
     */
    private String fileName;
    private String filePath;
    private long fileSize;
    /** Last-modified time, already formatted for display. */
    private String time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
