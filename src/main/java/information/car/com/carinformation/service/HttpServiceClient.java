package information.car.com.carinformation.service;

import com.google.gson.Gson;

import information.car.com.carinformation.model.AliResult;
import information.car.com.carinformation.model.BannerResult;
import information.car.com.carinformation.model.BrandResult;
import information.car.com.carinformation.model.CarDetailsResult;
import information.car.com.carinformation.model.CarResourceMenuResult;
import information.car.com.carinformation.model.CarVehicleResult;
import information.car.com.carinformation.model.ChannelDetailsResult;
import information.car.com.carinformation.model.ChannelMenuResult;
import information.car.com.carinformation.model.ChannelRecommendResult;
import information.car.com.carinformation.model.ChannelResult;
import information.car.com.carinformation.model.CompanyAuthResult;
import information.car.com.carinformation.model.DataResult;
import information.car.com.carinformation.model.DownApkResult;
import information.car.com.carinformation.model.FollowListResult;
import information.car.com.carinformation.model.FollowResult;
import information.car.com.carinformation.model.HomeRecommendResult;
import information.car.com.carinformation.model.HomeResult;
import information.car.com.carinformation.model.LogisticsCarType;
import information.car.com.carinformation.model.LogisticsDetailsResult;
import information.car.com.carinformation.model.LogisticsResult;
import information.car.com.carinformation.model.MenuResult;
import information.car.com.carinformation.model.MoreResult;
import information.car.com.carinformation.model.MyFollowResult;
import information.car.com.carinformation.model.NewsMenuResult;
import information.car.com.carinformation.model.NewsResult;
import information.car.com.carinformation.model.NoticeResult;
import information.car.com.carinformation.model.OrdersResult;
import information.car.com.carinformation.model.PayDetailsResult;
import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.model.PayTCResult;
import information.car.com.carinformation.model.PersonAuthResult;
import information.car.com.carinformation.model.PublicDetailsResult;
import information.car.com.carinformation.model.RegisterResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.model.RootPResult;
import information.car.com.carinformation.model.SearchCarResult;
import information.car.com.carinformation.model.SearchOneModel;
import information.car.com.carinformation.model.SearchResult;
import information.car.com.carinformation.model.SendDetailsResult;
import information.car.com.carinformation.model.SendFriendMoodResult;
import information.car.com.carinformation.model.SendListResult;
import information.car.com.carinformation.model.VehicleSystemResult;
import information.car.com.carinformation.model.WXPayModel;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络处理类
 */

public class HttpServiceClient {
    /**
     * This is the base for every relative path in PSApiInterface. For example,
     * "QuanAccount/Register" resolves to this value followed by that path. Retrofit requires the
     * base URL to end in "/" and its builder throws IllegalArgumentException otherwise. The value
     * is read only when the instance is first built, so reassigning it after the first
     * getInstance() call does not change where the cached instance sends requests.
     */
    public static String URLRoot = "https://www.carinfo.example/";

    /**
     * retrofit生成的接口实例
     */
    private static PSApiInterface mPSService = null;

    /**
     * 返回单例的PSApiInterface接口
     */
    public static PSApiInterface getInstance() {
        // This sets a JVM-wide system property, not a setting of the client built below. It
        // affects every HTTP stack in the process that reads it, such as HttpURLConnection. It
        // runs on every call, before the null check, so it is applied again even when the cached
        // instance is returned.
        System.setProperty("http.keepAlive","false");
        // The first call builds the Retrofit instance and later calls reuse it. The converter,
        // call adapter and client chosen below therefore apply to every request for the life of
        // the process.
        if (null == mPSService) {
            // GsonConverterFactory parses the JSON responses into the model class named as each
            // method's return type. This matches the "Accept: application/json" header that every
            // method sends. RxJava2CallAdapterFactory is what allows the Observable return types.
            // With create(), the request is not sent until subscription and then runs
            // synchronously on the subscribing thread, so callers choose the scheduler. A non-2xx
            // status reaches onError as an HttpException instead of being parsed. The new
            // OkHttpClient uses OkHttp's default timeouts and connection pool.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(URLRoot)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient())
                    .build();
            // create() returns a proxy that implements PSApiInterface. Retrofit parses each
            // method's annotations when that method is first called, not here. A malformed
            // annotation therefore surfaces as an exception thrown from that first call, not from
            // getInstance(). Overloaded names such as AddFabulous and FollowList are separate Java
            // methods, and each keeps its own path, HTTP method and result type.
            mPSService = retrofit.create(PSApiInterface.class);
        }
        // This is never null at this point. Every caller receives the same shared instance.
        return mPSService;
    }

