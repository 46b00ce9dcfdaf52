/*
 * Small java.io.File wrappers for existence, deletion, and whole-file text reading that returns
 * null instead of throwing.
 */
package common.lib.android.io;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /** The file's text in the platform default charset; null when it can't be read. */
    public static String readText(String path) {
        File file = new File(path);
        // Directories and missing paths both give null.
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized once from length(). A file that shrinks before reading makes
        // readFully throw EOFException, giving null, and bytes appended later are not read.
        byte[] bytes = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(bytes);
            } finally {
                in.close();
            }
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }
}
