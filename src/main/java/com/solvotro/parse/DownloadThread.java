/*
 * Downloads the update package into a download folder on external storage and reports progress
 * through UpdateManager's shared fields and uiHandler. Each chunk updates downloadedBytes and
 * progressPercent and posts message 1. Reaching the end of the stream posts message 2, which
 * UpdateHandler uses to open the file for installation. The loop also stops once
 * UpdateManager.cancelled is set. The progress dialog is dismissed both when storage is
 * unavailable and after the transfer ends.
 */
package com.solvotro.parse;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread
{
	final UpdateManager owner;
	
	DownloadThread(UpdateManager manager)
    {
        this.owner = manager;
    }
    
    public void run()
    {
        String path = null;
        // "mounted" is the external-storage state meaning it is readable and writable. Without it
        // there is nowhere to save, so the dialog is closed and nothing is downloaded.
        if (Environment.getExternalStorageState().equals("mounted"))
        {
            path = Environment.getExternalStorageDirectory() + "/";
            owner.downloadDir = path + "download";
        }
        else
        {
            // 取消下载对话框显示
            owner.progressDialog.dismiss();
            return;
        }
        try
        {
            URL url = new URL(
               (String)owner.updateInfo.get("url"));
            System.out.println("urlstr="+ (String)owner.updateInfo.get("url"));
            // 创建连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            owner.totalBytes = conn.getContentLength();
            System.out.println("length=" + owner.totalBytes);
            // 取得输入流
            InputStream is = conn.getInputStream();
            File tempDir = new File(owner.downloadDir);
            // mkdir creates only the last folder. Its parent is the external storage root.
            if (!tempDir.exists())
                    tempDir.mkdir() ;
            // 以更新信息中的名称命名APK文件
            File apkFile = new File(owner.downloadDir, (String)owner.updateInfo.get("name"));
            // 读取字节数
            int count = 0;
            FileOutputStream fos = new FileOutputStream(apkFile) ;  
            owner.downloadedBytes = 0;
            byte buffer[] = new byte[1024];
            do
            {
                // 更新下载的位置
                count = is.read(buffer);
                // read returns -1 at the end of the stream. With a non-empty buffer it does not
                // return 0, so this branch marks a finished download and asks the handler to
                // install.
                if (count <= 0)
                {
                    // 下载完成, 发送消息给handler
                    owner.uiHandler.sendEmptyMessage(2);
                    break;
                }
                owner.downloadedBytes += count;
                // Float division keeps the fraction that integer division would drop. For example,
                // 512 of 2048 bytes gives 0.25 * 100 = 25.
                owner.progressPercent = (int) (((float) owner.downloadedBytes / (float) owner.totalBytes) * 100);

                owner.uiHandler.sendEmptyMessage(1);
                // 写入文件
                fos.write(buffer, 0, count);
            }
            // 取消下载
            while(!owner.cancelled);
            // Reached after the end of the stream or after cancellation. On cancel, the partly
            // written file stays in the download folder.
            fos.close();
            // 关闭连接
            is.close();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // 取消下载对话框显示
        owner.progressDialog.dismiss();
    }
}
