/*
 * Holds the session token and a nested member profile of number, phone and name; each is null when
 * the response lacks it.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.google.gson.Gson;

/**
 * 登录、注册、修改资料的返回：token 与会员信息
 */
public class UserInfo extends Result {

    private String token;
    private MemberEntityBean memberEntity;

    public String getToken() {
        return token;
    }

    public MemberEntityBean getMemberEntity() {
        return memberEntity;
    }

    /**
     * 以 JSON 形式保存到 SharedPreferences，读取时再用 Gson 解析回来
     */
    @Override
    public String toString() {
        // Only code, msg, token and memberEntity reach the JSON; Result's transient flags are left
        // out.
        return new Gson().toJson(this);
    }

    public static class MemberEntityBean {
        //会员编号
        private String memberNo;
        private String phone;
        //姓名
        private String userName;

        public String getMemberNo() {
            return memberNo;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }
    }
}
