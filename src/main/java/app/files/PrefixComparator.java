/*
 * Orders File objects by only the first EventFiles.PREFIX_LENGTH characters of their names and
 * ignores the rest; a name shorter than that makes substring throw
 * StringIndexOutOfBoundsException.
 */
package app.files;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class PrefixComparator implements Comparator {
    public static final PrefixComparator instance = new PrefixComparator();

    @Override
    public final int compare(Object obj1, Object obj2) {
        Charset charset = EventFiles.CHARSET;

        int prefixLength = EventFiles.PREFIX_LENGTH;
        String substring1 = ((File) obj1).getName().substring(0, prefixLength);
        String substring2 = ((File) obj2).getName().substring(0, prefixLength);
        return substring1.compareTo(substring2);
    }
}
