/*
 * Groups the networking constants. NetCode gives each request kind an int id, and NetStr gives the
 * path for the request of the same name. Status lists four-character result codes, and Info holds
 * the error message texts. NetCode and NetStr line up by constant name rather than by value, since
 * three NetCode names share 19. Every member is static final, so nothing here changes at run time.
 */
package com.beldavex.app.Entity;

/**
 * Not a BaseEntity: it has no instance fields, only top-level constants and nested constant
 * classes.
 */
public final class HTTPData {

    /**
     * A boolean compile-time constant, so javac inlines it into every class that reads it.
     * Flipping it takes a rebuild of those classes, and code guarded by it may be dropped at
     * compile time.
     */
    public static final boolean IS_TEST = true;

    public final static String TOKEN = "";

    /**
     * Compile-time String constants are inlined into referencing classes in the same way, so
     * changing this or INFO also needs those classes rebuilt.
     */
    public final static String STATUS = "status";

    public final static String INFO = "info";

    /**
     * int ids for request kinds, running from 0 to 83 with no gaps. Because 19 is used by three
     * names, a switch over these codes can carry only one case label for 19, since duplicate
     * labels do not compile.
     */
    public static class NetCode{
        // 验证码线程,内部使用
        public final static int PHONE_CODE_THREAD = 0;
        // 发送验证码
		public final static int GET_CODE = 1;
		//用户注册
		public final static int REGISTER = 2;
		// 兴趣感兴趣列表
		public final static int HOBBY_LIST = 3;
		// 修改用户感兴趣列表
		public final static int UPDATE_HOBBY = 4;
		// 获取用户信息
		public final static int GET_PERSON_INFO = 5;
		// 扫描二维码登录
		public final static int SCAN_QRCODE = 6;
		// 确认登录
		public final static int CONFIRM_LOGIN = 7;
		// 注销
		public final static int LOGOUT = 8;
		// 获取版本
		public final static int GET_VERSION = 9;
		// 推送注册id
		public final static int ADD_RID = 10;
		// 修改个人信息
		public final static int UPDATE_PERSON_INFO = 11;
		// 获取token
		public final static int GET_TOKEN = 12;
		// 获取计划首页
		public final static int PLAN_INDEX = 13;
		// 上传回调
		public final static int UPLOADCALL_BACK = 14;
		// 第三方登录
		public final static int OTHER_LOGIN = 15;
		// 发现
		public final static int DISCOVER_INDEX = 16;
		// 游玩列表
		public final static int PLAY_LIST = 17;
		// 任务审议首页
		public final static int DISCUS_INDEX = 18;
		// 我的课程、我的计划、我发起的
		public final static int MY_COURSE = 19;
		/**
		 * MY_PLAN_LIST and MY_RELEASE_PLAN reuse 19 from MY_COURSE, so a bare code of 19 cannot
		 * tell these three requests apart; their NetStr paths do differ.
		 */
		public final static int MY_PLAN_LIST = 19;
		public final static int MY_RELEASE_PLAN = 19;
		// 通知
		public final static int MSG_LIST = 20;
		// 绑定手机
		public final static int BIND_PHONE = 21;
		// 获取直播状态
		public final static int GET_LIVE_STATUS = 22;
		// 创建直播间
		public final static int CREATE_LIVE_ROOM = 23;
		// 发布生成的token
		public final static int GET_RTOKEN = 24;
		// 结束直播间
		public final static int COLSE_LIVE = 25;
		// 获得观看直播的URL
		public final static int GET_WATCH_URL = 26;
		// 系统推荐列表
		public final static int RECOMMEND_LIST = 27;
		// 获取用户自方案
		public final static int GET_RECOMMEND_LIST = 28;
		// 加入用户自方案
		public final static int ADD_RECOMMEND = 29;
		// 删除用户自方案
		public final static int DEL_RECOMMEND = 30;
		// 加入用户自计划
		public final static int ADD_USER_ORDER = 31;
		// 删除我的自能动计划
		public final static int DEL_USER_ORDER = 32;
		// 项目http链接
		public final static int GET_WEB_PLAN_URL = 33;
		// 培训班http链接
		public final static int GET_WEB_CLASS_URL = 34;
		// 描述信息
		public final static int TASK_INFO = 35;
		// 打卡的审议
		public final static int TASK_DISCUSS_INFO = 36;
		// 更新开始时间
		public final static int UPDATE_START_TIME = 37;
		// 开始日历化
		public final static int REGISTER_FINISH = 38;
		// 日历化日期and任务信息
		public final static int CALENDER_INFO = 39;
		// 动态列表
		public final static int DYNAMIC_LIST = 40;
		// 群组动态
		public final static int DYNAMIC_INFO = 41;
		// 获取动态信息
		public final static int REGISTER_INFO = 42;
		// 动态信息
		public final static int DYNAMIC_MESSAGE_INFO = 43;
		// 发送动态按钮
		public final static int WEB_SEND_DYNAMIC = 44;
		// 查询绑定状态
		public final static int SELECT_BIND_STATUS = 45;
		// 删除动态
		public final static int DELETE_DYNAMIC = 46;
		// 删除评论
		public final static int DELETE_REVIEWS = 47;
		// 解绑
		public final static int UNBUND_LING = 48;
		// 绑定其他账号
		public final static int BIND_OTHER_LOGIN = 49;
		// 第三方班级信息
		public final static int CLASS_INFO = 50;
		// 删除群
		public final static int DEL_GROUP = 51;

