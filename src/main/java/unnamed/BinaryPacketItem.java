/*
 * Plain serializable record of public, mutable fields with no behaviour of its own; both byte
 * arrays start at a fixed length of 100 and every scalar starts at zero.
 */
package unnamed;

import java.io.Serializable;

public final class BinaryPacketItem implements Serializable
{
	public byte statusByte = 0x00;
	
	public byte[] payloadBytes = new byte[100];
	
	public double ratio = 0;
	
	public int countA = 0;
	
	public int countB = 0;
	
	public double scale = 0;
	
	public byte codeByte = 0x00;
	
	public byte modeByte = 0x00;
	
	public byte[] extraBytes = new byte[100];
	
	public byte checksumByte = 0x00;
	
}
