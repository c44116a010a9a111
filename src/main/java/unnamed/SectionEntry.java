/*
 * Reads one entry of the header table at index idx in the file's byte order; one 8-byte buffer is
 * reused for every field read.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionEntry extends Elf.ElfSection
{
    public SectionEntry(RandomAccessSource source, Elf.ElfHeaderBase elf, long idx) throws IOException
    {
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(elf.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Example: table offset 64, entry size 56, idx 2 gives 64 + 112 = 176.
        long offset = elf.headerTableOffset + (idx * elf.headerEntrySize);
        type = source.readWord(buf, offset);
        fileOffset = source.readLong(buf, offset + 8);
        virtualAddress = source.readLong(buf, offset + 16);
        memorySize = source.readLong(buf, offset + 40);
    }
}
