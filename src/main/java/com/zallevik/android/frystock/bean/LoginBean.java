package com.zallevik.android.frystock.bean;

/**
 * Answer of the code request and of the login. On a successful login it carries the token and the
 * user whose idStr is stored as "userId".
 */
public class LoginBean {
    private boolean success;
    private String msg;
    private String token;
    private UserBean user;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String idStr;

        public String getIdStr() {
            return idStr;
        }
    }
}
