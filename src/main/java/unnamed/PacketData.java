/*
 * Holds the fields of one binary packet and writes them big-endian through DataOutputStream. The
 * output is a 3-byte header of type and body length, then a body of ids, token, flags, sequence,
 * channel, signature, auth data, item count and each item's records. The body is built in memory
 * first, so its length is known before the header is written. toBytes returns null if any record
 * or write fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 封包数据
 * 封包头为3个字节
 */
public final class PacketData implements Serializable
{
	/** 封包类型[1] */
	private byte packetType;
	/** 封包数据长度[2] */
	private short bodyLength;
	/** 源ID[16] */
	public byte srcId[];
	/** 目的ID[16] */
	public byte destId[];
	/** 令牌[16] */
	public byte token[];
	/** 标志[2] */
	public short flags;
	/** 封包流水号[2] */
	public short sequence;
	/**频道[1] */
	public byte channel;
	/** 数据签名[16] */
	public byte signature[];
	/** 附加认证数据[32] */
	public byte authData[];
	/** 数据项的数目[2] */
	public short itemCount;
	/** 数据项的集合(PacketItem结构) */
	public ArrayList items;
	
	public PacketData()
	{
		this.packetType = 41;
		this.bodyLength = 0;
		this.srcId = new byte[16];
		this.destId = new byte[16];
		this.token = new byte[16];
		this.flags = 0x00;
		this.sequence = 0x00;
		this.channel = 0x00;
		this.signature = new byte[16];
		this.authData = new byte[32];
		this.itemCount = 0;
		this.items = new ArrayList();
	}
	
	/**
	 * itemCount, not items.size(), sets how many items are read, so it must not exceed the list
	 * size.
	 */
	private Boolean serialize(DataOutputStream os)
	{
		Boolean result = true;
		try
		{
			ByteArrayOutputStream byOs = new ByteArrayOutputStream();
			DataOutputStream tempOs = new DataOutputStream(byOs); // 保存内容
			tempOs.flush();
			tempOs.write(this.srcId);
			tempOs.write(this.destId);
			tempOs.write(this.token);
			tempOs.writeShort(this.flags);
			tempOs.writeShort(this.sequence);
			tempOs.writeByte(this.channel);
			// The last byte of signature and of authData is zeroed on the object itself before
			// com.aps.ah.a receives the array and its length, so later calls see those bytes
			// already changed.
			this.signature[15] = 0;
			tempOs.write(com.aps.ah.a(this.signature,
					this.signature.length));
			this.authData[31] = 0;
			tempOs.write(com.aps.ah.a(this.authData, this.authData.length));
			tempOs.writeShort(this.itemCount);
			for(short i = 0; i < this.itemCount; i++)
			{
				ByteArrayOutputStream itemOs = new ByteArrayOutputStream();
				DataOutputStream dataOs = new DataOutputStream(itemOs); // 保存实际数据
				dataOs.flush();
				PacketItem data = (PacketItem)this.items.get(i);
				// 按固定顺序写入各数据段
				if(data.firstRecord!=null){
					// A failing record marks the packet as failed, but the loop keeps going; only
					// after all items does the check below stop before anything reaches os.
					if (!data.firstRecord.writeTo(dataOs)) {
						result = false;
					}
				}
				
				if(data.secondRecord!=null){
					if (!data.secondRecord.writeTo(dataOs)) {
						result = false;
					}
				}
				
				if(data.thirdRecord!=null){
					if (!data.thirdRecord.writeTo(dataOs)) {
						result = false;
					}	
				}
				
				if(data.fourthRecord!=null){
					if (!data.fourthRecord.writeTo(dataOs)) {
						result = false;
					}
				}
				
				if(data.fifthRecord!=null){
					if (!data.fifthRecord.writeTo(dataOs)) {
						result = false;
					}
				}
				

				// The stored length counts the 4-byte type plus the record bytes, but not the
				// 2-byte length field itself; records totalling 10 bytes give 14.
				data.length = (short)(itemOs.size() + 4);
				tempOs.writeShort(data.length);
				tempOs.writeInt(data.type);
				tempOs.write(itemOs.toByteArray());
			}	
			if (!result) {
				return result;
			}
			this.bodyLength = (short) byOs.size();
			os.writeByte(this.packetType);
			os.writeShort(this.bodyLength);
			os.write(byOs.toByteArray());
			// Reached only when every writeTo above succeeded.
			result = true;
		}
		catch(IOException e)
		{
			result = false;
		}
		return result;
	}
	
	public final byte[] toBytes()
	{
		ByteArrayOutputStream eos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(eos);
		if (!this.serialize(os)) {
			return null;
		}
		return eos.toByteArray();
	}
}
