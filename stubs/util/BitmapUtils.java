// Stand-in for the framework's bitmap helper: decoding, image check and saving into the shared Pictures folder.
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class BitmapUtils {

    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    // Reads the file header, so a video is not an image; a missing or unreadable file has no type.
    public static boolean isImage(String path) {
        ImageUtils.ImageType type = ImageUtils.getImageType(path);
        return type != null && type != ImageUtils.ImageType.TYPE_UNKNOWN;
    }

    public static File save(Bitmap bitmap, Bitmap.CompressFormat format) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        FileUtils.createOrExistsDir(dir);
        // A name taken in the same millisecond moves on to the next free one, so no picture overwrites another.
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        long time = System.currentTimeMillis();
        File file = new File(dir, "IMG_" + time + ext);
        while (file.exists()) file = new File(dir, "IMG_" + ++time + ext);
        ImageUtils.save(bitmap, file, format);
        return file;
    }
}