    /**
     * 接口定义(由retrofit实现)
     */
    public interface PSApiInterface {
        /**
         * 注册
         *
         * @param phone  手机号
         * @param pwd    密码
         * @param yzm    验证码
         * @param sign   sign
         * @param time   time
         * @param nonce nonce
         * @return 注册结果
         */
        @FormUrlEncoded
        @POST("QuanAccount/Register")
        @Headers("Accept: application/json")
        Observable<RegisterResult> register(@Field("Phone") String phone,
                                            @Field("Pwd") String pwd,
                                            @Field("Vercode") String yzm,
                                            @Field("Signature") String sign,
                                            @Field("Timestamp") String time,
                                            @Field("Nonce") String nonce);

        /**
         * 登录
         *
         * @param phone     手机号
         * @param pwd       密码
         * @param signature sign
         * @param time      time
         * @param nonce     nonce
         * @return 返回登录结果
         */
        @FormUrlEncoded
        @POST("QuanAccount/Login")
        @Headers("Accept: application/json")
        Observable<RegisterResult> login(@Field("phone") String phone,
                                         @Field("pwd") String pwd,
                                         @Field("Signature") String signature,
                                         @Field("Timestamp") String time,
                                         @Field("Nonce") String nonce);

        /**
         * 重置密码
         *
         * @param phone     手机号
         * @param pwd       密码
         * @param yzm       验证码
         * @param signature sign
         * @param time      time
         * @param nonce     nonce
         * @return 返回重置结果
         */
        @FormUrlEncoded
        @POST("QuanAccount/FindPwd")
        @Headers("Accept: application/json")
        Observable<Result> findPwd(@Field("Phone") String phone,
                                   @Field("Pwd") String pwd,
                                   @Field("Vercode") String yzm,
                                   @Field("Signature") String signature,
                                   @Field("Timestamp") String time,
                                   @Field("Nonce") String nonce);

        /**
         * 获取验证码
         *
         * @param phone     手机号
         * @param signature sign
         * @param time      time
         * @param nonce     nonce
         * @return 返回获取验证码结果
         */
        @FormUrlEncoded
        @POST("QuanAccount/Send")
        @Headers("Accept: application/json")
        Observable<Result> getNum(@Query("phone") String phone,
                                  @Field("Signature") String signature,
                                  @Field("Timestamp") String time,
                                  @Field("Nonce") String nonce);

        /**
         * 主页
         *
         * @return 返回主页结果
         */
        @GET("QHome/List")
        @Headers("Accept: application/json")
        Observable<HomeResult> getHomeData(@Query("Uid") String uid,
                                           @Query("Signature") String signature,
                                           @Query("Timestamp") String time,
                                           @Query("Nonce") String nonce);

        /**
         * 更多
         *
         * @return 返回更多结果
         */
        @GET("QHome/TypeList")
        @Headers("Accept: application/json")
        Observable<MoreResult> getMore(@Query("Signature") String signature,
                                       @Query("Timestamp") String time,
                                       @Query("Nonce") String nonce);

        /**
         * 所有品牌
         *
         * @return 返回品牌数据
         */
        @GET("QVehicleResource/BrandList")
        @Headers("Accept: application/json")
        Observable<BrandResult> getAllBrand(@Query("type") String type,
                                            @Query("Signature") String signature,
                                            @Query("Timestamp") String time,
                                            @Query("Nonce") String nonce);


        /**
         * 获取物流车类型
         *
         * @return 返回结果
         */
        @Headers("Accept: application/json")
        @GET("QLogistics/CarDeliverList")
        Observable<LogisticsCarType> CarDeliverList(@Query("Signature") String sign,
                                                    @Query("Timestamp") String time,
                                                    @Query("Nonce") String nonce);

        /**
         * 车辆管理--发布车辆资源
         *
         * @return 返回发布车辆资源结果
         */
        @Headers("Accept: application/json")
        @POST("QVehicleResource/AddAndUpdatePublishVehicle")
        Observable<Result> sendCarResource(@Body RequestBody body);


        /**
         * 获取我的组团列表
         *
         * @param uid   用户id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return 返回我的组团列表
         */
        @GET("QFriends/FollowList")
        @Headers("Accept: application/json")
        Observable<FollowListResult> FollowList(@Query("uid") String uid,
                                                @Query("Signature") String sign,
                                                @Query("Timestamp") String time,
                                                @Query("Nonce") String nonce);

