/*
 * Steps through a single directory level for FileTreeIterator. The first nextFile call returns the
 * root itself, later calls return its direct children one at a time, and null marks the end. Hooks
 * on walker.walk fire along the way: onEnter before the root is returned, onFail when listing
 * fails, and onLeave when the children run out. The children are listed lazily on the second call,
 * with index pointing at the next child to return.
 */
package app.core

import java.io.File
import kotlin.io.AccessDeniedException

class FileWalkIterator(val walker: FileTreeIterator, rootDir: File) : FileResource(rootDir) {
    var files: Array<File>? = null
    var rootVisited = false
    var index = 0

    override fun nextFile(): File? {
        val rootDir = root
        if (!rootVisited) {
            // First element: the root itself
            val shouldEnterRoot = walker.walk.onEnter?.invoke(rootDir) ?: true
            if (!shouldEnterRoot) return null
            rootVisited = true
            return rootDir
        }

        val arr = files
        if (arr != null && index >= arr.size) {
            walker.walk.onLeave?.invoke(rootDir)
            return null
        }

        if (files == null) {
            val listed = rootDir.listFiles()
            files = listed
            // listFiles returns null for a root that cannot be listed. onFail is reported first,
            // and then the branch below fires onLeave and returns null.
            if (listed == null) {
                walker.walk.onFail?.invoke(rootDir, AccessDeniedException(root, reason = "Cannot list files in a directory"))
            }
            val arr2 = files
            if (arr2 != null && arr2.isNotEmpty()) {
                return arr2[index++]
            } else {
                walker.walk.onLeave?.invoke(rootDir)
                return null
            }
        } else {
            val arr2 = files!!
            return arr2[index++]
        }
    }
}
