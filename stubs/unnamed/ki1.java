// Stand-in for Firebase Auth's sign-in backend: it completes with the operation it was given.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ki1
{
    Task w(final mf2 operation)
    {
        return Tasks.forResult(operation);
    }
}
