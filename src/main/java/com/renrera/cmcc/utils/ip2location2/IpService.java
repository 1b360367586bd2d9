/*
 * Retrofit endpoint that looks up one IP address and emits the parsed reply as an RxJava
 * Observable.
 */
package com.renrera.cmcc.utils.ip2location2;

import com.renrera.cmcc.utils.ip2location2.bean.QueryResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface IpService {

    @GET("service/getIpInfo.php")
    Observable<QueryResult> query(@Query("ip") String ip);
}