		// 添加审议
		public final static int SEND_REVIEW = 52;

		// 群里加方案
		public final static int ADD_ORDER = 53;
		// 轮询
		public final static int POLLING = 54;
		// 获取域名
		public final static int GET_DOMAIN_NAME = 55;
		// 取得支付结果
		public final static int GET_PAY_RESULT = 56;
		// 集市首页
		public final static int SHOP_INDEX = 57;
		// 课程列表
		public final static int COURSE_LIST = 58;
		// 审议首页
		public final static int DISCUSS_INDEX = 59;
		// 购物单
		public final static int SHOPPING_LIST_INDEX = 60;
		// 标签
		public final static int CLOCKTRY_LABEL = 61;
		// 课堂首页评论提交
		public final static int CLOCKTRY_CLOCK_COMMENT = 62;
		// 退款信息
		public final static int GET_REFUND_INFO = 63;
		// 退款
		public final static int REFUND = 64;
		// 我的课程界面 - 我的券
		public final static int MY_COUPON = 65;
		// 福利列表
		public final static int LIST_BENEFIR = 66;
		// 打卡审议
		public final static int CLOCK_LIST_UPDATE_SIGN = 67;
		// 完成打卡审议申请
		public final static int CLOCK_LIST_COMPLETE = 68;
		// 审议内容
		public final static int DISCUSS_DATAIL_INFO = 69;
        // 课堂审议-赞
		public final static int GROUP_PRAISE = 70;
        // 课堂审议
		public final static int DETAIL_SHOW = 71;
        // 课堂审议 - 审议详情（添加评价）
		public final static int COMMENT_DETAIL_DETAIL = 72;
        // 评价点赞
		public final static int COMMENT_PRAISE = 73;
        // 做计划，获取计划详情
		public final static int PROJECT_PLAN_DETAIL = 74;
        // 班级列表
		public final static int GROUP_LIST = 75;
        // 工具列表
		public final static int TOOLS_LIST = 76;
		// 第三方机构 - 获取首页通知列表
		public final static int GET_INFO_MATION = 77;
		// 第三方机构 - 发送通知
		public final static int SEND_INFO_RMATION = 78;
		// 第三方机构 - 创建聊天
		public final static int CREATE_CHAT_LIVE = 79;
		// 第三方机构 - 关闭聊天
        public final static int CLOSE_CHAT_LIVE = 80;
		// 第三方机构 - 添加班级
		public final static int ADD_GROUP = 81;
		// 第三方机构 - 日志下载
		public final static int DOWNLOAD_LOG = 82;
        // 任务点击记录
		public final static int TASK_CLICK_RECORD = 83;
	}

	/**
	 * Relative paths, each beginning with '/' and carrying no scheme or host, so they must be
	 * joined to a base address. Two styles appear: root names such as /getCode and paths under
	 * /M/. GET_WEB_CLASS_URL and CLASS_INFO hold the same /M/Seeding/index path.
	 */
	public static class NetStr {