        /**
         * 我的组团-获取动态列表
         *
         * @param state     状态 0好友 1关注
         * @param id        组团的id
         * @param puid      对方的id
         * @param uid       用户的id
         * @param pageIndex 第几页
         * @param pageSize  每页所占大小
         * @param sign      sign
         * @param time      time
         * @param nonce     nonce
         * @return 返回我的组团发表的动态
         */
        @GET("QFriends/FriendsList1")
        @Headers("Accept: application/json")
        Observable<SendFriendMoodResult> FriendsList(@Query("state") int state,
                                                     @Query("id") String id,
                                                     @Query("puid") String puid,
                                                     @Query("uid") String uid,
                                                     @Query("PageIndex") int pageIndex,
                                                     @Query("PageSize") int pageSize,
                                                     @Query("Signature") String sign,
                                                     @Query("Timestamp") String time,
                                                     @Query("Nonce") String nonce);


        /**
         * 邀请好友
         *
         * @param uid       自己的Id
         * @param uid1      爱车Id
         * @param msg       发送的消息
         * @param remark    备注
         * @param sign      sign
         * @param time      time
         * @param nonce     nonce
         * @return 返回邀请好友的请求结果
         */
        @GET("QFriends/AddFriend")
        @Headers("Accept: application/json")
        Observable<Result> addFriend(@Query("uid") String uid,
                                     @Query("uid1") String uid1,
                                     @Query("Message") String msg,
                                     @Query("NoteName") String remark,
                                     @Query("Signature") String sign,
                                     @Query("Timestamp") String time,
                                     @Query("Nonce") String nonce);

        /**
         * 我的组团各自组团下的头像选择
         *
         * @param uid   用户自己的id
         * @param find  查询参数
         * @param id    自己的爱车Id
         * @param index 第几页
         * @param size  每页所占大小
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QPublic/TSearch")
        @Headers("Accept: application/json")
        Observable<SearchResult> TSearch(@Query("uid") String uid,
                                         @Query("find") String find,
                                         @Query("id") String id,
                                         @Query("PageIndex") int index,
                                         @Query("PageSize") int size,
                                         @Query("Signature") String sign,
                                         @Query("Timestamp") String time,
                                         @Query("Nonce") String nonce);

        /**
         * 我的组团-车友圈
         *
         * @param uid       自己的id
         * @param groupId   组团Id
         * @param signature sign
         * @param time      time
         * @param nonce     nonce
         * @return
         */
        @GET("QFriends/FindGroup")
        @Headers("Accept: application/json")
        Observable<HomeRecommendResult> FindGroup(@Query("uid") String uid,
                                                  @Query("groupId") String groupId,
                                                  @Query("Signature") String signature,
                                                  @Query("Timestamp") String time,
                                                  @Query("Nonce") String nonce);

        /**
         * 我的组团推荐
         *
         * @param uid       自己的id
         * @param size      页的大小
         * @param index     第几页
         * @param signature sign
         * @param time      time
         * @param nonce     nonce
         * @return
         */
        @GET("QFriends/GroupRecommend")
        @Headers("Accept: application/json")
        Observable<HomeRecommendResult> GroupRecommend(@Query("uid") String uid,
                                                       @Query("PageSize") int size,
                                                       @Query("PageIndex") int index,
                                                       @Query("Signature") String signature,
                                                       @Query("Timestamp") String time,
                                                       @Query("Nonce") String nonce);

        /**
         * 我的组团-人气榜
         *
         * @param uid       自己的id
         * @param signature sign
         * @param time      time
         * @param nonce     nonce
         * @return
         */
        @GET("QFriends/GroupRecommend1")
        @Headers("Accept: application/json")
        Observable<HomeRecommendResult> GroupRecommend1(@Query("uid") String uid,
                                                        @Query("Signature") String signature,
                                                        @Query("Timestamp") String time,
                                                        @Query("Nonce") String nonce);

        /**
         * 组团-车主详情
         *
         * @param uid
         * @param sid
         * @param sign
         * @param time
         * @param nonce
         * @return
         */
        @GET("QVehicleResource/CarDetail")
        @Headers("Accept: application/json")
        Observable<CarDetailsResult> CarDetail(@Query("id") String uid,
                                               @Query("sid") String sid,
                                               @Query("Signature") String sign,
                                               @Query("Timestamp") String time,
                                               @Query("Nonce") String nonce);

        /**
         * The query names and order match TSearch, but the path is QPublic/Search and the response
         * is parsed into SearchCarResult. Calling one in place of the other parses the JSON into
         * the wrong model. Retrofit URL-encodes each query value, so find may hold spaces or
         * Chinese text. A null String argument drops that parameter from the URL. The int page
         * arguments cannot be null and are always sent.
         */
        @GET("QPublic/Search")
        @Headers("Accept: application/json")
        Observable<SearchCarResult> Search(@Query("uid") String uid,
                                           @Query("find") String find,
                                           @Query("id") String id,
                                           @Query("PageIndex") int index,
                                           @Query("PageSize") int size,
                                           @Query("Signature") String sign,
                                           @Query("Timestamp") String time,
                                           @Query("Nonce") String nonce);

