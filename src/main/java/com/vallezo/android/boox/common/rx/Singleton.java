/*
 * Lazily creates one instance per Singleton object through create(), holding a lock on itself
 * during the check and creation.
 */
package com.vallezo.android.boox.common.rx;

public abstract class Singleton<T> {
    private T instance;

    public abstract T create();

    public final T get() {
        synchronized (this) {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }
}
