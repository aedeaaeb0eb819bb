/*
 * Records one field of a class being generated and writes its field_info entry. The constructor
 * appends the writer to the ClassWriter's singly linked field list through firstField, lastField
 * and next. It also interns the name and descriptor as UTF8 constants. put later emits the access
 * flags, the two indexes and an attribute count.
 */
package unnamed;

import com.alibaba.fastjson.asm.ByteVector;
import com.alibaba.fastjson.asm.ClassWriter;
import com.alibaba.fastjson.asm.FieldVisitor;

public final class FieldWriter implements FieldVisitor {

    private final int access;
    private final int nameIndex;
    private final int descriptorIndex;
    public FieldWriter next;

    public FieldWriter(ClassWriter cw, int access, String name, String desc) {
        if (cw.firstField == null) {
            cw.firstField = this;
        } else {
            cw.lastField.next = this;
        }
        cw.lastField = this;
        this.access = access;
        this.nameIndex = cw.newUTF8(name);
        this.descriptorIndex = cw.newUTF8(desc);
    }

    @Override
    public void visitEnd() {
    }

    /**
     * Four two-byte values match what put writes: 2 + 2 + 2 + 2 = 8.
     */
    public int getSize() {
        return 8;
    }

    /**
     * Example of the flag mask: with 0x40000 set, (access & 0x40000) / 64 = 0x1000. So access
     * 0x41001 is masked by ~0x61000 and written as 0x0001.
     */
    public void put(ByteVector out) {
        // clears the pseudo access flags (0x20000, 0x40000) and, with 0x40000, the synthetic flag 0x1000
        out.putShort(~(0x60000 | (access & 0x40000) / 64) & access).putShort(nameIndex).putShort(descriptorIndex);
        // The attribute count is written as zero, so no field attribute follows.
        out.putShort(0);
    }
}
