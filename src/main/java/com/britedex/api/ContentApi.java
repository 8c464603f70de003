/*
 * Builds request addresses for the app's server endpoints, sends named parameters to them, and
 * turns JSON replies into bean objects. The endpoints are String constants. The small static
 * helpers append one query parameter to a constant. The larger static senders fill a HashMap, hand
 * the constant and the map to HttpUtils.requstHttp, and return its String reply, or null when that
 * call throws. The parse methods read such a reply with org.json and map it to beans with Gson.
 * getReplaceClasss is the one instance method: it reports through an SMCallbackListener and uses
 * the Context given to the constructor.
 */
package com.britedex.api;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.britedex.bean.BannerImage;
import com.britedex.bean.CoachBean;
import com.britedex.bean.Coachflow;
import com.britedex.bean.HomeVenueCoach;
import com.britedex.bean.Infos;
import com.britedex.bean.SignVenue;
import com.britedex.bean.VenueBean;
import com.britedex.net.SMCallbackListener;
import com.britedex.net.SMRequest;
import com.britedex.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求接口
 */
public class ContentApi extends BaseApi {
    /**
     * Venuelist and ScreenVenue hold the same address, but getScreenVenue and getvenuelist both
     * read ScreenVenue. Editing Venuelist alone does not move those two calls.
     */
    public static final String Venuelist = "https://www.venueapp.example/selectVenue.do";// 场馆列表界面请求地址
    /**
     * Read through getAgreeApply, which appends the pdid query parameter to this address.
     */
    public static final String AgreeApply = "https://www.venueapp.example/App/updateoneprivaterequest.do";// 同意申请私教课
    /**
     * pdid=# 私教详情id
     **/
    public static final String Bannerlist = "https://www.venueapp.example/getIndexImage.do";
    // 获取图片路径

    public static final String Homelist = "https://www.venueapp.example/indexInformation.do";

    // mylng=%@&mylat=%@
    public static final String Myding = "https://www.venueapp.example/Selectlatlngpcz.do";
    /**
     * getNearman sends to this address with the keys lng and lat. Most other location calls here
     * use mylng and mylat, so the two spellings must not be swapped.
     */
    public static final String Nearman = "https://www.venueapp.example/nearInfos.do";
    public static final String CommunityDynamic = "https://www.venueapp.example/App/selectAllMessage.do";

    // 用户动态
    public static final String PublishingDynamics = "https://www.venueapp.example/savemessage.do";// 发布动态

    /**
     * uplatePrivateCourse sends here. Compared with AddPrivateCourse, it adds cftid and leaves out
     * the mylng and mylat coordinates.
     */
    public static final String Uplatecourse = "https://www.venueapp.example/App/updatetcoachtime.do";// 更新私教课
    public static final String UploadFiles = "https://www.venueapp.example/uploadimgs.do";// 多文件上传

    public static final String ApplySchools = "https://www.venueapp.example/App/licationflowtype.do";
    // 申请流派
    public static final String UpdateSchools = "https://www.venueapp.example/App/updateflowtype.do";
    // 更新流派
    public static final String AllFlOWTYPE = "https://www.venueapp.example/APP/selecAllflowtype.do";
    // 获取所有的流派
    public static final String USERPUBLIS = "https://www.venueapp.example/App/ContinueorRefuse1.do";// 再次发起私教申请
    /**
     * Shared by getCoachClassall and getCoachClassa. Both send like, pageSize, pageNow and
     * livetype, and the second adds order.
     */
    public static final String CoachClass = "https://www.venueapp.example/App/allcoachclass.do";// 教练端课单列表


    /**
     * getcoachclassvenue sends venueuid with paging keys to this address.
     */
    public static final String COACHCLASSVENUE = "https://www.venueapp.example/App/venuecoachclass.do";// 场馆详情教练课单列表
    public static final String CHECKMYSINGEN = "https://www.venueapp.example/App/my/Signinginformation.do";// 获取我的签约
    public static final String Resetpass = "https://www.venueapp.example/App/my/updatepaypass.do";// 重置支付密码
    public static final String PayPassword = "https://www.venueapp.example/App/my/setuppaypass.do";// 去设置支付密码
    public static final String Getzfbsing = "https://www.venueapp.example/pay/privateselectOrderinformations.do";// 网上支付宝签名

    /**
     * getAllPrivateCourse sends here. Its first argument, otherid, travels under the key uid.
     */
    public static final String ALLPPRICATE = "https://www.venueapp.example/my/selectallcoachtime.do";// 获取所有的一对一课程

    public static final String INSERTVENUECOURSE = "https://www.venueapp.example/insertAppointWeek.do";// 预约场馆课

    public static final String DELECTORDER = "https://www.venueapp.example/my/private/deletemyorder.do";// 删除我的私教课订单

    /**
     * SELECTCOURSE and COACHCOURSE hold the same address. getCourse and getcoachCourse send the
     * same four keys, uid, coachuid, pageNow and pageSize, so the two calls build identical
     * requests.
     */
    public static final String SELECTCOURSE = "https://www.venueapp.example/my/selectcoachtime.do";// 获取教练课程

    // 签约
    public static final String SELECTROLEBYID = "https://www.venueapp.example/selectRoleByUid.do";// 获取个人信息角色id
    public static final String SELECTSGIN = "https://www.venueapp.example/my/sginwith.do";// 获取两者之间的签约

    public static final String COMMITSGIN = "https://www.venueapp.example/my/sendsgin.do";//发起签约
    public static final String SelectReplace = "https://www.venueapp.example/venue/selectallreplaceInformation.do";// 获取场馆代课信息
    /**
     * SelectReplaces has no scheme or host, unlike SelectReplace. It is the only constant passed
     * to SMRequest.send, by getReplaceClasss, while getReplaceClass sends the full SelectReplace
     * address through HttpUtils.
     */
    public static final String SelectReplaces = "venue/selectallreplaceInformation.do";// 获取场馆代课信息
    public static final String checkcode = "https://www.venueapp.example/App/my/judgecode.do";// 忘记密码验证code
    public static final String GetzfbAuthasign = "https://www.venueapp.example/pay/selectOrderinformation.do";
    // 获取需要授权签约订单信息
    public static final String MYORDER = "https://www.venueapp.example/my/select/order.do";// 我的订单
    public static final String CoachCheckCourse = "https://www.venueapp.example/App/selectallprivaterequest.do";// 教练端获取所有私教申请
    public static final String DELECOMM = "https://www.venueapp.example/deleterMessageByuid.do";// 删除动态
    public static final String DIANZAN = "https://www.venueapp.example/selectMssggoodByuid.do";// 点赞和取消
    public static final String CheckISASLE = "https://www.venueapp.example/pay/rntalselectOrderinformations.do";// 验证场馆出租信息订单
    public static final String CheckISASLEvip = "https://www.venueapp.example/pay/cardselectOrderinformations.do";// 验证场馆卡座信息
    /**
     * This and the other CHANGE constants pair with CheckISASLE, CheckISASLEvip and
     * CheckISAleclass. All six check methods send the same two keys, orderid and uid, so only the
     * constant tells the order kinds apart.
     */
    public static final String CheckISASLECHANGE = "https://www.venueapp.example//balance/rntalselectOrderinformations.do";// 验证余额支付场地订单
    public static final String CheckISASLEvipCHANGE = "https://www.venueapp.example//balance/cardselectOrderinformations.do";// 验证余额支付会员订单
    public static final String CheckISAleclass = "https://www.venueapp.example/pay/classselectOrderinformations.do";// 验证场馆课订单
    public static final String CheckISAleclassCHANGE = "https://www.venueapp.example//balance/classselectOrderinformations.do";// 验证余额支付场馆课订单
    public static final String Updatepass = "https://www.venueapp.example/App/my/updatepwd.do";
    /**
     * This is the same address as GetUserChange, so getMychange and getUserChange build
     * identical URLs.
     */
    public static final String MYCHANGE = "https://www.venueapp.example/my/selectChange.do";// 获取我的零钱和用户信息
    public static final String UserInfo = "https://www.venueapp.example/selectStudentsByuid.do";// 获取用户基本信息和评论
    public static final String DeleteChatlist = "https://www.venueapp.example/my/deleteChatHistory.do";// 删除聊天记录
    public static final String Chat = "https://www.venueapp.example//my/addChatmessage.do";// 点对点聊天
    public static final String livechat = "https://www.venueapp.example//my/addToallChatmessage2.do";// 直播聊天
    public static final String ChatList = "https://www.venueapp.example//my/findlastcontent.do"; // 获取聊天列表上一条聊天内容
    public static final String ChatHis = "https://www.venueapp.example//my/getChatHistory3.do";// 获取聊天记录
    public static final String CheckTransaction = "https://www.venueapp.example/my/mytradehistory.do";// 获取其交易记录成功失败的
    public static final String ClassOver = "https://www.venueapp.example/App/replaceflowoperation.do";// 代课结束
    public static final String COMMENTS = "https://www.venueapp.example/releasemsuid.do";// 动态评论
    public static final String MYFANS= "https://www.venueapp.example/my/allfocusmy.do";//关注我的
    public static final String UpdateUserinfo = "https://www.venueapp.example/App/updateUserinfo.do";// 修改个人资料
    public static final String PrivateEvaluate = "https://www.venueapp.example/App/my/privateEvaluate.do";// 评价
    public static final String APPLYPRICATECOURSE = "https://www.venueapp.example/App/privaterequest.do";// 申请教练课
    public static final String ReplaceCourse = "https://www.venueapp.example/venue/requestreplace.do";// 申请教练代课
    /**
     * Same address as SELECTCOURSE. getcoachCourse sends here.
     */
    public static final String COACHCOURSE = "https://www.venueapp.example/my/selectcoachtime.do";
    public static final String MYFOCUS = "https://www.venueapp.example/my/getmyfocus.do";
    /**
     * VENUEWEEK and VenueCourses hold the same address. getVenuecourse and getvenueweek both send
     * to VENUEWEEK but with different key sets.
     */
    public static final String VENUEWEEK = "https://www.venueapp.example/venue/select/venueweek.do";
    public static final String checklogin = "https://www.venueapp.example/App/Sessiondetect.do";
    public static final String Upload = "https://www.venueapp.example/App/upload.do";