		// 发送验证码
		public final static String GET_CODE = "/getCode"; // 1
		// 注册登录
		public final static String REGISTER = "/register"; // 2
		// 兴趣列表
		public final static String HOBBY_LIST = "/hobbyList"; // 3
		// 更改兴趣
		public final static String UPDATE_HOBBY = "/updateHobby"; // 4
		// 获取个人信息
		public final static String GET_PERSON_INFO = "/getPersonInfo"; // 5
		// PC扫描二维码登录
		public final static String SCAN_QRCODE = "/ScanQrcode"; // 6
		// 手机确认登录
		public final static String CONFIRM_LOGIN = "/ConfirmLogin"; // 7
		// 注销
		public final static String LOGOUT = "/logout"; // 8
		// 获取版本
		public final static String GET_VERSION = "/getVersion"; // 9
		// 保存推送id
		public final static String ADD_RID = "/addRid"; // 10
		// 更改个人信息
		public final static String UPDATE_PERSON_INFO = "/updatePersonInfo"; // 11
		// 获取token
		public final static String GET_TOKEN = "/getToken"; // 12
		// 获取计划首页
		public final static String PLAN_INDEX = "/planIndex"; // 13
		// 上传回调
		public final static String UPLOADCALL_BACK = "/uploadCallback"; // 14
		// 第三方登录
		public final static String OTHER_LOGIN = "/otherLogin"; // 15
		// 发现
		public final static String DISCOVER_INDEX = "/discoverIndex"; //16
		// 我的游玩
		public final static String PLAY_LIST = "/playList"; // 17
		// 任务审议
		public final static String DISCUS_INDEX = "/DiscusIndex"; // 18
		// 我的课程 >我的计划 我发起的
		public final static String MY_COURSE = "/myCourse"; // 19
		/**
		 * A distinct path for a request that shares NetCode 19 with MY_COURSE and MY_RELEASE_PLAN.
		 */
		public final static String MY_PLAN_LIST = "/myplanList"; // 19
		public final static String MY_RELEASE_PLAN = "/myReleasePlan"; // 19
		// 消息通知
		public final static String MSG_LIST = "/msgList"; // 20
		// 绑定手机
		public final static String BIND_PHONE = "/bindPhone"; // 21
		// 主播获取直播的状态
		public final static String GET_LIVE_STATUS = "/getLiveStatus"; // 22
		// 主播创建聊天室
		public final static String CREATE_LIVE_ROOM = "/createLiveRoom"; // 23
		// 发布直播生成的token
		public final static String GET_RTOKEN = "/getRtoken"; // 24
		// 主播关闭直播
		public final static String COLSE_LIVE = "/closeLive"; // 25
		// 获得直播的URL
		public final static String GET_WATCH_URL = "/getWatchUrl"; // 26

		// 系统推荐方案列表
		public final static String RECOMMEND_LIST = "/recommendList"; // 27
		// 获取用户自方案
		public final static String GET_RECOMMEND_LIST = "/getRecommendList";
		// 加入用户自方案
		public final static String ADD_RECOMMEND = "/addRecommend";
		// 删除用户自方案
		public final static String DEL_RECOMMEND = "/delRecommend";
		// 加入我的能动性计划
		public final static String ADD_USER_ORDER = "/addUserOrder";
		// 删除我的能动性计划
		public final static String DEL_USER_ORDER = "/delUserPlan";
		// H5项目跳转地址
		public final static String GET_WEB_PLAN_URL = "/M/Project/index";
		// H5做培训班跳转地址
		public final static String GET_WEB_CLASS_URL = "/M/Seeding/index";
		// 描述信息
		public final static String TASK_INFO = "/M/Detail/index";
		// 审议详细的信息
		public final static String TASK_DISCUSS_INFO = "/M/Discuss/index";
		// 开始日历化
		public final static String REGISTER_FINISH = "/M/Clocklist/clock_index";
		// 日历化日期和任务信息
		public final static String CALENDER_INFO = "/M/Calendar/index";
		// 动态列表
		public final static String DYNAMIC_LIST = "/M/Group/index";
		// 群组动态信息
		public final static String DYNAMIC_INFO = "/M/Comment/index";
		// 动态内容
		public final static String REGISTER_INFO = "/M/Clocklist/index";
		// 任务动态信息
		public final static String DYNAMIC_MESSAGE_INFO = "/M/Infolist/index";
		// 发送动态按钮
		public final static String WEB_SEND_DYNAMIC = "/M/Discuss/discuss_insert";
		// 查询绑定状态
		public final static String SELECT_BIND_STATUS = "/selectBindStatus";
		// 删除动态
		public final static String DELETE_DYNAMIC = "/M/Discuss/delete_discuss";
		// 删除我的回复
		public final static String DELETE_REVIEWS = "/M/Comment/delete_comment";

		public final static String UNBUND_LING = "/unbundling";
		// 绑定第三方账号
		public final static String BIND_OTHER_LOGIN = "/bindOtherLogin";