        /**
         * 爱车
         *
         * @return
         */
        @GET("QVehicleResource/CarResource")
        @Headers("Accept: application/json")
        Observable<CarResourceMenuResult> CarResource(@Query("Signature") String sign,
                                                      @Query("Timestamp") String time,
                                                      @Query("Nonce") String nonce);

        /**
         * 爱车界面
         *
         * @param city   城市
         * @param uid    user id
         * @param brand  品牌
         * @param date   时间
         * @param address 地区
         * @param id     爱车一级id
         * @param size   条数
         * @param index  页数
         * @param sign   sign
         * @param time   time
         * @param nonce  nonce
         * @return 返回爱车数据
         */
        @GET("QVehicleResource/CarVehicleList")
        @Headers("Accept: application/json")
        Observable<CarVehicleResult> CarVehicleList(@Query("city") String city,
                                                    @Query("uid") String uid,
                                                    @Query("param") String param,
                                                    @Query("brand") String brand,
                                                    @Query("datetime") String date,
                                                    @Query("address") String address,
                                                    @Query("id") String id,
                                                    @Query("PageSize") int size,
                                                    @Query("PageIndex") int index,
                                                    @Query("Signature") String sign,
                                                    @Query("Timestamp") String time,
                                                    @Query("Nonce") String nonce);

        /**
         * 资讯
         *
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QHeadlines/HeadlinesType")
        @Headers("Accept: application/json")
        Observable<NewsMenuResult> HeadlinesType(@Query("Signature") String sign,
                                                 @Query("Timestamp") String time,
                                                 @Query("Nonce") String nonce);

        /**
         * 获取资讯列表
         *
         * @param uid    用户id
         * @param id     二级资讯id
         * @param index  页数
         * @param size   条数
         * @param sign   sign
         * @param time   time
         * @param nonce  nonce
         * @return
         */
        @GET("QHeadlines/HeadlinesList")
        @Headers("Accept: application/json")
        Observable<NewsResult> HeadlinesList(@Query("uid") String uid,
                                             @Query("typeId") String id,
                                             @Query("PageIndex") int index,
                                             @Query("PageSize") int size,
                                             @Query("Signature") String sign,
                                             @Query("Timestamp") String time,
                                             @Query("Nonce") String nonce);

        /**
         * 仅供给用的品牌列表
         *
         * @param id    品牌二级id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QVehicleResource/VehicleTypeList")
        @Headers("Accept: application/json")
        Observable<VehicleSystemResult> VehicleTypeList(@Query("id") String id,
                                                        @Query("Signature") String sign,
                                                        @Query("Timestamp") String time,
                                                        @Query("Nonce") String nonce);

        /**
         * 车源信息系统
         *
         * @param id    二级车源信息系统Id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QVehicleResource/VehicleList")
        @Headers("Accept: application/json")
        Observable<VehicleSystemResult> VehicleList(@Query("id") String id,
                                                    @Query("Signature") String sign,
                                                    @Query("Timestamp") String time,
                                                    @Query("Nonce") String nonce);

        /**
         * The caller's RequestBody is sent as-is. No converter runs, and the Content-Type is
         * whatever the body was created with. This method adds none of the Signature, Timestamp
         * and Nonce values that the GET methods send as query parameters, so any such values have
         * to be placed in the body by the caller.
         */
        @Headers("Accept: application/json")
        @POST("QVehicleResource/AddOffer")
        Observable<Result> AddOffer(@Body RequestBody body);

        /**
         * 公共类发表评论
         *
         * @param id    评论的id
         * @param uid   发表评论user id
         * @param msg   消息
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QHeadlines/AddComment")
        @Headers("Accept: application/json")
        Observable<Result> AddComment(@Query("articleid") String id,
                                      @Query("uid") String uid,
                                      @Query("content") String msg,
                                      @Query("Signature") String sign,
                                      @Query("Timestamp") String time,
                                      @Query("Nonce") String nonce);

        /**
         * 公共类点赞
         *
         * @param uid
         * @param aid
         * @param sign
         * @param time
         * @param nonce
         * @return
         */
        @GET("QHeadlines/AddFabulous")
        @Headers("Accept: application/json")
        Observable<Result> AddFabulous(@Query("uid") String uid,
                                       @Query("articleid") String aid,
                                       @Query("Signature") String sign,
                                       @Query("Timestamp") String time,
                                       @Query("Nonce") String nonce);