    public static final String CHECKCOMMENT = "https://www.venueapp.example/coach/selectoneeveal.do";
    // 获取Coach评论
    public static final String CHECKCOMMENTPUSH = "https://www.venueapp.example/selectreplygoodBymsid.do";
    public static final String COACHCOURSEBYUID = "https://www.venueapp.example/selectCoachCourseByUid";
    // 获取教练可授课程

    public static final String VenueCourses = "https://www.venueapp.example/venue/select/venueweek.do";
    // 获取场馆课
    public static final String VenueDynamics = "https://www.venueapp.example/selectMessageByuid.do";
    // 获取场馆动态


    public static final String MyCertification = "https://www.venueapp.example//IDcardinfo/add.do";
    public static final String ISCertification = "https://www.venueapp.example//IDcardinfo/getIDcardByuserid.do";
    public static final String MAILCODE = "https://www.venueapp.example/IDcardinfo/emailcode.do";
    public static final String CheckUserLiveBroadCast = "https://www.venueapp.example/my/useifbylive.do";
    public static final String Coschinfos = "https://www.venueapp.example/selectCoachinfoByuid.do";
    public static final String Userinfos = "https://www.venueapp.example/my/getInformationonly.do";
    public static final String finduserinformation = "https://www.venueapp.example/my/getMyinformation.do";
    public static final String EDITAREA = "https://www.venueapp.example/information.do";
    public static final String VENUEINFO = "https://www.venueapp.example/selectVenueinfoByuid.do";
    public static final String GetUserChange = "https://www.venueapp.example/my/selectChange.do";// 获取钱包信息
    public static final String LIVESTATUS = "https://www.venueapp.example/venue/selectcoachtimebyctid.do";// 直播状态
    public static final String NewlyClass = "https://www.venueapp.example/venue/livetimeone.do";// 最新课单
    public static final String GetMoney = "https://www.venueapp.example/App/addWithdrawals.do";
    public static final String ALLPJIFEN = "https://www.venueapp.example/App/addScoreWithdrawals.do";// 积分提现
    public static final String JIFEN = "https://www.venueapp.example/selectuserinfoscore.do";//积分

    /**
     * QUERYGROUP is used by getGroupUser as a query string. ADDGROUP and QUITGROUP get parameter
     * maps from rongliveaddgroup and rongliveQuitgroup.
     */
    public static final String QUERYGROUP = "https://www.venueapp.example/my/queryGroup.do";
    public static final String ADDGROUP = "https://www.venueapp.example/my/AddGroup.do";
    public static final String QUITGROUP = "https://www.venueapp.example/my/QuitGroup.do";
    /**
     * RONGUSERTOKEN and GETUSERTOKEN hold the same address. ronggettokent(uid, port) and
     * gettoken(port, uid) send the same two keys, but they take their arguments in opposite order.
     */
    public static final String RONGUSERTOKEN = "https://www.venueapp.example/my/getToken.do";
    public static final String GETUSERTOKEN = "https://www.venueapp.example/my/getToken.do";

    public static final String UserEvaluate = "https://www.venueapp.example/App/my/useEvaluate.do";// 用户评

    public static final String UpdatePhone = "https://www.venueapp.example/updatemobile.do";

    /**
     * selectvip sends venueuid and uid here.
     */
    public static final String SELETISVIP= "https://www.venueapp.example/venue/ifvenuevip.do";//判断是否会员
    public static final String PERVENUE= "https://www.venueapp.example/selectVenuevipbyuid.do";//查询会员场馆
    public static final String VIPPCARDS= "https://www.venueapp.example/venue/card/selectcardByuid.do";// 查询会员详情
    public static final String ScreenVenue = "https://www.venueapp.example/selectVenue.do";//筛选场馆
    public static final String CoachCeter= "https://www.venueapp.example/selectCoach.do";//筛选教练
    public static final String Delect= "https://www.venueapp.example/App/deleteprivate.do";//删除课单

    public static final String AUTHZFB= "https://www.venueapp.example/App/my/zfbInformation.do";//提现支付宝账号


    /**
     * Coachstart and CoachEndClass are sent pdid and status by getCoachstart and getCoachEndClass.
     * Only the start call adds cftid.
     */
    public static final String Coachstart= "https://www.venueapp.example/App/Guitarlessons.do";//开始上课老师
    public static final String CoachEndClass= "https://www.venueapp.example/App/Guitarlessonstssj.do";//结束上课老师
    public static final String RESTARTCLASS= "https://www.venueapp.example/App/ContinueorRefuse.do";//发起下次课程申请
    public static final String CheckPhoneIsExist="https://www.venueapp.example/checkMobile.do";//手机号码重复验证


    public static final String liveinuserinfo="https://www.venueapp.example/venue/updateUserlistIn.do";//直播用户进入

    public static final String liveoutuserinfo="https://www.venueapp.example/venue/updateUserlistOut.do";//直播用户退出
    public static final String LiveUSERLIST = "https://www.venueapp.example/venue/liveuselist.do";
    public static final String GETHEART= "https://www.venueapp.example/App/GetHart.do";


    /**
     * PayforChange appends oid to this address.
     */
    public static final String PAYCHANGE= "https://www.venueapp.example/pay/smallchange.do";// 我的零钱
    public static final String PayCancel = "https://www.venueapp.example/pay/Cancelorder.do";
    public static final String SelectIfSetpass= "https://www.venueapp.example/App/my/Judgmentpass.do";
    public static final String ReportCoach= "https://www.venueapp.example/my/addlivereport.do";

    public static final String Reportlivepath= "https://www.venueapp.example/my/getEvidence.do";

    public static final String Getzfbinfo= "https://www.venueapp.example/pay/getPayInformation.do";

    /**
     * getzfbdetial sends its eleven order keys here.
     */
    public static final String Getzfb= "https://www.venueapp.example/pay/ordersSubmitOperate.do";
    public static final String SelectzfbAutha = "https://www.venueapp.example/pay/analysisAuthorization.do";
    public static final String BEGINCOURSE= "https://www.venueapp.example/venue/updaterequestreplacebyid.do";
    public static final String VIDEOCOURSE= "https://www.venueapp.example/venuevideo/getvideo.do";//   视频课程
    public static final String ISBUYVIDEO = "https://www.venueapp.example/venuevideo/ifbuyvideo.do";
    public static final String MYVIDEOCOURSE= "https://www.venueapp.example/selecteusebyvideoweek.do";//   我的视频课程
    public static final String VIDEOCOURSElIST = "https://www.venueapp.example/videoweeks.do";


    public static final String MyBuyLive= "https://www.venueapp.example/venue/selectmylive.do";//   我的直播
    public static final String MyPublishLive= "https://www.venueapp.example/venue/selectmycoachlive.do";//   我发布的直播
    public static final String VIDEOCOURSETOVAL= "https://www.venueapp.example/evaluatevideoweek.do";//   视频课程评价
    public static final String VIDEOCOURSEVALlIST= "https://www.venueapp.example/selectevaluatevideoweek.do";//   获取视频课程评论
    public static final String VIDEOCOURSEIFVAL= "https://www.venueapp.example/selecteifvaluatevideoweek.do";//   获取用户是否已评论

