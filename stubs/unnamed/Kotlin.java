// Stand-in for the Kotlin runtime's collection, string, check and log helpers.
package unnamed;

import android.util.Log;

import java.io.Closeable;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class qj0
{
    static List E(final Object element)
    {
        return Collections.singletonList(element);
    }
}

final class ki
{
    static List m0(final Object[] elements)
    {
        return Arrays.asList(elements);
    }
}

final class r91
{
    static String q(final String a, final Object b, final String c, final String d)
    {
        return a + b + c + d;
    }
}

final class am0
{
    static void n(final Object value)
    {
        Objects.requireNonNull(value);
    }

    static void l(final String value)
    {
        if (value == null || value.isEmpty())
            throw new IllegalArgumentException("Given String is empty or null");
    }

    static boolean d(final Object a, final Object b)
    {
        return Objects.equals(a, b);
    }
}

final class w30
{
    /**
     * Needs a non-null cause: Kotlin's closeFinally also takes null, then just closes and lets a
     * close failure propagate, while here that failure would call addSuppressed on null.
     */
    static void h(final Closeable closeable, final Throwable cause)
    {
        try
        {
            closeable.close();
        }
        catch (final Throwable closeFailure)
        {
            cause.addSuppressed(closeFailure);
        }
    }

    static void q(final int level, final String tag, final String format, final Object... args)
    {
        Log.d(tag, String.format(format, args));
    }
}

final class z41
{
    final String a;
    final Object b;

    z41(final String a, final Object b)
    {
        this.a = a;
        this.b = b;
    }
}

final class nw0
{
    static Map R(final z41[] pairs)
    {
        final Map map = new LinkedHashMap();
        for (final z41 pair : pairs)
            map.put(pair.a, pair.b);
        return map;
    }
}
