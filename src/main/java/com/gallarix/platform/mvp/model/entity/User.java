/*
 * Holds the phone, credentials, login type and new phone sent for sign-in, registration and
 * password reset. Each constructor fills a different subset, leaves the rest null, and relies on
 * setters for the others.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  登录 => 注册 => 重置密码 实体类  
 *
 */
public class User {

    // 手机号码
    private String phone;
    // 密码
    private String password;
    // 登录名称
    private String loginName;
    // 验证码
    private String shortMsgCode;
    //登录类型
    private String loginType;
    //修改手机号
    private String renewPhone;

    public String getLoginType() {
        return loginType;
    }

    public String getRenewPhone() {
        return renewPhone;
    }

    public void setRenewPhone(String renewPhone) {
        this.renewPhone = renewPhone;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Takes phone, login name, code and password, in that order. loginType and renewPhone stay
     * null.
     */
    public User(String phone, String loginName, String shortMsgCode, String password) {
        this.phone = phone;
        this.loginName = loginName;
        this.shortMsgCode = shortMsgCode;
        this.password = password;
    }

    /**
     * Sets only phone and loginType. Password, code, login name and renewPhone stay null.
     */
    public User(String phone, String loginType) {
        this.phone = phone;
        this.loginType = loginType;
    }

    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public User() {

    }

    /**
     * Takes phone, code and password, in that order. Code and password are both strings, so
     * swapping them at a call site still compiles. loginName stays null.
     */
    public User(String phone, String shortMsgCode, String password) {
        this.phone = phone;
        this.shortMsgCode = shortMsgCode;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getShortMsgCode() {
        return shortMsgCode;
    }

    public void setShortMsgCode(String shortMsgCode) {
        this.shortMsgCode = shortMsgCode;
    }
}
