/*
 * Groups disposables so they can be disposed together. a registers a disposable in the pending
 * container, which is created on first use. c and b succeed only while the group is not disposed
 * and pending's e call returns true, and b then disposes the argument. dispose sets the volatile
 * flag and detaches pending under the object's lock, then disposes every entry outside the lock.
 * After that, a disposes its argument at once, and c and b return false.
 */
package disposables;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

public final class DisposableGroup implements Disposable, J3.a_2 {
    /**
     * Created by the first successful a call and set to null by dispose, so its entries are handed
     * to disposeAll at most once.
     */
    R3.e_2 pending;
    /**
     * Volatile so the lock-free first reads in a, c, dispose and isDisposed see a write made under
     * the lock.
     */
    volatile boolean disposed;

    @Override
    public boolean a(Disposable disposable) {
        K3.b_2.d(disposable, "disposable is null");
        // The outer read skips the lock when the group is already disposed. The inner read, under
        // the lock, catches a dispose that ran between the two reads.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    R3.e_2 temp = this.pending;
                    if (temp == null) {
                        temp = new R3.e_2();
                        this.pending = temp;
                    }
                    temp.a(disposable);
                    return true;
                }
            }
        }
        // Already disposed: the added disposable is disposed right away.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean c(Disposable disposable) {
        R3.e_2 temp;
        K3.b_2.d(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed && (temp = this.pending) != null && temp.e(disposable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean b(Disposable disposable) {
        if (c(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Runs after the lock is released, so dispose callbacks never execute while this group's
     * monitor is held.
     */
    void disposeAll(R3.e_2 disposables) {
        if (disposables == null) {
            return;
        }
        // Every entry is disposed; failures are collected and rethrown afterwards.
        List errors = null;
        Object[] array = disposables.b();
        // Entries that are not Disposable are skipped. Every Disposable is tried even if an
        // earlier one throws.
        for (Object obj : array) {
            if (obj instanceof Disposable) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable ex) {
                    Exceptions.b(ex);
                    if (errors == null) {
                        errors = new ArrayList();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single failure is passed through R3.c_2.a and thrown. Two or more are wrapped
            // together; for example, three failing entries give one CompositeException holding
            // three causes.
            if (errors.size() == 1) {
                throw R3.c_2.a((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        R3.e_2 current;
        synchronized (this) {
            // Checked again under the lock so only one caller takes pending and disposes it.
            if (this.disposed) {
                return;
            }
            // The flag is set and pending is cleared in the same block. A later a then sees
            // disposed and disposes its argument instead of adding it to a container that will
            // never be disposed.
            this.disposed = true;
            current = this.pending;
            this.pending = null;
        }
        disposeAll(current);
    }

    public boolean isDisposed() {
        return this.disposed;
    }
}
