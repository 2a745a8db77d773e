/*
 * Wraps the FileDownloader library for single-file downloads. startDownLoadFileSingle builds a
 * task for a URL and target path, attaches a listener and starts it at once. The listener forwards
 * only progress, completion and error to the caller's FileDownLoaderCallBack, and ignores pending,
 * paused and warn events.
 */
package student.com.lemondm.yixiaozhao.Utils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadUtils {



    /**
     * Created lazily on the first getInstance call and reused after that; because it is public, it
     * can also be replaced directly.
     */
    public static FileDownloadUtils instance;

    public static FileDownloadUtils getInstance() {
        if (instance == null) {
            instance = new FileDownloadUtils();
        }
        return instance;
    }

    /**
     * Nothing here keeps a reference to the started task, so it cannot be paused or cancelled
     * through this class.
     */
    public void startDownLoadFileSingle(String url, String path, FileDownLoaderCallBack callBacks) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(fileDownloadListener(callBacks)).start();
    }


    // 下载监听器
    private FileDownloadListener fileDownloadListener(FileDownLoaderCallBack fileDownLoaderCallBack) {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A null callback is allowed, and events are then dropped silently.
                if (null != fileDownLoaderCallBack) {
                    fileDownLoaderCallBack.downLoadProgress(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (null != fileDownLoaderCallBack) {
                    fileDownLoaderCallBack.downLoadCompleted(task);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (null != fileDownLoaderCallBack) {
                    fileDownLoaderCallBack.downLoadError(task, e);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
    }


    // 下载回调
    public interface FileDownLoaderCallBack {
        /**
         * soFarBytes and totalBytes are passed straight through from the library's progress event.
         */
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void downLoadCompleted(BaseDownloadTask task);

        void downLoadError(BaseDownloadTask task, Throwable e);

    }
}
