/*
 * Wraps two profile network calls as RxJava Observables. Each call creates the Api service from
 * the HttpClient singleton and packs its arguments with helpers inherited from BaseRepository.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseUploadImg;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

public class PersonalInfoRepository extends BaseRepository {
    public PersonalInfoRepository() {
    }

    /**
     * The type goes through postOtherParam and the file through uploadFileParam, so both parts
     * travel in one upload request.
     */
    public Observable<BaseResponse<ResponseUploadImg>> uploadImg(int type, File file) {
        return HttpClient.getInstance().createService(Api.class)
                .uploadImg(postOtherParam(type), uploadFileParam(file));
    }

    public Observable<BaseResponse<String>> alterPersonalInfo(Map<String, Object> params) {
        return HttpClient.getInstance().createService(Api.class).alterPersonalInfo(postParams(params));
    }
}
