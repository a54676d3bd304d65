// Stand-in for the geolocator, Google sign-in and other plugins' callback and result types.
package unnamed;

import android.location.Location;

interface i60
{
    void a(Location location);

    void onError(int errorCode);
}

final class j50 extends RuntimeException
{
    final String a;

    j50(final String code, final String message)
    {
        super(message);
        this.a = code;
    }
}

enum z7
{
    AUTHORIZE_FAILURE
}

final class y7
{
    final z7 a;
    final String b;
    final Object c;

    y7(final z7 type, final String message, final Object data)
    {
        this.a = type;
        this.b = message;
        this.c = data;
    }
}

abstract class db0
{
    Object f;

    abstract void h(Object value);
}

interface zc0
{
    void invoke(Object value);
}

interface l
{
    void invoke(Object value);
}

interface ve0
{
    void invoke(Object value);
}
