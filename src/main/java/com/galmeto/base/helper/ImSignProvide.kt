package com.galmeto.base.helper

/**
 * Implementations return a string from provideImSign; nothing here limits its value.
 */
interface ImSignProvide {
    fun provideImSign() :String
}
