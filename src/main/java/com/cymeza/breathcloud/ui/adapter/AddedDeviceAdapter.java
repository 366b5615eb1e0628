/*
 * Lists the user's devices followed by an add-device tile. The view type depends only on position:
 * every position before the last gets a device card, and the last position gets the add tile. That
 * last position still counts one element of mData, whose data is never read. Device cards show the
 * online status, product name, customer name and an image, and report taps to the listener. The
 * add tile bypasses the listener and starts AddDeviceActivity directly.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseDeviceInfo;
import com.cymeza.breathcloud.ui.activity.AddDeviceActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class AddedDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any value
     * other than TYPE_LIST creates the add tile.
     */
    private final int TYPE_LIST = 1;
    private final int TYPE_LAST_ADD = 2;

    private Context mContext;
    private List<ResponseDeviceInfo> mData;
    private OnItemClickListener mListener;

    public AddedDeviceAdapter(Context context, List<ResponseDeviceInfo> data, OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LIST) {
            return new DeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_added_device, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_device, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With four entries, positions 0 to 2 are device cards and position 3 is the add tile; a
        // list with a single entry shows only the add tile.
        if (position < mData.size() - 1) {
            return TYPE_LIST;
        } else {
            return TYPE_LAST_ADD;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Binding is chosen by the holder class that onCreateViewHolder made for this position's
        // view type.
        if (holder instanceof DeviceViewHolder) {
            ResponseDeviceInfo responseDeviceInfo = mData.get(position);
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

            // getOnline() is a nullable Boolean with three outcomes: null shows the unbind label,
            // true shows the online label with the connected icon, and false shows the offline
            // label. The null check must come first because unboxing null in the next test would
            // throw.
            if (responseDeviceInfo.getOnline()==null){
                deviceViewHolder.mViewDeviceStatus.setBackground(mContext.getResources().getDrawable(R.drawable.ic_device_status_unconnect));
                deviceViewHolder.mTvDeviceStatus.setText(mContext.getResources().getText(R.string.app_unbind));
            }else if (responseDeviceInfo.getOnline()) {
                deviceViewHolder.mViewDeviceStatus.setBackground(mContext.getResources().getDrawable(R.drawable.ic_device_status_connect));
                deviceViewHolder.mTvDeviceStatus.setText(mContext.getResources().getText(R.string.app_online));
            } else {
                deviceViewHolder.mViewDeviceStatus.setBackground(mContext.getResources().getDrawable(R.drawable.ic_device_status_unconnect));
                deviceViewHolder.mTvDeviceStatus.setText(mContext.getResources().getText(R.string.app_offline));
            }
            TextUtils.setBoldText(deviceViewHolder.mTvDeviceName);
            // The literal backslash-n pair in the product name becomes a line break, the same as
            // in AddDeviceDeviceAdapter; a null name shows as empty.
            deviceViewHolder.mTvDeviceName.setText(responseDeviceInfo.getProductName()==null?"":responseDeviceInfo.getProductName().replace("\\n","\n"));
            deviceViewHolder.mTvCustomName.setText(responseDeviceInfo.getCustomerName()!=null?responseDeviceInfo.getCustomerName():"");
            Glide.with(mContext).load(responseDeviceInfo.getUrl()).into(deviceViewHolder.mIvDevice);
            ((DeviceViewHolder) holder).mLlItem.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            TextUtils.setBoldText(addViewHolder.mTvAddDevice);
            ((AddViewHolder) holder).mLlItem.setOnClickListener(v -> {
                // The add tile starts AddDeviceActivity straight from mContext instead of going
                // through the listener.
                Intent intent = new Intent(mContext, AddDeviceActivity.class);
                mContext.startActivity(intent);
            });
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlItem;
        View mViewDeviceStatus;
        TextView mTvDeviceName;
        TextView mTvCustomName;
        TextView mTvDeviceStatus;
        ImageView mIvDevice;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mViewDeviceStatus = itemView.findViewById(R.id.view_device_status);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mTvCustomName = itemView.findViewById(R.id.tv_custom_name);
            mTvDeviceStatus = itemView.findViewById(R.id.tv_device_status);
            mIvDevice = itemView.findViewById(R.id.iv_device);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLlItem;
        private TextView mTvAddDevice;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mTvAddDevice = itemView.findViewById(R.id.tv_add_device);
        }
    }

    @Override
    public int getItemCount() {
        // The count equals the list size with no extra slot, because the add tile takes the last
        // entry's position rather than an added one.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
