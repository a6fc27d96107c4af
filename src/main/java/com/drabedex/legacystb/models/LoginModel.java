/*
 * Holds the user name, password and remember-me choice of a login form as plain fields with
 * getters and setters.
 */
package com.drabedex.legacystb.models;

public class LoginModel {
    private String user_name;
    private String password;
    /**
     * False until it is set.
     */
    private boolean rememberMe;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }
}
