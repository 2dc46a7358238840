/*
 * Loads drawables and color state lists for a context. On API 23 and up, color state lists come
 * straight from the context. Below that, non-color resources are inflated from XML and cached per
 * context and resource id, together with the configuration in force. A later lookup returns the
 * cached list only while that configuration still matches. The cache map is read and written only
 * under cacheLock, and the TypedValue scratch object is kept per thread.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorResourceLoader {

    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Weak keys let a context's cached lists be dropped once the context is no longer strongly
     * reachable.
     */
    public static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> colorStateListCache = new WeakHashMap<>(0);
    public static final Object cacheLock = new Object();

    public static Drawable loadDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }

        synchronized (cacheLock) {
            SparseArray<ColorStateListCacheEntry> array = colorStateListCache.get(context);
            ColorStateList cachedColorStateList = null;
            // An entry whose stored configuration no longer equals the current one is removed, so
            // any configuration change forces a fresh inflation.
            if (array != null && array.size() > 0) {
                ColorStateListCacheEntry entry = array.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        cachedColorStateList = entry.colorStateList;
                    } else {
                        array.remove(resId);
                    }
                }
            }

            if (cachedColorStateList != null) {
                return cachedColorStateList;
            }
        }

        Resources resources = context.getResources();
        TypedValue value = typedValueCache.get();
        if (value == null) {
            value = new TypedValue();
            typedValueCache.set(value);
        }
        resources.getValue(resId, value, true);

        ColorStateList inflatedColorStateList = null;
        // Types 28 through 31 are TypedValue's color-int range, TYPE_FIRST_COLOR_INT to
        // TYPE_LAST_COLOR_INT. Any other type, such as a file path string, is tried as color state
        // list XML.
        boolean isColor = value.type >= 28 && value.type <= 31;
        if (!isColor) {
            Resources inflateResources = context.getResources();
            XmlResourceParser parser = inflateResources.getXml(resId);
            try {
                inflatedColorStateList = ColorStateListInflaterCompat.createFromXml(inflateResources, parser, context.getTheme());
            } catch (Exception e) {
                // Inflation errors are logged rather than thrown, and the finally block closes the
                // parser on both paths.
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }

        // Plain colors and failed inflations fall through to ContextCompat.getColorStateList uncached.
        if (inflatedColorStateList != null) {
            synchronized (cacheLock) {
                SparseArray<ColorStateListCacheEntry> array = colorStateListCache.get(context);
                if (array == null) {
                    array = new SparseArray<>();
                    colorStateListCache.put(context, array);
                }
                // Stores the configuration current at inflation time, which the lookup above
                // compares on later calls.
                array.append(resId, new ColorStateListCacheEntry(inflatedColorStateList, context.getResources().getConfiguration()));
            }
            return inflatedColorStateList;
        }

        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Pairs an inflated list with the configuration it was built under.
     */
    public static class ColorStateListCacheEntry {
        public final Configuration configuration;
        public final ColorStateList colorStateList;

        public ColorStateListCacheEntry(ColorStateList csl, Configuration config) {
            this.colorStateList = csl;
            this.configuration = config;
        }
    }
}
