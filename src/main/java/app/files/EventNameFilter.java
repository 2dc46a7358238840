/*
 * Accepts any file name starting with "event", with or without a trailing underscore, whatever the
 * directory argument.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventNameFilter implements FilenameFilter {
    public static final EventNameFilter instance = new EventNameFilter();

    @Override
    public final boolean accept(File file, String str) {
        Charset charset = EventFiles.CHARSET;
        return str.startsWith("event");
    }
}
