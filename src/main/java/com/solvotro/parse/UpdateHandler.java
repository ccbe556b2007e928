/*
 * Runs update UI work on the thread whose Looper was current when it was created, reacting to
 * codes posted by DownloadThread and UpdateManager. Code 1 refreshes the progress bar and text
 * from progressPercent. Code 2 opens the downloaded package for installation. Code 3 builds and
 * shows the update prompt with its content list and two buttons. Other codes are ignored.
 */
package com.solvotro.parse;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.k_line.R;
import com.solvotro.base.adapter.PipeListAdapter;

import java.io.File;

final class UpdateHandler extends Handler
{
    final UpdateManager owner;
    
    UpdateHandler(UpdateManager manager)
    {
        owner = manager;
    }
    
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
                // 更新进度条
                owner.progressBar.setProgress(owner.progressPercent);
                int percent = owner.progressPercent;
                owner.progressText.setText("已下载：" + percent + "%");
                break;
            case 2:
                // 安装文件
                File file = new File(owner.downloadDir, (String)owner.updateInfo.get("name"));
                // Rebuilds the same path DownloadThread wrote to, from downloadDir and the name
                // entry. If that file does not exist, nothing happens.
                if(file.exists())
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The package-archive MIME type directs the view intent to the system
                    // installer. The URI is the absolute path with the file scheme.
                    intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                    owner.context.startActivity(intent);
                }
                break;
            case 3:
                // 显示更新提示对话框
                Dialog dlg = new Dialog(owner.context, R.style.dialog);
                View v = LayoutInflater.from(owner.context).inflate(R.layout.update, null);
                ImageButton cancel_btn = (ImageButton)v.findViewById(R.id.up_cancel);
                ImageButton ok_btn = (ImageButton)v.findViewById(R.id.up_ok);
                // Both listeners receive the dialog so each can dismiss it before either posting
                // message 6 or starting the download.
                cancel_btn.setOnClickListener(new CancelClickListener(owner, dlg));
                ok_btn.setOnClickListener(new UpdateClickListener(owner, dlg));

                dlg.setContentView(v);
                // Not cancelable, so the back key cannot close it and one of the two buttons must
                // be used.
                dlg.setCancelable(false);
                
                ListView list = (ListView) v.findViewById(R.id.update_list);
                // The whole content entry is passed as one string to PipeListAdapter, which
                // supplies the list rows.
                PipeListAdapter adapter = new PipeListAdapter(owner.context, (String)owner.updateInfo.get("content"));
                list.setAdapter(adapter);
                list.setDividerHeight(0);

                Window w = dlg.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                // Offsets the window vertically by -100 pixels from its gravity-based position, as
                // the download dialog also does.
                lp.y = -100;
                w.setAttributes(lp);
                // 显示对话框
                dlg.show();
                break;
        }
    }
}
