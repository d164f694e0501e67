/*
 * Wraps a non-null File as a DataFetcher that returns that same object, reports its runtime class,
 * and has nothing to release on cleanup.
 */
package nc.renaelcrepus.app.util;

import java.io.File;

public class FileDataFetcher implements DataFetcher {
  public final Object file;

  public FileDataFetcher(File file) {
    ArrayUtils.requireNonNull(file, "Argument must not be null");
    this.file = file;
  }

  @Override
  public final Object get() {
    return this.file;
  }

  @Override
  public Class getDataClass() {
    // This is the stored object's runtime class, so a File subclass is reported as that subclass.
    return this.file.getClass();
  }

  @Override
  public final int getDataSource() {
    return 1;
  }

  @Override
  public void cleanup() {
  }
}
