package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfReader extends ElfFile.ElfFileHeaderBase {
    private final RandomAccessSource dataSource;

    public ElfReader(boolean bigEndian, RandomAccessSource dataSource) throws IOException {
        this.bigEndian = bigEndian;
        this.dataSource = dataSource;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        ByteOrder byteOrder = this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        buffer.order(byteOrder);
        this.type = this.dataSource.readShort(buffer, (long)16);
        this.programHeaderOffset = this.dataSource.readInt(buffer, (long)28);
        this.sectionHeaderOffset = this.dataSource.readInt(buffer, (long)32);
        this.programHeaderEntrySize = this.dataSource.readShort(buffer, (long)42);
        this.programHeaderEntryCount = this.dataSource.readShort(buffer, (long)44);
        this.sectionHeaderEntrySize = this.dataSource.readShort(buffer, (long)46);
        this.sectionHeaderEntryCount = this.dataSource.readShort(buffer, (long)48);
        this.sectionNameStringTableIndex = this.dataSource.readShort(buffer, (long)50);
    }

    @Override
    public ElfFile.ElfSection getSection(long offset) throws IOException {
        return new ElfSectionReader(this.dataSource, this, offset);
    }

    @Override
    public ElfFile.ElfSymbolTable getSymbolTable(long offset, int tableSize) throws IOException {
        return new ElfSymbolTableReader(this.dataSource, this, offset, tableSize);
    }

    @Override
    public ElfFile.ElfProgramHeader getProgramHeader(int index) throws IOException {
        return new ElfProgramHeaderReader(this.dataSource, this, index);
    }
}
