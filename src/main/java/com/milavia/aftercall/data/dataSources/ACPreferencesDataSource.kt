/*
 * Declares typed get and put access to preferences keyed by the Key enum. getBoolean falls back to
 * false unless a default is given.
 */
package com.milavia.aftercall.data.dataSources

internal interface ACPreferencesDataSource {
    fun getString(key: Key): String?
    fun getBoolean(key: Key, defaultValue: Boolean = false): Boolean
    fun getLong(key: Key): Long

    fun putString(key: Key, value: String)
    fun putBoolean(key: Key, value: Boolean)
    fun putLong(key: Key, value: Long)

    /**
     * Each constant carries a value string that differs from its name for all but the first; e.g.
     * FIRST_OPEN_TIME carries PREF_FIRST_AC_OPEN.
     */
    enum class Key(val value: String) {
        IS_SHOW_AFTER_CALL_GRANTED("IS_SHOW_AFTER_CALL_GRANTED"),
        FIRST_OPEN_TIME("PREF_FIRST_AC_OPEN"),
        IS_FIRST_OPEN_AFTER_7_DAYS("PREF_FIRST_AC_OPEN_7"),
        IS_FIRST_OPEN_AFTER_14_DAYS("PREF_FIRST_AC_OPEN_14"),
        IS_FIRST_OPEN_AFTER_30_DAYS("PREF_FIRST_AC_OPEN_30"),
        REMINDERS("AC_REMINDERS"),
        SESSION_CONFIGURATION("AC_SESSION_CONFIGURATION"),
        LOGGER_LEVEL("AC_LOGGER_LEVEL"),
        PHONE_NUMBER("AC_PHONE_NUMBER"),
    }
}
