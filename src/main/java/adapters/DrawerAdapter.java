/*
 * Feeds a drawer menu list from DrawerLayoutModel items and forwards taps to a DrawerListener.
 * Each row is a new DetailRowView tagged with its position. The shared onClick reads that tag back
 * to find the item and reports the item's drawer tag to the listener.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import interactions.DrawerListener;

import ir.lorrilix.driver.models.DrawerLayoutModel;

import java.util.ArrayList;

import ui.overlay.DetailRowView;

public class DrawerAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList items = new ArrayList<>();
    private DrawerListener listener;

    public DrawerAdapter(DrawerListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerLayoutModel item = (DrawerLayoutModel) items.get(position);
        // A fresh row is built on every call and convertView is not reused. The listener doubles
        // as the Context, so it has to be one or the cast fails.
        DetailRowView rowView = new DetailRowView((Context) listener);
        rowView.setLabel(item.getDrawerItemName(), item.getDrawerItemId());
        rowView.setTag(position);
        // An empty details string leaves the details unset, and a colour of 0 counts as no colour
        // for both background and text.
        if (!item.getDrawerItemDetails().equals(""))
            rowView.setDetails(item.getDrawerItemDetails());
        if (item.getItemBackgroundColor() != 0)
            rowView.setbackground(item.getItemBackgroundColor());
        if (item.getDrawerItemTextColor() != 0)
            rowView.setItemTextColor(item.getDrawerItemTextColor());
        rowView.setOnClickListener(this);
        return rowView;
    }

    @Override
    public void onClick(View v) {
        DrawerLayoutModel item = (DrawerLayoutModel) getItem((Integer) v.getTag());
        listener.onDrawerItemClick(item.getDrawerItemTag());
    }
}
