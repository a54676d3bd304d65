// Stand-in for a Firebase app: one per name, made on first use.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class m10
{
    private static final Map<String, m10> APPS = new HashMap<>();

    static synchronized m10 f(final String name)
    {
        return APPS.computeIfAbsent(name, key -> new m10());
    }
}
