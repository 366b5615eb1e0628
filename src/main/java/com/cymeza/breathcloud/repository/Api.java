package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.entity.VersionBean;
import com.cymeza.breathcloud.entity.DraftBackBean;
import com.cymeza.breathcloud.entity.FindPhoneBean;
import com.cymeza.breathcloud.entity.ResponseAddDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseCheckProductModelBySn;
import com.cymeza.breathcloud.entity.ResponseConsumableDevice;
import com.cymeza.breathcloud.entity.ResponseCurrentQuestion;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommit;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommited;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer;
import com.cymeza.breathcloud.entity.ResponseDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseElectronicCardDetail;
import com.cymeza.breathcloud.entity.ResponseElectronicCardList;
import com.cymeza.breathcloud.entity.ResponseGetByUserId;
import com.cymeza.breathcloud.entity.ResponseHome;
import com.cymeza.breathcloud.entity.ResponseIllType;
import com.cymeza.breathcloud.entity.ResponseLogin;
import com.cymeza.breathcloud.entity.ResponseOfflineStore;
import com.cymeza.breathcloud.entity.ResponseProductLine;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;
import com.cymeza.breathcloud.entity.ResponseQrInfo;
import com.cymeza.breathcloud.entity.ResponseSelfTestCommit;
import com.cymeza.breathcloud.entity.ResponseSelfTestQuestion;
import com.cymeza.breathcloud.entity.ResponseSelfTestRecommendProduct;
import com.cymeza.breathcloud.entity.ResponseUnaddDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseUploadImg;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @Description: 描述：服务接口
 */
public interface Api {

    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号
     * @return 验证码结果
     */
    @GET("user/customer/sendMessage/{phone}")
    Observable<BaseResponse<Integer>> getVerificationCode(@Path("phone") String phoneNumber);

    /**
     * 添加设备
     *
     * @param params 参数
     * @return 是否添加成功
     */
    @POST("relation/binding")
    Observable<BaseResponse<String>> requestBindDevice(@Body RequestBody params);

    /**
     * 使用验证码登录
     *
     * @param params 参数
     * @return 是否登录成功
     */
    @POST("user/customer/login")
    Observable<BaseResponse<ResponseLogin>> login(@Body RequestBody params);

    /**
     * 提交每日提示
     *
     * @param params 参数
     * @return 是否提交成功
     */
    @POST("tips/dailyKnowledgeAnswerSheet/submit")
    Observable<BaseResponse<ResponseDailyTipsCommit>> requestCommit(@Body RequestBody params);

    /**
     * 获取每日提示
     *
     * @return 每日提示
     */
    @GET("tips/dailyKnowledgeQuestionnaire/getDailyKnowledge")
    Observable<BaseResponse<ResponseCurrentQuestion>> getDailyTips();

    /**
     * 获取提交的每日提示
     *
     * @return 提交的每日提示
     */
    @GET("tips/dailyKnowledgeAnswerSheet/getSubmitted")
    Observable<BaseResponse<ResponseDailyTipsCommited>> getDailyTipsCommitted();

    /**
     * 获取每日提示问述管理-指定问卷下的问述项
     *
     * @param questionnaireId 问卷id
     * @return 问述项
     */
    @GET("tips/dailyKnowledgeQuestionnaireItem/getByQuestionnaireId")
    Observable<BaseResponse<ResponseDailyTipsQuestionAnswer>> getDailyTipsQuesAnsw(@Query("questionnaireId") String questionnaireId);

    /**
     * 个人资料修改
     *
     * @param params 参数
     * @return 是否修改成功
     */
    @POST("user/customer/edit")
    Observable<BaseResponse<String>> alterPersonalInfo(@Body RequestBody params);

    /**
     * 退出登录
     *
     * @return
     */
    @GET("user/customer/loginOut")
    Observable<BaseResponse<String>> logout();

    /**
     * 账号注销
     *
     * @return
     */
    @GET("user/customer/delCustomer")
    Observable<BaseResponse<String>> logoff();

    /**
     * 在线自测-获取科室分类
     *
     * @return 科室分类
     */
    @GET("tips/selfTestQuestionnaire/get")
    Observable<BaseResponse<List<ResponseIllType>>> getSelfTestAllIllType();

    /**
     * 在线自测-根据问卷id查找题目
     *
     * @return 问题
     */
    @GET("tips/questionBank/getByQuestionnaireId")
    Observable<BaseResponse<List<ResponseSelfTestQuestion>>> getSelfTestAllQuestion(@Query("questionnaireId") String questionnaireId);

    /**
     * 在线自测-问卷提交
     *
     * @return 提交结果
     */
    @POST("tips/onlineSelfTest/submit")
    Observable<BaseResponse<ResponseSelfTestCommit>> commitSelfTestQuestion(@Body RequestBody body);


    /**
     * 在线自测-获取产品推荐
     *
     * @return 推荐产品
     */
    @GET("tips/productRecommendation/all")
    Observable<BaseResponse<ResponseSelfTestRecommendProduct>> getSelfTestRecommandProduct();

    /**
     * 获取在线商店数据
     *
     * @return
     */
    @GET("tips/tipsLink/all")
    Observable<BaseResponse<ResponseHome>> getHomeLinkList();

    /**
     * 获取产品线列表
     *
     * @return
     */
    @GET("device/productLine/getLine")
    Observable<BaseResponse<List<ResponseProductLine>>> getProductLineList();

