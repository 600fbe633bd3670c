// Stand-in for the Dorrevik channel SDK's login info, which can't be had here.
package com.dorrevik;

public class LoginInfo {

    private final String umid;
    private final String userName;
    private final String token;
    private final String msg;

    LoginInfo(String umid, String userName, String token, String msg) {
        this.umid = umid;
        this.userName = userName;
        this.token = token;
        this.msg = msg;
    }

    public String getUmid() {
        return umid;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "LoginInfo{umid=" + umid + ", userName=" + userName + ", token=" + token + "}";
    }
}
