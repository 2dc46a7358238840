/*
 * Accepts only directories whose name differs from the string given at construction; the name is
 * compared exactly and case-sensitively.
 */
package app.files;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.Charset;

public final class DirectoryNameFilter implements FileFilter {
    public final String path;

    @Override
    public final boolean accept(File file) {
        String path = this.path;
        Charset charset = EventFiles.CHARSET;
        return file.isDirectory() && !file.getName().equals(path);
    }

    public DirectoryNameFilter(String str) {
        this.path = str;
    }
}
