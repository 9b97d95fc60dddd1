/*
 * Yields files depth-first, using a stack that holds one FileTreeNode state per open directory. A
 * missing start ends the sequence at once, and a plain file gives a single state. createState
 * picks the state class from the walk direction.
 */
package app.core

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

public class WalkOptions(start: FileWalk) : AbstractIterator<File>() {
    val walk = start

    val stack = ArrayDeque<FileTreeNode>()

    init {
        if (start.start.isDirectory) {
            stack.push(createState(start.start))
        } else if (start.start.isFile) {
            stack.push(SingleFileState(start.start))
        } else {
            done()
        }
    }

    fun createState(file: File): AbstractWalkIterator {
        return when (walk.direction) {
            FileWalkDirection.TOP_DOWN -> FileWalkIterator(this, file)
            FileWalkDirection.BOTTOM_UP -> DirectoryWalker(this, file)
        }
    }

    override fun computeNext() {
        while (true) {
            val state = stack.peek()
            if (state == null) {
                done()
                return
            }
            val file = state.nextFile()
            if (file == null) {
                stack.pop()
            } else if (file == state.root || !file.isDirectory) {
                setNext(file)
                return
            } else {
                // Descend into the subdirectory
                stack.push(createState(file))
            }
        }
    }
}
