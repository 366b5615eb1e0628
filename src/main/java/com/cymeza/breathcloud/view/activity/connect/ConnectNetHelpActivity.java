/*
 * Shows a horizontally swiping set of guide images for the network connection help screen. The
 * image set and the hint text come from the "imageType" and "deviceType" intent extras and the
 * APP.isAbroad flag. initView chooses the image array first, then gives it to
 * ConnectNetHelpAdapter inside a horizontal RecyclerView that snaps to each image. The only button
 * closes the screen.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.view.adapter.ConnectNetHelpAdapter;

public class ConnectNetHelpActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.next_step_help_btn)
    Button nextStepHelpBtn;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Resource ids of the guide images, filled in initView before the adapter is built, because
     * the adapter is given this array directly.
     */
    private int[] imageArr;
    private String deviceId;

    @Override
    protected void initView() {
        titleName.setText(getResources().getString(R.string.first_connect));
        // A missing extra gives -1, which goes to the else branch below like any value other than
        // 2.
        int imageType = getIntent().getIntExtra("imageType", -1);
        deviceId = getIntent().getStringExtra("deviceType");
        // Example: imageType 2 with a deviceType containing "AS" gives two images and the
        // click-next-page hint. imageType 2 with any other deviceType gives one image and the
        // click-turn hint. Every other imageType gives one image and the start text.
        if (imageType == 2) {
            if(deviceId.contains("AS")){
                if(APP.isAbroad){
                    imageArr = new int[]{R.mipmap.icon_abroad_guide_3, R.mipmap.icon_abroad_guide_4};
                }else {
                    imageArr = new int[]{R.mipmap.icon_guide_3, R.mipmap.icon_guide_4};
                }
                tvNext.setText(R.string.click_next_page);
            }else {
                if(APP.isAbroad){
                    imageArr = new int[]{R.mipmap.icon_abroad_double_guide2};
                }else {
                    imageArr = new int[]{R.mipmap.icon_double_guide2};
                }
                tvNext.setText(R.string.click_turn);
            }
        } else {
            if(APP.isAbroad){
                imageArr = new int[]{R.mipmap.icon_abroad_guide_6};
            }else {
                imageArr = new int[]{R.mipmap.icon_guide_6};
            }
            tvNext.setText(R.string.start);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // LinearSnapHelper makes a fling stop with one image centred instead of between pages.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        ConnectNetHelpAdapter connectNetHelpAdapter = new ConnectNetHelpAdapter(mContext, imageArr);
        recyclerView.setAdapter(connectNetHelpAdapter);
    }

    @OnClick({R.id.next_step_help_btn})
    public void onClickView(View view) {
        switch (view.getId()) {
            // The button only ends this activity, which returns to whatever screen started it.
            case R.id.next_step_help_btn:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_connect_net_help;
    }

}
