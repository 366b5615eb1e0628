/*
 * Shows the consumables of one device. Each row has a circular progress for the proportion, a
 * percent label, the type name and a suggestion text. Rows whose use time has reached the
 * suggested use time switch the progress gradient and the suggestion colour to a second colour
 * set. The replace button reports the row position to the listener, which ConsumableDeviceAdapter
 * supplies when it nests this adapter in each device row. The buy button opens the consumable's
 * url in StaticH5Activity directly.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.widgets.CircleProgress;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseConsumableDevice;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;

import java.util.List;

public class ConsumableAdapter extends RecyclerView.Adapter<ConsumableAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseConsumableDevice.DeviceConsumable> mData;
    private OnItemClickListener mListener;

    public ConsumableAdapter(Context context, List<ResponseConsumableDevice.DeviceConsumable> data,OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_consumable,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ResponseConsumableDevice.DeviceConsumable deviceConsumable = mData.get(position);
        TextUtils.setBoldText(holder.mTvName);
        holder.progressBar.setValue(deviceConsumable.getProportion());
        // The comparison is inclusive: with a suggested use time of 180 and a use time of 180 the
        // row already shows the over-limit colours, while 179 shows the normal pair. Each branch
        // sets both the gradient and the suggestion colour, so a recycled holder never mixes the
        // two states.
        if (deviceConsumable.getUseTime() >= deviceConsumable.getSuggestUseTime()){
            holder.progressBar.setGradientColor(mContext.getResources().getColor(R.color.common_color_fc9566),
                    mContext.getResources().getColor(R.color.common_color_f7462a));
            holder.mTvSuggest.setTextColor(mContext.getResources().getColor(R.color.common_color_f7462a));
        }else{
            holder.progressBar.setGradientColor(mContext.getResources().getColor(R.color.common_color_ffbc17),
                    mContext.getResources().getColor(R.color.common_color_fd801b));
            holder.mTvSuggest.setTextColor(mContext.getResources().getColor(R.color.common_color_9a9ba8));
        }
        // The percent text comes from the same proportion that drives the progress, passed through
        // NumberUtils.getRemoveDotNum and formatted with the app_percent_with_signal string
        // resource.
        holder.mTvPercent.setText(mContext.getString(R.string.app_percent_with_signal, NumberUtils.getRemoveDotNum(deviceConsumable.getProportion())));
        holder.mTvName.setText(deviceConsumable.getType());
        holder.mTvSuggest.setText(deviceConsumable.getSuggest());
        holder.mTvReplace.setOnClickListener(v->{
            if(mListener!=null){
                mListener.onReplaceClick(position);
            }
        });
        holder.mTvBuy.setOnClickListener(v->{
            StaticH5Activity.startActivity(mContext,deviceConsumable.getUrl(),false);
        });
        // The divider is hidden only under the last row and is shown again for every other row,
        // because a holder recycled from the last row would otherwise keep it hidden.
        if (position == mData.size() - 1){
            holder.mViewLine.setVisibility(View.GONE);
        }else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private CircleProgress progressBar;
        private TextView mTvPercent;
        private TextView mTvName;
        private TextView mTvSuggest;
        private TextView mTvReplace;
        private TextView mTvBuy;
        private View mViewLine;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress);
            mTvPercent = itemView.findViewById(R.id.tv_percent);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvSuggest = itemView.findViewById(R.id.tv_suggest);
            mTvReplace = itemView.findViewById(R.id.tv_replace);
            mTvBuy = itemView.findViewById(R.id.tv_buy);
            mViewLine = itemView.findViewById(R.id.view_line);
        }
    }

    public interface OnItemClickListener{
        void onReplaceClick(int position);
    }

}
