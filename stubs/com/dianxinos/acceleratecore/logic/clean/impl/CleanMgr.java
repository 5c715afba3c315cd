// Stand-in for the vendor clean engine (native in the original): plain Java file walking behind FileCleanerApi.
package com.dianxinos.acceleratecore.logic.clean.impl;

import cleaner.DirFileInfoApi;
import cleaner.EnumDirFileApi;
import cleaner.FileCleanerApi;

public class CleanMgr implements FileCleanerApi {

    @Override
    public DirFileInfoApi findDirectoryInfo(String dirPath, int depth) {
        return new CleanDirFileInfo(dirPath, depth);
    }

    /** Matches a path against a pattern where * stands for any run of characters, case ignored. */
    @Override
    public boolean matchPath(String path, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("\\*", -1)) {
            if (regex.length() > 0) {
                regex.append(".*");
            }
            regex.append(java.util.regex.Pattern.quote(part.toLowerCase()));
        }
        return path.toLowerCase().matches(regex.toString());
    }

    @Override
    public EnumDirFileApi enumerateDirectory(String dirPath, int depth) {
        return new CleanEnumDirFile(dirPath, depth);
    }
}
