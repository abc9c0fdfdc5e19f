/*
 * Holds fixed values shared across the app: a port, HTTP base addresses for each API group, chart
 * addresses that end in a MAC query parameter, the socket server address, and a long list of
 * action-name strings. getBaseUrl picks between two of the base addresses. DOWNLOAD_UPDATE is the
 * preferences key that InstallApkUtil uses for the pending download id.
 */
package com.galmera.meijing.utils;

public class Constants {
	public static final int port = 2028;

	//服务器地址
	public static final String BASE_URL = "http://server.example:2018/mjapi/";
	/**
	 * The group bases differ only in their path segment, and the segment names are kept as they
	 * appear in the paths.
	 */
	public static final String BASE_URL_KT = "http://server.example:2018/ktapi/";
	public static final String BASE_URL_CN = "http://server.example:2018/cnapi/";
	public static final String BASE_URL_RS = "http://server.example:2018/rsapi/";
	public static final String BASE_URL_XF = "http://server.example:2018/xfapi/";
	/**
	 * Holds the same value as BASE_URL, so requests built on either one reach the same endpoint.
	 */
	public static final String BASE_URL_COMM = "http://server.example:2018/mjapi/";
	/**
	 * The four chart addresses end in "mac=" and are complete only after a device MAC string is
	 * appended, e.g. AIR_COND_LINE + mac.
	 */
	public static final String AIR_COND_LINE = "http://server.example:2018/ktapi/logchart?mac="; // 空调曲线
	public static final String AIR_SYS_LINE = "http://server.example:2018/xfapi/logchart?mac="; // 新风系统曲线
	public static final String HEATING_COND_LINE = "http://server.example:2018/cnapi/logchart?mac="; // 采暖温控器曲线
	public static final String CIR_WATER_LINE = "http://server.example:2018/rsapi/logchart?mac="; // 热水循环泵曲线

	/**
	 * Server root with no API path segment.
	 */
	public static final String BASE_BASE = "http://server.example:2018/";

	public static final String appoint = "http://server.example:2018/xy.htm";




	/**
	 * Ends in "key=", so the caller must append the key value before using it.
	 */
	public static final String getPhoneInfo = "http://ads.example:8086/Api/Ots/Get_Ads.ashx?key=";

	/**
	 * Socket服务器的Ip
	 */
	public static final String socketAddress = "203.0.113.10";

	/**
	 * From here down to getBaseUrl, every string constant holds exactly its own field name, case
	 * included.
	 */
	public static final String getWeather = "getWeather";
	public static final String getMessage = "getMessage";
	public static final String getDxCode = "getDxCode";
	public static final String getInstall = "getInstall";
	public static final String getCurrentFh = "getCurrentFh";
	public static final String setCurrentFh = "setCurrentFh";
	public static final String userLogin = "userLogin";
	public static final String rePhone = "rePhone";
	public static final String refreshStatus = "refreshStatus";
	public static final String getSMS = "getSMS";
	public static final String getWD = "getWD";
	public static final String userRegister = "userRegister";


	public static final String getNewUserDate = "getNewUserDate";
	public static final String getUserDate = "getUserDate";
	public static final String updateDevInfo = "updateDevInfo";
	public static final String delUserDevice = "delUserDevice";
	public static final String setUserDevice = "setUserDevice"; //修改设备
	public static final String addUserArea = "addUserArea";
	public static final String updateUserArea = "updateUserArea";
	public static final String exeCuserQJModel = "exeCuserQJModel"; //执行场景模式
	public static final String editUser = "editUser"; //修改个人资料
	public static final String userChangePWD = "userChangePWD";  //修改密码
	public static final String userChangePWDByWJ = "userChangePWDByWJ";  //修改密码
	public static final String delUserArea = "delUserArea";
	public static final String getCgqDeviceBind = "getCgqDeviceBind";
	public static final String getFkBind = "getFkBind";
	public static final String setFkBind = "setFkBind";
	public static final String getNewTiming = "getNewTiming"; //新的获取定时器
	public static final String setNewTiming = "setNewTiming"; //新的设定定时器
	public static final String delNewTiming = "delNewTiming"; //新的删除定时器
	public static final String setHour = "setHour";  //设置系统少时
	public static final String getHour = "getHour";  //获取系统设置
	public static final String setTvId = "setTvId";
	public static final String bindLivingWater = "bindLivingWater";  //环保体验绑定活水
	public static final String getUserDevicePP = "getUserDevicePP"; //用户绑定的相同设备信息
	public static final String replaceDeviceInfo = "replaceDeviceInfo"; //替换设备
	public static final String getMyinfo = "getMyinfo"; //获取我的信息
	public static final String getMyNewCode = "getMyNewCode"; //获取我的条形码
	public static final String setUserCgqLed = "setUserCgqLed"; //设置温湿度数码管开关
	public static final String getUserCgqLed = "getUserCgqLed"; //获取温湿度数码管开关
	public static final String getDeviceOpenOrClose = "getDeviceOpenOrClose"; //获取房间任意设备的开关状态
	public static final String openOrCloseDevice = "openOrCloseDevice"; //总开关
	public static final String closeAllKtDev = "closeAllKtDev";
	public static final String getMySetAction = "getMySetAction"; //获取用户设置属性配置

