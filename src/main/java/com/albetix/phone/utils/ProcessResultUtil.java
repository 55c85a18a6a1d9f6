/*
 * Routes runtime permission requests and result-returning activity launches through a fragment
 * that the constructor adds to the given activity, so callers only pass arrays, intents and
 * callbacks. On Android 13 and later, both request methods first rewrite storage permissions into
 * the three media-read permissions before handing them on. Construct it with the host activity
 * before any call, and call release when finished.
 */
package com.albetix.phone.utils;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.albetix.phone.fragment.ProcessFragment;
import com.albetix.phone.interfaces.ActivityResultCallback;

//申请权限和跳转返回结果的工具类

public class ProcessResultUtil {

    /**
     * Created in the constructor and never reassigned here, so every request and launch below goes
     * through this one fragment.
     */
    protected ProcessFragment mFragment;

    /**
     * Compared against 33, the API level of Android 13, to decide whether a listed
     * POST_NOTIFICATIONS blocks the request.
     */
    private int mTargetSdkVersion;

    public ProcessResultUtil(FragmentActivity activity) {
        mFragment=new ProcessFragment();
        mTargetSdkVersion=activity.getApplicationInfo().targetSdkVersion;

        // The commit runs later, so right after construction the fragment may have no activity
        // yet. The target SDK is therefore read from the activity passed in here.
        activity.getSupportFragmentManager().beginTransaction().add(mFragment, "ProcessFragment").commitAllowingStateLoss();
    }

    /**
     * Delegates cleanup to the fragment the constructor added.
     */
    public void release(){
        if(mFragment!=null){
            mFragment.release();
        }
    }

    /**
     * Below Android 13 the array is passed on unchanged; from Android 13 it may be rewritten, or
     * the request skipped in the notification case.
     */
    public void requestPermissions(String[] permissions, Runnable runnable){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isHasPostNotifyPermission=false;
            if(permissions!=null&&permissions.length>0){
                for (String permission : permissions) {
                    if ("android.permission.POST_NOTIFICATIONS".equals(permission)&&mTargetSdkVersion<33
                        ) {
                        isHasPostNotifyPermission=true;
                        break;
                    }
                }
            }

            // When POST_NOTIFICATIONS is listed and the app targets below 33,
            // no request is made at all and the runnable is never handed on.
            if (!isHasPostNotifyPermission) {
                // A null or empty array skips the rewrite and is forwarded as is.
                if(permissions==null || permissions.length<=0){
                    mFragment.requestPermissions(permissions, runnable);
                    return;
                }
                // Only the first storage entry is replaced, at its own position, by the three
                // media permissions; every other storage entry is dropped and the rest keep their
                // order. Example: {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE} gives
                // {CAMERA, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO}.
                for (int i = 0; i < permissions.length; i++) {
                    if("android.permission.READ_EXTERNAL_STORAGE".equals(permissions[i])||"android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i])){
                        //存储权限在 Android 13 上换成媒体权限
                        String[] newPermissions=new String[permissions.length+2];
                        // The buffer has length+2 slots because one entry grows to three while
                        // each other entry is kept or dropped, so at most n+2 fill; index counts
                        // the filled slots.
                        int index=0;
                        for (int j = 0; j < permissions.length; j++) {
                            if(j==i){
                                newPermissions[index++]=android.Manifest.permission.READ_MEDIA_IMAGES;
                                newPermissions[index++]=android.Manifest.permission.READ_MEDIA_VIDEO;
                                newPermissions[index++]=android.Manifest.permission.READ_MEDIA_AUDIO;
                            }else if(!"android.permission.READ_EXTERNAL_STORAGE".equals(permissions[j])&&!"android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[j])){
                                newPermissions[index++]=permissions[j];

                            }

                        }

                        // Trims the empty trailing slots left by dropped storage entries; in the
                        // example index is 4 of 5.
                        String[] resultPermissions=new String[index];

                        System.arraycopy(newPermissions, 0, resultPermissions, 0, index);

                        mFragment.requestPermissions(resultPermissions, runnable);
                        return;

                    }


                }
                // Reached only when no storage entry is listed.
                mFragment.requestPermissions(permissions, runnable);
            }
        }else{
            mFragment.requestPermissions(permissions, runnable);
        }



    }


    /**
     * Same checks and rewrite as requestPermissions, but forwards to the fragment's
     * requestPermissionsOnce instead.
     */
    public void requestPermissionsJustOnece(String[] permissions, Runnable runnable){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isHasPostNotifyPermission=false;
            if(permissions!=null&&permissions.length>0){
                for (String permission : permissions) {
                    // Unlike requestPermissions, a null fragment also makes POST_NOTIFICATIONS
                    // skip the whole request.
                    if ("android.permission.POST_NOTIFICATIONS".equals(permission)&&(mFragment==null||mTargetSdkVersion<33)
                       ) {
                        isHasPostNotifyPermission=true;
                        break;
                    }
                }
            }

            if (!isHasPostNotifyPermission) {
                if(permissions==null || permissions.length<=0){
                    mFragment.requestPermissionsOnce(permissions, runnable);
                    return;
                }
                for (int i = 0; i < permissions.length; i++) {
                    if("android.permission.READ_EXTERNAL_STORAGE".equals(permissions[i])||"android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i])){
                        //存储权限在 Android 13 上换成媒体权限
                        String[] newPermissions=new String[permissions.length+2];
                        int index=0;
                        for (int j = 0; j < permissions.length; j++) {
                            if(j==i){
                                newPermissions[index++]=android.Manifest.permission.READ_MEDIA_IMAGES;
                                newPermissions[index++]=android.Manifest.permission.READ_MEDIA_VIDEO;
                                newPermissions[index++]=android.Manifest.permission.READ_MEDIA_AUDIO;
                            }else if(!"android.permission.READ_EXTERNAL_STORAGE".equals(permissions[j])&&!"android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[j])){
                                newPermissions[index++]=permissions[j];

                            }

                        }

                        String[] resultPermissions=new String[index];

                        System.arraycopy(newPermissions, 0, resultPermissions, 0, index);

                        mFragment.requestPermissionsOnce(resultPermissions, runnable);
                        return;

                    }


                }
                mFragment.requestPermissionsOnce(permissions, runnable);
            }
        }else{
            mFragment.requestPermissionsOnce(permissions, runnable);
        }



    }

    /**
     * Forwards the launch to the fragment, handing it the callback together with the intent.
     */
    public void startActivityForResult(Intent intent, ActivityResultCallback callback){
        mFragment.startActivityForResult(intent, callback);
    }



}
