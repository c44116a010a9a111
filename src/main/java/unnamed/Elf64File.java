/*
 * Reads the 64-bit ELF header fields from a RandomAccessSource and hands out section, symbol table
 * and program header readers that share the same source and this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64File extends ElfFile.ElfHeaderBase {

    private final RandomAccessSource reader;

    public Elf64File(boolean bigEndian, RandomAccessSource reader) throws IOException {
        //初始化基础信息
        this.bigEndian = bigEndian;
        this.reader = reader;
        //准备数据buffer
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // The byte order must be set before any read, since every field below is decoded through
        // this buffer.
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        //读取头参数
        type = reader.readShort(buffer, 16);
        programHeaderOffset = reader.readLong(buffer, 32);
        sectionHeaderOffset = reader.readLong(buffer, 40);

        programHeaderEntrySize = reader.readShort(buffer, 54);
        programHeaderCount = reader.readShort(buffer, 56);
        sectionHeaderEntrySize = reader.readShort(buffer, 58);
        sectionHeaderCount = reader.readShort(buffer, 60);
        sectionNameIndex = reader.readShort(buffer, 62);
    }

    @Override
    public ElfFile.ElfSection getSection(long offset) throws IOException {
        return new SectionEntry(reader, this, offset);
    }

    @Override
    public ElfFile.ElfSymbolTable getSymbolTable(long offset, int size) throws IOException {
        return new Elf64SymbolTable(reader, this, offset, size);
    }

    @Override
    public ElfFile.ElfProgramHeader getProgramHeader(int idx) throws IOException {
        return new Elf64ProgramHeader(reader, this, idx);
    }
}
