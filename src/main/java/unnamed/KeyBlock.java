/*
 * Holds a serializable record made of a short version number, a 16-byte salt and a 32-byte key
 * buffer.
 */
package unnamed;

import java.io.Serializable;

public final class KeyBlock implements Serializable
{
    public KeyBlock()
    {
    	version = 0;
	    salt = new byte[16];
	    key = new byte[32];
    }
   
    public byte[] salt;
    public short version ;
    public byte[] key;
}
