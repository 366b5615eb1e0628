/*
 * Gathers four requests: the dates that have recorded data, a day's data, the device type and the
 * binding status. Methods that take a map turn their parameters into a POST body with the
 * inherited postParams. Methods that take a serial number pass the string straight to GET
 * endpoints.
 */
package com.cymeza.respirator.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.HomeData;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HomeFragmentRepository extends BaseRepository {
    
    /**
     * 获取该设备拥有的数据时间
     *
     * @param map 参数
     * @return 基本observable
     */
    public Observable<BaseResponse<List<String>>> getHasDataList(Map<String, Object> map) {
        // The map's entries become the POST body, and which keys the server expects is not checked
        // here.
        return HttpClient.getInstance().createService(Api.class).getHasDataList(postParams(map));
    }
    
    
    /**
     * 获取主页数据
     *
     * @param map 参数
     * @return 基本observable
     */
    public Observable<BaseResponse<HomeData>> getHomeData(Map<String, Object> map) {
        // Named getHomeData here but calls Api.dailyData, which is the place to look when tracing
        // this request to the server.
        return HttpClient.getInstance().createService(Api.class).dailyData(postParams(map));
    }
    
    /**
     * 查询设备是否是老版本的请求
     *
     * @param sn 设备sn
     * @return 基本observable
     */
    public Observable<BaseResponse<CheckDeviceType>> checkDeviceType(String sn) {
        return HttpClient.getInstance().createService(Api.class).checkDeviceType(sn);
    }
    
    /**
     * 根据设备SN码获取绑定信息
     *
     * @param sn sn码
     * @return Observable<BaseResponse<..>> 数据
     */
    public Observable<BaseResponse<ResponseDeviceStatus>> requestDeviceStatus(String sn) {
        return HttpClient.getInstance().createService(Api.class).requestDeviceStatus(sn);
    }
}
