/*
 * Combines the paths of the shapes that precede this merger in a content list into one output
 * path, following the model's merge mode. process claims those earlier PathProviders as children.
 * getPath then either concatenates the children (MERGE) or calls applyBooleanOp, which packs child
 * 0 into one path and all later children into another before a single Path.op. The three Path
 * objects are reused on every call, and outputPath is reset each time getPath runs, so a path
 * returned earlier is overwritten by the next call.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 合并路径操作助手。
 */
public final class PathMerger implements PathProvider, ListIteratorVisitor {
    public final MergePathsModel group;
    public final Path operandPath;
    public final Path scratchPath;
    public final Path outputPath;
    public final ArrayList children = new ArrayList();

    public PathMerger(MergePathsModel mergePathsModel) {
        this.outputPath = new Path();
        this.operandPath = new Path();
        this.scratchPath = new Path();
        // getClass() throws NullPointerException on a null model, so a null model is rejected at
        // construction.
        mergePathsModel.getClass();
        this.group = mergePathsModel;
    }

    @Override // app.core.PathProvider
    public final Path getPath() {
        MergePathsModel mergePaths = this.group;
        Path path = this.outputPath;
        path.reset();
        // A hidden model returns the empty, freshly reset path without visiting any children.
        if (mergePaths.hidden) {
            return path;
        }
        switch (mergePaths.mergeMode) {
            case MERGE:
                // MERGE appends every child's path in list order without a boolean operation, so
                // overlapping shapes remain separate contours.
                int i = 0;
                while (true) {
                    ArrayList arrayList = this.children;
                    if (i >= arrayList.size()) {
                        return path;
                    }
                    path.addPath(((PathProvider) arrayList.get(i)).getPath());
                    i++;
                }
            case ADD:
                applyBooleanOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                // outputPath.op is called with child 0 first and the combined later children
                // second, so REVERSE_DIFFERENCE leaves the later children minus child 0.
                applyBooleanOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyBooleanOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyBooleanOp(Path.Op.XOR);
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Needs at least one child, because get(0) throws IndexOutOfBoundsException on an empty list.
     * Children from the last index down to 1 go into scratchPath and child 0 goes into
     * operandPath. For example, with children [a, b, c], scratch receives c then b, operand
     * receives a, and outputPath becomes op(a, c+b).
     */
    public final void applyBooleanOp(Path.Op op) {
        Matrix matrix;
        Path path = this.scratchPath;
        path.reset();
        Path path2 = this.operandPath;
        path2.reset();
        ArrayList arrayList = this.children;
        for (int size = arrayList.size() - 1; size >= 1; size--) {
            PathProvider pathContent = (PathProvider) arrayList.get(size);
            if (pathContent instanceof GroupContent) {
                GroupContent contentGroup = (GroupContent) pathContent;
                List<PathProvider> pathList = contentGroup.getPathContents();
                for (int i = pathList.size() - 1; i >= 0; i--) {
                    Path pathLocal = pathList.get(i).getPath();
                    // A group's paths are transformed by its animatable transform's matrix when
                    // one exists; otherwise the group's own matrix is used after being reset to
                    // identity, which leaves the paths unmoved. The transform is applied to the
                    // Path object the child returns.
                    TransformHolder transform = contentGroup.animatableTransform;
                    if (transform != null) {
                        matrix = transform.getMatrix();
                    } else {
                        matrix = contentGroup.matrix;
                        matrix.reset();
                    }
                    pathLocal.transform(matrix);
                    path.addPath(pathLocal);
                }
            } else {
                path.addPath(pathContent.getPath());
            }
        }
        PathProvider pathContent2 = (PathProvider) arrayList.get(0);
        if (pathContent2 instanceof GroupContent) {
            GroupContent contentGroup2 = (GroupContent) pathContent2;
            List<PathProvider> pathList2 = contentGroup2.getPathContents();
            // The first child's group paths are walked in forward order, while the later
            // children's group paths above are walked in reverse.
            for (int i2 = 0; i2 < pathList2.size(); i2++) {
                Path pathLocal2 = pathList2.get(i2).getPath();
                TransformHolder transform2 = contentGroup2.animatableTransform;
                if (transform2 != null) {
                    matrix = transform2.getMatrix();
                } else {
                    matrix = contentGroup2.matrix;
                    matrix.reset();
                }
                pathLocal2.transform(matrix);
                path2.addPath(pathLocal2);
            }
        } else {
            // set copies the single child's path into operandPath instead of appending to it.
            path2.set(pathContent2.getPath());
        }
        this.outputPath.op(path2, path, op);
    }

    @Override // app.core.ListIteratorVisitor
    public final void process(ListIterator listIterator) {
        // 回退到自身所在的位置
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        // After rewinding to this merger, the items before it are scanned nearest-first, and each
        // PathProvider is added to children and removed from the list. For example, [a, b, this]
        // gives children [b, a] and leaves only this in the list.
        while (listIterator.hasPrevious()) {
            AnimationResult content = (AnimationResult) listIterator.previous();
            if (content instanceof PathProvider) {
                this.children.add((PathProvider) content);
                listIterator.remove();
            }
        }
    }

    /**
     * Passes both lists to every child's collectGeometry in children order and adds nothing of its
     * own.
     */
    @Override // app.core.PathProvider
    public final void collectGeometry(List list, List list2) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.children;
            if (i >= arrayList.size()) {
                return;
            }
            ((PathProvider) arrayList.get(i)).collectGeometry(list, list2);
            i++;
        }
    }
}
