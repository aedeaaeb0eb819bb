/*
 * Serializable holder of key entries that writes them to a data stream as a version byte, a count
 * byte, and then each entry in turn.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

final public class LocationDataPacket implements Serializable {
	
	private byte version = 8;
	
	// 写出的条目个数
	public byte count = 0;
	
	/**
	 * This is a raw list. writeTo casts each of the first count items to KeyBlock, so any other
	 * type throws ClassCastException.
	 */
	public ArrayList entries;
	
	public LocationDataPacket() {
		this.entries = new ArrayList();
	}
	
	// 依次写出版本、个数和前 count 个条目，成功返回 true
	protected final Boolean writeTo(DataOutputStream stream) {
		boolean b = false;
		try {
			stream.writeByte(this.version);
			stream.writeByte(this.count);
			// Because count is a byte, at most 127 entries are written, and a negative count
			// writes none. The list must hold at least count items, or get throws. Each entry
			// writes its salt, a two-byte version, and its key after passing through com.aps.ah.a.
			for (int i = 0; i < this.count; i++) {
				KeyBlock keyBlock = (KeyBlock) this.entries.get(i);
				stream.write(keyBlock.salt);
				stream.writeShort(keyBlock.version);
				stream.write(com.aps.ah.a(keyBlock.key,
						keyBlock.key.length));
			}
			b = true;
		} catch (IOException e) {
		}
		return b;
	}
}
