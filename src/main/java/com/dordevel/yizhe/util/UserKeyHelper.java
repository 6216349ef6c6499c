/*
 * Builds per-user storage key strings by joining a fixed prefix, an optional id and the current
 * user id from ProfileHolder.
 */
package com.dordevel.yizhe.util;

import com.dordevel.yizhe.login.ProfileHolder;

public class UserKeyHelper {

    private String doctorMessageKey = "DOCTORMESSAGE_KEY-1";
    private String userNameKey = "USER_NAME_KEY";
    private String doctorDynamicsKey = "DOCTORDYNAMICSACTIVITY";

    public String buildUserNameKey(int id) {
        // An id of -1 drops the id part: with user id 42, id 7 gives USER_NAME_KEY742 and -1 gives
        // USER_NAME_KEY42.
        return id == -1 ? userNameKey + ProfileHolder.getInstance().getUserId() :
                userNameKey + id + ProfileHolder.getInstance().getUserId();
    }

    public String buildDoctorMessageKey(int id) {
        return id == -1 ? doctorMessageKey + ProfileHolder.getInstance().getUserId() :
                doctorMessageKey + id + ProfileHolder.getInstance().getUserId();
    }

    public String buildDoctorDynamicsKey(int id) {
        return id == -1 ? doctorDynamicsKey + ProfileHolder.getInstance().getUserId() :
                doctorDynamicsKey + id + ProfileHolder.getInstance().getUserId();
    }

}
