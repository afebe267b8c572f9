/*
 * Shows an array of strings as a list of bold, single-line, centred rows with a pressed-state
 * background, one row per array entry, with the row height set through AndroidUtilities.dp(48).
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;

public class TextItemAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public TextItemAdapter(Context context, String[] objects) {
        super();
        this.context = context;
        this.items = objects;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the row text is read from items only inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id, so ids stay stable only while items keeps its
        // order.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is ignored, so each row gets all its
        // styling set here from scratch.
        BoldTextView textView = new BoldTextView(context);
        textView.setBackgroundResource(AndroidUtilities.getMaterialPressedBackground());
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        // AbsListView.LayoutParams fit a row placed in a list-style AdapterView; width fills the
        // parent.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
        textView.setPadding(AndroidUtilities.dp(15), 0, AndroidUtilities.dp(15), 0);
        // position must lie within items, or ArrayIndexOutOfBoundsException is thrown.
        textView.setText(items[position]);
        return textView;
    }
}
