/*
 * Single-method contract that maps one List to another List.
 */
package app.core;

import java.util.List;

public interface ListTransformer {
    List transform(List list);
}
