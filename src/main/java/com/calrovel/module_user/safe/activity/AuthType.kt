/*
 * Pairs each authentication status with a string code and a display label.
 */
package com.calrovel.module_user.safe.activity

enum class AuthType (var type:String, var value:String){
    OK("4","已认证"),
    NotPass("1","未通过"),
    Auditing("2","审核中"),
    NotSubmit("3","未认证")
}