		// 第三方管理班级
		public final static String CLASS_INFO = "/M/Seeding/index";

		/**
		 * DEL_GROUP and ADD_ORDER pair with NetCode 51 and 53; unlike the neighbouring CLASS_INFO
		 * and SEND_REVIEW, they sit at the root rather than under /M/.
		 */
		public final static String DEL_GROUP = "/delGroup";

		// 添加审议
		public final static String SEND_REVIEW = "/M/Discuss/comment_insert";

		public final static String ADD_ORDER = "/addOrder";
        // 轮询
		public final static String POLLING = "/polling";


		/**
		 * From here to the end, each entry's code is the NetCode constant of the same name,
		 * running 55 through 83 in order.
		 */
		public final static String GET_DOMAIN_NAME = "/getDomainName";

		public final static String GET_PAY_RESULT = "/getPayResult";

		public final static String SHOP_INDEX = "/shopIndex";

		public final static String COURSE_LIST = "/courseList";

		/**
		 * Not the same request as DISCUS_INDEX (one S, /DiscusIndex, code 18); this one is code 59
		 * under /M/Shopping/.
		 */
		public final static String DISCUSS_INDEX = "/M/Shopping/discuss_index";

		public final static String SHOPPING_LIST_INDEX = "/M/Shopping/list_index";

		/**
		 * CLOCKTRY_LABEL and CLOCKTRY_CLOCK_COMMENT share the /M/ClockTry/ prefix and take codes
		 * 61 and 62.
		 */
		public final static String CLOCKTRY_LABEL = "/M/ClockTry/label";
		public final static String CLOCKTRY_CLOCK_COMMENT = "/M/ClockTry/clock_comment";

		public final static String GET_REFUND_INFO = "/getRefundInfo";

		public final static String REFUND = "/refund";

		public final static String MY_COUPON = "/myCoupon";

		public final static String LIST_BENEFIR = "/listBenefit";

		/**
		 * Shares the /M/Clocklist/ prefix with REGISTER_FINISH and REGISTER_INFO above; this entry
		 * and CLOCK_LIST_COMPLETE take codes 67 and 68.
		 */
		public final static String CLOCK_LIST_UPDATE_SIGN = "/M/Clocklist/update_sign";

		public final static String CLOCK_LIST_COMPLETE = "/M/Clocklist/complete";

		public final static String DISCUSS_DATAIL_INFO = "/M/Discuss/detail_info";

		public final static String GROUP_PRAISE = "/M/Group/praise";

		public final static String DETAIL_SHOW = "/M/Detail/show";

		public final static String COMMENT_DETAIL_DETAIL = "/M/comment/detail_detail";

		public final static String COMMENT_PRAISE = "/M/comment/praise";

		/**
		 * The third path under /M/Project/, next to GET_WEB_PLAN_URL and TASK_CLICK_RECORD.
		 */
		public final static String PROJECT_PLAN_DETAIL = "/M/Project/plan_detail";

		public final static String GROUP_LIST = "/groupList";

		public final static String TOOLS_LIST = "/toolsList";

		/**
		 * GET_INFO_MATION through DOWNLOAD_LOG, codes 77 to 82, are root-level paths like the
		 * early entries.
		 */
		public final static String GET_INFO_MATION = "/getInformation";

		public final static String SEND_INFO_RMATION = "/sendInformation";

		public final static String CREATE_CHAT_LIVE = "/createChatLive";

		public final static String CLOSE_CHAT_LIVE = "/closeChatLive";

		public final static String ADD_GROUP = "/addGroup";

		public final static String DOWNLOAD_LOG = "/downloadLog";

		/**
		 * The last entry, matching the highest NetCode value, 83.
		 */
		public final static String TASK_CLICK_RECORD = "/M/Project/taskClick_Record";
	}

	/**
	 * Result codes are Strings, so compare them with equals; == on a value read from a response
	 * would compare references, not text.
	 */
	public static class Status{
        public final static String LOGIN_FAILED = "4000";
        public final static String REQUEST_OK = "1010";
        // 数据错误
        public final static String DATA_ERROR = "3000";
        // 网络错误
		public final static String NET_ERROR = "9090";
	}

	/**
	 * Fixed message literals. NET_ERROR and DATA_ERROR share names with the Status codes but are
	 * separate constants with different values.
	 */
	public static class Info {
        // 网络错误
        public static final String NET_ERROR = "网络或服务器异常了，请检查网络状态，稍后再试";
        public static final String DATA_ERROR = "返回数据格式错误";
	}

}
