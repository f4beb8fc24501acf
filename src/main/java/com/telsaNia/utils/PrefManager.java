/*
 * Persists session and cached server data in one app-private SharedPreferences file named "pref",
 * through typed getters and setters keyed by fixed strings. Most setters write with commit(),
 * which blocks until the write reaches disk, while setLoginDetail and setVerifyDetail use apply(),
 * which updates memory at once and writes in the background. Every instance opens the same file,
 * so a value set through one instance is seen by the others. clear() removes every key, after
 * which getIsFirstTime reads true and getIsLogin false again.
 */
package com.telsaNia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaNia.controller.AppController;

public class PrefManager {
    SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }






    public String getCompanyDetail() {
        // Returns null until setCompanyDetail has stored a value, so callers must check before
        // parsing.
        return preferences.getString("companyDetail", null);
    }

    public void setCompanyDetail(String id) {
        preferences.edit().putString("companyDetail", id).commit();
    }


    public String getFundRequestBankDetail() {
        return preferences.getString("fundRequestBankDetail", null);
    }

    public void setFundRequestBankDetail(String id) {

        preferences.edit().putString("fundRequestBankDetail", id).commit();
    }

    public String getMicroATMDetail() {
        // The getter and setter share the key "microATMDetailDetail"; changing it in only one of
        // them makes reads return null.
        return preferences.getString("microATMDetailDetail", null);
    }

    public void setMicroATMDetail(String id) {
        preferences.edit().putString("microATMDetailDetail", id).commit();
    }



    public String getSocialLinkDetail() {
        return preferences.getString("socialLinkDetail", null);
    }

    public void setSocialLinkDetail(String id) {
        preferences.edit().putString("socialLinkDetail", id).commit();
    }

    public String getDeviceToken() {
        return preferences.getString("DeviceToken", null);
    }

    public void setDeviceToken(String deviceToken) {
        preferences.edit().putString("DeviceToken", deviceToken).commit();
    }

    public String getAppType() {
        // The key is whatever string AppController.appType holds, so changing that value orphans
        // any app type already stored.
        return preferences.getString(AppController.appType, null);
    }

    public void setAppType(String appType) {
        preferences.edit().putString(AppController.appType, appType).commit();
    }

    public String getRandomKey() {
        return preferences.getString("RandomKey", null);
    }

    public void setRandomKey(String deviceToken) {
        preferences.edit().putString("RandomKey", deviceToken).commit();
    }

    public void setIsLogin(boolean isLogin)
    {
        // Same key that setLoginDetail writes, so either call sets the flag read by getIsLogin.
        preferences.edit().putBoolean("isLogined", isLogin).commit();
    }

    public boolean getIsLogin()
    {
        return preferences.getBoolean("isLogined", false);
    }

    public void setUnreadCount(int id) {
        preferences.edit().putInt("UnreadCount", id).commit();
    }

    public int getUnreadCount() {
        return preferences.getInt("UnreadCount", 0);
    }

    public void setIsFirstTime(boolean isFirstTime) {
        preferences.edit().putBoolean("IsFirstTime", isFirstTime).commit();
    }

    public boolean getIsFirstTime() {
        // Defaults to true, so a fresh install or a cleared file reads as first run until false is
        // stored.
        return preferences.getBoolean("IsFirstTime", true);
    }
    public boolean clear() {
        // Returns the commit result, true when the emptied file was written.
        return preferences.edit().clear().commit();
    }

    /**
     * Twelve separate editors each apply() one value, so the writes are not one atomic batch; each
     * value is visible in memory at once and reaches disk in the background. Reading them back
     * needs getString with the exact key, and most of these keys end in an underscore.
     */
    public void setLoginDetail(String userId, String password, String msrNo,String memberId,String Name, String lastName, String Email, String MobileNo, String CompletedProfile, String MemberImage,String address, boolean isLogined) {
        preferences.edit().putString("userID_", userId).apply();
        preferences.edit().putString("password_", password).apply();
        preferences.edit().putString("msrNo_", msrNo).apply();
        preferences.edit().putString("memberID_", memberId).apply();
        preferences.edit().putString("Name_", Name).apply();
        preferences.edit().putString("Email_", Email).apply();
        preferences.edit().putString("MobileNo_", MobileNo).apply();
        preferences.edit().putString("CompletedProfile_", CompletedProfile).apply();
        preferences.edit().putString("lastName_", lastName).apply();
        preferences.edit().putBoolean("isLogined", isLogined).apply();
        preferences.edit().putString("MemberImage", MemberImage).apply();
        preferences.edit().putString("address", address).apply();
    }

    public void setVerifyDetail(String verifydata) {
        preferences.edit().putString("verifydata_", verifydata).apply();
    }

    /**
     * Raw access by key; returns null when the key is missing, while putString commits
     * synchronously like the typed setters.
     */
    public String getString(String Key){
        return preferences.getString(Key, null);
    }

    public void putString(String Key, String value){
        preferences.edit().putString(Key,value).commit();
    }
    /**
     * Removes this one key and leaves the rest, so a later getter for it returns its default.
     */
    public void clearPerticulerValue(String Key){
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Key);
        editor.commit();
    }
}