        /**
         * 爱车-点赞接口
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QFriends/AddFabulous")
        Observable<Result> AddFabulous(@Body RequestBody body);

        /**
         * 服务接口
         *
         * @param id    接口id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QPublic/SecPublic")
        @Headers("Accept: application/json")
        Observable<MenuResult> SecPublic(@Query("id") String id,
                                         @Query("Signature") String sign,
                                         @Query("Timestamp") String time,
                                         @Query("Nonce") String nonce);

        /**
         * 频道二级菜单
         *
         * @param city    城市
         * @param uid     用户id
         * @param typeId  频道的二级id
         * @param typeId1 typeId1
         * @param typeId2 typeId2
         * @param index   第几页
         * @param size    页的大小
         * @param sign    sign
         * @param time    time
         * @param nonce   nonce
         * @return
         */
        @GET("QChannel/SecThiList")
        @Headers("Accept: application/json")
        Observable<ChannelResult> SecThiList(@Query("city") String city,
                                             @Query("uid") String uid,
                                             @Query("typeId") String typeId,
                                             @Query("typeId1") String typeId1,
                                             @Query("typeId2") String typeId2,
                                             @Query("PageIndex") int index,
                                             @Query("PageSize") int size,
                                             @Query("Signature") String sign,
                                             @Query("Timestamp") String time,
                                             @Query("Nonce") String nonce);

        /**
         * 获取下单时需要的参数
         *
         * @param body
         * @return
         */
        @POST("QOrder/GetOrderStr1")
        @Headers("Accept: application/json")
        Observable<AliResult> GetOrderStr(@Body RequestBody body);

        @POST("QuanAccount/GetUserById")
        @Headers("Accept: application/json")
        Observable<RegisterResult> GetUserById(@Query("uid") String uid, @Body RequestBody body);

        /**
         * 获取商家中心列表
         *
         * @param city  城市
         * @param uid   用户id
         * @param type  精选(热门) 1 焦点(大众) 2、附近(本地) 3
         * @param find  查询参数
         * @param index 第几页
         * @param size  页的大小
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QCommerce/CommerceList")
        @Headers("Accept: application/json")
        Observable<DataResult> CommerceList(@Query("city") String city,
                                            @Query("uid") String uid,
                                            @Query("type") String type,
                                            @Query("find") String find,
                                            @Query("PageIndex") int index,
                                            @Query("PageSize") int size,
                                            @Query("Signature") String sign,
                                            @Query("Timestamp") String time,
                                            @Query("Nonce") String nonce);

        /**
         * 提交公共信息
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QPublic/AddAndUpdatePublic")
        Observable<Result> AddAndUpdatePublic(@Body RequestBody body);

        /**
         * 查询后续 该产品是否支持vip或者置顶
         *
         * @param id    产品的id
         * @param uid   用户id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QPublic/ResourceDeduction")
        @Headers("Accept: application/json")
        Observable<PayRootResult> ResourceDeduction(@Query("id") String id,
                                                    @Query("uid") String uid,
                                                    @Query("Signature") String sign,
                                                    @Query("Timestamp") String time,
                                                    @Query("Nonce") String nonce);

        /**
         * 物流
         *
         * @param index   第几页
         * @param size    页大小
         * @param uid     用户id
         * @param start   出发地
         * @param end     目的地
         * @param carType 物流车类型
         * @param sign    sign
         * @param time    time
         * @param nonce   nonce
         * @return
         */
        @GET("QLogistics/SearchLogistics")
        @Headers("Accept: application/json")
        Observable<LogisticsResult> SearchLogistics(@Query("PageIndex") int index,
                                                    @Query("PageSize") int size,
                                                    @Query("uid") String uid,
                                                    @Query("StartLocation") String start,
                                                    @Query("EndLocation") String end,
                                                    @Query("CarDeliverName") String carType,
                                                    @Query("Signature") String sign,
                                                    @Query("Timestamp") String time,
                                                    @Query("Nonce") String nonce);

        /**
         * 提交物流信息
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QLogistics/AddAndUpdateLogistics")
        Observable<Result> AddAndUpdateLogistics(@Body RequestBody body);

        /**
         * 获取公共信息详情
         *
         * @param uid   用户id
         * @param id    详情的id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         * @return
         */
        @GET("QPublic/PublicDetails")
        @Headers("Accept: application/json")
        Observable<PublicDetailsResult> PublicDetails(@Query("uid") String uid,
                                                      @Query("id") String id,
                                                      @Query("Signature") String sign,
                                                      @Query("Timestamp") String time,
                                                      @Query("Nonce") String nonce);

