/*
 * Models the reply after a user profile change: Result's content plus a DataBean of profile
 * fields, two string lists of roles and two integer state codes. Every member is a plain getter or
 * setter, so no field is checked or derived here.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.List;

public class ModifyUserResult extends Result {

    /**
     * Null until setData runs, so callers must check it before reading the profile.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so an unset state reads 0, which cannot be told apart from a real 0.
         */
        private int infoState;
        private String realName;
        /**
         * May be null. getRoleIdS returns this same list, so edits made through the getter change
         * the bean, and setRoleIdS stores the caller's list without copying it.
         */
        private List<String> roleIdS;
        /**
         * Same rules as roleIdS: it may be null and is shared, not copied.
         */
        private List<String> roleInfos;
        private String userHeadImg;
        private String userId;
        private String userMobile;
        private String userNickName;
        private String userSex;
        /**
         * Like infoState, an unset value reads 0.
         */
        private int userState;
        /**
         * Held as text, so compare it as a string rather than a number.
         */
        private String ver;

        public int getInfoState() {
            return infoState;
        }

        public String getRealName() {
            return realName;
        }

        public List<String> getRoleIdS() {
            return roleIdS;
        }

        public List<String> getRoleInfos() {
            return roleInfos;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserSex() {
            return userSex;
        }

        public int getUserState() {
            return userState;
        }

        public String getVer() {
            return ver;
        }

        public void setInfoState(int infoState) {
            this.infoState = infoState;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRoleIdS(List<String> roleIdS) {
            this.roleIdS = roleIdS;
        }

        public void setRoleInfos(List<String> roleInfos) {
            this.roleInfos = roleInfos;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }
    }
}
