// Stand-in for Firebase Auth's multi-factor sign-in types and the pigeon reply that carries their result.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

import kotlin.Result;

abstract class mf2
{
    m10 app;
    nd2 d;
    dd2 e;

    void d(final m10 app)
    {
        this.app = app;
    }
}

final class ie2 extends mf2
{
    final sz0 assertion;
    final String sessionId;
    final String tenantId;

    ie2(final sz0 assertion, final String sessionId, final String tenantId)
    {
        this.assertion = assertion;
        this.sessionId = sessionId;
        this.tenantId = tenantId;
    }
}

final class dd2
{
    dd2(final FirebaseAuth auth, final int kind)
    {
    }
}

final class qf2
{
    static void a()
    {
    }
}

final class nd2
{
}

final class mh2
{
    final String b;

    mh2(final String id)
    {
        this.b = id;
    }
}

final class jg2
{
    final mh2 b;
    final String c;
    final nd2 e;

    jg2(final mh2 session, final String appName, final nd2 extra)
    {
        this.b = session;
        this.c = appName;
        this.e = extra;
    }
}

final class k60
{
    static final Map<String, Object> e = new HashMap<>();
    static final Map<String, Object> f = new HashMap<>();
}

final class el0
{
    final String a;
    final String b;

    el0(final String verificationId, final String code)
    {
        this.a = verificationId;
        this.b = code;
    }
}

abstract class sz0
{
}

final class z51 extends sz0
{
    final v51 a;

    z51(final v51 credential)
    {
        this.a = credential;
    }
}

final class ox1 extends sz0
{
}

final class v51
{
    final String a;
    final String b;

    v51(final String verificationId, final String code, final String phoneNumber, final String temporaryProof,
        final boolean autoCreate)
    {
        this.a = verificationId;
        this.b = code;
    }
}

final class d02
{
    static void j(final String message)
    {
        throw new IllegalArgumentException(message);
    }
}

final class qa2 implements Continuation<Object, Task<Object>>
{
    qa2(final jg2 resolver)
    {
    }

    @Override
    public Task<Object> then(final Task<Object> task)
    {
        return task;
    }
}

final class b4 implements OnCompleteListener<Object>
{
    private final e20 callback;

    b4(final e20 callback, final int kind)
    {
        this.callback = callback;
    }

    @Override
    public void onComplete(final Task<Object> task)
    {
        callback.invoke(Result.box_impl(Result.constructor_impl(
                task.isSuccessful() ? task.getResult() : new Result.Failure(lq.g0(task.getException())))));
    }
}

final class e20
{
    private final lz reply;

    e20(final lz reply, final int kind)
    {
        this.reply = reply;
    }

    void invoke(final Object result)
    {
        reply.c(result);
    }
}

final class m50 extends RuntimeException
{
    m50(final String message)
    {
        super(message);
    }
}

final class lq
{
    static m50 g0(final Exception exception)
    {
        return new m50(exception.getMessage());
    }
}
