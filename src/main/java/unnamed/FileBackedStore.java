/*
 * BaseFileStore with no behaviour of its own; each constructor passes the file, lock file and
 * options to the superclass.
 */
package unnamed;

import java.io.File;

public class FileBackedStore extends BaseFileStore {

    public FileBackedStore(final File file) {
        super(file);
    }

    public FileBackedStore(final File file, final File lockFile) {
        super(file, lockFile);
    }

    public FileBackedStore(final File file, final File lockFile, final FileOptions fileOptions) {
        super(file, lockFile, fileOptions);
    }
}