        /**
         * 公共信息发布的说说
         *
         * @param type    类型
         * @param id      用户id
         * @param date    时间
         * @param index   第几页
         * @param size    页的大小
         * @param sign    sign
         * @param time    time
         * @param nonce   nonce
         * @return
         */
        @GET("QPersonalCenter/ReleaseList")
        @Headers("Accept: application/json")
        Observable<SendListResult> ReleaseList(@Query("firstid") String type,
                                               @Query("id") String id,
                                               @Query("datetime") String date,
                                               @Query("PageIndex") int index,
                                               @Query("PageSize") int size,
                                               @Query("Signature") String sign,
                                               @Query("Timestamp") String time,
                                               @Query("Nonce") String nonce);

        /**
         * 我的好友和关注个数
         *
         * @param id
         * @param sign
         * @param time
         * @param nonce
         */
        @GET("QFriends/FansNumber")
        @Headers("Accept: application/json")
        Observable<FollowResult> FansNumber(@Query("uid") String id,
                                            @Query("Signature") String sign,
                                            @Query("Timestamp") String time,
                                            @Query("Nonce") String nonce);

        /**
         * 公共信息置顶
         *
         * @param id    动态id
         * @param uid   用户id
         * @param mid   套餐id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         */
        @GET("QPublic/StickPublic")
        @Headers("Accept: application/json")
        Observable<PayRootResult> StickPublic(@Query("id") String id,
                                              @Query("uid") String uid,
                                              @Query("mid") String mid,
                                              @Query("Signature") String sign,
                                              @Query("Timestamp") String time,
                                              @Query("Nonce") String nonce);

        /**
         * 获取充值套餐
         *
         * @param sign
         * @param time
         * @param nonce
         * @return
         */
        @GET("QPublic/RechargMeal")
        @Headers("Accept: application/json")
        Observable<PayTCResult> RechargMeal(@Query("Signature") String sign,
                                            @Query("Timestamp") String time,
                                            @Query("Nonce") String nonce);

        /**
         * 充值记录
         *
         * @param uid
         * @param index
         * @param size
         * @param sign
         * @param time
         * @param nonce
         * @return
         */
        @GET("QPublic/RechargeRecord")
        @Headers("Accept: application/json")
        Observable<PayDetailsResult> RechargeRecord(@Query("uid") String uid,
                                                    @Query("PageIndex") int index,
                                                    @Query("PageSize") int size,
                                                    @Query("Signature") String sign,
                                                    @Query("Timestamp") String time,
                                                    @Query("Nonce") String nonce);

        /**
         * 充值下单
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QOrder/RechargeOrder")
        Observable<OrdersResult> RechargeOrder(@Body RequestBody body);

        /**
         * 获取申请公共信息置顶和vip套餐
         *
         * @param sign
         * @param time
         * @param nonce
         * @return
         */
        @GET("QPublic/TopMeal")
        @Headers("Accept: application/json")
        Observable<RootPResult> TopMeal(@Query("Signature") String sign,
                                        @Query("Timestamp") String time,
                                        @Query("Nonce") String nonce);

        /**
         * 发布商家信息
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QCommerce/AddAndUpdateCommerce")
        Observable<Result> AddAndUpdateCommerce(@Body RequestBody body);

        /**
         * 公共信息中心轮播图
         *
         * @param id   参数
         * @param sign sign
         * @param time time
         * @param non  non
         * @return
         */
        @GET("QPublic/PicPublic")
        @Headers("Accept: application/json")
        Observable<BannerResult> PicPublic(@Query("id") String id,
                                           @Query("Signature") String sign,
                                           @Query("Timestamp") String time,
                                           @Query("Nonce") String non);

        /**
         * 我关注的
         *
         * @param uid   用户id
         * @param index 第几页
         * @param size  条数
         * @param sign  sign
         * @param time  time
         * @param non   non
         * @return
         */
        @GET("QFriends/FollowsList")
        @Headers("Accept: application/json")
        Observable<MyFollowResult> FollowList(@Query("uid") String uid,
                                              @Query("PageIndex") int index,
                                              @Query("PageSize") int size,
                                              @Query("Signature") String sign,
                                              @Query("Timestamp") String time,
                                              @Query("Nonce") String non);

