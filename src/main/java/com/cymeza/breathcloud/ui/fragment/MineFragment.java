/*
 * Shows the "mine" tab: a header with the user's avatar and name, plus rows that open settings,
 * the card list, consumables management, the help and feedback page, and personal info. initView
 * binds the views and wires each row to its screen, and onStart reloads the name and avatar from
 * UserUtils each time the fragment starts, so changes made on other screens show when the user
 * comes back.
 */
package com.cymeza.breathcloud.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseFragment;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.view.RoundImageView;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.ui.activity.ConsumableManageActivity;
import com.cymeza.breathcloud.ui.activity.PersonalInfoActivity;
import com.cymeza.breathcloud.ui.activity.SettingActivity;
import com.cymeza.breathcloud.ui.activity.electroniccard.ElectronicCardListActivity;
import com.cymeza.breathcloud.ui.view.MineSingleLineView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

public class MineFragment extends BaseFragment {
    private LinearLayout mLlPersonalInfo;
    private RoundImageView mIvHead;
    private TextView mTvName;
    private MineSingleLineView mLineSetting;
    private MineSingleLineView mLineCard;
    private MineSingleLineView mLineConsumableManage;
    private MineSingleLineView mLineFeedBack;

    /**
     * Returns a new fragment on each call; no instance is cached.
     */
    public static MineFragment getInstance(){
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mLlPersonalInfo = view.findViewById(R.id.ll_personal_info);
        mIvHead = view.findViewById(R.id.iv_head);
        mTvName = view.findViewById(R.id.tv_name);
        mLineSetting = view.findViewById(R.id.line_setting);
        mLineCard = view.findViewById(R.id.line_card);
        mLineFeedBack = view.findViewById(R.id.line_help_feedback);
        mLineConsumableManage = view.findViewById(R.id.line_consumable_manager);

        TextUtils.setBoldText(mTvName);

        mLineSetting.setOnClickListener(v -> {
            SettingActivity.startActivity(getActivity());
        });

        mLineCard.setOnClickListener( v -> {
            startActivity(new Intent(getActivity(),ElectronicCardListActivity.class));
        });

        mLlPersonalInfo.setOnClickListener(v -> {
            startActivity(new Intent(getContext(),PersonalInfoActivity.class));
        });

        mLineConsumableManage.setOnClickListener(v -> {
            // Opens consumables management with an empty string as its second argument.
            ConsumableManageActivity.startActivity(getContext(),"");
        });

        mLineFeedBack.setOnClickListener(v -> {
            // Opens the help page by route path through ARouter instead of by class.
            ARouter.getInstance().build("/app/HelpGuideActivity")
                    .navigation();
        });

        setMarginTop();
    }

    /**
     * Moves the header down by the status bar height alone; the cast needs ll_personal_info to sit
     * directly in a LinearLayout.
     */
    private void setMarginTop(){
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlPersonalInfo.getLayoutParams();
        layoutParams.setMargins(0,statusBarHeight,0,0);
        mLlPersonalInfo.setLayoutParams(layoutParams);

    }

    @Override
    public void onStart(){
        super.onStart();
        // Read on each start rather than once in initView, so edits from PersonalInfoActivity
        // appear on return.
        String avatarUrl = UserUtils.getUserAvatarUrl(getActivity().getApplicationContext());
        String userName = UserUtils.getUserName(getActivity().getApplicationContext());
        this.mTvName.setText(userName);

        // The default head image shows while the avatar loads and stays if the load fails, so the
        // header is never left blank.
        Glide.with(getContext())
                .load(avatarUrl)
                .placeholder(getResources().getDrawable(R.mipmap.ic_default_head))
                .error(getResources().getDrawable(R.mipmap.ic_default_head))
                .into(mIvHead);
    }
}
