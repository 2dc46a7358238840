/*
 * Starts SDK auto-initialization during app startup: Android creates content providers before the
 * Application's onCreate, and this provider's onCreate calls LiverySDK.autoInitialize with its
 * context.
 */
package tv.garleren.livery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class LiverySDKContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        assert context != null;
        // An Error thrown here for an empty stream id resource escapes onCreate.
        LiverySDK.autoInitialize(context);
        return true;
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        // None of the data methods store or return anything: each returns 0 or null.
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String string, String[] strings) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

}