	public static final String getUserArea = "getUserArea";
	public static final String bindUserDevice = "bindUserDevice";
	public static final String addUserDevice = "addUserDevice";
	public static final String getUserCurrentDeviceBinding = "getUserCurrentDeviceBinding";
	public static final String devSort = "devSort";

	public static final String getDevSxUrl = "getDevSxUrl";
	public static final String getProModel = "getProModel";
	public static final String updateProModel = "updateProModel";
	public static final String deleteProModel = "deleteProModel";
	public static final String addProModel = "addProModel";
	public static final String openOrCloseProModel = "openOrCloseProModel"; //模式一键启停

	public static final String updateCgqBind = "updateCgqBind";
	public static final String bindCgqDevice = "bindCgqDevice";
	public static final String getUserCgqDevice = "getUserCgqDevice";
	public static final String getUserCgqMac = "getUserCgqMac";
	public static final String getAccessToken = "getAccessToken";
	public static final String getUserDevice = "getUserDevice"; // 获取该用户的设备
	public static final String getUserDeviceXH = "getUserDeviceXH";
	public static final String getUserDeviceType = "getUserDeviceType";
	public static final String getUserDeviceTypes = "getUserDeviceTypes";
	public static final String getUserDeviceByDevType = "getUserDeviceByDevType";
	public static final String getUserWorkingDevType = "getUserWorkingDevType";
	public static final String getUserDeviceJL = "getUserDeviceJL";
	public static final String setUserDeviceJL = "setUserDeviceJL";
	public static final String getUserDeviceRSXFJL = "getUserDeviceRSXFJL";
	public static final String setUserDeviceRSXFJL = "setUserDeviceRSXFJL";
	public static final String getUrl = "getUrl";
	public static final String getQjModel = "getQjModel";
	public static final String updateQjModel = "updateQjModel";
	public static final String setQjModel = "setQjModel";
	public static final String getCuserQJModel = "getCuserQJModel";
	/**
	 * AddCuserQJModel starts with a capital letter while its neighbours getCuserQJModel and
	 * delCuserQJModel do not, and its value keeps that capital.
	 */
	public static final String AddCuserQJModel = "AddCuserQJModel";
	public static final String delCuserQJModel = "delCuserQJModel";
	/*全自动按钮接口*/
	public static final String OnekeyComfort = "OnekeyComfort";
	public static final String setOnekeyComfort = "setOnekeyComfort";
	public static final String getOnekeyComfort = "getOnekeyComfort";

	public static final String addUserTiming = "addUserTiming";
	public static final String closeUserTiming = "closeUserTiming";
	public static final String setTiming = "setTiming";
	/**
	 * Differs from setNewTiming only in the capital S, in the value as well, so the two are
	 * distinct strings and equals() tells them apart.
	 */
	public static final String SetNewTiming = "SetNewTiming";
	public static final String getTiming = "getTiming";
	/**
	 * As with SetNewTiming, the capital D makes this a different string from delNewTiming.
	 */
	public static final String DelNewTiming = "DelNewTiming";
	public static final String delCY = "delCY";

	public static final String resetWorking = "resetWorking";
	public static final String reset = "reset";
	public static final String bindcy = "bindcy";
	public static final String getCYlist = "getCYlist";
	public static final String executeQjModel = "executeQjModel";
	public static final String setJT = "setJT";
	/**
	 * SetTiming and setTiming likewise differ only by their capital first letter.
	 */
	public static final String SetTiming = "SetTiming";

	public static final String setHJLJ = "setHJLJ"; //设置环保绿洲水
	public static final String getIsOpenHjLj = "getIsOpenHjLj"; //获取系统是否开启活绿洲
	public static final String exeHJLJ = "exeHJLJ"; //执行环保绿洲水

	public static final String openOrCloseLJHJ = "openOrCloseLJHJ"; //总开关环保绿洲水

	public static final String getKhInfo = "getKhInfo"; //获取客户
	public static final String addKhYj = "addKhYj";



	/**
	 * Chooses the base from the first argument only: "kt" gives BASE_URL_KT, and any other value,
	 * including "cn", "rs" or "xf", gives BASE_URL. A call with no arguments throws
	 * ArrayIndexOutOfBoundsException, and a null first argument throws NullPointerException
	 * because equals is called on it.
	 */
	public static String getBaseUrl(String ...params) {
		return params[0].equals("kt") ? Constants.BASE_URL_KT : Constants.BASE_URL;
	}


	/**
	 * Key under which InstallApkUtil.downLoandApk stores the DownloadManager id as a string;
	 * unlike the action names above, its value differs from its field name.
	 */
	public static final String DOWNLOAD_UPDATE = "download_update";
}
