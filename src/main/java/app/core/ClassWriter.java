package app.core;

/**
 * Minimal class file writer with a hashed constant pool.
 */
public final class ClassWriter {
    public final DerBuffer pool;
    public int access;
    public int thisName;
    public int superName;
    public int version;
    public int interfaceCount;
    public int[] interfaces;
    public FieldEntry firstField;
    public FieldEntry lastField;
    public MethodEntry firstMethod;
    public MethodEntry lastMethod;
    public int nextIndex;
    public StateNode[] entries;
    public int threshold;
    public final StateNode utf8Key;
    public final StateNode lookupKey;
    public final StateNode spareKey;

    public ClassWriter() {
        this.nextIndex = 1;
        this.pool = new DerBuffer();
        this.entries = new StateNode[256];
        this.threshold = (int) (256 * 0.75d);
        this.utf8Key = new StateNode();
        this.lookupKey = new StateNode();
        this.spareKey = new StateNode();
    }

    public final void init(String str, String[] strArr, String str2) {
        this.version = 49;
        this.access = 33;
        this.thisName = addClass(str).kind;
        this.superName = str2 == null ? 0 : addClass(str2).kind;
        if (strArr != null && strArr.length > 0) {
            this.interfaceCount = strArr.length;
            this.interfaces = new int[this.interfaceCount];
            for (int i = 0; i < this.interfaceCount; i++) {
                this.interfaces[i] = addClass(strArr[i]).kind;
            }
        }
    }

    public final StateNode addClass(String str) {
        this.lookupKey.setData(7, str, null, null);
        StateNode nodeFetch = fetch(this.lookupKey);
        if (nodeFetch == null) {
            int iAddUtf8 = addUtf8(str);
            this.pool.writeByteAndShort(7, iAddUtf8);
            nodeFetch = new StateNode(this.nextIndex, this.lookupKey);
            this.nextIndex++;
            addEntry(nodeFetch);
        }
        return nodeFetch;
    }

    public final StateNode addNameAndType(String str, String str2) {
        this.lookupKey.setData(12, str, str2, null);
        StateNode nodeFetch = fetch(this.lookupKey);
        if (nodeFetch == null) {
            int iAddUtf8 = addUtf8(str);
            int iAddUtf82 = addUtf8(str2);
            this.pool.writeByteAndShort(12, iAddUtf8);
            this.pool.writeShort(iAddUtf82);
            nodeFetch = new StateNode(this.nextIndex, this.lookupKey);
            this.nextIndex++;
            addEntry(nodeFetch);
        }
        return nodeFetch;
    }

    public final int addUtf8(String str) {
        this.utf8Key.setData(1, str, null, null);
        StateNode nodeFetch = fetch(this.utf8Key);
        if (nodeFetch == null) {
            DerBuffer id = this.pool;
            int length = str.length();
            int byteLength = length;
            for (int i4 = 0; i4 < length; i4++) {
                if (str.charAt(i4) > 127) {
                    byteLength += 2;
                }
            }
            id.writeByte(1);
            int i = id.position;
            if (i + 2 + byteLength > id.buffer.length) {
                id.ensureCapacity(byteLength + 2);
            }
            byte[] bArr = id.buffer;
            int i2 = i + 1;
            bArr[i] = (byte) (byteLength >>> 8);
            int i3 = i2 + 1;
            bArr[i2] = (byte) byteLength;
            for (int i4 = 0; i4 < length; i4++) {
                char cCharAt = str.charAt(i4);
                // only ASCII without NUL and CJK ideographs are accepted; ASCII takes one byte, CJK three
                if ((cCharAt < '\u0001' || cCharAt > 127) && (cCharAt < 19968 || cCharAt > 40959)) {
                    throw new UnsupportedOperationException();
                }
                if (cCharAt > 127) {
                    bArr[i3++] = (byte) (0xE0 | (cCharAt >> 12));
                    bArr[i3++] = (byte) (0x80 | ((cCharAt >> 6) & 0x3F));
                    bArr[i3] = (byte) (0x80 | (cCharAt & 0x3F));
                } else {
                    bArr[i3] = (byte) cCharAt;
                }
                i3++;
            }
            id.position = i3;
            nodeFetch = new StateNode(this.nextIndex, this.utf8Key);
            this.nextIndex++;
            addEntry(nodeFetch);
        }
        return nodeFetch.kind;
    }

    public final void addEntry(StateNode stateNode) {
        if (this.nextIndex > this.threshold) {
            int length = this.entries.length;
            int i = (length * 2) + 1;
            StateNode[] stateNodeArr = new StateNode[i];
            for (int i2 = length - 1; i2 >= 0; i2--) {
                StateNode parent = this.entries[i2];
                while (parent != null) {
                    int i3 = parent.hash % i;
                    StateNode parent2 = parent.parent;
                    parent.parent = stateNodeArr[i3];
                    stateNodeArr[i3] = parent;
                    parent = parent2;
                }
            }
            this.entries = stateNodeArr;
            this.threshold = (int) (i * 0.75d);
        }
        int i4 = stateNode.hash;
        StateNode[] stateNodeArr2 = this.entries;
        int length2 = i4 % stateNodeArr2.length;
        stateNode.parent = stateNodeArr2[length2];
        stateNodeArr2[length2] = stateNode;
    }

