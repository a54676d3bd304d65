// Stand-in for the Flutter engine's channel types: messages, method calls, results and replies.
package unnamed;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Map;

interface lb
{
    void c(Object reply);
}

interface va0
{
    void f(lz channelReply, Object message);
}

interface kb
{
    void v(sy0 call, xy0 result) throws PackageManager.NameNotFoundException, IOException;
}

interface gu1
{
    Object apply(Object input);
}

interface yy0
{
    Object get();
}

interface lz
{
    void c(Object reply);
}

interface xy0
{
    void a(Object value);

    void b();

    void c(String code, String message, Object details);
}

interface yo0
{
    void a(boolean handled);
}

final class sy0
{
    final String a;
    final Object b;

    sy0(final String method, final Object arguments)
    {
        this.a = method;
        this.b = arguments;
    }

    Object a(final String key)
    {
        // Non-Map arguments give null here, while Flutter's MethodCall.argument also reads a
        // JSONObject and throws ClassCastException for any other type.
        return b instanceof Map ? ((Map) b).get(key) : null;
    }
}
