package com.raldevia.utils;

/**
 * Keys into the "Raldevia" shared preferences; changing a value orphans data stored under the old
 * key.
 */
public class Constant {

    public static final String SHARED_PREFS = "Raldevia";
    public static final String PARAMS_IS_LOGIN = "is_login";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_CURRENT_USER_POSITION = "position";
    public static final String PARAM_CURRENT_PERSON_ID = "id";
    public static final String PARAMS_STRING = "main_string";
    public static final String PARAMS_STRING_ATTENDANCE = "attendance_string";
    public static final String PARAMS_ALL_USERS = "all_users";
    /**
     * Holds the device token sent by the register and logout calls.
     */
    public static final String PARAMS_Device_Token = "reg_id";

}
