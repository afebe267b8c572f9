package app.dialogs;

import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import java.util.ArrayList;

import adapters.CancelReasonAdapter;
import callbacks.ResponseCallback;
import interactions.CancelReasonView;
import ir.lorrilix.driver.R;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.utils.Components.Dialogs.CustomDialog;

/**
 * Asks the driver why the travel was cancelled, from the server's cancel reasons (one to choose).
 * Send reports the chosen reason for the cancelled travel; skip sends nothing. Either way the ride
 * ends on the main screen afterwards.
 */
public class CancelReasonDialog extends CustomDialog implements CancelReasonView {

    final MainActivity activity;
    final RecyclerView list;
    final CancelReasonAdapter adapter;

    public CancelReasonDialog(MainActivity activity, ArrayList reasons) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_reason);
        setCancelable(false);
        list = findViewById(R.id.cancel_reason_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CancelReasonAdapter(activity.getResources(), this);
        adapter.addItems(reasons);
        list.setAdapter(adapter);
        findViewById(R.id.cancel_reason_send).setOnClickListener(v -> send(v));
        findViewById(R.id.cancel_reason_skip).setOnClickListener(v -> close());
    }

    /**
     * The list shows once its adapter exists.
     */
    @Override
    public void onAdapterCreated() {
        list.setVisibility(View.VISIBLE);
    }

    /**
     * The chosen reason goes as its id and as the pair [id, text]; the travel stays cancelled
     * whatever the answer.
     */
    void send(View button) {
        if (adapter.selectedItems.size() < 2) {
            activity.showMessage(getContext().getString(R.string.cancel_reason_choose));
            return;
        }
        button.setEnabled(false);
        String id = String.valueOf(adapter.selectedItems.get(0));
        JsonArray text = new JsonArray();
        text.add(id);
        text.add(String.valueOf(adapter.selectedItems.get(1)));
        activity.getTravelManager().submitCancelReason(id, text, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                close();
            }

            @Override
            public void onFailure(String message) {
                close();
            }
        });
    }

    void close() {
        dismiss();
        activity.clearTravel();
    }
}
