package com.google.android.gms.e;

/**
 * Stand-in for a Play services task, already finished with a result or an exception.
 */
public class h<T> {
    private final T result;
    private final Exception exception;

    public h(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Hands the finished task to the listener. */
    public h<T> a(c<T> listener) {
        listener.a(this);
        return this;
    }

    /** Whether it succeeded. */
    public boolean b() {
        return exception == null;
    }

    /** The result. */
    public T d() {
        return result;
    }

    /** The exception. */
    public Exception e() {
        return exception;
    }
}
