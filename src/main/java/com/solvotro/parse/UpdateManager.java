/*
 * Drives the in-app update flow. checkUpdate compares the installed version code with the server's
 * and, if the server's is higher, has uiHandler show a prompt. Accepting the prompt opens a
 * download dialog that runs DownloadThread, while UpdateHandler shows progress and launches
 * installation. The package-private fields are the state these helper classes share: dialogs,
 * views, byte counters, download folder, cancel flag and the update map. When the update is not
 * needed or is declined, message 6 goes to the caller's result handler.
 */
package com.solvotro.parse;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.k_line.R;
import com.solvotro.ui.ProgressBarView;

import java.io.InputStream;
import java.util.HashMap;

public final class UpdateManager
{
    Context context;
    Handler uiHandler;
    Dialog progressDialog;
    /**
     * Written by DownloadThread and read by UpdateHandler. progressPercent is derived from the
     * other two after each chunk.
     */
    int downloadedBytes, totalBytes, progressPercent;
    ProgressBarView progressBar;
    TextView progressText;
    String downloadDir;
    /**
     * Set to true by CancelDownloadListener. DownloadThread checks it after writing each chunk.
     */
    boolean cancelled = false;
    private InputStream pendingStream = null;
    /**
     * Map with the string entries version, url, name and content. It is read by checkUpdate,
     * DownloadThread and UpdateHandler.
     */
    HashMap updateInfo;
    Handler resultHandler;
     
    public UpdateManager(Context context)
    {
        super();
        // The handler is created here, so the constructor must run on a thread with a Looper,
        // normally the UI thread, for the update messages to be handled there.
        uiHandler = new UpdateHandler(this);
        this.context = context;
    }
     
    /**
     * 获取当前程序的版本号
     */
    private static int getVersionCode(Context context)
    {
        // Stays 0 if the package is not found, so any positive server version then counts as
        // newer.
        int versionCode = 0;
        try
        {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
            getPackageInfo
            ("com.example.k_line", 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }
 
     
    /**
     * 显示软件下载对话框
     */
    public void showProgressDialog()
    {
        // 创建对话框
        progressDialog = new Dialog(context, R.style.DialogDownload);
        View v = LayoutInflater.from(context).inflate(R.layout.download, null);
        
        // 实例化控件
        progressBar = (ProgressBarView) v.findViewById(R.id.download_progress);
        ImageButton cancelBtn = (ImageButton) v.findViewById(R.id.up_cancel);
        progressText = (TextView) v.findViewById(R.id.download_text);
        cancelBtn.setOnClickListener(new CancelDownloadListener(this));

        // 设置对话框内容与位置
        progressDialog.setContentView(v);
        progressDialog.setCancelable(false);
        Window w = progressDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.y = -100;
        w.setAttributes(lp);

        // 显示对话框
        progressDialog.show();
    
        // Start download process
        DownloadThread dloadThread = new DownloadThread(this);
        // The thread starts only after progressDialog, progressBar and progressText exist, because
        // DownloadThread and UpdateHandler use them.
        dloadThread.start();

    }
      
    /**
     * 检查软件版本号
     * @param info {@link HashMap}
     * @param resultHandler {@link Handler}
     */
    public void checkUpdate(HashMap info, Handler resultHandler)
    {
        // Stored before the check so DownloadThread, UpdateHandler and CancelClickListener can
        // read them later.
        updateInfo = info;
        this.resultHandler = resultHandler;

        int versionCode = getVersionCode(context);

        // A null map does nothing: it shows no prompt and sends no message to resultHandler.
        if (updateInfo != null)
        {
            // The version entry must be a decimal string, otherwise Integer.valueOf throws
            // NumberFormatException. For example, with installed version 3, server "4" gives 4 > 3
            // and posts message 3, while server "3" sends 6 instead.
            int serverCode = Integer.valueOf((String)updateInfo.get("version"));
            if (serverCode > versionCode)
            {
                // 发送消息给handler
                uiHandler.sendEmptyMessage(3);
            }
            else
            {
                // 不用做操作直接返回
                if (resultHandler != null)
                {
                    Message msg = resultHandler.obtainMessage();
                    msg.what = 6;
                    resultHandler.sendMessage(msg);
                }
            }
        }
    }
}
