/*
 * Holds Disposables keyed by string and disposes them as a group. Adding under a key that is
 * already present disposes the old entry before the new one replaces it. Once the container itself
 * is disposed, every stored entry is disposed and any later add disposes its argument at once and
 * returns false. The map and the disposed flag are shared state, read first without the lock and
 * then checked again under synchronized(this).
 */
package ir.lorrilix.driver.utils;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CompositeDisposable implements Disposable {
    /**
     * Raw map from key to Disposable; it stays null until the first successful add, and dispose()
     * sets it back to null.
     */
    HashMap disposables;
    volatile boolean disposed;


    public boolean add(String key, Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");

        // a disposable already stored under this key is disposed before being replaced
        try {
            if (disposables != null) {
                if (disposables.containsKey(key)) {
                    if (!((Disposable) disposables.get(key)).isDisposed())
                        ((Disposable) disposables.get(key)).dispose();
                }
            }
        }catch (Exception ignored){}
        // The flag is checked once without the lock and again inside it. An add racing with
        // dispose() therefore either stores d before the map is detached or falls through and
        // disposes d.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    try {

                        HashMap set = disposables;
                        if (set == null) {
                            set = new HashMap();
                            disposables = set;
                        }


                        set.put(key, d);

                    }catch (Exception ignored){}
                    return true;
                }
            }
        }

        // Reached only when the container is already disposed: the new item is disposed instead of
        // stored, and false tells the caller it was not kept.
        d.dispose();
        return false;
    }



    /**
     * Returns false once the container is disposed, because the map has been detached by then; the
     * key must be non-null.
     */
    public boolean contains(String strRequestCode) {
        ObjectHelper.requireNonNull(strRequestCode, "Disposable item is null");

        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            HashMap set = disposables;
            return set != null && set.containsKey(strRequestCode);
        }
    }

    /**
     * Disposes every entry and continues past failures. Fatal errors are rethrown at once through
     * Exceptions.throwIfFatal. A single collected error goes through ExceptionHelper.wrapOrThrow;
     * several are wrapped in a CompositeException.
     */
    void disposeAll(HashMap set) {
        if (set == null) {
            return;
        }


        List errors = null;
        // Loops over a copy of the key set, and a value that is not a Disposable is skipped.
        Object[] array = set.keySet().toArray();

        for (Object o : array) {
            if (set.get(o) instanceof Disposable) {
                try {
                    ((Disposable) set.get(o)).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        HashMap set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // The flag is set and the map detached under the lock, so only one caller ever
            // receives the map; the entries are then disposed outside the lock in disposeAll.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }


    public boolean remove(String strRequestCode) {

        // Disposes the entry, then removes the key; returns true whenever the key was present, and
        // false when it was absent or the container is disposed.
        if (contains(strRequestCode)) {
            try {
                ((Disposable) disposables.get(strRequestCode)).dispose();
                this.disposables.remove(strRequestCode);
                return true;
            } catch (Exception ignored) {
                return true;
            }
        } else return false;

    }


}
