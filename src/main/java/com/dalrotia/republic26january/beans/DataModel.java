/*
 * Holds three fixed path parts that PrevAdapter joins with slashes; for example, "a", "b" and
 * "c.png" open a/b/c.png from assets.
 */
package com.dalrotia.republic26january.beans;

/**
 * One asset of the editor: rootDirName/dirName/imageName under assets.
 */
public class DataModel {
    private String rootDirName;
    private String dirName;
    private String imageName;

    public DataModel(String rootDirName, String dirName, String imageName) {
        this.rootDirName = rootDirName;
        this.dirName = dirName;
        this.imageName = imageName;
    }

    public String getRootDirName() {
        return rootDirName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getImageName() {
        return imageName;
    }
}
