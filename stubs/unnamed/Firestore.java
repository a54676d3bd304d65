// Stand-in for Firestore's local store: documents, overlays and the index manager, kept in memory.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

interface rb1
{
    Object f(j01 document);
}

interface ed1
{
    Collection a(List documents);
}

final class hu implements Comparable<hu>
{
    final String a;

    hu(final String path)
    {
        this.a = path;
    }

    String group()
    {
        final String[] segments = a.split("/");
        return segments.length > 1 ? segments[segments.length - 2] : "";
    }

    @Override
    public int compareTo(final hu other)
    {
        return a.compareTo(other.a);
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof hu && a.equals(((hu) other).a);
    }

    @Override
    public int hashCode()
    {
        return a.hashCode();
    }
}

final class j01
{
    final hu a;
    final long b;

    j01(final hu key, final long readTime)
    {
        this.a = key;
        this.b = readTime;
    }

    static j01 h(final hu key)
    {
        return new j01(key, 0);
    }
}

final class m9
{
    static final m9 NONE = new m9(-1, new hu(""), -1);

    final long a;
    final hu b;
    final int c;

    m9(final long readTime, final hu key, final int largestBatchId)
    {
        this.a = readTime;
        this.b = key;
        this.c = largestBatchId;
    }

    static m9 b(final j01 document)
    {
        return new m9(document.b, document.a, -1);
    }

    int a(final m9 other)
    {
        int order = Long.compare(a, other.a);
        if (order == 0)
            order = b.compareTo(other.b);
        return order != 0 ? order : Integer.compare(c, other.c);
    }
}

class l01
{
    final hu a;

    l01(final hu key)
    {
        this.a = key;
    }
}

final class f51 extends l01
{
    f51(final hu key)
    {
        super(key);
    }
}

final class z9
{
    final int a;
    final l01 b;

    z9(final int batchId, final l01 mutation)
    {
        this.a = batchId;
        this.b = mutation;
    }
}

final class ue1
{
    final Map<hu, j01> a = new TreeMap<>();

    Map w(final String group, final m9 offset, final int limit)
    {
        final List<j01> after = new ArrayList<>();
        for (final j01 document : a.values())
            if (document.a.group().equals(group) && m9.b(document).a(offset) > 0)
                after.add(document);
        after.sort((x, y) -> m9.b(x).a(m9.b(y)));
        final Map<hu, j01> documents = new LinkedHashMap<>();
        for (final j01 document : after.subList(0, Math.min(limit, after.size())))
            documents.put(document.a, document);
        return documents;
    }

    j01 y(final hu key)
    {
        return a.get(key);
    }
}

final class ku
{
    final List<z9> a = new ArrayList<>();

    Map d(final int batchId, final int count, final String group)
    {
        final List<z9> later = new ArrayList<>();
        for (final z9 overlay : a)
            if (overlay.a > batchId && overlay.b.a.group().equals(group))
                later.add(overlay);
        later.sort((x, y) -> Integer.compare(x.a, y.a));
        final Map<hu, z9> overlays = new LinkedHashMap<>();
        for (final z9 overlay : later.subList(0, Math.min(count, later.size())))
            overlays.put(overlay.b.a, overlay);
        return overlays;
    }
}

final class oi0 extends TreeMap<hu, j01> implements Iterable<Map.Entry<hu, j01>>
{
    @Override
    public Iterator<Map.Entry<hu, j01>> iterator()
    {
        return entrySet().iterator();
    }
}

final class ss0
{
    final int a;
    final oi0 b;

    private ss0(final int largestBatchId, final oi0 documents)
    {
        this.a = largestBatchId;
        this.b = documents;
    }

    static ss0 a(final int largestBatchId, final oi0 documents)
    {
        return new ss0(largestBatchId, documents);
    }
}

final class sl1
{
    final ue1 b = new ue1();
    final ku d = new ku();

    void U(final Map overlays, final Set keys)
    {
        for (final z9 overlay : d.a)
            if (keys.contains(overlay.b.a) && !overlays.containsKey(overlay.b.a))
                overlays.put(overlay.b.a, overlay);
    }

    /**
     * Ignores the overlays and keys and returns the given documents unchanged in key order,
     * whereas Firestore's local documents view applies each overlay's mutation to its document
     * before returning it.
     */
    oi0 m(final Map documents, final Map overlays, final Set keys)
    {
        final oi0 view = new oi0();
        view.putAll(documents);
        return view;
    }
}

final class ij0
{
    final LinkedHashMap<String, m9> a = new LinkedHashMap<>();
    final Map<hu, j01> b = new TreeMap<>();

    String y()
    {
        return a.isEmpty() ? null : a.keySet().iterator().next();
    }

    m9 o(final String group)
    {
        return a.getOrDefault(group, m9.NONE);
    }

    void w(final String group, final m9 offset)
    {
        a.remove(group);
        a.put(group, offset);
    }

    void l(final oi0 documents)
    {
        b.putAll(documents);
    }
}

final class LocalStore
{
    final ij0 e = new ij0();
    final sl1 i = new sl1();
}

final class ej0
{
    final LocalStore b = new LocalStore();
}

final class fj0
{
    final ej0 c;
    final ej0 d;
    final int e;

    fj0(final ej0 component, final int budget)
    {
        this.c = component;
        this.d = component;
        this.e = budget;
    }
}
