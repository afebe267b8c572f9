package listeners;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener of a Play-services task, whatever its result type.
 */
public interface ResultListener extends OnSuccessListener<Object> {
}
