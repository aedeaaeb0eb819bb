/*
 * Builds a packet in memory and encodes it to a DataOutputStream: callers set status and add items
 * to the public list, then call writeTo to emit the bytes. Each item record mixes fixed-width
 * fields with variable blocks. The fixed-width fields are two doubles, two ints, codeByte and
 * checksumByte. The two byte blocks, payload and extra, each come right after the byte that gives
 * their length.
 */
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
    /**
     * Private and assigned only here, so every packet this class writes starts with 3.
     */
    private byte version = 3;
    public byte status;
    public ArrayList items;

    public BinaryPacket() {
        status = 0;
        items = new ArrayList();
    }

    /**
     * Returns true once all items are written and false if any write throws IOException. Bytes
     * written before the failure are already in the stream.
     */
    protected final Boolean writeTo(final DataOutputStream out) {
        final Boolean result = false;
        try {
            out.writeByte(version);
            out.writeByte(status);
            for(int i = 0; i < items.size(); i++) {
                final BinaryPacketItem item = (BinaryPacketItem)items.get(i);
                out.writeByte(item.statusByte);
                // The status byte doubles as the payload length. The buffer is exactly that long
                // and is filled from payloadBytes, so a shorter source is zero-padded. For
                // example, statusByte 5 with 3 payload bytes writes those 3 bytes and then two
                // zeros; with 8 payload bytes only the first 5 go out.
                final byte payload[] = new byte[item.statusByte];
                System.arraycopy(item.payloadBytes, 0, payload, 0, item.statusByte < item.payloadBytes.length ? item.statusByte : item.payloadBytes.length);

                out.write(payload);
 
                out.writeDouble(item.ratio);

                out.writeInt(item.countA);
                out.writeInt(item.countB);

                out.writeDouble(item.scale);
                out.writeByte(item.codeByte);
                out.writeByte(item.modeByte);

                // Same length-then-block scheme as the payload, with modeByte as the length of the
                // extra block.
                final byte extra[] = new byte[item.modeByte];
                System.arraycopy(item.extraBytes, 0, extra, 0, item.modeByte < item.extraBytes.length ? item.modeByte : item.extraBytes.length);

                out.write(extra);

                out.writeByte(item.checksumByte);

            }
        
            return true;
        }
        catch(final IOException e) {
            return result;
        }
     }
}
