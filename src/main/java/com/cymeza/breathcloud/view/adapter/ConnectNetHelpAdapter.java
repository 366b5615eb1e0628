/*
 * Shows a fixed sequence of help images in a RecyclerView, one row per drawable resource id in the
 * array given to the constructor. Each row's ImageView is looked up once in the holder, and
 * binding only sets the image for that position.
 */
package com.cymeza.breathcloud.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;

public class ConnectNetHelpAdapter extends RecyclerView.Adapter<ConnectNetHelpAdapter.ConnectNetHelpHolder> {
    private Context mContext;
    /**
     * Drawable resource ids in display order; the array length is the item count, so an empty
     * array shows no rows.
     */
    private int[] imageList;

    public ConnectNetHelpAdapter(Context mContext, int[] imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ConnectNetHelpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row gets the parent's layout params
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.connect_net_help_item_view,parent,false);
        ConnectNetHelpHolder holder = new ConnectNetHelpHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectNetHelpHolder holder, int position) {
        holder.imageHelp.setImageResource(imageList[position]);
    }

    @Override
    public int getItemCount() {
        return imageList.length;
    }

    class ConnectNetHelpHolder extends RecyclerView.ViewHolder{
         private ImageView imageHelp;
        public ConnectNetHelpHolder(@NonNull View itemView) {
            super(itemView);
            imageHelp = itemView.findViewById(R.id.help_image);
        }
    }
}
