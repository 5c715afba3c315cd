// Stand-in for the vendor clean engine's folder measurement: sums file sizes with a Java walk.
package com.dianxinos.acceleratecore.logic.clean.impl;

import cleaner.DirFileInfoApi;

public class CleanDirFileInfo implements DirFileInfoApi {

    private long size;

    /** Depth limits how many folder levels are entered; a negative depth has no limit. */
    public CleanDirFileInfo(String dirPath, int depth) {
        CleanEnumDirFile files = new CleanEnumDirFile(dirPath, depth);
        String path;
        while ((path = files.next()) != null) {
            size += new java.io.File(path).length();
        }
    }

    @Override
    public long getSize() {
        return size;
    }
}
