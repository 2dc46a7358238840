/*
 * Accepts names that start with "event" and do not end with an underscore: "event01" passes, while
 * "event01_" and "log_event" do not.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventFileFilter implements FilenameFilter {
    public static final EventFileFilter instance = new EventFileFilter();

    @Override
    public final boolean accept(File file, String name) {
        Charset charset = EventFiles.CHARSET;

        if (name.startsWith("event")) {
            if (!name.endsWith("_")) {
                return true;
            }
        }

        return false;
    }
}
