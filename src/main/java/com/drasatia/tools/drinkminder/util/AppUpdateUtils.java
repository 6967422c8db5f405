/*
 * Checks a remote endpoint for a newer build and, if there is one, offers it in an
 * AppUpdateDialog. It then downloads the APK into AppStrings.externalStoragePath, verifies it
 * against the installed package and hands it to the system installer. checkUpdate starts the flow;
 * the dialog's update callback calls downloadApk, whose success callback runs isSignedAsThisApp
 * and then installApk, which picks an install path by API level. The static currentDialog is
 * shared: checkUpdate creates and shows it, and the download callbacks feed it progress and
 * dismiss it. The silent flag suppresses only the failure and already-latest toasts.
 */
package com.drasatia.tools.drinkminder.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.bean.CheckAppUpdateBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.custom.AppUpdateDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;

public class AppUpdateUtils {

    /**
     * Most recent dialog built by checkUpdate; the download callbacks read this field, so a later
     * checkUpdate that shows a dialog redirects progress to the new one.
     */
    private static AppUpdateDialog currentDialog;

    /*
     * 下载文件
     * @param fileName 文件名称
     * @param url 下载地址
     */
    private static void downloadApk(String fileName, String url, Context context) {
        // Issues a GET and streams the body into externalStoragePath under fileName; the callbacks
        // below report progress, failure and completion.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(AppStrings.externalStoragePath, fileName) {

                    //文件下载进度
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);

                        Log.e("TAG", "inProgress :" + progress);
                        // The progress value is multiplied by 100 and truncated, so 0.456 becomes
                        // 45.
                        currentDialog.updateProgress((int) (100* progress));
                    }

                    //文件下载失败
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError :" + e.getMessage());
                        // Dismissal is guarded against a dialog that was never built or is already
                        // closed.
                        if (currentDialog!=null && currentDialog.isShowing()){
                            currentDialog.dismiss();
                        }
                        Toast.makeText(context, context.getResources().getString(R.string.download_failed_hint), Toast.LENGTH_SHORT).show();
                    }

                    //文件下载成功
                    @Override
                    public void onResponse(File response, int id) {
                        Log.e("TAG", "onResponse :" + response.getAbsolutePath());
                        if (currentDialog!=null && currentDialog.isShowing()){
                            currentDialog.dismiss();
                        }
                        // The downloaded archive must declare this app's package name and carry
                        // the same signing certificates; otherwise the file is deleted and the
                        // install-failure toast is shown instead of installing.
                        if (!isSignedAsThisApp(context, response)) {
                            Log.e("TAG", "onResponse : package or signature mismatch");
                            response.delete();
                            Toast.makeText(context, context.getResources().getString(R.string.install_failed_hint), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The path is built by string concatenation, so it names the downloaded
                        // file only when externalStoragePath ends with a separator.
                        installApk(context, AppStrings.externalStoragePath + fileName);
                    }
                });
    }

    /**
     * Posts this app's package name. Constructing the NetworkRequest subclass sends the request by
     * itself, so the object is never stored or called again.
     */
    public static void checkUpdate(Context context, final boolean silent) {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", ScreenUtils.getPackageName(context));
        new NetworkRequest<CheckAppUpdateBean>(context, CheckAppUpdateBean.class, params,
                                               "http://update.example/api/apps/check_apps_update") {


            @Override
            protected void onFailure(String code, String message) {
                // The toast shows the message passed in by NetworkRequest, either the server's msg
                // or a local no-network or request-failed string.
                if (!silent){
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onSuccess(CheckAppUpdateBean checkAppUpdateBean) {
                Log.d("AppUpdateUtils", "result: checkAppUpdateBean = " +
                        checkAppUpdateBean.toString());
                // An update is offered only when the reply code is 0 and the server's version_code
                // is strictly greater than the installed one. Equal or lower versions and nonzero
                // codes both lead to the is-latest toast when not silent.
                if (checkAppUpdateBean.getCode() == 0){
                    final int version_code = checkAppUpdateBean.getData().getVersion_code();
                    final String formal_v = checkAppUpdateBean.getData().getFormal_v();
                    final String update_url = checkAppUpdateBean.getData().getUpdate_url();
                    final String update_date = checkAppUpdateBean.getData().getUpdate_date();
                    final String update_info = checkAppUpdateBean.getData().getUpdate_info();
                    if (version_code > ScreenUtils.getVersionCode(context)) {
                        currentDialog = new AppUpdateDialog.Builder(context)
                                .setTitle(formal_v)
                                .setSubtitle(update_date)
                                .setMessage(update_info)
                                .setCallback(new AppUpdateDialog.Builder.UpdateListener() {
                                    @Override
                                    public void onUpdate() {
                                        // The file name is app_name, an underscore, formal_v and
                                        // ".apk": with app name "App" and version "1.2.0" it
                                        // becomes "App_1.2.0.apk". The ".apk" suffix is what
                                        // getMimeType reads on the API 23 path.
                                        downloadApk(context.getResources().getString(R.string.app_name) + "_" +
                                                formal_v + ".apk",
                                                update_url, context);
                                    }
                                }).build();
                        currentDialog.show();
                    } else {
                        if (!silent){
                            Toast.makeText(context, context.getResources().getString(R.string.is_latest_ver), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!silent){
                        Toast.makeText(context, context.getResources().getString(R.string.is_latest_ver), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Returns true only when the archive parses, lists at least one signature, declares this app's
     * package name, and has a signature set equal to the installed package's set. Both lists
     * become HashSets, so order and duplicates do not matter. A parse failure, missing signatures
     * or NameNotFoundException all give false. GET_SIGNATURES is deprecated, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    private static boolean isSignedAsThisApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        String packageName = context.getPackageName();
        if (!packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Takes the text after the last dot, lower-cased: "App_1.2.apk" gives "apk". A name with no
     * dot yields the whole name, because lastIndexOf returns -1 and +1 makes the start 0.
     * MimeTypeMap returns null for an unknown extension.
     */
    private static String getMimeType(File file) {
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }
    private static void installApkByFileProvider(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String packageName = ScreenUtils.getPackageName(context);
        Log.d("AppUpdateUtils", "install: packageName = " + packageName);
        Uri apkUri = FileProvider
                .getUriForFile(context, packageName, file);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static void installApk(Context context, String filePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApkByFileProvider(context, filePath);
        } else {
            File apkFile = new File(filePath);

            if (!apkFile.exists()) {
                return;
            }

            openApkFile(apkFile, context);
        }
    }

    @SuppressLint("WrongConstant")
    private static void openApkFile(File apkFile, Context context) {
        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        String type = getMimeType(apkFile);
        intent.setDataAndType(Uri.fromFile(apkFile), type);

        try {
            // If no activity accepts the intent or starting it fails in any other way, the
            // exception is printed and the install-failure toast is shown.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.install_failed_hint), Toast.LENGTH_SHORT).show();
        }

    }
}
