/*
 * Serializes a seven-field record into a DataOutputStream in a fixed layout.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class BinaryRecord implements Serializable {

    /**
     * Private and never reassigned here, so every record written carries 4 as its first byte.
     */
    private byte version = 4;
    public int recordId = 0;
    public int recordCount = 0;
    public short flagsA = 0;
    public short flagsB = 0;
    public int length = 0;
    public byte status = 0;



    /**
     * Fields go out in declaration order, big-endian as DataOutputStream writes them:
     * 1+4+4+2+2+4+1 = 18 bytes. The method returns true when all writes finish and false when any
     * write throws IOException, and the exception is not passed on.
     */
    protected final Boolean writeTo(DataOutputStream target) {
        try {
            target.writeByte(this.version);
            target.writeInt(this.recordId);
            target.writeInt(this.recordCount);
            target.writeShort(this.flagsA);
            target.writeShort(this.flagsB);
            target.writeInt(this.length);
            target.writeByte(this.status);
            return true;
        } catch (IOException e) {
            // Do nothing
        }
        return false;
    }
}
