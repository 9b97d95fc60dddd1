/*
 * Deletes file fname2 inside directory fname1 and returns the result of File.delete.
 */
package app.core;

import java.io.File;

public abstract class FileHelper {
    public static boolean delete(String fname1, String fname2) {
        return new File(fname1, fname2).delete();
    }
}
