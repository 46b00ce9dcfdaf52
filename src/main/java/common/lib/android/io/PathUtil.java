/*
 * Joins a directory and a name with File's separator rules.
 */
package common.lib.android.io;

import java.io.File;

public class PathUtil {

    public static String join(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
