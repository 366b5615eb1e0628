/*
 * Drives the electronic warranty card screen. Each method lazily creates the shared
 * AddElectronicCardRepository and builds any request body as a map. It then runs the repository
 * call through RxSchedulers.observableIO2Main and a ProgressObserver, and sends the result to a
 * matching IView callback. The requests cover sending a verification code to a phone, looking up a
 * product model by serial number, saving or updating a card, saving a draft, loading a user's
 * draft, uploading an image and fetching a phone number. Most failures only show the error message
 * as a toast; requestUploadImg is the one that also tells the view.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AddElectronicCardContract;
import com.cymeza.breathcloud.entity.DraftBackBean;
import com.cymeza.breathcloud.entity.EcardSaveBean;
import com.cymeza.breathcloud.entity.FindPhoneBean;
import com.cymeza.breathcloud.entity.RequestUploadImg;
import com.cymeza.breathcloud.entity.ResponseCheckProductModelBySn;
import com.cymeza.breathcloud.entity.ResponseGetByUserId;
import com.cymeza.breathcloud.entity.ResponseUploadImg;
import com.cymeza.breathcloud.repository.AddElectronicCardRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddElectronicCardPresenter extends BasePresenter implements AddElectronicCardContract.IPresenter {
    /**
     * Receives every result. The constructor also casts it to Context, so one object must be both
     * the view and a Context.
     */
    private AddElectronicCardContract.IView mIView;
    /**
     * Created by whichever request method runs first, since every method checks it for null. It is
     * then reused by all later calls, so methods can be called in any order.
     */
    private AddElectronicCardRepository mAddElectronicCardRepository;
    /**
     * The same object as mIView. It is passed to the schedulers transform and to each
     * ProgressObserver, and is used to read the loading strings from resources.
     */
    private Context mContext;

    /**
     * The cast throws ClassCastException unless the view implementation is also a Context.
     */
    public AddElectronicCardPresenter(AddElectronicCardContract.IView iView) {
        mIView = iView;
        mContext = (Context) iView;
    }

    @Override
    public void sendMessage(String tel) {
        if (mAddElectronicCardRepository == null) {
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }
        // The Integer result is ignored and the view is only ever told true. On failure
        // getSendMessage is never called, so the view hears nothing but the toast.
        mAddElectronicCardRepository
                .getMsgCode(tel)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<Integer>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(Integer o) {
                        if (mIView != null) {
                            mIView.getSendMessage(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void getProductModelBySn(String sn) {
        if (mAddElectronicCardRepository == null) {
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }
        // With no Context, nothing is requested and the view gets no callback. The loading text
        // below is read through mContext, so this check also covers that lookup.
        if(mContext!=null) {
            mAddElectronicCardRepository
                    .getProductModelBySn(sn)
                    .compose(RxSchedulers.observableIO2Main(mContext))
                    .subscribe(new ProgressObserver<ResponseCheckProductModelBySn>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                        @Override
                        public void onSuccess(ResponseCheckProductModelBySn responseCheckProductModelBySn) {
                            if (mIView != null) {
                                mIView.onGetProductModelBySn(responseCheckProductModelBySn);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, int errorCode) {
                            ToastUtils.showToast(e.getMessage());
                        }
                    });
        }
    }


    @Override
    public void saveEcard(EcardSaveBean eCardInfo) {
        if (mAddElectronicCardRepository == null) {
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }
        // Body for a new card. Unlike updateEcard, it carries verificationCode and no
        // warrantyCardId. Each getter's value goes in as returned, so a null field becomes a null
        // entry in the map.
        Map<String, Object> map = new HashMap<>();
        map.put("productModelId", eCardInfo.getProductModelId());
        map.put("name", eCardInfo.getName());
        map.put("phoneNumber", eCardInfo.getPhoneNumber());
        map.put("purchaseDate", eCardInfo.getPurchaseDate());
        map.put("purchaseChannel", eCardInfo.getPurchaseChannel());
        map.put("otherPurchaseChannel", eCardInfo.getOtherPurchaseChannel());
        map.put("verificationCode", eCardInfo.getVerificationCode());
        map.put("sn", eCardInfo.getSn());
        map.put("address", eCardInfo.getAddress());
        map.put("voucher", eCardInfo.getVoucher());
        map.put("area", eCardInfo.getArea());
        map.put("userId", eCardInfo.getUserId());
        mAddElectronicCardRepository
                .saveEcard(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String s) {
                        if (mIView != null) {
                            mIView.onSaveEcard(s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void saveOrUpdateDraft(ResponseGetByUserId eCardDraft) {
        if (mAddElectronicCardRepository == null) {
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }

        // The draft body is nested: id and userId sit at the top level and the card fields go
        // under warrantyCardSaveDto. getWarrantyCardSaveDto() must be non-null, because it is
        // dereferenced for every field. The inner map has no verificationCode and no userId.
        Map<String, Object> map = new HashMap<>();
        Map map1 = new HashMap();
        map1.put("productModelId", eCardDraft.getWarrantyCardSaveDto().getProductModelId());
        map1.put("name", eCardDraft.getWarrantyCardSaveDto().getName());
        map1.put("phoneNumber", eCardDraft.getWarrantyCardSaveDto().getPhoneNumber());
        map1.put("purchaseDate", eCardDraft.getWarrantyCardSaveDto().getPurchaseDate());
        map1.put("purchaseChannel", eCardDraft.getWarrantyCardSaveDto().getPurchaseChannel());
        map1.put("otherPurchaseChannel", eCardDraft.getWarrantyCardSaveDto().getOtherPurchaseChannel());
        map1.put("sn", eCardDraft.getWarrantyCardSaveDto().getSn());
        map1.put("address", eCardDraft.getWarrantyCardSaveDto().getAddress());
        map1.put("voucher", eCardDraft.getWarrantyCardSaveDto().getVoucher());
        map1.put("area", eCardDraft.getWarrantyCardSaveDto().getArea());

        map.put("id", eCardDraft.getId());
        map.put("userId", eCardDraft.getUserId());
        map.put("warrantyCardSaveDto", map1);

        mAddElectronicCardRepository
                .saveOrUpdateDraft(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<DraftBackBean>(mContext, 0) {
                    @Override
                    public void onSuccess(DraftBackBean s) {
                        if (mIView != null) {
                            // Only the id of the returned DraftBackBean reaches the view, so the
                            // response itself must be non-null here.
                            mIView.onSaveOrUpdateDraft(s.getId());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void getByUserId(String userID) {
        if (mAddElectronicCardRepository == null) {
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }
        // Loads the draft stored for userID and passes the whole response to onGetByUserId.
        // saveOrUpdateDraft takes this same ResponseGetByUserId type, so a loaded draft can be
        // handed straight back for saving.
        mAddElectronicCardRepository
                .getByUserId(userID)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseGetByUserId>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(ResponseGetByUserId responseGetByUserId) {
                        if (mIView != null) {
                            mIView.onGetByUserId(responseGetByUserId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }



    @Override
    public void updateEcard(EcardSaveBean eCardInfo) {
        if (mAddElectronicCardRepository == null) {
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }
        // Update body. warrantyCardId names the existing card, and no verificationCode is sent,
        // which is the reverse of saveEcard.
        Map<String, Object> map = new HashMap<>();
        map.put("warrantyCardId", eCardInfo.getWarrantyCardId());
        map.put("productModelId", eCardInfo.getProductModelId());
        map.put("name", eCardInfo.getName());
        map.put("phoneNumber", eCardInfo.getPhoneNumber());
        map.put("purchaseDate", eCardInfo.getPurchaseDate());
        map.put("purchaseChannel", eCardInfo.getPurchaseChannel());
        map.put("otherPurchaseChannel", eCardInfo.getOtherPurchaseChannel());
        map.put("sn", eCardInfo.getSn());
        map.put("address", eCardInfo.getAddress());
        map.put("voucher", eCardInfo.getVoucher());
        map.put("area", eCardInfo.getArea());
        map.put("userId", eCardInfo.getUserId());
        mAddElectronicCardRepository
                .updateEcard(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String s) {
                        if (mIView != null) {
                            mIView.onSaveEcard(s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestUploadImg(RequestUploadImg entity) {
        if (mAddElectronicCardRepository == null) {
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }
        // Sends only the image's type and file. The progress text uses the image-loading string
        // instead of the general loading string.
        mAddElectronicCardRepository
                .uploadImg(entity.getType(),entity.getFile())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseUploadImg>(mContext, mContext.getResources().getString(R.string.network_request_image_loading)) {
                    @Override
                    public void onSuccess(ResponseUploadImg responseUploadImg) {
                        if (mIView != null) {
                            mIView.onUploadImg(responseUploadImg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // On failure the view receives onUploadImg(null), so it must treat null as
                        // a failed upload. The toast appears only when a view is present.
                        if(mIView != null) {
                            mIView.onUploadImg(null);
                            ToastUtils.showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void findPhone() {
        if(mAddElectronicCardRepository == null){
            mAddElectronicCardRepository = new AddElectronicCardRepository();
        }
        // The map stays empty, so the request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
        mAddElectronicCardRepository
                .findPhone(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<FindPhoneBean>>(mContext, 0) {
                    @Override
                    public void onSuccess(List<FindPhoneBean> findPhoneBean) {
                        if (mIView != null) {
                            // Only the first entry's phone number is passed on, so the returned
                            // list must hold at least one FindPhoneBean.
                            mIView.onFindPhone(findPhoneBean.get(0).getPhoneNumber());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // Here too, the failure toast is shown only while a view is attached,
                        // unlike in most methods above.
                        if (mIView != null) {
                            ToastUtils.showToast(e.getMessage());
                        }
                    }

                });
    }
}
