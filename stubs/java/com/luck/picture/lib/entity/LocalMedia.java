// Stand-in of the PictureSelector library (com.luck.picture.lib) for this build.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked file: its original path and the compressed / cropped copies. */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