    /**
     * VIDEOIFBUYVAL and VIDEOCOURSEIFVAL hold the same address. getVideoCourseifBuyVal and
     * getVideoCourseifVal send identical videoweekid and uid maps to it, while VIDEOIFBUY is a
     * different address.
     */
    public static final String VIDEOIFBUY= "https://www.venueapp.example/selecteifvideoweek.do";//   获取用户是否购买微课程
    public static final String VIDEOIFBUYVAL= "https://www.venueapp.example/selecteifvaluatevideoweek.do";//   获取用户是否评论视频课程
    /**
     * getleaguezfbsigin sends orderid and uid here. getzfbsigin sends the same keys to Getzfbsing.
     */
    public static final String LEAGUEVIFDEO= "https://www.venueapp.example/pay/selectOrderinformations.do";

    /**
     * VIDEOCOURSEPLAYS takes an id query parameter in getVideoCourseplays. PLAYCOUNT, a different
     * path, takes playId in getPlayCount.
     */
    public static final String VIDEOCOURSEPLAYS= "https://www.venueapp.example/venuevideo/updatePlays.do";
    public static final String PLAYCOUNT = "https://www.venueapp.example/video/updatePlays.do";
    public static final String LIVEPINGJIA = "https://www.venueapp.example/App/my/liveEvaluate.do";
    public static final String LIVECLASSID= "https://www.venueapp.example/livenumberbyclassid.do";//我的直播门票
    public static final String ShiboVideo= "https://www.venueapp.example//video/videos.do";//网级课堂
    public static final String LiveZAN= "https://www.venueapp.example/video/livegiveLike.do";//直播点赞
    public static final String ifLiveZAN= "https://www.venueapp.example/video/videogoodbyuid.do";//是否已点赞
    public static final String PRICATECOURSE= "https://www.venueapp.example/my/addcoachtime.do";//发布一对一课程

    public static final String DISVENUECOURSE= "https://www.venueapp.example/removeAppointWeek.do";//取消预约场馆

    public static final String IfPaySame = "https://www.venueapp.example/App/my/selectpaypass.do";//支付密码是否相同
    public static final String CoachCheckReplce= "https://www.venueapp.example/App/coachselectreplacequest.do";//获取代课请求


    public static final String VideoPath= "https://www.venueapp.example/venue/Liveplaypath.do";//获取直播回放路径


    public static final String Feedback = "https://www.venueapp.example/savesuggestion.do";//意见反馈


    public static final String CheckisSingn= "https://www.venueapp.example/my/ifselectcoachsignvenue.do";//检测教练是否存在场馆签约

    public static final String CheckAllVenueLease = "https://www.venueapp.example/app/selectlikevenuerental.do";
    /**
     * Both DelectOrders and DelectOrder send to this address. They differ only in the flag key,
     * paymentisdelete or gatherisdelete.
     */
    public static final String DELETEORDER = "https://www.venueapp.example/my/deleteorder.do";
    public static final String GETVESION = "https://www.venueapp.example/soft/getVesion.do";
    /**
     * HEAD_IMG_PATH is a fixed absolute path and is not built from SD_PATH, unlike TEMP_IMG_PATH
     * and BASE_PATH.
     */
    public static final String HEAD_IMG_PATH = "/sdcard/hkh/images/";
    public static final String ISFOCUS = "https://www.venueapp.example/my/myfocusOperaction.do";
    public static final String PUSHMESSAGERESD = "https://www.venueapp.example/my/updateisread.do";
    public static final String Register = "https://www.venueapp.example/App/Register.do";
    public static final String SaveToken = "https://www.venueapp.example/App/setdeviceToken.do";
    public static final String UserApply = "https://www.venueapp.example/app/selectmyrequest.do";
    public static final String VerificationCodelist = "https://www.venueapp.example/sendSms.do";
    public static final String getCommentDynamic = "https://www.venueapp.example/App/selectReplyMessageByid.do";

    /**
     * url, text, title and imageurl are static but not final. Any code may reassign them, and
     * every later reader in the process sees the change.
     */
    public static String url = "https://mobile.umeng.com/";
    public static String text = "";
    public static String title = "这条动态好有趣，快去围观吧";
    public static String imageurl = "http://dev.umeng.com/images/tab2_1.png";
    /**
     * Evaluated once, when the class is first initialised. Later changes to the external storage
     * location are not seen by SD_PATH or by the paths built from it.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Ends in a slash so a file name can be appended directly. Under the example root it is
     * "/storage/emulated/0/britedex/temp/".
     */
    public static final String TEMP_IMG_PATH = SD_PATH + "/britedex/temp/";
    /**
     * With SD_PATH "/storage/emulated/0", BASE_PATH is "/storage/emulated/0/iTau/hkh/" and
     * BASE_IMAGE_CACHE is "/storage/emulated/0/iTau/hkh/cache/images/". TEMP_IMG_PATH sits under a
     * different top folder, britedex/temp.
     */
    public static final String BASE_PATH = SD_PATH + "/iTau/hkh/";
    public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
    /**
     * Package-private and not final. The constructor sets it, and within this class only
     * getReplaceClasss reads it, passing it to SMRequest.send.
     */
    Context context;

    /**
     * The Context is only needed by the instance method getReplaceClasss. The static helpers can
     * be called without constructing ContentApi.
     */
    public ContentApi(Context context) {
        this.context = context;
    }

    /**
     * The id is appended as is, with no encoding. For example, "42" gives VIDEOCOURSEPLAYS +
     * "?id=42". A null id gives the literal text "?id=null", since Java string concatenation turns
     * null into "null".
     */
    public static String getVideoCourseplays(String id) {
        return VIDEOCOURSEPLAYS + "?id=" + id;
    }

    /**
     * Appends the uid query parameter to SELECTROLEBYID. Nothing is sent: the caller gets the
     * address back.
     */
    public static String getUserRole(String id) {
        return SELECTROLEBYID + "?uid=" + id;
    }

    /**
     * The key here is groupId, in camel case. The map-based group calls also use groupId and
     * userId.
     */
    public static String getGroupUser(String groupId) {
        return QUERYGROUP + "?groupId=" + groupId;
    }

    /**
     * Uses the key playId, not id as getVideoCourseplays does, and a different base path.
     */
    public static String getPlayCount(String id) {
        return PLAYCOUNT + "?playId=" + id;
    }

    /**
     * Returns the constant with no query. Any parameters or files must be attached by whatever
     * sends the request.
     */
    public static String getmedicpicUrl() {
        return Upload;
    }

    /**
     * Like getmedicpicUrl, but returns the multi-file address UploadFiles rather than Upload.
     */
    public static String uploads() {
        return UploadFiles;
    }
    /**
     * The query key is spelled moblie. Whatever id is passed is appended under that exact key.
     */
    public static String getnewvension(String id) {
        return GETVESION + "?moblie="+id;
    }
    /**
     * Builds a query address with key oid on DELECTORDER. The map-based DelectOrders and
     * DelectOrder use a different constant, DELETEORDER.
     */
    public static String DelectCourses(String id) {
        return DELECTORDER + "?oid=" + id;
    }

    public static String getzfb_Autha() {
        return GetzfbAuthasign;
    }

    /**
     * For example, "13800000000" gives VerificationCodelist + "?mobile=13800000000".
     * CheckPhoneIsExistUrl uses the same key on a different address.
     */
    public static String getVerificationCodeUrl(String id) {
        return VerificationCodelist + "?mobile=" + id;
    }

    /**
     * The argument goes out under the key appointid. It is the counterpart of insertVenueCourse,
     * which sends uid and venueclassid in a map.
     */
    public static String discourse(String id) {
        return DISVENUECOURSE + "?appointid=" + id;
    }



    /**
     * Appends oid to PAYCHANGE.
     */
    public static String PayforChange(String id) {
        return PAYCHANGE + "?oid=" + id;
    }

    /**
     * The value sits under upFilePath. It is concatenated unchanged, so any slashes or spaces in a
     * path reach the address as they are.
     */
    public static String getLivereportpath(String id) {
        return Reportlivepath + "?upFilePath=" + id;
    }

    /**
     * Takes no input and always adds the fixed filter isdelete=0.
     */
    public static String getBannerlistUrl() {
        return Bannerlist + "?isdelete=0";
    }


    /**
     * Same key, mobile, as getVerificationCodeUrl but aimed at CheckPhoneIsExist.
     */
    public static String CheckPhoneIsExistUrl(String id) {
        return CheckPhoneIsExist + "?mobile=" + id;
    }

    /**
     * Sends msid to DELECOMM. getCommentByDynamicid uses the same key against getCommentDynamic.
     */
    public static String getdelecomm(String id) {
        return DELECOMM + "?msid=" + id;
    }

    public static String getuserinfos(String id) {
        return Userinfos + "?uid=" + id;
    }

    public static String getCommentByDynamicid(String id) {
        return getCommentDynamic + "?msid=" + id;
    }

    public static String getPayCancel(String id) {
        return PayCancel + "?oid=" + id;
    }

    /**
     * Builds the same address as getUserChange for any uid, because both constants hold one
     * address.
     */
    public static String getMychange(String id) {
        return MYCHANGE + "?uid=" + id;
    }

