/*
 * State for one walk root, whose nextFile returns null once it has no more files.
 */
package app.core

import java.io.File

public abstract class FileTreeNode(val root: File) {
    public abstract fun nextFile(): File?
}
