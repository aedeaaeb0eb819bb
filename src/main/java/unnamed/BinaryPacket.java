package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Written as a version byte and a status byte, then one record per item in list order. Items must
 * be BinaryPacketItem, or the cast throws.
 */
public final class BinaryPacket implements Serializable{
    private byte version = 3;
    public byte status;
    public ArrayList items;

    public BinaryPacket() {
        status = 0;
        items = new ArrayList();
    }

    protected final Boolean writeTo(final DataOutputStream out) {
        final Boolean result = false;
        try {
            out.writeByte(version);
            out.writeByte(status);
            for(int i = 0; i < items.size(); i++) {
                final BinaryPacketItem packetdata = (BinaryPacketItem)items.get(i);
                out.writeByte(packetdata.statusByte);
                // Writes exactly statusByte payload bytes: shorter data is zero-padded and longer
                // data is cut. For example, statusByte 5 with 3 bytes writes those 3 bytes then 2
                // zeros.
                final byte payload[] = new byte[packetdata.statusByte];
                System.arraycopy(packetdata.payloadBytes, 0, payload, 0, packetdata.statusByte < packetdata.payloadBytes.length ? packetdata.statusByte : packetdata.payloadBytes.length);

                out.write(payload);
 
                out.writeDouble(packetdata.ratio);

                out.writeInt(packetdata.countA);
                out.writeInt(packetdata.countB);

                out.writeDouble(packetdata.scale);
                out.writeByte(packetdata.codeByte);
                out.writeByte(packetdata.modeByte);

                // Extra bytes follow the same rule, with modeByte as their fixed length.
                final byte extra[] = new byte[packetdata.modeByte];
                System.arraycopy(packetdata.extraBytes, 0, extra, 0, packetdata.modeByte < packetdata.extraBytes.length ? packetdata.modeByte : packetdata.extraBytes.length);

                out.write(extra);

                out.writeByte(packetdata.checksumByte);

            }
        
            // Returns true once every item is written. An IOException returns false, possibly
            // after a partial write.
            return true;
        }
        catch(final IOException e) {
            return result;
        }
     }
}
