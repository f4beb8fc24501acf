/*
 * Backs a list of found devices keyed by address, with single selection kept as a flag on each
 * item. addItem drops duplicate addresses, setSelected marks one row and redraws, and getSelected
 * scans for the marked row. getView reuses rows through a ViewHolder and shows each name on the
 * row's checkbox.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralelix.rapipaymatm10arr.R;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.BluetoothItem;

import java.util.ArrayList;

public class BluetoothListAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<BluetoothItem> devices;
    public BluetoothListAdapter(Context context){
        mContext = context;
        devices = new ArrayList<>();
    }

    @Override
    public int getCount(){ return devices.size(); }

    @Override
    public Object getItem(int i){ return devices.get(i); }

    public void clear(){ devices.clear(); }

    /**
     * Example: if "AA:BB" is stored as "Printer" and is added again with an empty name, the stored
     * name stays; a non-empty name replaces it. No redraw is triggered here, so callers refresh
     * the view themselves.
     */
    public void addItem(BluetoothItem device){
        for(BluetoothItem item : devices){
            if(item.getAddress().equals(device.getAddress())){
                if(device.getName().length() > 0) {
                    item.setName(device.getName());
                    Log.d("address",item.getAddress());
                }
                return;
            }
        }

        devices.add(device);
    }

    /**
     * An index outside 0..size-1, such as -1, clears every selection.
     */
    public void setSelected(int index){
        int length = devices.size();
        BluetoothItem item;
        for(int i = 0; i < length; i++){
            item = devices.get(i);
            if(index == i)
                item.setSelected(true);
            else
                item.setSelected(false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the first selected position, or -1 when none is selected or the list is empty.
     */
    public int getSelected(){
        int length = devices.size();
        BluetoothItem item;
        for(int i = 0; i < length; i++){
            item = devices.get(i);
            if(item.isSelected())
                return i;
        }

        return -1;
    }

    /**
     * The row position doubles as the id, so ids are not stable across clear() or reordering.
     */
    @Override
    public long getItemId(int i){ return i; }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup){
        View mView = view;
        ViewHolder holder;
        BluetoothItem item = (BluetoothItem)getItem(i);
        if(mView == null){
            // Inflated without a parent, so the root layout params from the XML are not applied.
            mView = LayoutInflater.from(mContext).inflate(R.layout.bluetoothlist_item, null);
            holder = new ViewHolder((CheckBox)mView.findViewById(R.id.checkBox), (TextView)mView.findViewById(R.id.name));
            mView.setTag(holder);
        }else{
            holder = (ViewHolder)mView.getTag();
        }
        // Checked state and text are set on every bind, because a reused row still holds the
        // previous item's values.
        holder.clickedCheck.setChecked(item.isSelected());
        holder.clickedCheck.setText(item.getName());
        return mView;
    }

    class ViewHolder{
        protected CheckBox clickedCheck;
        protected TextView msg;
        public ViewHolder(CheckBox check, TextView textView){
            clickedCheck = check;
            // A clickable or focusable child in a list row takes the touch and focus, which would
            // stop the row's own item click from firing.
            clickedCheck.setClickable(false);
            clickedCheck.setFocusable(false);
            msg = textView;
        }
    }
}
