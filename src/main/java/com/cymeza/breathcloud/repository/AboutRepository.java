/*
 * Fetches APK update information by requesting the version endpoint with the fixed type "android";
 * the caller subscribes to the returned Observable for the VersionBean.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.entity.VersionBean;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

public class AboutRepository {
    /**
     * 获取apk更新信息
     *
     * @return
     */
    public Observable<BaseResponse<VersionBean>> getVersionInfo() {
        // Unlike the other repositories, this passes a second argument, an address, along with the
        // Api class.
        return HttpClient.getInstance().createService(Api.class, "https://app-update.example/api/")
                .checkUpdataApk("android");
    }

}
