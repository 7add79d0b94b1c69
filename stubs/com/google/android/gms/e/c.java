package com.google.android.gms.e;

/**
 * Stand-in for the Play services task completion listener.
 */
public interface c<T> {
    void a(h<T> task);
}
