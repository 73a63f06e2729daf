// Stand-in for a video processing library that leaves the frames unchanged: each operation writes its output file(s) as copies of the input's bytes.
package videoedit;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoProcessor {

    public static void crop(String in, String out, int ratioWidth, int ratioHeight) {
        FileUtils.copy(in, out);
    }

    public static void reverse(String in, String out) {
        FileUtils.copy(in, out);
    }

    public static void addText(String in, String out, String text) {
        FileUtils.copy(in, out);
    }

    // Writes the parts into outDir as <name>_1.<ext> to <name>_<parts>.<ext> and returns their paths in order.
    public static List<String> split(String in, String outDir, int parts) {
        List<String> paths = new ArrayList<>();
        for (int i = 1; i <= parts; i++) {
            String out = new File(outDir, FileUtils.getFileNameNoExtension(in) + "_" + i + "." + FileUtils.getFileExtension(in)).getPath();
            FileUtils.copy(in, out);
            paths.add(out);
        }
        return paths;
    }

    public static void compress(String in, String out, int height) {
        FileUtils.copy(in, out);
    }

    public static void speed(String in, String out, float speed) {
        FileUtils.copy(in, out);
    }
}
