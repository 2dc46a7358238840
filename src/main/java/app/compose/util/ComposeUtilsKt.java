/*
 * Static helpers for Compose layout, drawing, node-tree walks, Hilt view-model factories and
 * navigation options. Layout constraints travel as a long built by createConstraints. They are
 * read back through the i2.a_2 accessors: k and i pair with the width arguments, j and h with the
 * height arguments. maxConstraints, offsetConstraints and both WithDefaults variants end by
 * calling createConstraints, so its argument checks apply to them too. collectMergedNodes writes
 * the static u1.f_2.f before each sort, so after it returns that field keeps the last strategy
 * used. The remaining methods are independent bit, search, hit-test and mapping utilities.
 */
package app.compose.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.view.View;

import androidx.compose.ui.platform.y_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

import c1.b0_2;
import c1.n_2;
import c1.p0_2;
import c1.v_2;

import navigation.c0_2;

import go.r_2;

import java.util.ArrayList;
import java.util.List;

import personalinformation.d0_2;

import m0.o_2;

import q1.m_2;

import w.l_2;

public class ComposeUtilsKt {

    /**
     * Only the generic type differs from booleanKey: both build a t3.d_2.a_2 from the same name.
     */
    public static final t3.d_2.a_2<String> stringKey(String name) {
        ro.k_2.e(name, "name");
        return new t3.d_2.a_2<>(name);
    }

    // Copies source[srcStart, srcEnd) into destination at destOffset; set mask bits select the defaults.
    public static void copyStringChars(String source, char[] destination, int destOffset, int srcStart, int srcEnd, int mask) {
        // Each set bit replaces its argument with a default: 2 zeroes destOffset, 4 starts at
        // index 0 and 8 runs to the end of source, while bit 1 has no effect here. For example,
        // mask 12 with destOffset 3 copies all of "hello" into destination[3..7].
        if ((mask & 2) != 0) {
            destOffset = 0;
        }
        if ((mask & 4) != 0) {
            srcStart = 0;
        }
        if ((mask & 8) != 0) {
            srcEnd = source.length();
        }
        // The range is half-open, so srcEnd <= srcStart copies nothing, and indices outside source
        // or destination throw the usual out-of-bounds exceptions.
        for (int index = srcStart; index < srcEnd; index++) {
            // Subtracting srcStart rebases the target: with srcStart 2 and destOffset 0, source[2]
            // lands in destination[0].
            destination[index + destOffset - srcStart] = source.charAt(index);
        }
    }

    public static final l_2 createSizeModifier(float size, long color) {
        return new l_2(size, new p0_2(color, null), null);
    }

    public static final n_2 createCanvasForImage(v_2 imageBitmap) {
        Canvas nativeCanvas = c1.b_2.a;
        // The returned c1.a_2 gets a fresh platform Canvas over the bitmap from
        // GeometryUtils.toNativeBitmap, so drawing through it writes into that bitmap.
        c1.a_2 imageCanvas = new c1.a_2();
        imageCanvas.x(new Canvas(GeometryUtils.toNativeBitmap(imageBitmap)));
        return imageCanvas;
    }

