/*
 * Holds the user state with getters and setters. Several second names write the same field:
 * setDayAmount and setCigaretteCount, setSmoked and setSmokingStatus, setNickname and setNickName,
 * setLimit and setDailyLimit. Whichever is called last wins. Some getters also differ from their
 * field: getAccountName reads account, and getUserId reads userUid.
 */
package com.selrorel.cigaretteholder.common.bean;

/**
 * The signed-in user (AppUtils.getUserInfo): session, profile and daily limit. Saved as JSON in the
 * app's SharedPreferences by AppUtils.saveUserInfo. "-1" / -1 mean "not set". account is the login
 * name ("86" + phone number, or the e-mail); userUid is the server's user id. dailyLimit is the
 * user's own daily cigarette limit.
 */
public class UserInfo {

	/**
	 * device and token have no starting value and stay null until set, unlike the string fields
	 * that start at "-1" or empty.
	 */
	private String device;
	/**
	 * deviceType and safeCode have no setters, so every instance keeps these starting values.
	 */
	private String deviceType = "android";
	private String safeCode = "";
	private String uuid = "-1";
	private String token;
	private String pushClientId = "";
	private int loginState = 0;
	private String account = "-1";
	private String userUid = "-1";
	private int dailyLimit = -1;
	private int cigaretteCount = -1;
	private int smokingStatus = -1;
	private String nickName = "-1";
	/**
	 * headImg starts empty rather than at "-1", so a check for "-1" does not detect a missing head
	 * image.
	 */
	private String headImg = "";
	private int age = -1;
	private String cbBarcode = "-1";
	private int closeAlert = -1;
	private int closePush = -1;
	private int sex = -1;
	private String words = "";
	private int birthday = -1;

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getSafeCode() {
		return safeCode;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPushClientId() {
		return pushClientId;
	}

	public void setPushClientId(String pushClientId) {
		this.pushClientId = pushClientId;
	}

	public int getLoginState() {
		return loginState;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	/**
	 * Returns account, which for a phone login carries the 86 prefix and so is not the bare phone
	 * number.
	 */
	public String getAccountName() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserId() {
		return userUid;
	}

	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}

	public int getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(int dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public int getCigaretteCount() {
		return cigaretteCount;
	}

	public void setCigaretteCount(int cigaretteCount) {
		this.cigaretteCount = cigaretteCount;
	}

	public int getSmokingStatus() {
		return smokingStatus;
	}

	public void setSmokingStatus(int smokingStatus) {
		this.smokingStatus = smokingStatus;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getCbBarcode() {
		return cbBarcode;
	}

	public void setCbBarcode(String cbBarcode) {
		this.cbBarcode = cbBarcode;
	}

	public void setCloseAlert(int closeAlert) {
		this.closeAlert = closeAlert;
	}

	/** The server's push switch: 1 = closed (AppUtils.isNotifyEnabled false). */
	public int getClosePush() {
		return closePush;
	}

	public void setClosePush(int closePush) {
		this.closePush = closePush;
	}

	/** The server's name for the cigarettes a day (cigaretteCount). */
	public void setDayAmount(int dayAmount) {
		this.cigaretteCount = dayAmount;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	/** The server's name for the smoking status (smokingStatus). */
	public void setSmoked(int smoked) {
		this.smokingStatus = smoked;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	// Names the settings screens use: nickname, the daily limit.
	public String getNickname() {
		return getNickName();
	}

	public void setNickname(String nickname) {
		setNickName(nickname);
	}

	/**
	 * getLimit and getDailyLimit read the same field, so the settings screens and the rest of the
	 * app always see the same limit.
	 */
	public int getLimit() {
		return getDailyLimit();
	}

	public void setLimit(int limit) {
		setDailyLimit(limit);
	}
}
