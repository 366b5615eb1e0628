/*
 * Builds and runs the home screen: function shortcuts, a device guide, a daily tip card, four
 * recommended readings and an article list. Each time the fragment starts, and on each
 * pull-to-refresh, it asks the presenter for the link list and the daily tips. The presenter
 * answers through the HomeContract.IView callbacks, which fill the views and store the reading
 * URLs and the current question in fields that the click handlers read later. On first login,
 * initData lays a four-page guide overlay over the sections, and a tips dialog appears unless the
 * user has turned reminders off. An event-bus event scrolls the page to the mTvYianSchool heading.
 */
package com.cymeza.breathcloud.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseFragment;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.WXUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.HomeContract;
import com.cymeza.breathcloud.entity.HomeLinkTypeEnum;
import com.cymeza.breathcloud.entity.ResponseCurrentQuestion;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommited;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer;
import com.cymeza.breathcloud.entity.ResponseHomeLink;
import com.cymeza.breathcloud.presenter.HomePresenter;
import com.cymeza.breathcloud.ui.activity.AddDeviceActivity;
import com.cymeza.breathcloud.ui.activity.DailyTipsActivity;
import com.cymeza.breathcloud.ui.activity.HelpGuideActivity;
import com.cymeza.breathcloud.ui.activity.InstallGuideActivity;
import com.cymeza.breathcloud.ui.activity.OfflineStoreActivity;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.cymeza.breathcloud.ui.activity.electroniccard.ElectronicCardListActivity;
import com.cymeza.breathcloud.ui.activity.selftest.OnlineSelfTestActivity;
import com.cymeza.breathcloud.ui.adapter.HomeAdapter;
import com.cymeza.breathcloud.ui.view.HomeDailyTipView;
import com.cymeza.breathcloud.ui.view.HomeFunctionDomainView;
import com.cymeza.breathcloud.ui.view.HomeGuideView;
import com.cymeza.breathcloud.ui.view.HomeRecommendView;
import com.cymeza.breathcloud.widgets.TipsDialogFragment;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home fragment driven by HomePresenter; the presenter fills it through the IView callbacks below.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.IView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefresh;
    private NestedScrollView mSvContent;
    private LinearLayout mLlContent;
    private LinearLayout mLlTips;

    private HomeFunctionDomainView functionDomainView;
    private HomeGuideView guideView;
    private HomeDailyTipView dailyTipView;
    private HomeRecommendView recommendView;

    private TextView mTvYianSchool;
    /**
     * Same list instance handed to mAdapter; onGetLinkList clears and refills it in place, then
     * notifies the adapter, so it is never reassigned.
     */
    private List<ResponseHomeLink> mList;
    private HomeAdapter mAdapter;
    /**
     * Null until onGetCurQuestion arrives; the daily tip click handlers read this field at click
     * time, so they pass whatever value is current then.
     */
    private ResponseCurrentQuestion.CurrentQuestion currentQuestion;

    /* 首页推荐阅读 1-4 推荐的链接*/
    private String recommend_1,recommend_2,recommend_3,recommend_4;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSvContent = view.findViewById(R.id.sv_content);
        mLlContent = view.findViewById(R.id.ll_content);
        functionDomainView = view.findViewById(R.id.function_domain);
        guideView = view.findViewById(R.id.guide);
        dailyTipView = view.findViewById(R.id.daily_tip);
        recommendView = view.findViewById(R.id.recommend_view);
        mTvYianSchool = view.findViewById(R.id.tv_yian_school);
        recyclerView = view.findViewById(R.id.recycler_view);
        mRefresh = view.findViewById(R.id.refresh);
        mLlTips = view.findViewById(R.id.ll_tips);

        // The list must exist before the adapter is built around it; layout manager and adapter
        // are attached once here, and later data only changes mList.
        TextUtils.setBoldText(mTvYianSchool);
        mList = new ArrayList<>();
        mAdapter = new HomeAdapter(getContext(),mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        functionDomainView.setListener(new HomeFunctionDomainView.OnItemClickListener() {
            @Override
            public void onHealthAnalysisClick() {
                Intent intent = new Intent(getActivity(), OnlineSelfTestActivity.class);
                startActivity(intent);
            }

            @Override
            public void onHealthAdviserClick() {
                Intent intent = new Intent(getContext(), HelpGuideActivity.class);
                startActivity(intent);
            }

            @Override
            public void onOfflineExperienceClick() {
                Intent intent = new Intent(getContext(), OfflineStoreActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAfterServiceClick() {
                Intent intent = new Intent(getActivity(), ElectronicCardListActivity.class);
                startActivity(intent);
            }
        });

        guideView.setListener(new HomeGuideView.OnItemClickListener() {
            @Override
            public void onInstallGuideClick() {
                Intent intent = new Intent(getContext(), InstallGuideActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAddDeviceClick() {
                Intent intent = new Intent(getContext(), AddDeviceActivity.class);
                startActivity(intent);
            }
        });

        recommendView.setListener(new HomeRecommendView.OnItemClickListener() {
            @Override
            public void onItem1Click() {
                // Each reading slot stays null until a link of the matching type arrives, so a tap
                // before that does nothing; the four handlers differ only in which field they
                // open.
                if (recommend_1 != null){
                    StaticH5Activity.startActivity(getContext(),recommend_1,false);
                }
            }

            @Override
            public void onItem2Click() {
                if (recommend_2 != null){
                    StaticH5Activity.startActivity(getContext(),recommend_2,false);
                }
            }

            @Override
            public void onItem3Click() {
                if (recommend_3 != null){
                    StaticH5Activity.startActivity(getContext(),recommend_3,false);
                }
            }

            @Override
            public void onItem4Click() {
                if (recommend_4 != null){
                    StaticH5Activity.startActivity(getContext(),recommend_4,false);
                }
            }
        });

        // Both requests run on refresh, and each callback calls finishRefresh, so whichever answer
        // returns first ends the refresh animation.
        mRefresh.setOnRefreshListener(layout -> {
            mPresenter.requestLinkList(getContext());
            mPresenter.requestDailyTips(getContext());
        });

        // Tapping the tips bar leaves the app for the mini program through WXUtils.
        mLlTips.setOnClickListener(v -> {
            WXUtils.jumpToMiniProgram(getContext());
        });

        // Runs after mLlTips is found so its layout params can be changed.
        setMarginTop();
    }

    /**
     * Pushes the tips bar below the status bar plus 24dp; for example a 72px status bar at density
     * 3 gives 72 + 72 = 144px top margin. The cast requires mLlTips to sit in a RelativeLayout,
     * otherwise it throws ClassCastException.
     */
    private void setMarginTop(){
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlTips.getLayoutParams();
        layoutParams.setMargins(0,statusBarHeight+ DensityUtils.dp2px(getContext(),24),0,0);
        mLlTips.setLayoutParams(layoutParams);

    }

    @Override
    protected void initData() {
        super.initData();
        // The guide depends on the isFirstLogin flag, which only the guide's own buttons set to
        // false.
        if (UserUtils.isFirstLogin(getContext())){
            //首次登录 显示引导页
            guide();
        }

        // The dialog is shown under the tag "tip" each time initData runs while the remind flag is
        // unset.
        if (!UserUtils.isTipRemind(getContext())) {
            TipsDialogFragment.getInstance().show(getFragmentManager(),"tip");
        }
    }

    /**
     * Shows four overlay pages in order, each highlighting one section with a rounded rectangle of
     * 17dp corner radius and margin as the padding around it. Only the index and skip buttons save
     * isFirstLogin as false; a page closed by tapping elsewhere, which setEverywhereCancelable
     * allows, leaves the flag set, so the guide comes back on the next initData.
     */
    private void guide(){
        //引导页蒙层距离顶部的 margin
        int margin = DensityUtils.dp2px(getContext(),15);
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());

        // alwaysShow(true) shows the guide every time it is called, so whether it appears is
        // decided only by the isFirstLogin check in initData.
        NewbieGuide.with(this)
                .setLabel("guide")
                //引导页1
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .addHighLight(functionDomainView, HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(getContext(),17),margin,null)
                        .setLayoutRes(R.layout.view_guide_1)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            TextView tvDesc = view.findViewById(R.id.tv_desc);
                            TextView tvIndex = view.findViewById(R.id.tv_index);
                            TextView tvJump = view.findViewById(R.id.tv_jump);
                            tvDesc.setText(getString(R.string.app_guide_desc_1));
                            tvIndex.setText("1");

                            // Puts the page's text just below the highlighted view: its bottom
                            // plus the status bar plus margin, for example 600 + 72 + 45 = 717px
                            // of top padding.
                            view.setPadding(0,functionDomainView.getBottom()+statusBarHeight+margin,0,0);

                            tvIndex.setOnClickListener(v -> {
                                // showPage takes a zero-based index, so 1 is the second page; the
                                // first-login flag is cleared as soon as the user moves on.
                                controller.showPage(1);
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });
                            tvJump.setOnClickListener(v -> {
                                // Skip closes the whole guide and also clears the first-login
                                // flag.
                                controller.remove();
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });

                        }))
                //引导页2
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .addHighLight(guideView, HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(getContext(),17),margin,null)
                        .setLayoutRes(R.layout.view_guide_1)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            TextView tvDesc = view.findViewById(R.id.tv_desc);
                            TextView tvIndex = view.findViewById(R.id.tv_index);
                            TextView tvJump = view.findViewById(R.id.tv_jump);
                            tvDesc.setText(getString(R.string.app_guide_desc_2));
                            // Same placement rule as page 1, measured from guideView's bottom.
                            view.setPadding(0,guideView.getBottom()+statusBarHeight+margin,0,0);
                            tvIndex.setText("2");
                            tvIndex.setOnClickListener(v -> {
                                controller.showPage(2);
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });
                            tvJump.setOnClickListener(v -> {
                                controller.remove();
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });
                        }))
                //引导页3
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .addHighLight(dailyTipView, HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(getContext(),17),margin,null)
                        .setLayoutRes(R.layout.view_guide_1)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            LinearLayout llContent = view.findViewById(R.id.ll_content);
                            TextView tvDesc = view.findViewById(R.id.tv_desc);
                            TextView tvIndex = view.findViewById(R.id.tv_index);
                            TextView tvJump = view.findViewById(R.id.tv_jump);
                            tvDesc.setText(getString(R.string.app_guide_desc_3));

                            // Same placement rule, measured from dailyTipView's bottom.
                            view.setPadding(0,dailyTipView.getBottom()+statusBarHeight+margin,0,0);
                            tvIndex.setText("3");
                            tvIndex.setOnClickListener(v -> {
                                // Index 3 moves to the fourth and last page.
                                controller.showPage(3);
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });
                            tvJump.setOnClickListener(v -> {
                                controller.remove();
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });
                        }))
                //引导页4
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .addHighLight(recommendView, HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(getContext(),17),margin,null)
                        .setLayoutRes(R.layout.view_guide_2)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            LinearLayout llContent = view.findViewById(R.id.ll_content);
                            TextView tvDesc = view.findViewById(R.id.tv_desc);
                            TextView tvIndex = view.findViewById(R.id.tv_index);
                            TextView tvJump = view.findViewById(R.id.tv_jump);
                            tvDesc.setText(getString(R.string.app_guide_desc_4));
                            // The text box's height is only known after layout, so the padding is
                            // set in a posted runnable. Here the text goes above the highlighted
                            // view: for example top 1500, text height 300, margin 45 and status
                            // bar 72 give 1500 - 300 - 45 + 72 = 1227px.
                            llContent.post(() -> {
                                int first = recommendView.getTop()-llContent.getHeight()-margin+statusBarHeight;
                                view.setPadding(0,first,0,0);
                            });

                            tvIndex.setText("4");
                            tvIndex.setOnClickListener(v -> {
                                // On the last page the index button ends the guide instead of
                                // moving on.
                                controller.remove();
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });
                            tvJump.setOnClickListener(v -> {
                                controller.remove();
                                UserUtils.saveIsFirstLogin(getContext(),false);
                            });
                        }))
                .alwaysShow(true)
                .show();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads both data sets each time the fragment becomes visible again, for example after
        // returning from DailyTipsActivity.
        mPresenter.requestLinkList(getContext());
        mPresenter.requestDailyTips(getContext());
    }

    @Override
    public void onGetLinkList(List<ResponseHomeLink> list) {
        // Stops the refresh animation even when the list is empty.
        mRefresh.finishRefresh();
        // Clearing first means the article list shows only what this response holds; the reading
        // URL fields are not cleared, so a slot keeps its old URL and cover when a response has no
        // link of that type.
        mList.clear();

        if (list.size() > 0){
            // Sorts each link by type: INDEX_1 to INDEX_4 fill the four reading slots,
            // ARTICLE_LIST goes into the adapter list, and links of any other type or with a null
            // type are dropped. If two links share an INDEX type, the later one wins.
            for (ResponseHomeLink item : list){
                if (item.getLinkType() != null){
                    if (item.getLinkType().equals(HomeLinkTypeEnum.INDEX_1.getType())){
                        //首页推荐阅读1
                        recommend_1 = item.getUrl();
                        recommendView.setIV1(item.getCoverUrl());
                        // continue skips the remaining type checks once a link has been placed.
                        continue;
                    }

                    if (item.getLinkType().equals(HomeLinkTypeEnum.INDEX_2.getType())){
                        //首页推荐阅读2
                        recommend_2 = item.getUrl();
                        recommendView.setIV2(item.getCoverUrl());
                        continue;
                    }

                    if (item.getLinkType().equals(HomeLinkTypeEnum.INDEX_3.getType())){
                        //首页推荐阅读3
                        recommend_3= item.getUrl();
                        recommendView.setIV3(item.getCoverUrl());
                        continue;
                    }

                    if (item.getLinkType().equals(HomeLinkTypeEnum.INDEX_4.getType())){
                        //首页推荐阅读4
                        recommend_4 = item.getUrl();
                        recommendView.setIV4(item.getCoverUrl());
                        continue;
                    }

                    if (item.getLinkType().equals(HomeLinkTypeEnum.ARTICLE_LIST.getType())){
                        //文章列表
                        mList.add(item);
                    }

                }
            }
        }
        // One full notify after the loop; the list was cleared and refilled, so item-level changes
        // are not tracked.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCurQuestion(ResponseCurrentQuestion.CurrentQuestion entity) {
        // Only stored here; it is used when the daily tip card is clicked.
        currentQuestion = entity;
    }

    @Override
    public void onGetDailyTipData(List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> unAnswerList,
                                  List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> answeredList, ResponseDailyTipsCommited commitedInfo) {
        // Also ends a running refresh, whichever of the two requests returns first.
        mRefresh.finishRefresh();

        // A finished flag from the server takes priority over the unanswered list.
        if (commitedInfo!=null && commitedInfo.isFinish()){
            //完成所有答题 进入答题结束界面
            showAnswerFinishView(unAnswerList,answeredList,commitedInfo);
            return;
        }

        // An empty unanswered list is also treated as finished; if commitedInfo is null as well,
        // showAnswerFinishView returns at once and the card keeps its previous state and listener.
        if (unAnswerList.size() <= 0){
            //如果未答题列表为空 说明 已经答完所有题目 进入答题完成页面
            showAnswerFinishView(unAnswerList,answeredList,commitedInfo);
            return;
        }

        //进入答题中的布局
        showAnsweringView(unAnswerList,answeredList,commitedInfo);
    }

    /**
     * 答题中 布局
     */
    private void showAnsweringView(List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> unAnswerList,
                                   List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> answeredList,
                                   ResponseDailyTipsCommited commitedInfo){
        // The card shows the first unanswered question; the list is known to be non-empty because
        // onGetDailyTipData returned earlier for an empty one.
        ResponseDailyTipsQuestionAnswer.QuestionAnswer questionAnswer = unAnswerList.get(0);
        dailyTipView.showAnsweringView(questionAnswer.getTitle());

        // Replaces any earlier listener, so the click passes the lists and commitedInfo from this
        // response together with the currentQuestion field at click time.
        dailyTipView.setOnClickListener(v -> {
            //点击事件 每日小贴士
            DailyTipsActivity.startActivity(getContext(),currentQuestion,commitedInfo,unAnswerList,answeredList);
        });
    }

    /**
     * 答题结束 布局
     */
    private void showAnswerFinishView(List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> unAnswerList,
                                      List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> answeredList,
                                      ResponseDailyTipsCommited commitedInfo){
        // Without commitedInfo there is no count or ranking to show, so the card is left
        // unchanged.
        if (commitedInfo == null) {
            return;
        }
        // Shows today's correct count, the ranking change and the current ranking from the
        // submitted result.
        dailyTipView.showAnswerFinishView(commitedInfo.getCorrectCountInDay(),
                commitedInfo.getRankingChange(),
                commitedInfo.getCurrentRanking());

        // Same target as the answering state, so a finished card still opens DailyTipsActivity
        // with the full lists.
        dailyTipView.setOnClickListener(v -> {
            //点击事件 每日小贴士
            DailyTipsActivity.startActivity(getContext(),currentQuestion,commitedInfo,unAnswerList,answeredList);
        });
    }

    @Override
    protected void handleEvent(BaseEvent<Object> event) {
        super.handleEvent(event);
        // Other event codes fall through to the base handling only.
        if (event.getEventCode() == EventConstant.EVENT_CODE_HOME_SCROLL_TO_YIAN_SCHOOL){
            //滚动至 忆安学堂
            int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
            // Posted so the scroll runs after layout, when getTop is valid. The status bar height
            // is subtracted from the heading's top, for example 1800 - 72 gives a scroll to
            // 1728px.
            mSvContent.post(() -> {
                mSvContent.scrollTo(0,mTvYianSchool.getTop()-statusBarHeight);
            });
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this fragment in to event-bus registration, which handleEvent needs
        // in order to receive the scroll event.
        return true;
    }
}
