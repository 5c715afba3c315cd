// Stand-in for the vendor clean engine's folder walk: lists files depth first with a Java stack.
package com.dianxinos.acceleratecore.logic.clean.impl;

import java.io.File;
import java.util.ArrayDeque;

import cleaner.EnumDirFileApi;

public class CleanEnumDirFile implements EnumDirFileApi {

    private final ArrayDeque<File> files = new ArrayDeque<>();
    private final ArrayDeque<Integer> levels = new ArrayDeque<>();
    private final int depth;

    /** A plain file is listed itself; a negative depth enters every level. */
    public CleanEnumDirFile(String dirPath, int depth) {
        this.depth = depth;
        files.push(new File(dirPath));
        levels.push(0);
    }

    @Override
    public String next() {
        while (!files.isEmpty()) {
            File file = files.pop();
            int level = levels.pop();
            if (file.isFile()) {
                return file.getPath();
            }
            File[] children = file.listFiles();
            if (children == null || (depth >= 0 && level >= depth)) {
                continue;
            }
            for (File child : children) {
                files.push(child);
                levels.push(level + 1);
            }
        }
        return null;
    }
}
