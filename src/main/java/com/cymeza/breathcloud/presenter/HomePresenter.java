/*
 * Drives the home view: a list of tip links and a daily quiz. requestLinkList stands alone.
 * requestDailyTips starts a chain of calls that shows the first daily-knowledge question, loads
 * that questionnaire's items through requestQuestionAnswer, then loads the committed answer
 * records through requestCommited. transformLocalData merges the two into unanswered and answered
 * lists for the view. Links and tips use one lazily created repository and the quiz calls use a
 * second. A failure anywhere in the chain only shows a toast and ends it, so the view can have the
 * question but no quiz data.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.HomeContract;
import com.cymeza.breathcloud.entity.RequestDailyTipsQuestionAnswer;
import com.cymeza.breathcloud.entity.ResponseCurrentQuestion;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommited;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer;
import com.cymeza.breathcloud.entity.ResponseHome;
import com.cymeza.breathcloud.repository.DailyTipsRepository;
import com.cymeza.breathcloud.repository.HomeRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter implements HomeContract.IPresenter {
    private HomeContract.IView mIView;
    private HomeRepository mRepository;
    private DailyTipsRepository dailyTipsRepository;

    public HomePresenter(HomeContract.IView iView){
        mIView = iView;
    }

    @Override
    public void requestLinkList(Context context) {
        if(mRepository == null){
            mRepository = new HomeRepository();
        }
        mRepository.getLinkList()
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<ResponseHome>(context, 0) {
                    @Override
                    public void onSuccess(ResponseHome responseHome) {
                        // A missing body or a missing links list ends the request with no callback
                        // and no toast.
                        if(mIView == null || responseHome == null || responseHome.getTipsLinks() == null){
                            return;
                        }
                        mIView.onGetLinkList(responseHome.getTipsLinks());
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestDailyTips(Context context) {
        if(mRepository == null){
            mRepository = new HomeRepository();
        }
        mRepository.getDailyTips()
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<ResponseCurrentQuestion>(context, 0) {
                    @Override
                    public void onSuccess(ResponseCurrentQuestion responseCurrentQuestion) {
                        // Only the first daily-knowledge entry is used. An empty or missing list
                        // stops the chain here, before any quiz request is made.
                        if(mIView == null || responseCurrentQuestion == null || responseCurrentQuestion.getDailyKnowledge() == null || responseCurrentQuestion.getDailyKnowledge().size() <= 0){
                            return;
                        }
                        ResponseCurrentQuestion.CurrentQuestion currentQuestion = responseCurrentQuestion.getDailyKnowledge().get(0);
                        mIView.onGetCurQuestion(currentQuestion);

                        // The follow-up request is keyed by this question's id, so the items
                        // loaded next belong to the question just shown.
                        RequestDailyTipsQuestionAnswer requestDailyTipsQuestionAnswer = new RequestDailyTipsQuestionAnswer();
                        requestDailyTipsQuestionAnswer.setQuestionnaireId(currentQuestion.getId());
                        requestQuestionAnswer(context,requestDailyTipsQuestionAnswer);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestQuestionAnswer(Context context, RequestDailyTipsQuestionAnswer requestDailyTipsQuestionAnswer) {
        if(dailyTipsRepository == null){
            dailyTipsRepository = new DailyTipsRepository();
        }
        dailyTipsRepository.getQuestionAnswer(requestDailyTipsQuestionAnswer.getQuestionnaireId())
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<ResponseDailyTipsQuestionAnswer>(context, 0) {
                    @Override
                    public void onSuccess(ResponseDailyTipsQuestionAnswer responseDailyTipsQuestionAnswer) {
                        // This view check stops the chain early if the view was cleared while the
                        // items were loading; transformLocalData checks it again at the end.
                        if(responseDailyTipsQuestionAnswer == null || mIView == null){
                            return;
                        }
                        requestCommited(context ,responseDailyTipsQuestionAnswer);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestCommited(Context context ,ResponseDailyTipsQuestionAnswer responseDailyTipsQuestionAnswer){
        if(dailyTipsRepository == null){
            dailyTipsRepository = new DailyTipsRepository();
        }
        // The committed records are fetched without a questionnaire id, so they are matched to
        // this questionnaire's items only by item id in transformLocalData.
        dailyTipsRepository.getCommitted()
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<ResponseDailyTipsCommited>(context, 0) {
                    @Override
                    public void onSuccess(ResponseDailyTipsCommited responseDailyTipsCommited) {
                        // The items from the previous step reach this callback through the
                        // captured parameter, so each chain keeps its own data. A null body is
                        // passed on and handled in transformLocalData.
                        transformLocalData(responseDailyTipsQuestionAnswer, responseDailyTipsCommited);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    // Splits the questions into unanswered ones and answered ones, marking correctly answered ones
    private void transformLocalData(ResponseDailyTipsQuestionAnswer responseDailyTipsQuestionAnswer, ResponseDailyTipsCommited responseDailyTipsCommited){
        // Without question items there is nothing to split, so the view gets no quiz callback at
        // all.
        if(mIView == null || responseDailyTipsQuestionAnswer == null || responseDailyTipsQuestionAnswer.getItems() == null){
            return;
        }
        List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> unAnwerlist = new ArrayList<>();
        List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> answerlist = new ArrayList<>();
        // With no committed records every question counts as unanswered, and the committed object,
        // possibly null, is still passed to the view.
        if(responseDailyTipsCommited == null || responseDailyTipsCommited.getItems() == null || responseDailyTipsCommited.getItems().size() <= 0){
            unAnwerlist.addAll(responseDailyTipsQuestionAnswer.getItems());
        } else {
            // Each question is compared with every committed record, so for 5 questions and 3
            // records this makes 15 comparisons.
            for(int i = 0 ; i < responseDailyTipsQuestionAnswer.getItems().size() ; i ++){
                ResponseDailyTipsQuestionAnswer.QuestionAnswer databaseQuestionAnswer = responseDailyTipsQuestionAnswer.getItems().get(i);
                boolean isFind = false;
                for(int j = 0 ; j < responseDailyTipsCommited.getItems().size() ; j ++){
                    ResponseDailyTipsCommited.AnswerInfo databaseAnswerInv = responseDailyTipsCommited.getItems().get(j);
                    // A question matches a record when its own id equals the record's
                    // questionnaire item id, so the question id must not be null.
                    if(databaseQuestionAnswer.getId().equals(databaseAnswerInv.getQuestionnaireItemId())){
                        isFind = true;
                        // A matching record whose short option id equals the correct answer's
                        // marks the question right. A wrong match only sets isFind and leaves the
                        // flag unchanged, and if several records match, any correct one is enough.
                        if(databaseQuestionAnswer.getContent().getCorrectAnswer().getShortOptionId().equals(databaseAnswerInv.getShortOptionId())){
                            databaseQuestionAnswer.setAnswerRight(true);
                        }
                    }
                }
                if(isFind){
                    // Answered questions are inserted at the front, so their order is reversed:
                    // items A, B, C all answered give C, B, A. Unanswered ones keep their order.
                    answerlist.add(0,databaseQuestionAnswer);
                }else{
                    unAnwerlist.add(databaseQuestionAnswer);
                }
            }
        }
        mIView.onGetDailyTipData(unAnwerlist, answerlist, responseDailyTipsCommited);
    }
}
