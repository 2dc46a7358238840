package app.files;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Crashlytics' store of finalized crash reports and event files (the role of the library's
 * CrashlyticsReportPersistence). The filters and comparators of this package work on its file
 * names: event files are named "event" followed by a 10-digit counter.
 */
public final class EventFiles {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    /** Length of "event" plus the 10-digit counter. */
    public static final int PREFIX_LENGTH = "event".length() + 10;

    public final File priorityReportsDirectory;
    public final File reportsDirectory;
    public final File nativeReportsDirectory;

    public EventFiles(File rootDirectory) {
        final File workingDirectory = new File(rootDirectory, "report-persistence");
        priorityReportsDirectory = new File(workingDirectory, "priority-reports");
        reportsDirectory = new File(workingDirectory, "reports");
        nativeReportsDirectory = new File(workingDirectory, "native-reports");
    }

    /** Joins the lists in the given order into one new ArrayList. */
    @SafeVarargs
    public static List<File> combineLists(List<File>... lists) {
        final ArrayList<File> combined = new ArrayList<>();
        int totalSize = 0;
        for (List<File> list : lists) {
            totalSize += list.size();
        }
        combined.ensureCapacity(totalSize);
        for (List<File> list : lists) {
            combined.addAll(list);
        }
        return combined;
    }

    /** The files of directory that filter accepts (all of them for a null filter); none if it is no directory. */
    public static List<File> getFilesInDirectory(File directory, FilenameFilter filter) {
        if (!directory.isDirectory()) {
            return Collections.emptyList();
        }
        final File[] files = (filter == null) ? directory.listFiles() : directory.listFiles(filter);
        return (files != null) ? Arrays.asList(files) : Collections.<File>emptyList();
    }
}
