/*
 * Feeds DataModel entries to a list, where each row is a layoutResourceId view showing the entry's
 * icon and name.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {
    Context mContext;
    int layoutResourceId;
    DataModel data[] = null;
    
    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, DataModel[] data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        // Inflates a new row on every call instead of reusing convertView; mContext must be an
        // Activity for this cast to succeed.
        View row = ((Activity)mContext).getLayoutInflater().inflate(layoutResourceId, parent, false);

        ImageView imageItem = (ImageView) row.findViewById(R.id.imageViewIcon);   
        TextView txtTitle = (TextView) row.findViewById(R.id.textViewName);

        // position indexes the array passed to the constructor, which is the same array handed to
        // ArrayAdapter.
        DataModel dataModel = data[position];     
        
        imageItem.setImageResource(dataModel.icon);
        txtTitle.setText(dataModel.name);
 
        return row;
    }
   
}
