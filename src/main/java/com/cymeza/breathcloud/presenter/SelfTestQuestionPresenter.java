/*
 * Loads a self-test's question list and submits the chosen answers for a view. Before sending,
 * submission folds each answered question into a map keyed by "t" plus its sequence number and
 * stores that map on the request entity. The map then goes out as a JSON string alongside the
 * assessee details. Both requests share one lazily created SelfTestQuestionRepository and the
 * view's Context. They call the view only when it and the result are non-null, and show failures
 * as a toast.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.SelfTestQuestionContract;
import com.cymeza.breathcloud.entity.RequestSelfTestCommitAnswer;
import com.cymeza.breathcloud.entity.ResponseSelfTestCommit;
import com.cymeza.breathcloud.entity.ResponseSelfTestQuestion;
import com.cymeza.breathcloud.repository.SelfTestQuestionRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfTestQuestionPresenter extends BasePresenter implements SelfTestQuestionContract.IPresenter {

    private SelfTestQuestionContract.IView mIView;
    private Context mContext;

    private SelfTestQuestionRepository mRepository;

    public SelfTestQuestionPresenter(SelfTestQuestionContract.IView view) {
        this.mIView = view;
        // The view must also be a Context, or this cast throws ClassCastException.
        this.mContext = (Context) view;
    }

    @Override
    public void commitTest(final RequestSelfTestCommitAnswer commitEntity, List<ResponseSelfTestQuestion> list) {
        if (mRepository == null) {
            mRepository = new SelfTestQuestionRepository();
        }
        // Must run before the map is built, because it replaces the entity's submitResult, which
        // is read further down. The caller's entity is changed in place.
        setAnswerResult(commitEntity, list);
        Map<String, Object> map = new HashMap<>();
        map.put("selfTestType", commitEntity.getSelfTestType());
        map.put("forWhom", commitEntity.getForWhom());
        map.put("assessee", commitEntity.getAssessee());
        map.put("birthday", commitEntity.getBirthday());
        map.put("height", commitEntity.getHeight());
        map.put("weight", commitEntity.getWeight());
        // Occupation and education are omitted when null; every other field is put even if null.
        if (commitEntity.getOccupation() != null) {
            map.put("occupation", commitEntity.getOccupation());
        }
        if (commitEntity.getEducation() != null) {
            map.put("education", commitEntity.getEducation());
        }
        map.put("phoneNumber", commitEntity.getPhoneNumber());
        // The answer map is serialized to one JSON string, e.g. {"t1":"A","t3":"B"}, rather than
        // sent as nested fields. HashMap gives no fixed key order.
        map.put("submitResult", new Gson().toJson(commitEntity.getSubmitResult()));
        mRepository.commitTest(map)
                .compose(RxSchedulers.<ResponseSelfTestCommit>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseSelfTestCommit>(mContext) {
                    @Override
                    public void onSuccess(ResponseSelfTestCommit result) {
                        // A null result is dropped silently, with no view callback and no toast.
                        if (mIView != null && result != null) {
                            mIView.onCommit(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestQuestionList(String id) {
        if (mRepository == null) {
            mRepository = new SelfTestQuestionRepository();
        }
        mRepository.getSelfTestAllQuestion(id)
                .compose(RxSchedulers.<List<ResponseSelfTestQuestion>>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseSelfTestQuestion>>(mContext) {
                    @Override
                    public void onSuccess(List<ResponseSelfTestQuestion> result) {
                        if (mIView != null && result != null) {
                            mIView.onGetQuestionList(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Builds a map from "t"+seq to the selected option's key, e.g. question seq 3 with option key
     * "B" gives "t3" → "B". Questions with no selected option are skipped, and an empty list
     * yields an empty map. Two questions with the same seq keep only the later one's key. A null
     * list throws NullPointerException.
     */
    private void setAnswerResult(RequestSelfTestCommitAnswer commitEntity, List<ResponseSelfTestQuestion> list) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0 ; i < list.size() ; i ++) {
            ResponseSelfTestQuestion datas = list.get(i);
            if (datas.getSelOption() != null) {
                map.put("t"+datas.getSeq(), datas.getSelOption().getKey());
            }
        }
        commitEntity.setSubmitResult(map);
    }
}
