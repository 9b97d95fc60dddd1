/*
 * Forms an immutable chain of nodes leading to a root whose parent is null, and renders the path
 * from root to leaf as a string starting with "$". Rendering reads only parent and value: Integer
 * values become bracketed indexes, null becomes ".null", and other values become dotted names,
 * escaped when needed.
 */
package app.core;

public final class PathNode {
   public final PathNode parent;
   public final Object key;
   public final Object value;
   public final int index;

   public PathNode(PathNode parent, Object key, Object value, int index) {
      this.parent = parent;
      this.key = key;
      this.value = value;
      this.index = index;
   }

   @Override
   public final String toString() {
      // A root node renders as just "$" without allocating a builder.
      if (this.parent == null) {
         return "$";
      } else {
         StringBuilder builder = new StringBuilder();
         this.appendTo(builder);
         return builder.toString();
      }
   }

   /**
    * Recurses to the parent first so that segments come out in root-to-leaf order; the recursion
    * depth equals the chain length.
    */
   public final void appendTo(StringBuilder builder) {
      PathNode parentNode = this.parent;
      if (parentNode == null) {
         builder.append('$');
      } else {
         parentNode.appendTo(builder);
         Object nodeValue = this.value;
         if (nodeValue == null) {
            builder.append(".null");
            return;
         }

         // Only Integer counts as an index; a Long value falls through and is rendered as a dotted
         // name.
         if (nodeValue instanceof Integer) {
            builder.append('[');
            builder.append(((Integer)nodeValue).intValue());
            builder.append(']');
            return;
         }

         builder.append('.');
         String name = nodeValue.toString();

         // Names holding anything but ASCII letters, digits or chars above U+0080 are escaped
         boolean needsEscape = false;
         for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && c <= 128) {
               needsEscape = true;
               break;
            }
         }

         if (needsEscape) {
            // Each non-plain character gets two backslashes before it, and a quote or backslash
            // gets three. For example, the name "a b" renders as a, two backslashes, a space, then
            // b.
            for (int i = 0; i < name.length(); i++) {
               char c = name.charAt(i);
               if (c != '\\') {
                  boolean plain;
                  if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && c <= 128) {
                     plain = false;
                  } else {
                     plain = true;
                  }

                  if (plain) {
                     builder.append(c);
                  } else if (c == '"') {
                     builder.append('\\');
                     builder.append('\\');
                     builder.append('\\');
                     builder.append(c);
                  } else {
                     builder.append('\\');
                     builder.append('\\');
                     builder.append(c);
                  }
               } else {
                  builder.append('\\');
                  builder.append('\\');
                  builder.append('\\');
                  builder.append(c);
               }
            }

            return;
         }

         // Names made only of plain characters are appended unchanged, so root, "items" and 2 give
         // "$.items[2]".
         builder.append(name);
      }
   }
}
