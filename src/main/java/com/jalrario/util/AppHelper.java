/*
 * Static helpers shared across the app. They read the stored login from MyApplication.spUtils
 * under user_info, user_id and token, save a new login and broadcast login_action, and build a
 * device fingerprint hash and a device-info parameter map. They also clear cache directories,
 * compress bitmaps toward a size cap, and style follow buttons and agreement links. Values stored
 * as JSON are parsed with JsonUtils, so a missing entry gives null or an empty result. Network and
 * operator types map to small integer codes.
 */
package com.jalrario.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.application.MyApplication;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.UserBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 应用帮助类
 */
public class AppHelper {

    public static int getDaysInMonth(Calendar calendar) {
        // Uses the calendar's current month and year, so a February 2024 calendar gives 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * Returns null when no user_info is stored. Otherwise only the id, avatar and nickname are
     * copied from the stored LoginResponse.
     */
    public static UserBean getCurrentUser() {
        String userstr = MyApplication.spUtils.getString("user_info");
        UserBean userBean = null;
        if (!TextUtils.isEmpty(userstr)) {

            LoginResponse loginResponse = JsonUtils.fromJson(userstr, LoginResponse.class);
            userBean = new UserBean();
            userBean.setIUserId(loginResponse.getIUserId());
            userBean.setSAvatar(loginResponse.getSAvatar());
            userBean.setSNick(loginResponse.getSNick());
        }
        return userBean;
    }


    /**
     * 由设备信息生成唯一标识的MD5（大写十六进制），出错时返回 null
     */
    public static String getDeviceMd5(Activity context) {
        String deviceUniqueId;
        try {
            // The outer try turns any exception into a null result, including a missing permission
            // or a null service.
            TelephonyManager TelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String szImei = TelephonyMgr.getDeviceId();
            // The short id is "35" followed by the last digit of each of 13 Build field lengths.
            // For example, a BRAND of 6 characters adds 6 and a MODEL of 12 characters adds 2.
            StringBuilder stringBuilder = new StringBuilder("35");
            stringBuilder
                    .append(Build.BOARD.length() % 10)
                    .append(Build.BRAND.length() % 10)
                    .append(Build.CPU_ABI.length() % 10)
                    .append(Build.DEVICE.length() % 10)
                    .append(Build.DISPLAY.length() % 10)
                    .append(Build.HOST.length() % 10)
                    .append(Build.ID.length() % 10)
                    .append(Build.MANUFACTURER.length() % 10)
                    .append(Build.MODEL.length() % 10)
                    .append(Build.PRODUCT.length() % 10)
                    .append(Build.TAGS.length() % 10)
                    .append(Build.TYPE.length() % 10)
                    .append(Build.USER.length() % 10);
            String m_szDevIDShort = stringBuilder.toString();
            String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // 无线MAC地址
            WifiManager wm = (WifiManager) MyApplication.appContext.getSystemService(Context.WIFI_SERVICE);
            String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

            BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Stays empty when the device has no Bluetooth adapter.
            String m_szBTMAC = "";
            if (m_BluetoothAdapter != null)
                m_szBTMAC = m_BluetoothAdapter.getAddress();

            // Java string concatenation writes any null part as the text null, so the hash input
            // is still built.
            String m_szLongID = szImei + m_szDevIDShort + m_szAndroidID
                    + m_szWLANMAC + m_szBTMAC;

            MessageDigest m = null;
            try {
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
            byte p_md5Data[] = m.digest();
            String m_szUniqueID = new String();
            // Each byte is masked to 0..255 and values up to 15 get a leading zero. For example,
            // 0x0A gives 0a and -1 gives ff, so 16 bytes give 32 hex characters before
            // uppercasing.
            for (int i = 0; i < p_md5Data.length; i++) {
                int b = (0xFF & p_md5Data[i]);
                if (b <= 0xF)
                    m_szUniqueID += "0";
                m_szUniqueID += Integer.toHexString(b);
            }
            m_szUniqueID = m_szUniqueID.toUpperCase();

            deviceUniqueId = m_szUniqueID;
        } catch (Exception e) {
            e.printStackTrace();
            deviceUniqueId = null;
        }

        return deviceUniqueId;
    }


    /**
     * Returns the empty-input message, which is also shown as a toast, or the match or mismatch
     * message. It returns an empty string when no login or no stored phone number exists.
     */
    public static String checkPhoneNumber(String phoneNumber) {
        String checkMess = "";
        if (TextUtils.isEmpty(phoneNumber)) {
            checkMess = "当前号码不能为空";
            ToastUtils.showShortToast(checkMess);
        } else {
            String userstr = MyApplication.spUtils.getString("user_info");
            if (!TextUtils.isEmpty(userstr)) {
                LoginResponse loginResponse = JsonUtils.fromJson(userstr, LoginResponse.class);
                if (!TextUtils.isEmpty(loginResponse.getSTel())) {
                    if (phoneNumber.equals(loginResponse.getSTel())) {
                        checkMess = "一致";
                    } else {
                        checkMess = "输入的手机号码有误";
                    }
                }
            }
        }
        return checkMess;
    }


    /**
     * 清除app缓存
     */
    public static void clearAppCache(Context context) {
        // Internal cache is always cleared; external cache only when storage is mounted.
        // deleteFileTree also deletes each cache directory itself.
        deleteFileTree(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFileTree(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除目录下的所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful. If a
     * deletion fails, the method stops attempting to delete and
     * returns "false".
     */
    private static boolean deleteFileTree(File dir) {
        // Post-order deletion: children go first, so a directory is empty by the time it is
        // deleted. A plain file skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFileTree(new File(dir, children[i]));
                // Stops at the first failure, leaving the remaining children in place.
                if (!success) {
                    return false;
                }
            }
        }
        if (dir != null)
            return dir.delete();
        // A null dir counts as a failure.
        return false;
    }

    /**
     * flag 0 shows the red follow style, 1 shows followed, and any other value shows mutual
     * follow.
     */
    public static void updateFollowButton(TextView textView, int flag) {
        if (flag == 0) { // 显示红关注
            textView.setText("关注");
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.tabIndicator));
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.btn_red_empty));
        } else if (flag == 1) { //  已关注
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_nomal_color));
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.btn_nomal_empty));
            textView.setText("已关注");
        } else {  // 显示互相关注
            textView.setText("互相关注");
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_nomal_color));
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.btn_nomal_empty));
        }
    }

    /**
     * 转换成byte数组进行压缩
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean needsRecycling) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // PNG ignores the quality value, so this first pass is lossless. If it fits the cap, the
        // PNG bytes are returned unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
        // Quality steps 100, 90, ..., 20, and the loop stops when the output is 32 KB (WeChat's
        // thumbData limit) or smaller or quality reaches 10, so JPEG quality 10 itself is never tried.
        while (baos.toByteArray().length > 32 * 1024 && options != 10) {
            // Reset so each JPEG pass replaces the previous output instead of appending to it.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10;
        }

        return baos.toByteArray();
    }

    /**
     * Builds one line with two clickable spans. Both are built from the same URL format, and each
     * opens a web view titled with its own label.
     */
    public static void setRegisterAgreementText(TextView view, final Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册代表你已同意");
        builder.append(TextLinkHelper.getInstance().buildClickableText("注册协议", String.format("%s/html/protocol.html", "https://m.app-host.example"),
                true, new TextLinkHelper.OnLinkClickListener() {
                    @Override
                    public void onClick(Object url) {
                        IntentRouter.openWebView(context, String.valueOf(url), "注册协议");
                    }
                }));
        builder.append("和");
        builder.append(TextLinkHelper.getInstance().buildClickableText("隐私政策", String.format("%s/html/protocol.html", "https://m.app-host.example"),
                true, new TextLinkHelper.OnLinkClickListener() {
                    @Override
                    public void onClick(Object url) {
                        IntentRouter.openWebView(context, String.valueOf(url), "隐私政策");
                    }
                }));
        view.setText(builder);
        // Without LinkMovementMethod the spans would not receive clicks; the transparent highlight
        // removes the press tint.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    public static float getScreenDensity() {
        DisplayMetrics metric = new DisplayMetrics();
        metric = MyApplication.appContext.getResources().getDisplayMetrics();
        // Display density of the app's resources, for example 3.0 on an xxhdpi screen.
        return metric.density;
    }


    /**
     * Fills the caller's map in place. os is fixed at 1, network and operator use the codes from
     * the methods below, and width and height come from ScreenUtils.
     */
    public static void fillDeviceInfo(HashMap<String, Object> params) {
        params.put("udid", PhoneUtils.getIMEI());
        params.put("identify_type", "imei");
        params.put("android_id", DeviceUtils.getAndroidID());
        params.put("mac", DeviceUtils.getMacAddress());
        params.put("vendor", DeviceUtils.getManufacturer());
        params.put("model", DeviceUtils.getModel());
        params.put("os", 1);
        params.put("os_version", getOsVersion());
        params.put("network", getNetworkType());
        params.put("operator", getOperatorType());
        params.put("density", getScreenDensity());
        params.put("width", ScreenUtils.getScreenWidth());
        params.put("height", ScreenUtils.getScreenHeight());
        params.put("height", ScreenUtils.getScreenHeight());

    }

    /**
     * 判断给定的id是否为当前登录用户的id
     */
    public static boolean isCurrentUser(String userId){
        boolean result = false;
        try {
             // If reading or comparing throws, the result stays false.
             result = MyApplication.spUtils.getString("user_id").equals(userId);
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Stores a login as LoginActivity does (token, user_id, user_info) and sends the local
     * login_action broadcast.
     */
    public static void saveLoginInfo(LoginResponse loginResponse, Context context) {
        // All three values are written before the broadcast, so receivers such as
        // BaseFragment.onLoginAction can read them.
        MyApplication.spUtils.putString("token", loginResponse.getSAuthToken());
        MyApplication.spUtils.putString("user_id", loginResponse.getIUserId());
        try {
            MyApplication.spUtils.putString("user_info", JsonUtils.toJson(loginResponse));
        } catch (IOException e) {
            // On a serialization failure user_info keeps its old value, but the broadcast is still
            // sent.
            e.printStackTrace();
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("login_action"));
    }

    /**
     * The subject list last stored under subject_info, or an empty list when none is stored.
     */
    public static ArrayList<AllSubjectResponseModel> getCachedSubjects() {
        String json = MyApplication.spUtils.getString("subject_info");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds AllSubjectResponseModel objects
        // rather than maps.
        return JsonUtils.gson.fromJson(json, new TypeToken<ArrayList<AllSubjectResponseModel>>() {
        }.getType());
    }

    public static String getOsVersion(){
        return  Build.VERSION.RELEASE;
    }

    public static int getNetworkType(){
       int networkType = 0;
       // WIFI gives 1, 2G 2, 3G 3 and 4G 4; every other type gives 0.
       switch (NetworkUtils.getNetworkType()){
           case NETWORK_WIFI:
               networkType = 1;
               break;
           case NETWORK_2G:
               networkType = 2;
               break;

           case NETWORK_3G:
               networkType = 3;
               break;

           case NETWORK_4G:
               networkType = 4;
               break;

           default:
                break;
       }
       return  networkType;
    }

    public static int getOperatorType(){
        int operatorType =  0;
        String operatorName = NetworkUtils.getNetworkOperatorName();
        // Checks three operator-name substrings in order and returns 1, 2 or 3 for the first
        // match. An empty or unmatched name gives 0.
        if(!TextUtils.isEmpty(operatorName)){
            if(operatorName.contains("移动")){
                operatorType = 1;
            }else if(operatorName.contains("联通")){
                operatorType = 2;
            }else if(operatorName.contains("电信")){
                operatorType = 3;
            }
        }
        return operatorType;
    }
}
