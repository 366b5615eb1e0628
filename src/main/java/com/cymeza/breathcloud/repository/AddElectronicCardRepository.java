/*
 * Backs the electronic-card form. It requests a phone code, looks up the product model by serial
 * number, saves drafts and reloads the latest draft by user id, finds machines, saves or updates a
 * card, and uploads images. Methods that take a map turn it into a request body through
 * BaseRepository.postParams before the POST. The upload builds a multipart request from a type
 * part and a file part.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.DraftBackBean;
import com.cymeza.breathcloud.entity.FindPhoneBean;
import com.cymeza.breathcloud.entity.ResponseCheckProductModelBySn;
import com.cymeza.breathcloud.entity.ResponseGetByUserId;
import com.cymeza.breathcloud.entity.ResponseUploadImg;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @Description: 描述：添加电子卡实现类
 */
public class AddElectronicCardRepository extends BaseRepository{

    /** 获取验证码
    * @param phoneNumber 手机号
    */
    public Observable<BaseResponse<Integer>> getMsgCode(String phoneNumber) {
        // The phone number goes into the URL path of user/customer/sendMessage, the same call
        // LoginRepository.getMsgCode makes.
        return HttpClient.getInstance().createService(Api.class).getVerificationCode(phoneNumber);
    }

    /** 获取产品型号 根据sn码
    */
    public Observable<BaseResponse<ResponseCheckProductModelBySn>> getProductModelBySn(String  productSn) {
        // The serial number is sent as the productSn query parameter.
        return HttpClient.getInstance().createService(Api.class).getProductModelBySn(productSn);
    }

    /**
     * 保存电子卡
     * @param params 参数
     * @return 保存电子卡结果
     */
    public Observable<BaseResponse<String>> saveEcard(Map<String, Object> params) {
        // saveEcard creates a card and updateEcard below sends an edited one; both pass their maps
        // through postParams to get the RequestBody that Api expects.
        return HttpClient.getInstance().createService(Api.class).saveEcard(postParams(params));
    }

    /**
     * 保存草稿信息
     * @param params 参数
     * @return 保存草稿信息结果
     */
    public Observable<BaseResponse<DraftBackBean>> saveOrUpdateDraft(Map<String, Object>  params) {
        // Returns a DraftBackBean rather than the plain String that the card saves return.
        return HttpClient.getInstance().createService(Api.class).saveOrUpdateDraft(postParams(params));
    }

    /**
     * 获取草稿信息
     * @param userId 用户id
     * @return 获取草稿信息结果
     */
    public Observable<BaseResponse<ResponseGetByUserId>> getByUserId(String userId) {
        return HttpClient.getInstance().createService(Api.class).getByUserId(userId);
    }

    /**
     * 寻机
     * @param params 参数
     * @return 寻机结果
     */
    public Observable<BaseResponse<List<FindPhoneBean>>> findPhone(Map<String, Object> params) {
        return HttpClient.getInstance().createService(Api.class).findPhone(postParams(params));
    }

    /**
     * 编辑保存电子卡
     * @param params 参数
     * @return 编辑保存电子卡结果
     */
    public Observable<BaseResponse<String>> updateEcard(Map<String, Object> params) {
        return HttpClient.getInstance().createService(Api.class).updateEcard(postParams(params));
    }

    /**
     *   上传图片
     * @param type type
     * @param file file
     */
    public Observable<BaseResponse<ResponseUploadImg>> uploadImg(int type, File file){
        // postOtherParam wraps the int type as the "type" multipart part and uploadFileParam wraps
        // the file as the file part, matching the two @Part parameters of Api.uploadImg.
        return HttpClient.getInstance().createService(Api.class).uploadImg(postOtherParam(type),uploadFileParam(file));
    }

}
