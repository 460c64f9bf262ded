/*
 * Declares the server endpoints as a Retrofit interface. Retrofit turns each method into an HTTP
 * call against the base URL, and the call runs only when the returned Observable is subscribed, as
 * OKHttpLogic.sendRequest does. Every method wraps its payload in BaseResult: typed where a bean
 * is named, raw where none is. Most calls carry a token query parameter. The verification, login,
 * password, registration, version and file-upload calls take no named token.
 */
package com.alvivik.anticollision.net.api;

import com.alvivik.anticollision.common.bean.DicTypeInfo;
import com.alvivik.anticollision.common.bean.HeadImgBean;
import com.alvivik.anticollision.common.bean.ReturnFileBean;
import com.alvivik.anticollision.common.bean.VersionBean;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.ProcessEventBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.process.TaskItem;
import com.alvivik.anticollision.ui.home.add.publish.bean.CollisionPositionBean;
import com.alvivik.anticollision.ui.home.add.publish.bean.CollisionPositionDetailBean;
import com.alvivik.anticollision.ui.home.add.record.collision.CollisionRecordBean;
import com.alvivik.anticollision.ui.home.add.record.work.WorkRecordInfo;
import com.alvivik.anticollision.ui.home.contact.contact.CompanyBean;
import com.alvivik.anticollision.ui.home.contact.contact.detail.ContactBean;
import com.alvivik.anticollision.ui.home.contact.group.GroupCenterBean;
import com.alvivik.anticollision.ui.home.contact.group.detail.MessageBean;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.ui.home.home.bean.RailwayInfo;
import com.alvivik.anticollision.ui.home.home.bean.SensorInfo;
import com.alvivik.anticollision.ui.home.home.bean.SensorListStatusInfo;
import com.alvivik.anticollision.ui.home.home.bean.WorkAreaPopupInfo;
import com.alvivik.anticollision.ui.home.warning.bean.WarningRecordBean;
import com.alvivik.anticollision.ui.home.warning.detail.SendGroupCenterBean;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.register.bean.JobInfo;
import com.alvivik.anticollision.ui.register.bean.UnitTypeInfo;
import com.alvivik.anticollision.ui.register.bean.VerificateCodeInfo;
import com.alvivik.anticollision.ui.register.bean.WorkAreaSpinnerInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's own path; with
 * ServerIP's base, verify.do lands under /preventCrashApp/, while a leading slash would drop that
 * project segment.
 */
public interface AntiCollisionApi {
    /**
     * The phone number goes in the query string; Retrofit omits a query parameter whose value is
     * null rather than sending it empty.
     */
    @GET("verify.do")
    Observable<BaseResult<VerificateCodeInfo>> getVerificateCode(@Query("phone") String phone);