    /**
     * Writes the pdid to the log at error level with an empty tag on every call, and only then
     * builds the address.
     */
    public static String getAgreeApply(String pdid) {
        Log.e("","申请id"+pdid);
        return AgreeApply + "?pdid=" + pdid;
    }


    /**
     * checkisSign and checklivestatus both use the key coachuid, on different constants.
     */
    public static String checkisSign(String id) {
        return CheckisSingn + "?coachuid=" + id;
    }

    public static String checklivestatus(String id) {
        return LIVESTATUS + "?coachuid=" + id;
    }
    /**
     * The key is userid here, while most query helpers in this class use uid.
     */
    public static String checkisCerfication(String id) {
        return ISCertification + "?userid=" + id;
    }


    public static String getNewlyClass(String id) {
        return NewlyClass + "?classid=" + id;
    }

    public static String getzfbinfos() {
        return Getzfbinfo;
    }

    /**
     * For example, uid "7" gives AllFlOWTYPE + "?uid=7".
     */
    public static String getallflowtype(String id) {
        return AllFlOWTYPE + "?uid="+id;
    }
    /**
     * Uses fromuid. The chat map methods also pair fromuid with touid.
     */
    public static String getchatlist(String uid) {
        return ChatList + "?fromuid="+uid;
    }
    public static String getUserChange(String uid) {
        return GetUserChange + "?uid="+uid;
    }

    /**
     * Same playId key as getPlayCount and getlivein, aimed at LiveUSERLIST.
     */
    public static String getLiveuselist(String id) {
        return LiveUSERLIST + "?playId="+id;
    }

    /**
     * Appends videoweekid to VIDEOCOURSEVALlIST. getVideocoursetoval sends a review to a different
     * constant.
     */
    public static String getVideoCourseVal(String id) {
        return VIDEOCOURSEVALlIST + "?videoweekid="+id;
    }

    /**
     * Appends uid to SelectIfSetpass. IfPayPassSame and SetPayPassWord send their maps to other
     * constants.
     */
    public static String SelectPayPass(String id) {
        return SelectIfSetpass + "?uid="+id;
    }


