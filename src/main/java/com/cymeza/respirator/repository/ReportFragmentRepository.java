/*
 * Supplies two POST requests, report data and the list of dates with data. Each converts the
 * caller's parameter map into a body with the inherited postParams before calling the Api service.
 */
package com.cymeza.respirator.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.ResponseReportData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ReportFragmentRepository extends BaseRepository {
    
    /**
     * 获取报表数据
     *
     * @param map 参数
     * @return 基本observable
     */
    public Observable<BaseResponse<ResponseReportData>> getReportData(Map<String, Object> map) {
        return HttpClient.getInstance().createService(Api.class).requestReportData(postParams(map));
    }
    
    /**
     * 获取该设备拥有的数据时间
     *
     * @param map 参数
     * @return 基本observable
     */
    public Observable<BaseResponse<List<String>>> getHasDataList(Map<String, Object> map) {
        // Calls the same endpoint as HomeFragmentRepository.getHasDataList, with the same
        // map-to-body conversion.
        return HttpClient.getInstance().createService(Api.class).getHasDataList(postParams(map));
    }
    
}
