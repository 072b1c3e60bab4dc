package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes one institute achievement.
 */
public class InstituteAchievement implements Serializable {
    @SerializedName("InstituteAchievementId")
    public int instituteAchievementId;
    @SerializedName("InstituteAchievementImagePath")
    public String instituteAchievementImagePath;
    @SerializedName("InstituteAchievementImagePathThumb")
    public String instituteAchievementImagePathThumb;
    @SerializedName("AchievementTitle")
    public String achievementTitle;
    @SerializedName("AchievementDescription")
    public String achievementDescription;
    /**
     * The achievement comes with two dates, a raw achievementDate and a preformatted
     * achievementDateStr. Both are Strings, and null when missing.
     */
    @SerializedName("AchievementDate")
    public String achievementDate;
    @SerializedName("AchievementDateStr")
    public String achievementDateStr;
}
