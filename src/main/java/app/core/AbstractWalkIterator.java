/*
 * Abstract subclass of FileTreeNode that only forwards a root directory.
 */
package app.core;

import java.io.File;

public abstract class AbstractWalkIterator extends FileTreeNode {
    public AbstractWalkIterator(File rootDir) {
        super(rootDir);
    }
}
