// Stand-in for the framework's path helper: the app's storage folder from utilcode's PathUtils.
package util;

import com.blankj.utilcode.util.PathUtils;

public class PathUtil {

    public static String getStoragePath() {
        return PathUtils.getInternalAppFilesPath();
    }
}
