/*
 * Pairs each state with a code string and display label; both are mutable vars.
 */
package com.galmeto.base.cons

enum class AuthType(var type: String, var value: String) {
    OK("4", "已认证"), NotPass("1", "未通过"), Auditing("2", "审核中"), NotSubmit("3", "未认证")
}
