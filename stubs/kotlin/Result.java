// Stand-in for the Kotlin runtime's Result: a value, or a Failure holding its exception.
package kotlin;

public final class Result
{
    public static Object constructor_impl(final Object value)
    {
        return value;
    }

    public static Object box_impl(final Object value)
    {
        return value;
    }

    public static final class Failure
    {
        public final Throwable exception;

        public Failure(final Throwable exception)
        {
            this.exception = exception;
        }
    }
}
