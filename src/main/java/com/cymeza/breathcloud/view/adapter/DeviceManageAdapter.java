/*
 * Lists device records in a RecyclerView, one row per DeviceData entry, showing module type,
 * online state, id and a type-plus-name label. The list is kept by reference, so callers change it
 * and then notify the adapter. A listener set through setOnItemClickListener receives row clicks
 * with the view and the bound position; until one is set, clicks are ignored.
 */
package com.cymeza.breathcloud.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.model.DeviceData;

import java.util.List;

public class DeviceManageAdapter extends RecyclerView.Adapter<DeviceManageAdapter.ManageHolder> {

    private Context mContext;
    /**
     * getItemCount reads this list's size, so it must be non-null before the first layout pass.
     */
    private List<DeviceData> mList ;
    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClickListener(View view,int position);
    }

    public DeviceManageAdapter(Context mContext, List<DeviceData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ManageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_manage_view,parent,false);
        ManageHolder holder = new ManageHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ManageHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null entry still counts as a row but is left unbound, so a recycled row keeps the
        // texts from whatever it showed before.
        if(mList.get(position)!=null){
            // "0" is the wifi module, anything else is shown as nb
            if(mList.get(position).getDeviceModuleType()==null){
                // A null module type clears the label instead of falling through to the nb text.
                holder.current_dev.setText("");
            }else if(mList.get(position).getDeviceModuleType().equals("0")){
                holder.current_dev.setText(mContext.getResources().getString(R.string.wifi_module));
            }else {
                holder.current_dev.setText(mContext.getResources().getString(R.string.nb_module));
            }
            // Only an online value of exactly 1 counts as online; 0 or any other value shows the
            // offline string.
            holder.online_state.setText(mContext.getResources().getString(mList.get(position).getOnline() == 1 ? R.string.app_online : R.string.app_offline));


            holder.device_id.setText(mList.get(position).getDeviceId());
            String name = mList.get(position).getName();
            if(name!=null){
                // With a name the label is type, five spaces, then name, e.g. type "T1" and name
                // "Lab" give "T1     Lab"; without one only the type is shown.
                holder.device_name.setText(mList.get(position).getDeviceType() + "     " +name);
            }else{
                holder.device_name.setText(mList.get(position).getDeviceType());
            }
            // Each bind sets a fresh click listener, replacing the one from the row's previous
            // item; mListener is read at click time, so a listener set after binding still gets
            // clicks.
            holder.itemView.setOnClickListener(view -> {
                if(mListener!=null){
                    mListener.onItemClickListener(view,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setOnItemClickListener(OnItemClickListener mListener){
        this.mListener = mListener;
    }
    class ManageHolder extends RecyclerView.ViewHolder{
        private TextView current_dev,device_name,device_id,online_state;
        public ManageHolder(View view) {
            super(view);
            current_dev = view.findViewById(R.id.current_dev);
            device_name = view.findViewById(R.id.device_name);
            device_id = view.findViewById(R.id.device_id);
            online_state = view.findViewById(R.id.online_state);
        }
    }

}
