package com.alvivik.anticollision.ui.login;

import android.content.Context;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.FileUtil;

import java.util.List;

public class UserLoginLogic extends BaseLogic {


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
	 * @param phoneNumD
	 * @param password
	 * @param userName
	 * @param verifyCode
	 */
	public void registerUser(String phoneNumD, String password, String userName, String verifyCode, int requestCode) {
		sendRequest(antiCollisionApi.registerUser(phoneNumD, userName, AppUtil.MD5(password), verifyCode), requestCode);
	}


	/**
	 * 根据工程token获取工程信息
	 * @param projectToken
	 */
	public void getProjectsByProjectToken(String projectToken, int requestCode) {
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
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
	 * @param projectId
	 */
	public void getJobList(String projectId, int requestCode) {
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			sendRequest(antiCollisionApi.getJobList(projectId,userInfo.getToken()),requestCode);
		}
	}

	/**
	 * 绑定用户角色关系
	 * @param unitTypeId
	 * @param workAreaId
	 * @param jobId
	 * @param projectId
	 */
	public void bindUserRelation(String unitTypeId,String workAreaId,String jobId,String projectId,int requestCode) {
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			sendRequest(antiCollisionApi.bindUserRelation(String.valueOf(userInfo.getId()),unitTypeId,workAreaId,
					jobId, projectId,userInfo.getToken()),requestCode);
		}
	}


	/**
	 * 修改密码
	 *
	 * @param phoneNum1
	 * @param password
	 */
	public void updatePassword(String phoneNum1, String password, int requestCode) {
		sendRequest(antiCollisionApi.updatePassword(phoneNum1, AppUtil.MD5(password)), requestCode);
	}

	/**
	 * 上传头像
	 * @param images
	 * @param requestCode
	 */
	public void uploadHeadImg(List<String> images,int requestCode){
		UserInfo userInfo = getSPUserInfo();
		if(userInfo!=null){
			sendRequest(antiCollisionApi.uploadHeadImg(userInfo.getToken(), FileUtil.setMultipartBody(images)),requestCode);
		}
	}

}