        /**
         * 用户认证
         *
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QAccount/RealNameAuthen")
        Observable<Result> RealNameAuthen(@Body RequestBody body);

        /**
         * 个人认证详情
         *
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QAccount/RealNameAuthenDetail")
        @Headers("Accept: application/json")
        Observable<PersonAuthResult> RealNameAuthenDetail(@Query("Uid") String uid,
                                                          @Query("Signature") String sign,
                                                          @Query("Timestamp") String time,
                                                          @Query("Nonce") String non);

        /**
         * 获取公共信息列表
         *
         * @param uid   用户id
         * @param id    二级目录的id
         * @param size  条数
         * @param index 第几页
         * @param sign  sign
         * @param time  time
         * @param non   non
         * @return
         */
        @GET("QPublic/CarMarketList")
        @Headers("Accept: application/json")
        Observable<DataResult> CarMarketList(@Query("city") String city,
                                             @Query("uid") String uid,
                                             @Query("id") String id,
                                             @Query("id1") String id1,
                                             @Query("id2") String id2,
                                             @Query("PageSize") int size,
                                             @Query("PageIndex") int index,
                                             @Query("Signature") String sign,
                                             @Query("Timestamp") String time,
                                             @Query("Nonce") String non);

        /**
         * 删除好友接口
         *
         * @param id
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @Headers("Accept: application/json")
        @GET("QFriends/DelFriends")
        Observable<Result> DelFriends(@Query("id") String id,
                                      @Query("Signature") String sign,
                                      @Query("Timestamp") String time,
                                      @Query("Nonce") String non);

        /**
         * 发表评论接口
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QFriends/AddComments")
        Observable<Result> AddComments(@Body RequestBody body);

        /**
         * 账号信息更改
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QAccount/UpdateUser")
        Observable<Result> UpdateUser(@Body RequestBody body);

        /**
         * 计划
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QChannel/AddAndUpdateRecommend")
        Observable<Result> AddAndUpdateRecommend(@Body RequestBody body);

        /**
         * 获取消息
         *
         * @param uid   用户id
         * @param index 第几页
         * @param size  条数
         * @param sign  sign
         * @param time  time
         * @param non   non
         * @return
         */
        @GET("QPublic/Message")
        @Headers("Accept: application/json")
        Observable<NoticeResult> Message(@Query("uid") String uid,
                                         @Query("PageIndex") int index,
                                         @Query("PageSize") int size,
                                         @Query("Signature") String sign,
                                         @Query("Timestamp") String time,
                                         @Query("Nonce") String non);

        /**
         * 获取频道推荐数据
         *
         * @param uid       用户id
         * @param index     页数
         * @param size      条数
         * @param signature sign
         * @param timesTamp time
         * @param nonce     nonce
         * @return 频道推荐列表
         */
        @GET("QChannel/ChannelRecommendList")
        @Headers("Accept: application/json")
        Observable<ChannelRecommendResult> ChannelRecommendList(@Query("uid") String uid,
                                                                @Query("PageIndex") int index,
                                                                @Query("PageSize") int size,
                                                                @Query("Signature") String signature,
                                                                @Query("Timestamp") String timesTamp,
                                                                @Query("Nonce") String nonce);

        /**
         * 求助提交
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QPublic/Feedback")
        Observable<Result> Feedback(@Body RequestBody body);

        /**
         * 企业认证
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QAccount/CompanyAuthen")
        Observable<Result> CompanyAuthen(@Body RequestBody body);

        /**
         * 企业认证详情
         *
         * @param uid
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QAccount/CompanyAuthenDetail")
        @Headers("Accept: application/json")
        Observable<CompanyAuthResult> CompanyAuthenDetail(@Query("Uid") String uid,
                                                          @Query("Signature") String sign,
                                                          @Query("Timestamp") String time,
                                                          @Query("Nonce") String non);

        /**
         * 获取我的APK
         *
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QAccount/MyAPK")
        @Headers("Accept: application/json")
        Observable<DownApkResult> MyAPK(@Query("Signature") String sign,
                                        @Query("Timestamp") String time,
                                        @Query("Nonce") String non);

        /**
         * 物流车详情
         *
         * @param id
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QLogistics/LogisticsDetail")
        @Headers("Accept: application/json")
        Observable<LogisticsDetailsResult> LogisticsDetail(@Query("id") String id,
                                                           @Query("Signature") String sign,
                                                           @Query("Timestamp") String time,
                                                           @Query("Nonce") String non);

        /**
         * 推荐详情
         *
         * @param id
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QChannel/RecommendDetail")
        @Headers("Accept: application/json")
        Observable<ChannelDetailsResult> RecommendDetail(@Query("id") String id,
                                                         @Query("Signature") String sign,
                                                         @Query("Timestamp") String time,
                                                         @Query("Nonce") String non);

        /**
         * This is the only path with a "Car/" prefix instead of one of the "Q..." controllers. It
         * is still relative, so it resolves under URLRoot. The body is sent unconverted, with the
         * Content-Type it was built with, and no query parameters are added.
         */
        @POST("Car/QFriendDetail")
        @Headers("Accept: application/json")
        Observable<SendDetailsResult> QFriendDetail(@Body RequestBody body);