    public static final long createConstraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        // The checks run in a fixed order (width ordering, then height ordering, then non-negative
        // minimums), so only the first failure is reported. For example, (5, 3, -1, 0) fails on
        // width even though minHeight is also negative.
        if ((maxWidth >= minWidth ? 1 : 0) == 0) {
            String message = "maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ")";
            throw new IllegalArgumentException(message.toString());
        }
        if ((maxHeight >= minHeight ? 1 : 0) == 0) {
            String message = "maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ")";
            throw new IllegalArgumentException(message.toString());
        }
        if ((minWidth < 0 || minHeight < 0 ? 0 : 1) == 0) {
            String message = ScreenTracker.format("minWidth(", minWidth, ") and minHeight(", minHeight, ") must be >= 0");
            throw new IllegalArgumentException(message.toString());
        }
        return i2.a_2.b.b(minWidth, maxWidth, minHeight, maxHeight);
    }

    public static long createConstraintsWithDefaults(int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
        // Bits 1 and 4 reset the minimums to 0, and bits 2 and 8 lift the maximums to
        // Integer.MAX_VALUE. Mask 15 gives (0, MAX_VALUE, 0, MAX_VALUE) whatever the arguments,
        // and mask 0 passes them through.
        return createConstraints(
                ((mask & 1) != 0 ? 0 : minWidth),
                ((mask & 2) != 0 ? Integer.MAX_VALUE : maxWidth),
                ((mask & 4) != 0 ? 0 : minHeight),
                ((mask & 8) != 0 ? Integer.MAX_VALUE : maxHeight)
        );
    }

    public static final void placeViewAtNode(View view, androidx.compose.ui.node.b_2 node) {
        // The root position is split into its two components and converted with to.b_2.c before
        // layout. The view keeps its last measured width and height, so it must be measured before
        // this call.
        long positionInRoot = GeometryUtils.getPositionInRoot(node.A);
        int x = to.b_2.c(b1.c_2.c(positionInRoot));
        int y = to.b_2.c(b1.c_2.d(positionInRoot));
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }

    // Returns the index of key, or -(insertion point + 1) when it is absent.
    public static final int binarySearchIndex(int[] array, int key) {
        // Requires array sorted ascending. With duplicates any matching index may be returned, and
        // an empty array yields -1.
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            // The unsigned shift halves low + high without going negative if the sum overflows
            // int.
            int mid = (low + high) >>> 1;
            int midVal = array[mid];
            if (key > midVal) {
                low = mid + 1;
            } else if (key < midVal) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Example: searching for 4 in [1, 3, 5] moves low to 2, then high to 1, and returns -(2 +
        // 1) = -3, so the insertion point is recovered as -result - 1.
        return -(low + 1);
    }

    public static final t3.d_2.a_2<Boolean> booleanKey(String name) {
        ro.k_2.e(name, "name");
        return new t3.d_2.a_2<>(name);
    }

    public static void appendObjectIdentity(Object obj, StringBuilder stringBuilder) {
        if (obj == null) {
            stringBuilder.append("null");
            return;
        }
        // Output is the class name, an opening brace and the identity hash in hex, with no closing
        // brace.
        String className = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is cut after its last '.',
        // turning a.b.Outer$1 into Outer$1. A name with no dot, or with its only dot at index 0,
        // is kept whole.
        if (className.length() <= 0) {
            className = obj.getClass().getName();
            int lastDot = className.lastIndexOf(46);
            className = lastDot > 0 ? className.substring(lastDot + 1) : className;
        }
        stringBuilder.append(className);
        stringBuilder.append('{');
        stringBuilder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static final long combineConstraints(long base, long offset) {
        // The first packed value comes from offset's c component with base's k and i, the second
        // from offset's b component with base's j and h, each passed through d0_2.f. The result is
        // packed directly, without the checks in createConstraints.
        return GeometryUtils.packIntPair(
                d0_2.f(i2.i_2.c(offset), i2.a_2.k(base), i2.a_2.i(base)),
                d0_2.f(i2.i_2.b(offset), i2.a_2.j(base), i2.a_2.h(base))
        );
    }

    public static final long maxConstraints(long base, long other) {
        // Each of other's four values goes through d0_2.f with base's matching pair: widths with k
        // and i, heights with j and h. The result is re-validated by createConstraints, which
        // throws if its ordering checks fail.
        return createConstraints(
                d0_2.f(i2.a_2.k(other), i2.a_2.k(base), i2.a_2.i(base)),
                d0_2.f(i2.a_2.i(other), i2.a_2.k(base), i2.a_2.i(base)),
                d0_2.f(i2.a_2.j(other), i2.a_2.j(base), i2.a_2.h(base)),
                d0_2.f(i2.a_2.h(other), i2.a_2.j(base), i2.a_2.h(base))
        );
    }

    /**
     * Uses the same width pairing as maxConstraints, but with no validation afterwards.
     */
    public static final int coerceWidth(long base, int width) {
        return d0_2.f(width, i2.a_2.k(base), i2.a_2.i(base));
    }

    public static final int coerceHeight(long base, int height) {
        return d0_2.f(height, i2.a_2.j(base), i2.a_2.h(base));
    }

    public static final m0_2.b_2 createHiltViewModelFactory(o0_2 lifecycleOwner, m0.g_2 composer) {
        // Every composer.e group start is matched by a composer.K: the outer one by the final K,
        // while each branch opens and closes its own inner group, so the calls must stay balanced.
        composer.e(1427989637);
        Object value = o_2.a;
        // Stays null, and null is returned, when lifecycleOwner is not an f4.j_2.
        wn.b_2 factory = null;
        if (lifecycleOwner instanceof f4.j_2) {
            composer.e(1427989792);
            Context context = composer.B(y_2.b_4);
            f4.j_2 entry = (f4.j_2) lifecycleOwner;
            ro.k_2.e(context, "context");
            // Walk the context wrappers until the hosting activity is found.
            while (true) {
                // The wrapper check comes first, so a chain that reaches a non-wrapper before any
                // Activity throws. An Activity is itself a ContextWrapper, so it passes this check
                // and is caught just below.
                if (!(context instanceof ContextWrapper)) {
                    throw new IllegalStateException("Expected an activity context for creating a HiltViewModelFactory for a NavBackStackEntry but instead found: " + context);
                }
                if (context instanceof Activity) {
                    Bundle args = entry.c;
                    i0_2 store = (i0_2) entry.j.getValue();
                    Activity activity = (Activity) context;
                    // The entry point is looked up on the activity. Its f() and i() results,
                    // together with the entry, its c bundle and the store read from entry.j, feed
                    // the factory constructor.
                    wn.b_2.b_3 entryPoint = sj.d_2.h(activity, wn.b_2.b_3.class);
                    factory = new wn.b_2(entry, args, entryPoint.f(), store, entryPoint.i());
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
                ro.k_2.d(context, "ctx.baseContext");
            }
            composer.K();
        } else {
            composer.e(1427989921);
            composer.K();
        }
        composer.K();
        return factory;
    }

    public static final androidx.compose.ui.node.b_2 findNode(androidx.compose.ui.node.b_2 node,
            qo.l_2<? super androidx.compose.ui.node.b_2, Boolean> predicate) {
        ro.k_2.e(node, "<this>");
        // Depth-first pre-order: the node itself is tested before its children, children are
        // searched in l() order, and the first match wins. Null means nothing in the subtree
        // matched.
        if (predicate.c(node).booleanValue()) {
            return node;
        }
        List<androidx.compose.ui.node.b_2> childNodes = node.l();
        int size = childNodes.size();
        for (int index = 0; index < size; index++) {
            androidx.compose.ui.node.b_2 result = findNode(childNodes.get(index), predicate);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public static final List<u1.y_2> collectMergedNodes(androidx.compose.ui.node.b_2 node, List<u1.y_2> list) {
        ro.k_2.e(node, "<this>");
        ro.k_2.e(list, "list");
        // A node whose v() is false contributes nothing, and only children with v() true are
        // wrapped and ordered below.
        if (!node.v()) {
            return list;
        }
        ArrayList sortedChildren = new ArrayList();
        List childNodes = node.l();
        int size = childNodes.size();
        for (int index = 0; index < size; index++) {
            Object child = childNodes.get(index);
            if (((androidx.compose.ui.node.b_2) child).v()) {
                // Each child is wrapped in a u1.f_2 together with its parent before sorting.
                sortedChildren.add(new u1.f_2(node, (androidx.compose.ui.node.b_2) child));
            }
        }
        List sorted;
        // Sort with the first strategy, falling back to the second when it rejects the ordering.
        try {
            // The strategy is stored in the static u1.f_2.f before the list is processed, so the
            // assignment must come first. The Location retry runs only if the Stripe pass throws
            // IllegalArgumentException, and the field keeps whichever value was set last.
            u1.f_2 holderCompanion = u1.f_2.e;
            u1.f_2.a_2 strategy = u1.f_2.a_2.Stripe;
            ro.k_2.e(strategy, "<set-?>");
            u1.f_2.f = strategy;
            sorted = r_2.h0(sortedChildren);
            go.o_2.z(sorted);
        } catch (IllegalArgumentException e) {
            u1.f_2 holderCompanion = u1.f_2.e;
            u1.f_2.a_2 fallback = u1.f_2.a_2.Location;
            ro.k_2.e(fallback, "<set-?>");
            u1.f_2.f = fallback;
            sorted = r_2.h0(sortedChildren);
            go.o_2.z(sorted);
        }
        ArrayList nodes = new ArrayList(sorted.size());
        int sortedSize = sorted.size();
        for (int index = 0; index < sortedSize; index++) {
            // Field b of each wrapper is the child node, recovered here in sorted order.
            nodes.add(((u1.f_2) sorted.get(index)).b);
        }
        int nodesSize = nodes.size();
        for (int index = 0; index < nodesSize; index++) {
            androidx.compose.ui.node.b_2 child = (androidx.compose.ui.node.b_2) nodes.get(index);
            // A child with a NodeLookup.findResult value is added and its subtree is skipped;
            // otherwise the walk recurses into it. Results therefore land in list in sorted,
            // depth-first order.
            u1.y_2 result = NodeLookup.findResult(child);
            if (result != null) {
                list.add(result);
            } else {
                collectMergedNodes(child, list);
            }
        }
        // The same list instance is returned, so callers can pass in an accumulator and keep using
        // it.
        return list;
    }

    public static final m_2 findNodeRect(androidx.compose.ui.node.b_2 node) {
        ro.k_2.e(node, "<this>");
        // Falls back in order: findFirstRect, then findResult, then the node's own A field, using
        // the first non-null one.
        m_2 rect = NodeLookup.findFirstRect(node);
        if (rect == null) {
            rect = NodeLookup.findResult(node);
            if (rect == null) {
                rect = node.A;
            }
        }
        return rect;
    }

    public static final int countItems(ArrayList list) {
        ro.k_2.e(list, "arg0");
        return list.size();
    }

    public static final TextDirectionHeuristic textDirectionHeuristic(int direction) {
        TextDirectionHeuristic textDirectionHeuristic;
        // Codes 0 to 5 map to LTR, RTL, FIRSTSTRONG_LTR, FIRSTSTRONG_RTL, ANYRTL_LTR and LOCALE.
        // Any other value, such as -1 or 7, gets FIRSTSTRONG_LTR, the same as 2.
        if (direction == 0) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
            ro.k_2.d(textDirectionHeuristic, "LTR");
            return textDirectionHeuristic;
        } else if (direction == 1) {
            textDirectionHeuristic = TextDirectionHeuristics.RTL;
            ro.k_2.d(textDirectionHeuristic, "RTL");
            return textDirectionHeuristic;
        } else if (direction == 2) {
            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            ro.k_2.d(textDirectionHeuristic, "FIRSTSTRONG_LTR");
            return textDirectionHeuristic;
        } else if (direction == 3) {
            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
            ro.k_2.d(textDirectionHeuristic, "FIRSTSTRONG_RTL");
            return textDirectionHeuristic;
        } else if (direction == 4) {
            textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
            ro.k_2.d(textDirectionHeuristic, "ANYRTL_LTR");
            return textDirectionHeuristic;
        } else if (direction != 5) {
            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            ro.k_2.d(textDirectionHeuristic, "FIRSTSTRONG_LTR");
            return textDirectionHeuristic;
        } else {
            textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
            ro.k_2.d(textDirectionHeuristic, "LOCALE");
            return textDirectionHeuristic;
        }
    }

    public static final boolean hasContent(w1.n_2 element) {
        ro.k_2.e(element, "<this>");
        // False only when f, d and c are all null.
        return element.f != null || element.d != null || element.c != null;
    }

    // Intersects the path with a tiny square around (x, y) and reports whether anything remains.
    public static final boolean pathHitsPoint(b0_2 path, float x, float y, b0_2 rectPath, b0_2 resultPath) {
        // The square is 0.01 wide: for (10, 20) it spans 9.995 to 10.005 horizontally and 19.995
        // to 20.005 vertically.
        float radius = 0.005f;
        b1.d_2 rect = new b1.d_2(x - radius, y - radius, x + radius, y + radius);
        // rectPath and resultPath may be passed in for reuse, or left null so that new ones are
        // allocated with ib.a_2.a().
        if (rectPath == null) {
            rectPath = ib.a_2.a();
        }
        rectPath.h(rect);
        if (resultPath == null) {
            resultPath = ib.a_2.a();
        }
        resultPath.c(path, rectPath, 1);
        boolean isEmpty = resultPath.isEmpty();
        // Both working paths are reset before returning, so paths supplied by the caller come back
        // empty and can be reused.
        resultPath.reset();
        rectPath.reset();
        return !isEmpty;
    }

    public static final boolean containsPoint(long constraints, long offset) {
        // Bounds are inclusive at both ends: offset's c is checked against k and i, and its b
        // against j and h, so a point exactly on a maximum still counts as inside.
        if (i2.a_2.k(constraints) <= i2.i_2.c(offset) && i2.i_2.c(offset) <= i2.a_2.i(constraints) && i2.a_2.j(constraints) <= i2.i_2.b(offset) && i2.i_2.b(offset) <= i2.a_2.h(constraints)) {
            return true;
        }
        return false;
    }

    public static final boolean isPointInEllipse(float x, float y, long size, float cx, float cy) {
        float dx = x - cx;
        float dy = y - cy;
        float radiusX = b1.a_2.b(size);
        float radiusY = b1.a_2.c(size);
        // The b and c components of size serve directly as radii, and the boundary counts as
        // inside. With radii 2 and 1 centred at (0, 0), the point (2, 0) sums to 1 and is inside,
        // while (2, 0.5) sums to 1.25 and is outside. A zero radius makes its term infinite or
        // NaN, so the result is then false.
        return (dy * dy) / (radiusY * radiusY) + (dx * dx) / (radiusX * radiusX) <= 1.0f;
    }

    public static final f4.b0_2 buildNavigationOptions(qo.l_2<? super c0_2, fo.o_2> configure) {
        c0_2 optionsBuilder = new c0_2();
        // configure runs on the fresh builder before any of its fields are read, so whatever it
        // sets is what gets copied.
        configure.c(optionsBuilder);
        f4.b0_2.a_2 builder = optionsBuilder.a;
        builder.a = optionsBuilder.b;
        builder.b = optionsBuilder.c;
        String route = optionsBuilder.e;
        // A non-null route e takes precedence over the d value. That path sets d, c = -1, e =
        // false and f directly on the builder; the other path hands d and f to builder.b instead.
        if (route != null) {
            boolean inclusive = optionsBuilder.f;
            builder.d = route;
            builder.c = -1;
            builder.e = false;
            builder.f = inclusive;
        } else {
            builder.b(optionsBuilder.d, false, optionsBuilder.f);
        }
        return builder.a();
    }

    public static final long offsetConstraints(long base, int deltaWidth, int deltaHeight) {
        // Minimums are shifted by the delta and floored at 0. Maximums equal to Integer.MAX_VALUE
        // are left untouched, so an unbounded side stays unbounded. Example: values (10,
        // MAX_VALUE, 5, 50) with deltas -20 and 10 give (0, MAX_VALUE, 15, 60).
        int minWidth = i2.a_2.k(base) + deltaWidth;
        if (minWidth < 0) {
            minWidth = 0;
        }
        int maxW = i2.a_2.i(base);
        int maxWidth = maxW;
        if (maxW != Integer.MAX_VALUE) {
            maxW += deltaWidth;
            maxWidth = maxW;
            if (maxW < 0) {
                maxWidth = 0;
            }
        }
        // maxW is reused here to hold the shifted minimum height.
        maxW = i2.a_2.j(base) + deltaHeight;
        int minHeight = maxW;
        if (maxW < 0) {
            minHeight = 0;
        }
        int maxH = i2.a_2.h(base);
        int maxHeight = maxH;
        if (maxH != Integer.MAX_VALUE) {
            maxH += deltaHeight;
            maxHeight = maxH;
            if (maxH < 0) {
                maxHeight = 0;
            }
        }
        return createConstraints(minWidth, maxWidth, minHeight, maxHeight);
    }

    public static long offsetConstraintsWithDefaults(long base, int deltaWidth, int deltaHeight, int mask) {
        // Bit 1 drops the width delta and bit 2 the height delta, so mask 3 offsets base by
        // nothing.
        return offsetConstraints(
                base,
                ((mask & 1) != 0 ? 0 : deltaWidth),
                ((mask & 2) != 0 ? 0 : deltaHeight)
        );
    }

    // Returns -1 when value is zero.
    public static final int trailingZeroCount(long value) {
        int result;
        long v = value;
        // Narrows by halves: whenever the low 32, 16, 8 or 4 bits are all zero, their count is
        // added and they are shifted out, leaving the answer among the lowest four bits. For 256,
        // the low 8 bits are zero, so result becomes 8 and v becomes 1, and 8 is returned.
        if ((4294967295L & v) == 0) {
            result = 32;
            // The signed shift fills the top with the sign bit, but the shifts total at most 60
            // and only four low bits are examined afterwards, so every bit tested still comes from
            // value.
            v >>= 32;
        } else {
            result = 0;
        }
        if ((65535 & v) == 0) {
            result += 16;
            v >>= 16;
        }
        if ((255 & v) == 0) {
            result += 8;
            v >>= 8;
        }
        if ((15 & v) == 0) {
            result += 4;
            v >>= 4;
        }
        if ((1 & v) != 0) {
            return result;
        } else if ((2 & v) != 0) {
            return result + 1;
        } else if ((4 & v) != 0) {
            return result + 2;
        } else if ((8 & v) != 0) {
            return result + 3;
        } else {
            return -1;
        }
    }

}
