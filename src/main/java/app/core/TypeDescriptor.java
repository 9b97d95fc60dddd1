package app.core;

/**
 * Parses JVM type descriptors. Sorts 0 to 8 are shared primitive singletons, 9 is an array and 10
 * is an object type. For 9 and 10, buf, off and len point into the caller's chars.
 */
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
    public final int len;
    public final int sort;
    public final char[] buf;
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

    /**
     * Argument order is sort, off, len, buf, which differs from the field declaration order.
     */
    public TypeDescriptor(int i, int i2, int i3, char[] cArr) {
        this.sort = i;
        this.buf = cArr;
        this.off = i2;
        this.len = i3;
    }

    public static TypeDescriptor getType(String str) {
        return getType(str.toCharArray(), 0);
    }

    // Parses the JVM type descriptor that starts at the given offset
    private static TypeDescriptor getType(char[] cArr, int i) {
        char c = cArr[i];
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
                        int i2 = 1;
                        while (cArr[i + i2] != ';') {
                            i2++;
                        }
                        // off skips the 'L' and len excludes the ';'. For example,
                        // "Ljava/lang/String;" at 0 gives off 1 and len 16. Input without a ';'
                        // runs past the end and throws.
                        return new TypeDescriptor(10, i + 1, i2 - 1, cArr);
                }
            }
            int i3 = 1;
            while (true) {
                char c2 = cArr[i + i3];
                if (c2 == '[') {
                    i3++;
                } else {
                    if (c2 == 'L') {
                        do {
                            i3++;
                        } while (cArr[i + i3] != ';');
                    }
                    // The array span covers everything from the first '[' through the element,
                    // including any ';'. For example, "[I" gives len 2 and "[Ljava/lang/String;"
                    // gives len 19.
                    return new TypeDescriptor(9, i, i3 + 1, cArr);
                }
            }
        } else {
            return INT;
        }
    }

    public final String getClassName() {
        int i = this.sort;
        int i2 = this.off;
        char[] cArr = this.buf;
        int i3 = 1;
        switch (i) {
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
                int i4 = 1;
                // Skips the '[' prefixes to reach the element type, then counts them again to
                // append one "[]" each. For example, "[[I" becomes "int[][]".
                while (cArr[i2 + i4] == '[') {
                    i4++;
                }
                StringBuilder sb = new StringBuilder(getType(cArr, i2 + i4).getClassName());
                while (cArr[i2 + i3] == '[') {
                    i3++;
                }
                while (i3 > 0) {
                    sb.append("[]");
                    i3--;
                }
                return sb.toString();
            default:
                // Internal names use '/', so "java/lang/String" becomes "java.lang.String".
                return new String(cArr, i2, this.len).replace('/', '.');
        }
    }

    // Counts the arguments of a method descriptor first, then parses each of them
    public static TypeDescriptor[] getArgumentTypes(String str) {
        char[] charArray = str.toCharArray();
        int i = 1;
        int i2 = 0;
        // The first pass assumes a leading '(' because scanning starts at index 1. A run of '['
        // counts once, together with its element type.
        while (true) {
            int i4 = i + 1;
            char c = charArray[i];
            if (c == ')') {
                TypeDescriptor[] typeDescriptorArr = new TypeDescriptor[i2];
                int i5 = 0;
                i = 1;
                while (charArray[i] != ')') {
                    TypeDescriptor type = getType(charArray, i);
                    typeDescriptorArr[i5] = type;
                    int i6 = type.sort;
                    // Object types add 2 for the 'L' and ';' left out of len. Arrays and
                    // primitives, whose len is 1, already span their full text.
                    i += type.len + (i6 != 10 ? 0 : 2);
                    i5++;
                }
                return typeDescriptorArr;
            }
            if (c == 'L') {
                while (true) {
                    i = i4 + 1;
                    if (charArray[i4] == ';') {
                        break;
                    } else {
                        i4 = i;
                    }
                }
                i2++;
            } else {
                if (c != '[') {
                    i2++;
                }
                i = i4;
            }
        }
    }
}
