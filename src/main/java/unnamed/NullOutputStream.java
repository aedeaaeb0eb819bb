/*
 * Output stream that discards every byte. OutputStream's inherited array writes also end in this
 * no-op write.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class NullOutputStream extends OutputStream
{

    public NullOutputStream()
    {
    }

    @Override
    public void write(int i)
        throws IOException
    {
    }
}
