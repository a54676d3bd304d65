// Stand-in for the webview plugin's pigeon API: its instance manager, errors and proxy instances.
package unnamed;

import java.util.HashMap;
import java.util.Map;

interface e4
{
    void invoke(Object result);
}

final class y3 extends RuntimeException
{
    final String a;
    final String b;
    final Object c;

    y3(final String code, final String message, final Object details)
    {
        super(message);
        this.a = code;
        this.b = message;
        this.c = details;
    }
}

final class a4
{
    final Map<Long, Object> a = new HashMap<>();

    void a(final long identifier, final Object instance)
    {
        if (a.containsKey(identifier))
            throw new IllegalArgumentException("Instance identifier already in use: " + identifier);
        a.put(identifier, instance);
    }
}

final class Registrar
{
    final a4 d = new a4();
}

final class jv
{
    final Registrar a = new Registrar();
}

final class iv
{
    final jv a;

    iv(final jv api)
    {
        this.a = api;
    }
}

final class an0
{
    final String a;
    final jv b;

    an0(final String url, final jv api)
    {
        this.a = url;
        this.b = api;
    }
}
