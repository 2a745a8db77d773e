// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (Zhihu's Matisse, not served): where
// camera captures go. isPublic puts them under the public Pictures folder, else under the app's external
// Pictures folder; directory is the sub-folder; authority is the app's FileProvider that shares the file
// with the camera.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
