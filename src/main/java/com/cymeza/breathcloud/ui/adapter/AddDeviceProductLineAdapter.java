/*
 * Shows product-line names as selectable tabs backed by ResponseAddDeviceInfo entries; the
 * selected tab gets an accent text colour and a visible underline view. The selection is stored in
 * each entry's select flag, not in the adapter. A tap clears the flag on every entry, sets it on
 * the tapped one, redraws the whole list and only then tells the listener, so the listener sees
 * the new selection already applied. The caller chooses the first selected tab by setting one
 * entry's flag before binding.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseAddDeviceInfo;

import java.util.List;

public class AddDeviceProductLineAdapter extends RecyclerView.Adapter<AddDeviceProductLineAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseAddDeviceInfo> mData;
    private OnItemClickListener mListener;

    public AddDeviceProductLineAdapter(Context context, List<ResponseAddDeviceInfo> data, OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public AddDeviceProductLineAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddDeviceProductLineAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_device_product_line,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddDeviceProductLineAdapter.MyViewHolder holder, int position) {
        ResponseAddDeviceInfo responseAddDeviceInfo = mData.get(position);
        TextUtils.setBoldText(holder.mTvDeviceName);
        holder.mTvDeviceName.setText(responseAddDeviceInfo.getProductName()==null? "" : responseAddDeviceInfo.getProductName());
        // Both branches set the underline visibility and the text colour, so a recycled holder
        // never keeps the previous row's highlight. INVISIBLE rather than GONE keeps the
        // underline's space, so the tab's height does not change with selection.
        if (responseAddDeviceInfo.isSelect()) {
            holder.mViewLine.setVisibility(View.VISIBLE);
            holder.mTvDeviceName.setTextColor(mContext.getResources().getColor(R.color.common_color_4ac596));
        } else {
            holder.mViewLine.setVisibility(View.INVISIBLE);
            holder.mTvDeviceName.setTextColor(mContext.getResources().getColor(R.color.common_color_9697A3));
        }

        holder.mRlItem.setOnClickListener(v->{
            // Clearing every flag first leaves exactly one selected entry after the tap; for
            // example, tapping row 2 while row 0 is selected leaves only entry 2 flagged.
            for (int i=0;i<mData.size();i++) {
                ResponseAddDeviceInfo deviceInfo = mData.get(i);
                deviceInfo.setSelect(false);
            }
            mData.get(position).setSelect(true);
            // A full refresh is used because two rows change appearance, the old selection and the
            // new one.
            notifyDataSetChanged();
            if(mListener != null){
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mRlItem;
        private View mViewLine;
        private TextView mTvDeviceName;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mViewLine = itemView.findViewById(R.id.view_line);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
