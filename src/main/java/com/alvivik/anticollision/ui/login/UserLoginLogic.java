/*
 * Builds the account and registration requests for the app's server API. Each goes to the
 * inherited sendRequest along with a request code chosen by the caller, which the calling screen
 * uses to tell replies apart. Calls that need authentication read the stored user and attach its
 * token, and some also its id; when no user is stored they send nothing. Password hashing differs
 * by method: userLogin expects an already hashed password, while registerUser and updatePassword
 * hash the plain one themselves.
 */
package com.alvivik.anticollision.ui.login;

import android.content.Context;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.FileUtil;

import java.util.List;

public class UserLoginLogic extends BaseLogic {


	/**
	 * o and context are passed unchanged to BaseLogic; both activities pass themselves for each.
	 */
	public UserLoginLogic(Object o, Context context) {
		super(o, context);
	}


	/**
	 * 用户登录
	 *
	 * @param username
	 * @param password
	 */
	public void userLogin(String username, String password, int requestCode) {
		// The password is sent exactly as given, and LoginActivity hashes it before calling.
		sendRequest(antiCollisionApi.userLogin(username, password), requestCode);
	}

	/**
	 * 获取注册验证码
	 *
	 * @param phoneNum
	 */
	public void getRegisterVerificateCode(String phoneNum, int requestCode) {
		sendRequest(antiCollisionApi.getRegisterVerificateCode(phoneNum), requestCode);
	}


	/**
	 * 获取验证码
	 *
	 * @param phoneNum
	 */
	public void getVerificateCode(String phoneNum, int requestCode) {
		sendRequest(antiCollisionApi.getVerificateCode(phoneNum), requestCode);
	}


	/**
	 * 注册用户
	 *
	 * @param userName
	 * @param password
	 * @param realName
	 * @param phone
	 */
	public void registerUser(String userName, String password, String realName, String phone, int requestCode) {
		// The order differs from this method's parameters: realName goes before the hashed
		// password in the API call.
		sendRequest(antiCollisionApi.registerUser(userName, realName, AppUtil.MD5(password), phone), requestCode);
	}


	/**
	 * 根据工程token获取工程信息
	 * @param projectToken
	 */
	public void getProjectsByProjectToken(String projectToken, int requestCode) {
		// Without a stored user no request is made, so no reply with requestCode follows.
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			// The token comes first here, while bindUserRelation passes it last.
			sendRequest(antiCollisionApi.getProjectsByProjectToken(userInfo.getToken(),String.valueOf(userInfo.getId()),projectToken), requestCode);
		}
	}

	/**
	 * 获取单位类别列表
	 * @param projectId
	 */
	public void getUnitTypeList(String projectId, int requestCode) {
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			sendRequest(antiCollisionApi.getUnitTypeList(projectId,userInfo.getToken()),requestCode);
		}
	}

	/**
	 * 获取作业队列表
	 * @param projectId
	 */
	public void getWorkAreaList(String projectId, int requestCode) {
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){

			sendRequest(antiCollisionApi.getWorkAreaList(projectId,userInfo.getToken()),requestCode);
		}
	}


	/**
	 * 获取工种列表
	 * @param danweiId
	 */
	public void getJobList(String danweiId, int requestCode) {
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			sendRequest(antiCollisionApi.getJobList(danweiId,userInfo.getToken()),requestCode);
		}
	}

	/**
	 * 绑定用户角色关系
	 * @param roleId
	 * @param projectId
	 * @param workAreaId
	 * @param tableType
	 */
	public void bindUserRelation(String roleId,String projectId,String workAreaId,String tableType,int requestCode) {
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			sendRequest(antiCollisionApi.bindUserRelation(String.valueOf(userInfo.getId()),roleId,projectId,
					workAreaId, tableType,userInfo.getToken()),requestCode);
		}
	}


	/**
	 * 修改密码
	 *
	 * @param phoneNum
	 * @param password
	 */
	public void updatePassword(String phoneNum, String password, int requestCode) {
		// Hashes the plain password before sending, so callers must not hash it first.
		sendRequest(antiCollisionApi.updatePassword(phoneNum, AppUtil.MD5(password)), requestCode);
	}

	/**
	 * 上传头像
	 * @param images
	 * @param requestCode
	 */
	public void uploadHeadImg(List<String> images,int requestCode){
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			// The list of image paths is passed through FileUtil.setMultipartBody before sending.
			sendRequest(antiCollisionApi.uploadHeadImg(userInfo.getToken(), FileUtil.setMultipartBody(images)),requestCode);
		}
	}

}