        /**
         * 发现新车
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QVehicleResource/AddAndUpdateVehicle")
        Observable<Result> sendFindCar(@Body RequestBody body);

        /**
         * 支付获取签名
         *
         * @param siganture sign
         * @param time      time
         * @param nonce     nonce
         * @param id        订单号
         * @param ip        ip
         * @param price     金额
         * @return
         */
        @Headers("Accept: application/json")
        @POST("GetSingn2.aspx")
        Observable<WXPayModel> getWxDetails(@Query("Signature") String siganture,
                                            @Query("Timestamp") String time,
                                            @Query("Nonce") String nonce,
                                            @Query("out_trade_no") String id,
                                            @Query("spbill_create_ip") String ip,
                                            @Query("total_fee") String price);

        /**
         * 发表好友或者关注
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QFriends/AddFriends")
        Observable<Result> AddFriends(@Body RequestBody body);

        /**
         * 通过手机号码进行登录
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QuanAccount/PhoneLogin")
        Observable<RegisterResult> PhoneLogin(@Query("phone") String phone,
                                              @Query("yzm") String yzm,
                                              @Body RequestBody body);

        /**
         * 粉丝列表
         *
         * @param uid
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QFriends/FansList")
        @Headers("Accept: application/json")
        Observable<FollowListResult> FansList(@Query("uid") String uid,
                                              @Query("Signature") String sign,
                                              @Query("Timestamp") String time,
                                              @Query("Nonce") String non);

        /**
         * 好友详情
         *
         * @param uid
         * @param id
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QFriends/FriendDetail")
        @Headers("Accept: application/json")
        Observable<Result> FriendDetail(@Query("uid") String uid,
                                        @Query("id") String id,
                                        @Query("Signature") String sign,
                                        @Query("Timestamp") String time,
                                        @Query("Nonce") String non);

        /**
         * 添加组团
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QFriends/AddKickedGroup")
        Observable<Result> AddKickedGroup(@Body RequestBody body);

        /**
         * 首页推荐-超炫车乐儿
         *
         * @param type
         * @param id
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QChannel/ChannelList")
        @Headers("Accept: application/json")
        Observable<ChannelMenuResult> ChannelList(@Query("type") String type,
                                                  @Query("typeId") String id,
                                                  @Query("Signature") String sign,
                                                  @Query("Timestamp") String time,
                                                  @Query("Nonce") String non);

        /**
         * 收藏
         *
         * @param uid   用户id
         * @param id    收藏的id
         * @param sign  sign
         * @param time  time
         * @param nonce nonce
         */
        @GET("QFriends/Focus")
        @Headers("Accept: application/json")
        Observable<Result> Focus(@Query("uid") String uid,
                                 @Query("id") String id,
                                 @Query("Signature") String sign,
                                 @Query("Timestamp") String time,
                                 @Query("Nonce") String nonce);

        /**
         * 添加关注
         *
         * @param body
         * @return
         */
        @Headers("Accept: application/json")
        @POST("QFriends/AddFollow")
        Observable<Result> AddFollow(@Body RequestBody body);

        /**
         * 服务终端爱车首页列表数据接口
         */
        @GET("QVehicleResource/CarSearchList")
        @Headers("Accept: application/json")
        Observable<CarVehicleResult> CarSearchList(@Query("city") String city,
                                                   @Query("uid") String uid,
                                                   @Query("brand") String brand,
                                                   @Query("datetime") String date,
                                                   @Query("address") String address,
                                                   @Query("id") String id,
                                                   @Query("PageSize") int size,
                                                   @Query("PageIndex") int index,
                                                   @Query("Signature") String sign,
                                                   @Query("Timestamp") String time,
                                                   @Query("Nonce") String nonce);

        /**
         * This returns SearchOneModel rather than one of the *Result types used by its neighbours.
         * Apart from the signature values, find is the only input. Retrofit URL-encodes it, and a
         * null find leaves the parameter out of the URL entirely instead of sending an empty
         * value.
         */
        @GET("QPublic/SearchList")
        @Headers("Accept: application/json")
        Observable<SearchOneModel> SearchList(@Query("find") String find,
                                              @Query("Signature") String sign,
                                              @Query("Timestamp") String time,
                                              @Query("Nonce") String nonce);

        /**
         * 删除我发布的公共信息
         *
         * @param id
         * @param sign
         * @param time
         * @param non
         * @return
         */
        @GET("QPublic/DelPublic")
        @Headers("Accept: application/json")
        Observable<Result> DelPublic(@Query("id") String id,
                                     @Query("Signature") String sign,
                                     @Query("Timestamp") String time,
                                     @Query("Nonce") String non);
    }
}