    /**
     * Sets the pattern most senders below follow. Three named values go into a fresh HashMap,
     * which gives no key order. The result variable starts as null so that it stays null if
     * requstHttp throws. The catch takes every Exception, prints it and falls through, so a null
     * return means the call threw or HttpUtils returned null. Callers must check for null before
     * reading the reply.
     */
    public static String getVideocoursetoval(String videoweekid,String evaluatevalue,
                                             String evealueuid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("videoweekid", videoweekid);
        maps.put("evaluatevalue", evaluatevalue);
        maps.put("evealueuid", evealueuid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VIDEOCOURSETOVAL, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Same keys as getVideoCourseifBuy, but sent to VIDEOIFBUYVAL, which holds the same address as
     * VIDEOCOURSEIFVAL.
     */
    public static String getVideoCourseifBuyVal(String videoweekid, String uid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("videoweekid", videoweekid);
        maps.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VIDEOIFBUYVAL, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends videoweekid and uid to VIDEOIFBUY. getvieoispurchase uses venueid instead, aimed at
     * ISBUYVIDEO.
     */
    public static String getVideoCourseifBuy(String videoweekid, String uid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("videoweekid", videoweekid);
        maps.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VIDEOIFBUY, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Builds the same request as getVideoCourseifBuyVal, since the two constants are equal and the
     * maps hold the same two keys.
     */
    public static String getVideoCourseifVal(String videoweekid, String uid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("videoweekid", videoweekid);
        maps.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VIDEOCOURSEIFVAL, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }



    /**
     * The purchase check is keyed by venueid and uid and sent to ISBUYVIDEO.
     */
    public static String getvieoispurchase(String venueid, String uid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("venueid", venueid);
        maps.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ISBUYVIDEO, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * A paged list keyed by uid. pageNow and pageSize pass as strings, and no check is made on
     * their range here.
     */
    public static String getMYvieocourselist(String uid,String pageNow, String pageSize) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MYVIDEOCOURSE, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends five keys. A null like or videotype is still put into the map, because HashMap accepts
     * null values.
     */
    public static String getvieocourselist(String status, String videotype,String pageNow, String pageSize,String like) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("status", status);
        maps.put("videotype", videotype);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        maps.put("like", like);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VIDEOCOURSElIST, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Paged by venueid to VIDEOCOURSE.
     */
    public static String getvieocourse(String venueid,String pageNow, String pageSize) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("venueid", venueid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VIDEOCOURSE, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Same uid-and-paging shape as getJifen and getviplist. Only the constant, PERVENUE, differs.
     */
    public static String getpervenue(String uid, String pageNow,String pageSize) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.PERVENUE, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends userId, groupId and groupName to ADDGROUP. rongliveQuitgroup sends the first two keys
     * to QUITGROUP.
     */
    public static String rongliveaddgroup(String userId, String groupId,
                                          String groupName) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("userId", userId);
        reg.put("groupId", groupId);
        reg.put("groupName", groupName);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ADDGROUP, reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Reserves a venue class for a user. The matching cancel is discourse, which needs the
     * appointid returned by the server instead.
     */
    public static String insertVenueCourse(String uid, String venueclassid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("venueclassid", venueclassid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.INSERTVENUECOURSE,maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Keys venueuid and uid go to SELETISVIP.
     */
    public static String selectvip(String venueuid, String uid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("venueuid", venueuid);
        maps.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.SELETISVIP,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Leaves out groupName, which rongliveaddgroup also sends.
     */
    public static String rongliveQuitgroup(String userId, String groupId) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("userId", userId);
        reg.put("groupId", groupId);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils
                    .requstHttp(ContentApi.QUITGROUP, reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Argument order is uid then port. gettoken takes port then uid for the same address, so
     * callers must not swap them.
     */
    public static String ronggettokent(String uid, String port) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("uid", uid);
        reg.put("port", port);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.RONGUSERTOKEN, reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Paged score query keyed by uid.
     */
    public static String getJifen(String uid, String pageNow,String pageSize) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("uid", uid);
        reg.put("pageNow", pageNow);
        reg.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.JIFEN,reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends six keys to LIVEPINGJIA. getUserEvaluate sends evaluatevalue, dres and orderid to
     * PrivateEvaluate.
     */
    public static String getlivepingjia(String oid, String classid,
                                        String ctid, String evaluatevalue, String dres, String userid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("oid", oid);
        reg.put("classid", classid);

        reg.put("ctid", ctid);
        reg.put("evaluatevalue", evaluatevalue);
        reg.put("dres", dres);
        reg.put("userid", userid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.LIVEPINGJIA,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Sends paymentuid and tradingkey to LIVECLASSID.
     */
    public static String getliveorderid(String paymentuid, String tradingkey) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("paymentuid", paymentuid);
        reg.put("tradingkey", tradingkey);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.LIVECLASSID,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends uid and urlid to CHECKCOMMENT.
     */
    public static String CheckComments(String uid, String urlid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("urlid", urlid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CHECKCOMMENT,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Marks the payer's side with paymentisdelete. DelectOrder targets the same address with
     * gatherisdelete, so the caller picks the method by which side of the order it is on.
     */
    public static String DelectOrders(String oid,String paymentisdelete) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("oid", oid);
        maps.put("paymentisdelete", paymentisdelete);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.DELETEORDER,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }


    /**
     * Counterpart of DelectOrders for the gathering side. Only the flag key differs.
     */
    public static String DelectOrder(String oid,String gatherisdelete) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("oid", oid);
        maps.put("gatherisdelete", gatherisdelete);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.DELETEORDER,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }
    /**
     * Sends fromuid and touid to DeleteChatlist. getMessageread sends the same pair to
     * PUSHMESSAGERESD.
     */
    public static String deletechatHistory(String fromuid, String touid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromuid", fromuid);
        maps.put("touid", touid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.DeleteChatlist,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;


    }

    /**
     * Same two keys as deletechatHistory, aimed at the read-state address PUSHMESSAGERESD.
     */
    public static String getMessageread(String fromuid, String touid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromuid", fromuid);
        maps.put("touid", touid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.PUSHMESSAGERESD,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Queries like state with uid, id and type. livedianzan sends to LiveZAN and names the target
     * foreignkey and adds flag.
     */
    public static String islivezans(String uid, String id, String type) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("id", id);
        maps.put("type", type);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ifLiveZAN,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * The target goes under foreignkey, not id as in islivezans. flag is passed through unchanged.
     */
    public static String livedianzan(String uid, String foreignkey,
                                          String type, String flag) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("foreignkey", foreignkey);
        maps.put("type", type);
        maps.put("flag", flag);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.LiveZAN,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Same three keys as getClassOver, id, status and replaceid. This one goes to BEGINCOURSE and
     * getClassOver to ClassOver.
     */
    public static String getBeginCourse(String id, String status,String replaceid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        maps.put("status", status);
        maps.put("replaceid", replaceid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.BEGINCOURSE,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends mobile and email to MAILCODE. getCertification later sends the resulting code as
     * emailcode.
     */
    public static String getemilcode(String mobile, String email) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("email", email);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MAILCODE,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Entry to a live room. getliveout sends the same uid and playId keys to liveoutuserinfo.
     */
    public static String getlivein(String uid, String playId) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("playId", playId);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.liveinuserinfo,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Exit counterpart of getlivein.
     */
    public static String getliveout(String uid, String playId) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("playId", playId);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.liveoutuserinfo,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Checks a mobile and code pair at checkcode.
     */
    public static String checkcodeisok(String mobile, String code) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("code", code);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.checkcode,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * The key is videoType with a capital T, unlike videotype in getvieocourselist.
     */
    public static String getVideolist(String videoType, String pageNow, String pageSize) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("videoType", videoType);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ShiboVideo,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * The upass argument goes out under the key pass. UndateLoginpass sends its password under
     * upass.
     */
    public static String getResetpass(String uid, String upass, String mobile, String code) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("pass", upass);
        maps.put("mobile", mobile);
        maps.put("code", code);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Resetpass,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends classid and ctid to VideoPath.
     */
    public static String getVideopath(String classid, String ctid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("classid", classid);
        maps.put("ctid", ctid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VideoPath,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }
    /**
     * Sends seven keys. The key names, such as imageback200, are copied exactly from the parameter
     * names.
     */
    public static String getCertification(String  mobile,String  imagefront, String imageback200, String note, String isagreement, String userid, String emailcode) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("imagefront", imagefront);
        maps.put("imageback200", imageback200);
        maps.put("note", note);
        maps.put("isagreement", isagreement);
        maps.put("userid", userid);
        maps.put("emailcode", emailcode);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MyCertification,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * reportUid is sent as reportuid in lower case. The other nine keys match their parameter
     * names.
     */
    public static String getReportCoach(String id, String reportUid, String whys, String image,String  msgstr,String phone, String status,String processingOpinion,String cftid,String offsuid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        maps.put("reportuid", reportUid);
        maps.put("whys", whys);
        maps.put("image", image);
        maps.put("msgstr", msgstr);
        maps.put("phone", phone);
        maps.put("status",status);
        maps.put("processingOpinion",processingOpinion);
        maps.put("cftid",cftid);
        maps.put("offsuid",offsuid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ReportCoach,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Paged by uid to CHECKCOMMENTPUSH.
     */
    public static String getCommentpush(String uid, String pageNow,String pageSize) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CHECKCOMMENTPUSH,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Paged list of bought lives. getPublishLive has the same keys and targets MyPublishLive.
     */
    public static String getBuyLive(String uid, String pageNow,String pageSize) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MyBuyLive,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Differs from getBuyLive only in its constant.
     */
    public static String getPublishLive(String uid, String pageNow,String pageSize) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MyPublishLive,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Sends uid and classid to CheckUserLiveBroadCast.
     */
    public static String getLiveBroadCast(String uid, String classid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("classid", classid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckUserLiveBroadCast,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }


    /**
     * Sends coachuid and roleid with paging. getvenueweek targets the same VENUEWEEK address with
     * uid and week instead of coachuid.
     */
    public static String getVenuecourse(String venueuid, String coachuid,
                                          String pageNow, String pageSize, String roleid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("venueuid", venueuid);
        maps.put("coachuid", coachuid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        maps.put("roleid", roleid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VENUEWEEK,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends uid and type to AUTHZFB.
     */
    public static String getUserISAtha(String uid, String type) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("type", type);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.AUTHZFB,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends pid, cid, zid and uid to EDITAREA.
     */
    public static String getEditarea(String pid, String cid,String zid, String uid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("pid", pid);
        reg.put("cid", cid);
        reg.put("zid", zid);
        reg.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.EDITAREA,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Like toggle on a post identified by msid. flag is sent as given.
     */
    public static String getDianzan(String msid, String uid, String flag) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("msid", msid);
        maps.put("uid", uid);
        maps.put("flag", flag);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.DIANZAN,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Sends otherid, uid and role to UserInfo.
     */
    public static String getUserinfos(String otherid, String uid, String role) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("otherid", otherid);
        maps.put("uid", uid);
        maps.put("role", role);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.UserInfo,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Argument order puts pageSize before pageNow. The map keys are fixed, so only callers need
     * that order.
     */
    public static String getvenuelease(String like, String pageSize,
                                         String pageNow, String uid, String mylng, String mylat) {
        // 参数

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("like", like);
        maps.put("pageSize", pageSize);
        maps.put("pageNow", pageNow);
        maps.put("uid", uid);
        maps.put("mylng", mylng);
        maps.put("mylat", mylat);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckAllVenueLease,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * token and type go out as deviceToken and deviceType.
     */
    public static String saveDeviceToken(String token, String type, String uid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("deviceToken", token);
        maps.put("deviceType", type);
        maps.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.SaveToken,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Sends pdid, fooler and role to RESTARTCLASS.
     */
    public static String ReStartclass(String pdid, String fooler,
                                      String role) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("pdid", pdid);
        maps.put("fooler", fooler);
        maps.put("role", role);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.RESTARTCLASS,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Identical key set to getCoachInfo. Only the constant, VENUEINFO or Coschinfos, chooses which
     * profile is read.
     */
    public static String getVenueInfo(String uid, String otherid,
                                      String role, String port) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("otherid", otherid);
        maps.put("role", role);
        maps.put("port", port);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VENUEINFO, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Same four keys as getVenueInfo, sent to Coschinfos.
     */
    public static String getCoachInfo(String uid, String otherid,
                                      String role, String port) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("otherid", otherid);
        maps.put("role", role);
        maps.put("port", port);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Coschinfos, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * @param fromuid 发送者ID
     * @param touid 接收者ID
     */
    public static String getchat(String fromuid, String touid, String msg,
                                 String file, String isread, String fromuname, String touname) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromuid", fromuid);
        maps.put("touid", touid);
        maps.put("msg", msg);
        maps.put("file", file);
        maps.put("isread", isread);
        maps.put("fromuname", fromuname);
        maps.put("touname", touname);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Chat, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * @param fromuid 发送者ID
     * @param touid 接收者ID
     */
    public static String getLiveChatList(String fromuid, String touid, String msg,
                                 String file, String isread, String fromuname, String touname ,String playId) {
        // Same seven keys as getchat, plus playId, and sent to livechat instead of Chat.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromuid", fromuid);
        maps.put("touid", touid);
        maps.put("msg", msg);
        maps.put("file", file);
        maps.put("isread", isread);
        maps.put("fromuname", fromuname);
        maps.put("touname", touname);
        maps.put("playId", playId);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.livechat, maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Paged history for one fromuid and touid pair.
     */
    public static String getchathis(String fromuid, String touid,
                                    String pageNow, String pageSize) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromuid", fromuid);
        maps.put("touid", touid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ChatHis,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Paged posts by otherid.
     */
    public static String getVenueDynamics(String otherid, String pageNow,
                                          String pageSize) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("otherid", otherid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VenueDynamics,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    public static String getAllPrivateCourse(String otherid,
                                             String order, String pageNow, String pageSize, String role, String mylng, String mylat, String week) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        // The otherid argument is sent under the key uid. A caller that also holds a separate uid
        // cannot send both here.
        maps.put("uid", otherid);
        maps.put("order", order);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);


        maps.put("role", role);
        maps.put("mylng", mylng);
        maps.put("mylat", mylat);
        maps.put("week", week);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ALLPPRICATE,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    public static String getshjanchu(String uid, String courseid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        // The courseid argument is sent under the key zzid.
        maps.put("zzid", courseid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Delect,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * liveType is sent as livetype in lower case.
     */
    public static String getCoachClassall(String like, String pageSize, String pageNow, String liveType) {
        // 参数
        Map<String, String> mapss = new HashMap<String, String>();
        mapss.put("like", like);
        mapss.put("pageSize", pageSize);
        mapss.put("pageNow", pageNow);
        mapss.put("livetype", liveType);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CoachClass,
                    mapss);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }
    /**
     * Same as getCoachClassall with an extra order key. It reaches the same CoachClass address.
     */
    public static String getCoachClassa(String like, String pageSize, String pageNow, String liveType,String order) {
        // 参数
        Map<String, String> mapss = new HashMap<String, String>();
        mapss.put("like", like);
        mapss.put("pageSize", pageSize);
        mapss.put("pageNow", pageNow);
        mapss.put("livetype", liveType);
        mapss.put("order", order);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CoachClass,
                    mapss);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Port comes first here, the reverse of ronggettokent.
     */
    public static String gettoken(String port, String uid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("port", port);
        maps.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.GETUSERTOKEN,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends roleid and uid to GETHEART.
     */
    public static String getheart(String roleid, String uid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("roleid", roleid);
        maps.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.GETHEART,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * pagesize and pagenow are sent as pageSize and pageNow.
     */
    public static String getPrivateCourse(String uid, String order, String pagesize, String pagenow, String role) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("order", order);
        maps.put("pageSize", pagesize);
        maps.put("pageNow", pagenow);
        maps.put("role", role);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CoachCheckCourse,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Twelve keys, with uid first. getScreenCoach takes uid last, so positional calls must follow
     * each signature.
     */
    public static String getScreenVenue(String uid, String like, String distance, String myzid, String mycid, String coachclass, String mylng, String mylat, String pagesize, String pagenow, String order, String port) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("like", like);
        maps.put("distance", distance);
        maps.put("myzid", myzid);

        maps.put("mycid", mycid);
        maps.put("coachclass", coachclass);
        maps.put("mylng", mylng);
        maps.put("mylat", mylat);

        maps.put("pageSize", pagesize);
        maps.put("pageNow", pagenow);
        maps.put("order", order);
        maps.put("port", port);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ScreenVenue,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Sends privateweek where getScreenVenue sends coachclass, to the CoachCeter address.
     */
    public static String getScreenCoach(String like, String distance, String myzid, String mycid, String privateweek, String mylng, String mylat, String pagesize, String pagenow, String order, String port, String uid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("like", like);
        maps.put("distance", distance);
        maps.put("myzid", myzid);
        maps.put("mycid", mycid);
        maps.put("privateweek", privateweek);
        maps.put("mylng", mylng);
        maps.put("mylat", mylat);
        maps.put("pageSize", pagesize);
        maps.put("pageNow", pagenow);
        maps.put("order", order);
        maps.put("port", port);
        maps.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CoachCeter,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Sends pdid and status. getCoachstart adds cftid.
     */
    public static String getCoachEndClass(String pdid, String status) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("pdid", pdid);
        maps.put("status", status);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CoachEndClass,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Start counterpart of getCoachEndClass, with the extra cftid key.
     */
    public static String getCoachstart(String pdid, String status, String cftid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("pdid", pdid);
        maps.put("status", status);
        maps.put("cftid", cftid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Coachstart,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Latitude comes first in the arguments, the reverse of gethomevenlist and getNearman.
     */
    public static String getwei(String mylat, String mylng) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mylat", mylat);
        maps.put("mylng", mylng);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Myding,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Same keys as getBeginCourse, aimed at ClassOver.
     */
    public static String getClassOver(String id, String status, String replaceid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        maps.put("status", status);
        maps.put("replaceid", replaceid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ClassOver,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends to PrivateEvaluate. The UserEvaluate constant is not used by this method.
     */
    public static String getUserEvaluate(String evaluatevalue, String dres,
                                         String orderid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("evaluatevalue", evaluatevalue);
        reg.put("dres", dres);
        reg.put("orderid", orderid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.PrivateEvaluate,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    public void getReplaceClasss(String PageSize, String PageNow, String uid, SMCallbackListener smCallbackListener) {
        // Unlike the static senders, this passes parameters as key and value pairs in a String
        // array. It returns nothing, so the result reaches the caller only through
        // smCallbackListener.
        SMRequest.send(ContentApi.SelectReplaces, new String[][]{
                {"PageSize", PageSize}, {"PageNow", PageNow}, {"uid", uid},
        }, smCallbackListener, context);
    }

    /**
     * @param PageSize 每页记录数
     * @param PageNow 页数
     * @param uid 用户uid
     * @param mylng 我的经度
     * @param mylat 我的纬度
     */
    public static String getReplaceClass(String PageSize, String PageNow, String uid, String mylng, String mylat) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        // The keys PageSize and PageNow start with capitals, as in getReplaceClasss and
        // getCoachReplace. Most other paged calls use pageSize and pageNow.
        maps.put("PageSize", PageSize);
        maps.put("PageNow", PageNow);
        maps.put("uid", uid);
        maps.put("mylng", mylng);
        maps.put("mylat", mylat);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.SelectReplace,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * The lower-case parameters are sent under capitalised keys PageSize and PageNow.
     */
    public static String getCoachReplace(String pageSize, String pageNow, String uid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("PageSize", pageSize);
        maps.put("PageNow", pageNow);
        maps.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CoachCheckReplce,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Sends uid and replaceid to ReplaceCourse.
     */
    public static String getReplaceCourses(String uid, String replaceid) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("replaceid", replaceid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ReplaceCourse,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * PageSize and PageNow go out in lower case, and status is sent under the key order.
     */
    public static String getUserApply(String PageSize, String PageNow, String uid, String status, String role) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("pageSize", PageSize);
        mapst.put("pageNow", PageNow);
        mapst.put("uid", uid);
        mapst.put("order", status);
        mapst.put("role", role);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.UserApply,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends only oldpass with uid. SetPayPassWord sends pass and oldpass to PayPassword.
     */
    public static String IfPayPassSame(String uid, String oldpass) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("oldpass", oldpass);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.IfPaySame,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Withdrawal to GetMoney. getScoreWithdrawal posts the same keys plus channel to ALLPJIFEN.
     */
    public static String getMyChangers(String money, String uid, String account) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("money", money);
        mapst.put("uid", uid);
        mapst.put("account", account);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.GetMoney,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    public static String getScoreWithdrawal(String money, String uid, String account, String channel) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("money", money);
        mapst.put("uid", uid);
        mapst.put("account", account);
        mapst.put("channel", channel);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ALLPJIFEN,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }


    /**
     * content is sent as details and type as reasontype.
     */
    public static String getfeedback(String uid, String content, String type) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("details", content);
        mapst.put("reasontype", type);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Feedback,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * The key auth_code keeps its underscore.
     */
    public static String getzfbathainfo(String auth_code,String uid) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("auth_code", auth_code);
        mapst.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.SelectzfbAutha,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Sends uid, pass and oldpass.
     */
    public static String SetPayPassWord(String uid, String pass,String oldpass) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("pass", pass);
        mapst.put("oldpass", oldpass);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.PayPassword,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Reads SELECTCOURSE without the ContentApi prefix. It resolves to the same static field.
     */
    public static String getCourse(String uid, String coachuid, String pageNow, String pageSize) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("coachuid", coachuid);
        mapst.put("pageNow", pageNow);
        mapst.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(SELECTCOURSE,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }
    /**
     * Paged followers keyed by touid.
     */
    public static String getmyfans(String touid, String pagenow,String pagesize) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("touid", touid);
        mapst.put("pageNow", pagenow);
        mapst.put("pageSize", pagesize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MYFANS,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }



    /**
     * Sends six keys, including classmoney as a string, to APPLYPRICATECOURSE.
     */
    public static String ApplyCourse(String cftid, String uid, String
            coachuid, String classmoney, String status, String role) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("cftid", cftid);
        mapst.put("uid", uid);
        mapst.put("coachuid", coachuid);
        mapst.put("classmoney", classmoney);
        mapst.put("status", status);
        mapst.put("role", role);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.APPLYPRICATECOURSE,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * The weekday argument is sent under weeksday. roleid, mylng and mylat are also sent.
     */
    public static String AddPrivateCourse(String uid, String weekday,
                                          String begintime, String endtime, String price, String flowtype, String introduction,
                                          String privatename, String roleid, String mylng, String mylat) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("weeksday", weekday);
        mapst.put("begintime", begintime);
        mapst.put("endtime", endtime);
        mapst.put("price", price);
        mapst.put("flowtype", flowtype);
        mapst.put("introduction", introduction);
        mapst.put("privatename", privatename);
        mapst.put("roleid", roleid);
        mapst.put("mylng", mylng);
        mapst.put("mylat", mylat);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(PRICATECOURSE,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Same course keys as AddPrivateCourse, adding cftid and leaving out coordinates.
     */
    public static String uplatePrivateCourse(String uid, String weeksday,
                                             String begintime, String endtime, String price, String flowtype, String introduction, String privatename, String roleid, String cftid) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("weeksday", weeksday);
        mapst.put("begintime", begintime);
        mapst.put("endtime", endtime);
        mapst.put("price", price);
        mapst.put("flowtype", flowtype);
        mapst.put("introduction", introduction);
        mapst.put("privatename", privatename);
        mapst.put("roleid", roleid);
        mapst.put("cftid", cftid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Uplatecourse,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    public static String Addusercourse(String uid, String weeksday,
                                       String begintime, String endtime, String price, String flowtype, String introduction, String privatename, String roleid, String pdid, String fooler) {

        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("weeksday", weeksday);
        mapst.put("begintime", begintime);
        mapst.put("endtime", endtime);
        mapst.put("price", price);
        mapst.put("flowtype", flowtype);
        mapst.put("introduction", introduction);
        mapst.put("privatename", privatename);
        // Sent as role, while AddPrivateCourse and uplatePrivateCourse send roleid. This method
        // also adds pdid and fooler.
        mapst.put("role", roleid);
        mapst.put("pdid", pdid);
        mapst.put("fooler", fooler);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.USERPUBLIS,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Each of the three UndateMyinfo methods sends uid plus one profile field to UpdateUserinfo.
     * This one sends sex.
     */
    public static String UndateMyinfo1(String sex, String uid) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("sex", sex);
        mapst.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.UpdateUserinfo,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }



    /**
     * Sends uname with uid.
     */
    public static String UndateMyinfo2(String uname, String uid) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uname", uname);
        mapst.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.UpdateUserinfo,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends introduction with uid.
     */
    public static String UndateMyinfo3(String introduction, String uid) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("introduction", introduction);
        mapst.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.UpdateUserinfo,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * The password goes under upass here, unlike getResetpass.
     */
    public static String UndateLoginpass(String upass, String mobile,String code, String uid) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("upass", upass);
        mapst.put("mobile", mobile);
        mapst.put("code", code);
        mapst.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Updatepass,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }


    /**
     * Sends msid, subset, replyid, uid and replycontext to COMMENTS.
     */
    public static String DymicComment(String msid, String subset, String
            replyid, String uid, String replycontext) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("msid", msid);
        mapst.put("subset", subset);
        mapst.put("replyid", replyid);
        mapst.put("uid", uid);
        mapst.put("replycontext", replycontext);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.COMMENTS,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * The fifth value uses the key resulte as spelled.
     */
    public static String SIGNING(String uid, String msg,
                                 String otherid, String roleid ,String resulte) {
        // 参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", uid);
        maps.put("msg", msg);
        maps.put("otherid", otherid);
        maps.put("roleid", roleid);
        maps.put("resulte", resulte);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.COMMITSGIN,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * flowlist is a single string. Any joining of several values is the caller's job.
     */
    public static String UndateMySchool(String flowlist, String uid) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("flowlist", flowlist);
        mapst.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.UpdateSchools,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Paged transactions keyed by uid.
     */
    public static String getTransactionRecord(String uid, String pageNow, String pageSize) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("pageNow", pageNow);
        mapst.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckTransaction,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends ftname and ftdescribe with uid.
     */
    public static String getApplySchools(String uid, String ftname, String ftdescribe) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("ftname", ftname);
        mapst.put("ftdescribe", ftdescribe);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ApplySchools,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends uid, otherid and roleid to SELECTSGIN.
     */
    public static String SelectSgin(String uid, String otherid, String roleid) {

        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("otherid", otherid);
        mapst.put("roleid", roleid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.SELECTSGIN,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Paged signings keyed by uid and roleid.
     */
    public static String getMysign(String uid, String roleid, String pageNow, String pageSize) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("roleid", roleid);
        mapst.put("pageNow", pageNow);
        mapst.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CHECKMYSINGEN, mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    public static String getUpdatePhone(String Code, String oldmobile,
                                        String newmobile, String uid) {

        Map<String, String> mapst = new HashMap<String, String>();
        // The key Code starts with a capital, unlike code in register and checkcodeisok.
        mapst.put("Code", Code);
        mapst.put("oldmobile", oldmobile);
        mapst.put("newmobile", newmobile);
        mapst.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.UpdatePhone,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Same keys as getzfbsigin, aimed at LEAGUEVIFDEO.
     */
    public static String getleaguezfbsigin(String orderid, String uid) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("orderid", orderid);
        mapst.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.LEAGUEVIFDEO, mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }
    /**
     * Sends orderid and uid to Getzfbsing.
     */
    public static String getzfbsigin(String orderid, String uid) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("orderid", orderid);
        mapst.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Getzfbsing,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }


    /**
     * Sends the follow state isfocus with both user ids.
     */
    public static String isfocus(String uid, String otherid, String isfocus) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("otherid", otherid);
        mapst.put("isfocus", isfocus);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ISFOCUS,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    public static String PublishingDynamic(String uid, String photos,
                                           String contect, String roleid) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("photos", photos);
        // The parameter contect is sent under content.
        mapst.put("content", contect);
        mapst.put("roleid", roleid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(PublishingDynamics, mapst);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Paged by venueuid.
     */
    public static String getcoachclassvenue(String venueuid, String pageNow, String pageSize) {
        Map<String, String> mapss = new HashMap<String, String>();
        mapss.put("venueuid", venueuid);
        mapss.put("pageNow", pageNow);
        mapss.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.COACHCLASSVENUE,
                    mapss);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * @param uid 用户id
     * @param role 用户角色
     * @param pageNow 页数
     * @param pageSize 每页的数目
     */
    public static String getmyfocus(String uid, String role, String pageNow, String pageSize) {
        // Sends uid, role and paging to MYFOCUS.
        Map<String, String> mapss = new HashMap<String, String>();
        mapss.put("uid", uid);
        mapss.put("role", role);
        mapss.put("pageNow", pageNow);
        mapss.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MYFOCUS,
                    mapss);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Sends otherid, paging and uid to COACHCOURSEBYUID.
     */
    public static String getvenuecoachcourse(String otherid, String pageNow, String pageSize, String uid) {
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("otherid", otherid);
        mapst.put("pageNow", pageNow);
        mapst.put("pageSize", pageSize);
        mapst.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.COACHCOURSEBYUID,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();

        }
        return requstHttp;


    }

    /**
     * Sends eleven keys, all named after their parameters.
     */
    public static String getzfbdetial(String urlid, String uid,
                                      String gatheruid, String tradingkey, String paymoney, String ordername, String orderesc, String paymentuid, String paymentfd, String orderimage, String role) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("urlid", urlid);
        mapst.put("uid", uid);
        mapst.put("gatheruid", gatheruid);
        mapst.put("tradingkey", tradingkey);
        mapst.put("paymoney", paymoney);
        mapst.put("ordername", ordername);
        mapst.put("orderesc", orderesc);
        mapst.put("paymentuid", paymentuid);
        mapst.put("paymentfd", paymentfd);
        mapst.put("orderimage", orderimage);

        mapst.put("role", role);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Getzfb,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();

        }
        return requstHttp;
    }

    /**
     * Builds the same request as getCourse, because COACHCOURSE and SELECTCOURSE are equal.
     */
    public static String getcoachCourse(String uid, String coachuid,String pageNow, String pageSize) {
        // 参数
        Map<String, String> mapst = new HashMap<String, String>();
        mapst.put("uid", uid);
        mapst.put("coachuid", coachuid);
        mapst.put("pageNow", pageNow);
        mapst.put("pageSize", pageSize);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.COACHCOURSE,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();

        }
        return requstHttp;
    }

    /**
     * Sends mobile, upass, lng, lat, roleid and code. Coordinates go under lng and lat, not mylng
     * and mylat.
     */
    public static String register(String mobile, String upass,String lng,String lat,String roleid,String code) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("mobile", mobile);
        reg.put("upass", upass);
        reg.put("lng", lng);
        reg.put("lat", lat);
        reg.put("roleid", roleid);
        reg.put("code", code);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Register, reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    /**
     * Route and keys as in the other check methods. Only CheckISASLE differs.
     */
    public static String checkissale(String orderid, String uid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("orderid", orderid);
        reg.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckISASLE,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * The id argument goes under orderid.
     */
    public static String checkissalevip(String id, String uid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("orderid", id);
        reg.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckISASLEvip,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }
    /**
     * The id argument goes under orderid, to CheckISAleclass.
     */
    public static String checkissaleclass(String id, String uid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("orderid", id);
        reg.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckISAleclass,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Balance counterpart of checkissaleclass.
     */
    public static String checkclasschange(String orderid, String uid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("orderid", orderid);
        reg.put("uid", uid);

        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckISAleclassCHANGE,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }


    /**
     * Balance counterpart of checkissale. id goes under orderid.
     */
    public static String checkchange(String id, String uid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("orderid", id);
        reg.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckISASLECHANGE,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }
    /**
     * id is sent as orderid. This checks a balance-paid member order (CheckISASLEvipCHANGE), the
     * counterpart of checkissalevip.
     */
    public static String checkvipchange(String id, String uid) {
        // 参数
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("orderid", id);
        reg.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CheckISASLEvipCHANGE,
                    reg);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }



    /**
     * Posts to the same address as getScreenVenue, but sends mypid and leaves out uid, distance and
     * coachclass.
     */
    public static String getvenuelist(String pageNow, String pageSize,String mylat, String mylng, String like, String myzid, String mypid, String mycid,String port, String order,String likes) {
        // 参数
        Map<String, String> mapr = new HashMap<String, String>();
        // Latitude precedes longitude in this signature. gethomevenlist takes mylng first.
        mapr.put("pageNow", pageNow);
        mapr.put("pageSize", pageSize);
        mapr.put("mylat", mylat);
        mapr.put("mylng", mylng);
        mapr.put("like", like);
        mapr.put("myzid", myzid);
        mapr.put("mypid", mypid);
        mapr.put("mycid", mycid);
        mapr.put("port", port);
        mapr.put("order", order);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.ScreenVenue,
                    mapr);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Paged member cards keyed by uid.
     */
    public static String getviplist(String uid, String pageNow, String pageSize) {
        Map<String, String> mapr = new HashMap<String, String>();
        mapr.put("uid", uid);
        mapr.put("pageNow", pageNow);
        mapr.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VIPPCARDS,
                    mapr);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    public static String getMyorder(String States, String uid, String pageNow, String pageSize) {
        Map<String, String> mapst = new HashMap<String, String>();
        // The States argument is sent as states.
        mapst.put("states", States);
        mapst.put("uid", uid);
        mapst.put("pageNow", pageNow);
        mapst.put("pageSize", pageSize);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.MYORDER,
                    mapst);
        } catch(Exception e) {
            e.printStackTrace();

        }
        return requstHttp;
    }

    /**
     * Sends venueuid, uid, week, roleid and paging to VENUEWEEK.
     */
    public static String getvenueweek(String venueuid, String uid, String pageNow,
                                      String pageSize, String week, String roleid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("venueuid", venueuid);
        maps.put("uid", uid);
        maps.put("pageNow", pageNow);
        maps.put("pageSize", pageSize);
        maps.put("week", week);
        maps.put("roleid", roleid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.VENUEWEEK,
                    maps);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    /**
     * Sends mylng, mylat and uid to Homelist.
     */
    public static String gethomevenlist(String mylng, String mylat, String uid) {
        // 参数
        Map<String, String> mapr = new HashMap<String, String>();
        mapr.put("mylng", mylng);
        mapr.put("mylat", mylat);
        mapr.put("uid", uid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Homelist,
                    mapr);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;

    }

    public static String getNearman(String mylng, String mylat, String pageNow, String pageSize, String roleid) {
        // 参数
        Map<String, String> mapr = new HashMap<String, String>();
        // The mylng and mylat arguments are sent as lng and lat.
        mapr.put("lng", mylng);
        mapr.put("lat", mylat);
        mapr.put("pageNow", pageNow);
        mapr.put("pageSize", pageSize);
        mapr.put("roleid", roleid);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.Nearman,
                    mapr);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }

    public static String getCommunityDynamics(String pageNow, String pageSize, String uid, String focus, String roleid, String cid,String lng,String lat) {
        // 参数
        Map<String, String> mapr = new HashMap<String, String>();
        mapr.put("pageNow", pageNow);
        mapr.put("pageSize", pageSize);
        mapr.put("uid", uid);
        // The focus argument goes as isfocus, and lng and lat go as mylng and mylat.
        mapr.put("isfocus", focus);
        mapr.put("roleid", roleid);
        mapr.put("cid", cid);
        mapr.put("mylng", lng);
        mapr.put("mylat", lat);
        String requstHttp = null;
        try {
            requstHttp = HttpUtils.requstHttp(ContentApi.CommunityDynamic,
                    mapr);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requstHttp;
    }


    /**
     * The reply must parse as a JSON object, or null is returned. The empty list made first is
     * only a placeholder. Success replaces it with Gson's result and a JSONException replaces it
     * with null, so callers see null, not an empty list, for bad input. A JsonSyntaxException from
     * Gson also gives null.
     */
    public static List<VenueBean> getproblelists(String json) {
        List<VenueBean> listVenudits = new ArrayList<VenueBean>();
        try {
            JSONObject o = new JSONObject(json);
            Gson gson = new Gson();
            listVenudits = gson.fromJson(o.toString(),
                    new TypeToken<List<VenueBean>>() {
                    }.getType());

        } catch(JSONException e) {
            e.printStackTrace();
            listVenudits = null;
        } catch(JsonSyntaxException e) {
            e.printStackTrace();
            listVenudits = null;
        }
        return listVenudits;
    }

    /**
     * Expects an object with a "list" array. For example, {"list":[{},{}]} gives two VenueBean,
     * while {"total":3}, with no list, makes getJSONArray throw and null comes back.
     */
    public static List<VenueBean> parseVenueList(String json) {
        List<VenueBean> listVenudits = new ArrayList<VenueBean>();
        try {
            JSONObject o = new JSONObject(json);
            // getJSONArray also throws when "list" exists but is not an array, for example a
            // string or JSON null.
            JSONArray list = o.getJSONArray("list");

            Gson gson = new Gson();
            // A JsonSyntaxException from Gson is not caught here, unlike in getproblelists, so it
            // reaches the caller.
            listVenudits = gson.fromJson(list.toString(),
                    new TypeToken<List<VenueBean>>() {
                    }.getType());

        } catch(JSONException e) {
            e.printStackTrace();
            listVenudits = null;
        }
        return listVenudits;
    }

    /**
     * Same "list" layout and the same null-on-JSONException rule as parseVenueList, but
     * the items are CoachBean.
     */
    public static List<CoachBean> parseCoachList(String json) {
        // A reply of {"list":[]} gives an empty list, which differs from the null returned on a
        // JSONException.
        List<CoachBean> listDetails = new ArrayList<CoachBean>();
        try {
            JSONObject o = new JSONObject(json);
            JSONArray list = o.getJSONArray("list");
            Gson gson = new Gson();
            listDetails = gson.fromJson(list.toString(),
                    new TypeToken<List<CoachBean>>() {
                    }.getType());

        } catch(JSONException e) {
            e.printStackTrace();
            listDetails = null;
        }
        return listDetails;
    }

    /**
     * The reply itself must be a JSON array. "[]" gives an empty list, and an object such as {}
     * throws JSONException, so null is returned.
     */
    public static List<BannerImage> parseBanner(String json) {
        List<BannerImage> listDetails = new ArrayList<BannerImage>();
        try {
            // Parsing with JSONArray first and handing its text back to Gson makes a malformed
            // reply fail as a JSONException, which the catch below handles.
            JSONArray o = new JSONArray(json);
            Gson gson = new Gson();
            listDetails = gson.fromJson(o.toString(),
                    new TypeToken<List<BannerImage>>() {
                    }.getType());

        } catch(JSONException e) {
            e.printStackTrace();
            listDetails = null;
        }
        return listDetails;
    }

    /**
     * Reads the "coach" array of a reply object. parsehomevenue reads "venue" from the same kind
     * of object into the same bean type.
     */
    public static List<HomeVenueCoach> parsehomecoach(String json) {
        List<HomeVenueCoach> listDetails = new ArrayList<HomeVenueCoach>();
        try {
            JSONObject o = new JSONObject(json);
            JSONArray list = o.getJSONArray("coach");
            Gson gson = new Gson();
            listDetails = gson.fromJson(list.toString(),
                    new TypeToken<List<HomeVenueCoach>>() {
                    }.getType());

        } catch(JSONException e) {
            e.printStackTrace();
            listDetails = null;
        }
        return listDetails;
    }

    /**
     * Same steps as parsehomecoach with the key "venue". A reply lacking it gives null.
     */
    public static List<HomeVenueCoach> parsehomevenue(String json) {
        List<HomeVenueCoach> listDetails = new ArrayList<HomeVenueCoach>();
        try {
            JSONObject o = new JSONObject(json);
            JSONArray list = o.getJSONArray("venue");

            Gson gson = new Gson();
            listDetails = gson.fromJson(list.toString(),
                    new TypeToken<List<HomeVenueCoach>>() {
                    }.getType());

        } catch(JSONException e) {
            e.printStackTrace();
            listDetails = null;
        }
        return listDetails;
    }

    /**
     * Top-level array of Coachflow. An object reply gives null.
     */
    public static List<Coachflow> parseCoachSchool(String json) {
        List<Coachflow> listDetails = new ArrayList<Coachflow>();
        try {
            JSONArray o = new JSONArray(json);

            Gson gson = new Gson();
            listDetails = gson.fromJson(o.toString(),
                    new TypeToken<List<Coachflow>>() {
                    }.getType());
        } catch(JSONException e) {
            e.printStackTrace();
            listDetails = null;
        }
        return listDetails;
    }

    /**
     * The new Infos() default is replaced on success and set to null on a JSONException, so it is
     * never returned.
     */
    public static Infos parseCoachinfo(String json) {
        Infos info = new Infos();
        try {
            JSONObject o = new JSONObject(json);
            Gson gson = new Gson();
            // TypeToken of a plain class such as Infos has the same effect as passing Infos.class.
            info = gson.fromJson(o.toString(),
                    new TypeToken<Infos>() {
                    }.getType());
        } catch(JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Top-level array of SignVenue. "[]" gives an empty list, and a non-array reply gives null.
     */
    public static List<SignVenue> parseCoachsign(String json) {
        List<SignVenue> listDetails = new ArrayList<SignVenue>();
        try {
            JSONArray o = new JSONArray(json);
            Gson gson = new Gson();
            listDetails = gson.fromJson(o.toString(),
                    new TypeToken<List<SignVenue>>() {
                    }.getType());
        } catch(JSONException e) {
            e.printStackTrace();
            listDetails = null;
        }
        return listDetails;
    }


}
