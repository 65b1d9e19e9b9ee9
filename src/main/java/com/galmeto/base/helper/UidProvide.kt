/*
 * Declares a single method that returns a user id as a string.
 */
package com.galmeto.base.helper

interface UidProvide {
     fun getUserId():String
}
