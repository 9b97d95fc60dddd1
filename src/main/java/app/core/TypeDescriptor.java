/*
 * Parses JVM type and method descriptors and renders them as Java source names. A type is kept as
 * a sort code (0 to 8 primitives, 9 array, 10 object), a shared char buffer, an offset and a
 * length, so parsing copies no characters. getArgumentTypes and getClassName both rely on the
 * private getType, which reads one type at an offset.
 */
package app.core;

public final class TypeDescriptor {
    public static final TypeDescriptor VOID;
    public static final TypeDescriptor BOOLEAN;
    public static final TypeDescriptor CHAR;
    public static final TypeDescriptor BYTE;
    public static final TypeDescriptor SHORT;
    public static final TypeDescriptor INT;
    public static final TypeDescriptor FLOAT;
    public static final TypeDescriptor LONG;
    public static final TypeDescriptor DOUBLE;
    /**
     * Span length: 1 for primitives, the whole descriptor text for arrays, and only the internal
     * name, without the L and ;, for objects.
     */
    public final int len;
    public final int sort;
    public final char[] buf;
    /**
     * Start in buf: the opening [ for arrays, the first name character after L for objects; for
     * primitives getClassName never reads it.
     */
    public final int off;

    static {
        VOID = new TypeDescriptor(0, 1443168256, 1, null);
        BOOLEAN = new TypeDescriptor(1, 1509950721, 1, null);
        CHAR = new TypeDescriptor(2, 1124075009, 1, null);
        BYTE = new TypeDescriptor(3, 1107297537, 1, null);
        SHORT = new TypeDescriptor(4, 1392510721, 1, null);
        INT = new TypeDescriptor(5, 1224736769, 1, null);
        FLOAT = new TypeDescriptor(6, 1174536705, 1, null);
        LONG = new TypeDescriptor(7, 1241579778, 1, null);
        DOUBLE = new TypeDescriptor(8, 1141048066, 1, null);
    }

    public TypeDescriptor(int sort, int off, int len, char[] buf) {
        this.sort = sort;
        this.buf = buf;
        this.off = off;
        this.len = len;
    }

    public static TypeDescriptor getType(String descriptor) {
        return getType(descriptor.toCharArray(), 0);
    }

    // Parses the JVM type descriptor that starts at the given offset
    private static TypeDescriptor getType(char[] buf, int off) {
        char c = buf[off];
        if (c == 'F') {
            return FLOAT;
        }
        if (c == 'S') {
            return SHORT;
        }
        if (c == 'V') {
            return VOID;
        }
        if (c != 'I') {
            if (c == 'J') {
                return LONG;
            }
            if (c == 'Z') {
                return BOOLEAN;
            }
            if (c != '[') {
                switch (c) {
                    case 'B':
                        return BYTE;
                    case 'C':
                        return CHAR;
                    case 'D':
                        return DOUBLE;
                    default:
                        // Any other first character is taken as an object type: scan to the first
                        // ; and keep only the name between. Example: Ljava/lang/String; gives off
                        // 1, len 16. Input without a ; runs past the buffer and throws.
                        int nameEnd = 1;
                        while (buf[off + nameEnd] != ';') {
                            nameEnd++;
                        }
                        return new TypeDescriptor(10, off + 1, nameEnd - 1, buf);
                }
            }
            int elementEnd = 1;
            while (true) {
                char c2 = buf[off + elementEnd];
                if (c2 == '[') {
                    elementEnd++;
                } else {
                    if (c2 == 'L') {
                        do {
                            elementEnd++;
                        } while (buf[off + elementEnd] != ';');
                    }
                    return new TypeDescriptor(9, off, elementEnd + 1, buf);
                }
            }
        } else {
            return INT;
        }
    }

    public final String getClassName() {
        int sort = this.sort;
        int off = this.off;
        char[] buf = this.buf;
        int dimensions = 1;
        switch (sort) {
            case 0:
                return "void";
            case 1:
                return "boolean";
            case 2:
                return "char";
            case 3:
                return "byte";
            case 4:
                return "short";
            case 5:
                return "int";
            case 6:
                return "float";
            case 7:
                return "long";
            case 8:
                return "double";
            case 9:
                int depth = 1;
                while (buf[off + depth] == '[') {
                    depth++;
                }
                StringBuilder sb = new StringBuilder(getType(buf, off + depth).getClassName());
                while (buf[off + dimensions] == '[') {
                    dimensions++;
                }
                while (dimensions > 0) {
                    sb.append("[]");
                    dimensions--;
                }
                return sb.toString();
            default:
                // Object sort: rebuilds the internal name from its span and swaps / for ., so
                // java/lang/String becomes java.lang.String.
                return new String(buf, off, this.len).replace('/', '.');
        }
    }

    // Counts the arguments of a method descriptor first, then parses each of them
    public static TypeDescriptor[] getArgumentTypes(String methodDescriptor) {
        // Scanning starts at index 1, skipping the opening (, and needs a ) to stop; without one
        // it runs out of bounds.
        char[] charArray = methodDescriptor.toCharArray();
        int pos = 1;
        int argCount = 0;
        while (true) {
            int next = pos + 1;
            char c = charArray[pos];
            if (c == ')') {
                TypeDescriptor[] argumentTypes = new TypeDescriptor[argCount];
                int argIndex = 0;
                pos = 1;
                while (charArray[pos] != ')') {
                    TypeDescriptor type = getType(charArray, pos);
                    argumentTypes[argIndex] = type;
                    int sort = type.sort;
                    // Advance by the parsed span; object spans exclude the L and ;, hence the
                    // extra 2. Example: after Ljava/lang/Object; (len 16) pos moves 18.
                    pos += type.len + (sort != 10 ? 0 : 2);
                    argIndex++;
                }
                return argumentTypes;
            }
            // An object argument counts once and scanning jumps past its ;, so letters inside the
            // class name are not counted as primitives.
            if (c == 'L') {
                while (true) {
                    pos = next + 1;
                    if (charArray[next] == ';') {
                        break;
                    } else {
                        next = pos;
                    }
                }
                argCount++;
            } else {
                // A [ only prefixes the next element, so an array argument counts once, at its
                // element type. Example: (I[JLjava/lang/Object;)V counts 3.
                if (c != '[') {
                    argCount++;
                }
                pos = next;
            }
        }
    }
}
