/*
 * Declares a writer whose typed write methods each return the writer itself so calls can be
 * chained, while also serving as a Sink and a byte channel.
 */
package nc.renaelcrepus.app.util;

import okio.ByteString;

import java.nio.channels.WritableByteChannel;

public interface ChainedWriter extends Sink, WritableByteChannel {

    ChainedWriter writeEntry(ByteString entry);

    ChainedWriter writeByte(int value);

    ChainedWriter writeShort(int value);

    ChainedWriter writeInt(int value);

    ChainedWriter writeLong(long value);

    ChainedWriter writeString(String value);

    ChainedWriter writeBytes(byte[] bytes);

    Buffer getOutput();

    /**
     * Redeclared without a throws clause, so implementations cannot throw checked exceptions from
     * flush.
     */
    @Override
    void flush();
}