    /**
     * Same request shape as getVerificateCode but aimed at a separate endpoint; both decode into
     * VerificateCodeInfo.
     */
    @GET("RegisterVerify.do")
    Observable<BaseResult<VerificateCodeInfo>> getRegisterVerificateCode(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("appLogin.do")
    Observable<BaseResult<UserInfo>> userLogin(@Field("userName") String userName, @Field("passWord") String userPwd);

    /**
     * Query keys are matched by name, not position; the items decode into WorkAreaPopupInfo, the
     * same type getWorkAreaInfoListByProjectId returns.
     */
    @GET("appProject/getAllWorkAreaByUser.do")
    Observable<BaseResult<List<WorkAreaPopupInfo>>> getCurUserAllWorkAreaList(@Query("userId") String userId, @Query("token") String token);

    /**
     * Raw BaseResult: no typed data payload is declared, so only the envelope is decoded.
     */
    @FormUrlEncoded
    @POST("updatePwd.do")
    Observable<BaseResult> updatePassword(@Field("userName") String userName, @Field("passWord") String passWord);

    /**
     * Filters by project, work area and railway together; any of them passed as null is left out
     * of the query string.
     */
    @GET("appProject/getSensorListAndInfo.do")
    Observable<BaseResult<SensorListStatusInfo>> getSensorListStatusInfo(@Query("projectId") String projectId, @Query("workAreaId") String workAreaId,
                                                                         @Query("railwayId") String railwayId, @Query("userId") String userId,
                                                                         @Query("token") String token);

    /**
     * Returns WorkAreaSpinnerInfo rather than WorkAreaPopupInfo, so its items are not
     * interchangeable with those of the appProject work-area calls.
     */
    @GET("user/getWorkAreaListByProjectId.do")
    Observable<BaseResult<List<WorkAreaSpinnerInfo>>> getWorkAreaList(@Query("projectId") String projectId, @Query("token") String token);

    @GET("appProject/getAllProject.do")
    Observable<BaseResult<List<ProjectInfo>>> getAllProjects(@Query("userId") String userId, @Query("token") String token);

    @GET("appProject/getRailway.do")
    Observable<BaseResult<List<RailwayInfo>>> getRailwayInfoByWorkAreaId(@Query("workAreaId") String workAreaId, @Query("projectId") String projectId,
                                                                         @Query("userId") String userId, @Query("token") String token);

    @GET("appProject/getDeptList.do")
    Observable<BaseResult<List<CompanyBean>>> getDepartmentInfoList(@Query("userId") String userId, @Query("token") String token);

    /**
     * Paged: pageNumber and pageSize are ints, so Retrofit always writes them with String.valueOf
     * and they can never be omitted the way null strings are; page 2 with size 20 becomes
     * pageNumber=2&pageSize=20.
     */
    @GET("user/getUsersPage.do")
    Observable<BaseResult<List<ContactBean>>> getCurDeptAllUser(@Query("userId") String userId, @Query("danweiId") String danweiId,
                                                                @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                                                @Query("token") String token);

    @GET("appProject/getCommandCenterList.do")
    Observable<BaseResult<List<GroupCenterBean>>> getGroupCenterInfoList(@Query("userId") String userId, @Query("token") String token);

    /**
     * Paged by pageNumber and pageSize like getCurDeptAllUser, and scoped to one commandId.
     */
    @GET("appTask/getCommandRecordListPage.do")
    Observable<BaseResult<List<MessageBean>>> getGroupCenterMessageList(@Query("userId") String userId, @Query("commandId") String commandId,
                                                                        @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                                                        @Query("token") String token);

    /**
     * The command-centre ids are sent as a single string under the query key zh; Retrofit
     * URL-encodes it as one parameter and does not split it.
     */
    @GET("appTask/alarmToCommandCenter.do")
    Observable<BaseResult<SendGroupCenterBean>> sendWarningToGroupCenter(@Query("token") String token, @Query("alarmId") String alarmId,
                                                                         @Query("zh") String commandIds, @Query("alarmType") String alarmType);

    /**
     * Returns a single SingleMonitorBean, while getVideoList returns a list of the same type; the
     * query key keeps the command_centreId spelling.
     */
    @GET("appTask/getLatestAlarm.do")
    Observable<BaseResult<SingleMonitorBean>> getGroupCenterVideo(@Query("command_centreId") String command_centreId, @Query("token") String token);

    /**
     * resType is an int and so is always sent; the free-text content travels in the URL query, not
     * in a body.
     */
    @GET("appTask/sendCommandCenterMessage.do")
    Observable<BaseResult> sendMessage(@Query("userId") String userId, @Query("content") String content, @Query("resourceUrl") String resourceUrl,
                                       @Query("commandId") String commandId, @Query("resType") int resType, @Query("token") String token);

    @Multipart
    @POST("appTask/uploadHeadImage.do")
    Observable<BaseResult<HeadImgBean>> uploadHeadImg(@Query("token") String token, @Part List<MultipartBody.Part> file);

    /**
     * The query key is id, even though the parameter is named taskId.
     */
    @GET("appTask/getTaskDetailInfo.do")
    Observable<BaseResult<TaskItem>> getTaskDetailInfo(@Query("id") String taskId, @Query("token") String token);

    /**
     * Paged pending-task list filtered by type, which is a string here but an int in publishTask.
     */
    @GET("appTask/getUntreatedTaskPage.do")
    Observable<BaseResult<List<TaskItem>>> getUnprocessTaskList(@Query("userId") String userId, @Query("type") String type,
                                                                @Query("pageNumber") int page, @Query("pageSize") int pageSize,
                                                                @Query("token") String token);

    /**
     * Shares the getWorkRecordListPage.do endpoint and query keys with getCollisionRecordList; the
     * same response shape is decoded into WorkRecordInfo here and into CollisionRecordBean there,
     * so only the type argument decides which bean the converter fills.
     */
    @GET("appTask/getWorkRecordListPage.do")
    Observable<BaseResult<List<WorkRecordInfo>>> getWorkRecordList(@Query("projectId") String projectId, @Query("pageNumber") int page,
                                                                   @Query("pageSize") int pageSize, @Query("userId") String userId,
                                                                   @Query("type") String type, @Query("status") int status,
                                                                   @Query("token") String token);

    /**
     * Retrofit writes query parameters in declaration order, so the URL reads userId, pageNumber,
     * workAreaId, pageSize, token.
     */
    @GET("appTask/getSensorInfo.do")
    Observable<BaseResult<List<SensorInfo>>> getSensorListCurUser(@Query("userId") String userId, @Query("pageNumber") int page,
                                                                  @Query("workAreaId") String workAreaId, @Query("pageSize") int pageSize,
                                                                  @Query("token") String token);

    /**
     * Media is passed as picStr and videoStr strings rather than file parts; files travel only
     * through the two multipart methods.
     */
    @GET("appTask/replyTask.do")
    Observable<BaseResult> replyTask(@Query("reply") String reply, @Query("receiveId") String receiveId, @Query("taskId") String taskId,
                                     @Query("picStr") String picStr, @Query("videoStr") String videoStr, @Query("sensorId") String sensorId,
                                     @Query("token") String token);

    @Multipart
    @POST("appTask/uploadFile.do")
    Observable<BaseResult<ReturnFileBean>> upLoadImage(@PartMap Map<String, String> params, @Part List<MultipartBody.Part> file);

    /**
     * Declares no payload type, unlike getCurrentUserProcess, which decodes into ProcessEventBean.
     */
    @GET("appProject/getUntreateAlarmCount.do")
    Observable<BaseResult> getWarningRecordCount(@Query("token") String token);

    /**
     * The query keys follow the parameter order: userId, workAreaId, pageNumber, crashType,
     * pageSize, token; crashType is dropped when null.
     */
    @GET("appProject/getUntreateAlarmListPage.do")
    Observable<BaseResult<List<WarningRecordBean>>> getWarningRecords(@Query("userId") String userId, @Query("workAreaId") String workAreaId, @Query("pageNumber")
            int pageNumber, @Query("crashType") String crashType, @Query("pageSize") int pageSize, @Query("token") String token);

    @GET("user/getDanweiList.do")
    Observable<BaseResult<List<UnitTypeInfo>>> getUnitTypeList(@Query("projectId") String projectId, @Query("token") String token);

    /**
     * danweiId is sent as is; results decode into JobInfo items.
     */
    @GET("user/getDutyByDanweiId.do")
    Observable<BaseResult<List<JobInfo>>> getJobList(@Query("danweiId") String danweiId, @Query("token") String token);

    /**
     * Form-encoded like userLogin, sending the four account fields in the body with no token.
     */
    @FormUrlEncoded
    @POST("user/registerUser.do")
    Observable<BaseResult> registerUser(@Field("userName") String userName, @Field("realName") String realName,
                                        @Field("passWord") String passWord, @Field("phone") String phone);

    /**
     * Sends both the session token and a separate projectToken, and decodes a single ProjectInfo
     * rather than a list.
     */
    @GET("user/verifyProjectToken.do")
    Observable<BaseResult<ProjectInfo>> getProjectsByProjectToken(@Query("token") String token, @Query("userId") String userId,
                                                                  @Query("projectToken") String projectToken);

    /**
     * Six string keys, all sent verbatim; any that are null are dropped by Retrofit rather than
     * sent empty.
     */
    @GET("user/bandUserRelation.do")
    Observable<BaseResult> bindUserRelation(@Query("userId") String userId, @Query("roleId") String roleId, @Query("projectId") String projectId,
                                            @Query("workAreaId") String workAreaId, @Query("tableType") String tableType,
                                            @Query("token") String token);

    @GET("appProject/getWorkArea.do")
    Observable<BaseResult<List<WorkAreaPopupInfo>>> getWorkAreaInfoListByProjectId(@Query("projectId") String projectId, @Query("userId") String userId, @Query("token") String token);

    /**
     * client and code are ints, so both are always present; the call takes no token.
     */
    @GET("appTask/versionUpload.do")
    Observable<BaseResult<VersionBean>> versionUpdate(@Query("client") int client, @Query("code") int code);

    /**
     * Coordinates are strings, sent under bdlat and bdlng exactly as the caller formats them; no
     * numeric conversion happens here.
     */
    @GET("appProject/uploadAddress.do")
    Observable<BaseResult> uploadUserLocation(@Query("userId") String userId, @Query("bdlat") String bdlat, @Query("bdlng") String bdlng, @Query("token") String token);

    /**
     * Fifteen query parameters; only type is an int, so any other value left null is dropped from
     * the URL. Key spellings such as adress and starttime must match the server as written.
     */
    @GET("appTask/releaseTask.do")
    Observable<BaseResult> publishTask(@Query("sendId") String sendId,
                                       @Query("type") int type,
                                       @Query("starttime") String starttime,
                                       @Query("endtime") String endtime,
                                       @Query("content") String content,
                                       @Query("theme") String theme,
                                       @Query("picStr") String picStr,
                                       @Query("videoStr") String videoStr,
                                       @Query("token") String token,
                                       @Query("sensorId") String sensorId,
                                       @Query("receiveId") String receiveId,
                                       @Query("projectId") String projectId,
                                       @Query("adress") String adress,
                                       @Query("bdlng") String bdlng,
                                       @Query("bdlat") String bdlat);

    /**
     * Uses the keys pic_url and video_url, not the picStr and videoStr keys of replyTask and
     * publishTask.
     */
    @GET("appProject/treatCrashAlarm.do")
    Observable<BaseResult> processWarning(@Query("alarmId") String alarmId,
                                          @Query("userId") String userId,
                                          @Query("sensorId") String sensorId,
                                          @Query("pic_url") String pic_url,
                                          @Query("video_url") String video_url,
                                          @Query("content") String content,
                                          @Query("token")String token);

    @GET("appTask/getCrashSensorList.do")
    Observable<BaseResult<List<CollisionPositionBean>>> getCollisionPosition(@Query("userId") String userId,
                                                                             @Query("token") String token);

    @GET("appTask/getCrashInfo.do")
    Observable<BaseResult<CollisionPositionDetailBean>> getCollisionPositionDetail(@Query("sensorId") String sensorId,
                                                                                   @Query("userId") String userId,
                                                                                   @Query("token")String token);

    /**
     * Same path and parameters as getWorkRecordList; only the declared bean type differs.
     */
    @GET("appTask/getWorkRecordListPage.do")
    Observable<BaseResult<List<CollisionRecordBean>>> getCollisionRecordList(@Query("projectId") String projectId, @Query("pageNumber") int page,
                                                                   @Query("pageSize") int pageSize, @Query("userId") String userId,
                                                                   @Query("type") String type, @Query("status") int status,
                                                                   @Query("token") String token);

    /**
     * Hits getUntreatedTaskCount.do with only a token.
     */
    @GET("appTask/getUntreatedTaskCount.do")
    Observable<BaseResult<ProcessEventBean>> getCurrentUserProcess(@Query("token") String token);

    /**
     * type is an int here, unlike the string type in the task queries.
     */
    @GET("appTask/getVideoList.do")
    Observable<BaseResult<List<SingleMonitorBean>>> getVideoList(@Query("type") int type,
                                                                 @Query("userId") String userId,
                                                                 @Query("pageNumber") int pageNumber,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("token") String token);

    /**
     * Both this and getTreatedAlarmInfo decode one WarningRecordBean for an alarmId; their
     * differing parameter order only changes the order in the query string.
     */
    @GET("appProject/getDetailAlarmInfo.do")
    Observable<BaseResult<WarningRecordBean>> getWarningRecordDetail(@Query("alarmId") String alarmId,
                                                                     @Query("token") String token);

    @GET("appProject/getTreatedAlarmInfo.do")
    Observable<BaseResult<WarningRecordBean>> getTreatedAlarmInfo(@Query("token") String token,
                                                                  @Query("alarmId") String alarmId);

    /**
     * The type string is passed straight through; results decode into DicTypeInfo items.
     */
    @GET("appProject/getInfoFromDic.do")
    Observable<BaseResult<List<DicTypeInfo>>> getDicTypeInfo(@Query("type") String type, @Query("token") String token);


}