    /**
     * 获取线下经销商数据
     *
     * @return
     */
    @GET("tips/offlineStore/getBy")
    Observable<BaseResponse<ResponseOfflineStore>> getOfflineStoreList(@Query("name") String name, @Query("origins") String origins);

    /**
     * 获取产品线视频列表
     *
     * @param productLineId 产品线id
     * @return
     */
    @GET("device/productLineVideo/getProductLineVideo")
    Observable<BaseResponse<ResponseProductLineVideo>> getProductLineVideo(@Query("productLineId") String productLineId);

    /**
     * 获取产品线型号下的设备
     *
     * @param productLineId 产品线id
     * @return
     */
    @GET("device/productLineProducts/getProductLineProducts")
    Observable<BaseResponse<List<ResponseAddDeviceInfo>>> getDeviceListByProductLine(@Query("productLineId") String productLineId);

    /**
     * 获取已添加设备列表
     *
     * @return
     */
    @GET("device/productLineProducts/getBindingAndHaveDataList")
    Observable<BaseResponse<List<ResponseDeviceInfo>>> getAddedDeviceList();

    /**
     * 获取未添加设备列表
     *
     * @return
     */
    @GET("device/productLineProducts/getUnbindingList")
    Observable<BaseResponse<List<ResponseUnaddDeviceInfo>>> getUnaddDeviceList();

    /**
     * 获取健康顾问二维码数据
     *
     * @return
     */
    @GET("tips/helpAdvice/get/healthAdvisor")
    Observable<BaseResponse<ResponseQrInfo>> getHealthAdvisorQrInfo();

    /**
     * 获取售后服务群二维码数据
     *
     * @return
     */
    @GET("tips/helpAdvice/get/serviceGroup")
    Observable<BaseResponse<ResponseQrInfo>> getServiceGroupQrInfo();

    /**
     * 获取设备的耗材数据
     *
     * @param deviceId 设备id
     * @return
     */
    @GET("device/consumables/getConsumablesList")
    Observable<BaseResponse<List<ResponseConsumableDevice>>> getConsumableList(@Query("deviceId") String deviceId);

    /**
     * 更新耗材使用时间
     *
     * @param id 耗材id
     * @return
     */
    @GET("device/consumables/updateConsumables")
    Observable<BaseResponse<String>> refreshConsumableTime(@Query("id") String id);

    /**
     * 查询电子卡列表
     *
     * @param phone 电话号码
     * @return
     */
    @GET("ecard-new/v1/WarrantyCard/user/getByCreateBy")
    Observable<BaseResponse<ResponseElectronicCardList>> getCardList(@Query("phone") String phone, @Query("page") int page, @Query("size") int size);

    /**
     *  获取产品型号 根据sn码
     * @param productSn  产品型号
     * @return 产品型号
     */
    @GET("ecard-new/v1/productModel/checkProductModelBySn")
    Observable<BaseResponse<ResponseCheckProductModelBySn>> getProductModelBySn(@Query("productSn") String productSn);

    /**
     * 电子卡保存
     * @param params 参数
     * @return 保存结果
     */
    @POST("ecard-new/v1/WarrantyCard/save")
    Observable<BaseResponse<String>> saveEcard(@Body RequestBody params);

    /**
     * 草稿-保存或更新
     * @param params 参数
     * @return 保存结果
     */
    @POST("ecard-new/v1/draft/saveOrUpdate")
    Observable<BaseResponse<DraftBackBean>> saveOrUpdateDraft(@Body RequestBody params);
    /**
     * 草稿-获取最新草稿
     * @param userId 用户id
     * @return 草稿结果
     */
    @GET("ecard-new/v1/draft/getByUserId")
    Observable<BaseResponse<ResponseGetByUserId>> getByUserId(@Query("userId") String userId);

    /**
     *  售后信息-寻机
     * @param params 参数
     * @return 结果
     */
    @POST("ecard-new/v1/afterSale/find")
    Observable<BaseResponse<List<FindPhoneBean>>> findPhone(@Body RequestBody params);

    /**
     *
     * 电子卡编辑-保存
     * @param params 参数
     * @return 结果
     */
    @POST("ecard-new/v1/WarrantyCard/update")
    Observable<BaseResponse<String>> updateEcard(@Body RequestBody params);

    /**
     * 上传电子卡图片
     * @param type 类型
     * @param file 图片文件
     * @return 结果
     */
    @Multipart
    @POST("mv-file/upload")
    Observable<BaseResponse<ResponseUploadImg>> uploadImg(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * 查询电子卡详情
     *
     * @param id 电子卡id
     * @return
     */
    @GET("ecard-new/v1/WarrantyCard/user/getById")
    Observable<BaseResponse<ResponseElectronicCardDetail>> getCardDetail(@Query("id") String id);

    /**
     * 用户设备信息修改
     * @param params 参数
     * @return 修改是否成功
     */
    @POST("ecard/warrantyCard/updateWarrantyCard")
    Observable<BaseResponse<String>> alterCard(@Body RequestBody params);

    /**
     * 获取版本信息
     *
     * @param type
     * @return
     */
    @GET("breathing-new/version/getVersion/{type}")
    Observable<BaseResponse<VersionBean>> checkUpdataApk(@Path("type") String type);
}
