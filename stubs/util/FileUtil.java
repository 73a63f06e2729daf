// Stand-in for the framework's file helper: hands on to utilcode's FileUtils.
package util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class FileUtil {

    public static File getFileByPath(String path) {
        return FileUtils.getFileByPath(path);
    }

    // Leaves the folder existing and empty.
    public static void resetDir(File dir) {
        FileUtils.createOrExistsDir(dir);
        FileUtils.deleteAllInDir(dir);
    }
}