    public final StateNode fetch(StateNode stateNode) {
        StateNode parent = this.entries[stateNode.hash % this.entries.length];
        while (parent != null) {
            if (parent.subKind == stateNode.subKind) {
                switch (stateNode.subKind) {
                    case 1:
                    case 7:
                    case 8:
                    case 13:
                        if (parent.key.equals(stateNode.key)) {
                            return parent;
                        }
                        break;
                    case 5:
                    case 6:
                    case 15:
                        if (parent.longValue == stateNode.longValue) {
                            return parent;
                        }
                        break;
                    case 3:
                    case 4:
                        if (parent.flags == stateNode.flags) {
                            return parent;
                        }
                        break;
                    case 12:
                        if (parent.key.equals(stateNode.key) && parent.value.equals(stateNode.value)) {
                            return parent;
                        }
                        break;
                    default:
                        if (parent.key.equals(stateNode.key) && parent.value.equals(stateNode.value) && parent.extra.equals(stateNode.extra)) {
                            return parent;
                        }
                        break;
                }
            }
            parent = parent.parent;
        }
        return parent;
    }

    public final byte[] toByteArray() {
        int i = (this.interfaceCount * 2) + 24;
        int i2 = 0;
        for (FieldEntry fieldEntry = this.firstField; fieldEntry != null; fieldEntry = (FieldEntry) fieldEntry.next) {
            i2++;
            i += 8;
        }
        int i3 = 0;
        MethodEntry methodEntry = this.firstMethod;
        while (methodEntry != null) {
            i3++;
            DerBuffer id = methodEntry.code;
            int i4 = 8;
            if (id.position > 0) {
                methodEntry.owner.addUtf8("Code");
                i4 = id.position + 18 + 8;
            }
            int i5 = methodEntry.exceptionCount;
            if (i5 > 0) {
                methodEntry.owner.addUtf8("Exceptions");
                i4 += (i5 * 2) + 8;
            }
            i += i4;
            methodEntry = methodEntry.next;
        }
        DerBuffer id2 = new DerBuffer(0);
        id2.buffer = new byte[i + this.pool.position];
        // class file magic 0xCAFEBABE
        id2.writeInt(-889275714);
        id2.writeInt(this.version);
        id2.writeShort(this.nextIndex);
        id2.writeBytes(this.pool.buffer, this.pool.position);
        id2.writeShort(~0x60000 & this.access);
        id2.writeShort(this.thisName);
        id2.writeShort(this.superName);
        id2.writeShort(this.interfaceCount);
        for (int i6 = 0; i6 < this.interfaceCount; i6++) {
            id2.writeShort(this.interfaces[i6]);
        }
        id2.writeShort(i2);
        FieldEntry fieldEntry2 = this.firstField;
        while (fieldEntry2 != null) {
            id2.writeShort(~0x60000 & fieldEntry2.access);
            id2.writeShort(fieldEntry2.nameIndex);
            id2.writeShort(fieldEntry2.descriptorIndex);
            id2.writeShort(0);
            fieldEntry2 = (FieldEntry) fieldEntry2.next;
        }
        id2.writeShort(i3);
        MethodEntry methodEntry2 = this.firstMethod;
        while (methodEntry2 != null) {
            int i7 = (methodEntry2.code.position <= 0 ? 0 : 1) + (methodEntry2.exceptionCount > 0 ? 1 : 0);
            id2.writeShort(1);
            id2.writeShort(methodEntry2.nameIndex);
            id2.writeShort(methodEntry2.descriptorIndex);
            id2.writeShort(i7);
            if (methodEntry2.code.position > 0) {
                int i8 = methodEntry2.code.position + 12;
                id2.writeShort(methodEntry2.owner.addUtf8("Code"));
                id2.writeInt(i8);
                id2.writeShort(methodEntry2.maxStack);
                id2.writeShort(methodEntry2.maxLocals);
                id2.writeInt(methodEntry2.code.position);
                id2.writeBytes(methodEntry2.code.buffer, methodEntry2.code.position);
                id2.writeShort(0);
                id2.writeShort(0);
            }
            if (methodEntry2.exceptionCount > 0) {
                id2.writeShort(methodEntry2.owner.addUtf8("Exceptions"));
                id2.writeInt((methodEntry2.exceptionCount * 2) + 2);
                id2.writeShort(methodEntry2.exceptionCount);
                for (int i9 = 0; i9 < methodEntry2.exceptionCount; i9++) {
                    id2.writeShort(methodEntry2.exceptionIndexes[i9]);
                }
            }
            methodEntry2 = methodEntry2.next;
        }
        id2.writeShort(0);
        return id2.buffer;
    }
}
