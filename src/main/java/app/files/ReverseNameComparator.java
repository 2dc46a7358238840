/*
 * Orders File objects by name in descending order by comparing the second name with the first, so
 * "event2" sorts before "event1".
 */
package app.files;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {
    public static final ReverseNameComparator instance = new ReverseNameComparator();

    @Override
    public final int compare(Object obj1, Object obj2) {
        Charset charset = EventFiles.CHARSET;
        String name1 = ((File) obj1).getName();
        String name2 = ((File) obj2).getName();
        return name2.compareTo(name1);
    }
}
