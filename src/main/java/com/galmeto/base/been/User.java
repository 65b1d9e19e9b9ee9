/*
 * Groups a LoginModel and a UserInfo as two public fields with no accessors.
 */
package com.galmeto.base.been;

public class User {

    public LoginModel loginModel;
    public UserInfo userInfo;

}
