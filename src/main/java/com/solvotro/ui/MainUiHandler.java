/*
 * Handler that applies background results to MainActivity's views on the handler's thread, reading
 * each case's input from msg.obj or from activity fields such as userData and loadingDialog.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvotro.R;
import com.solvotro.base.ActionType;
import com.solvotro.service.ServiceUtils;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Main screen updates: 0 is a failure toast, 1 stores the zone list, 2 refreshes the profile, 3
 * passes a response on, 95 launches a game and 96 reports a network error.
 */
final class MainUiHandler extends Handler {
    final MainActivity activity;

    MainUiHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "获取最新专区信息失败！", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // msg.obj must be a List; it is stored with an unchecked cast and shown at once.
                activity.areas = (List) msg.obj;
                activity.showAreas();
                break;
            case 2:
            	activity.uidView.setText(activity.userData.getUserId());
            	activity.nameView.setText(activity.userData.getUserName());
            	activity.goldView.setText("金币："+activity.userData.getGold());
            	activity.profitView.setText("盈利："+activity.userData.getTotalProfit());
				
            	// The icon map is initialised before the lookup; a figure key missing from the map
            	// falls back to the level-one icon.
            	ServiceUtils.initIconMap();
            	if (ServiceUtils.iconMap.get(activity.userData.getFigureKey())==null) {
            		activity.levelIcon.setImageResource(R.drawable.level_one_icon);
				}else {
					activity.levelIcon.setImageResource((Integer) ServiceUtils.iconMap.get(activity.userData.getFigureKey()));
				}
				
				break;
            case 3:
            	SoapObject message = (SoapObject) msg.obj;
			    MainActivity.handleResponse(activity, message);
                break;
            case 95:
                if (activity.loadingDialog!=null&&activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
                // msg.obj is "type,requestCode": for "2,7" the game starts as SSALE with request
                // code 7. A type outside 1 to 3 launches nothing, though the dialog is still
                // dismissed.
                String[] info =((String) msg.obj).split(",");
                int typeType = Integer.valueOf(info[0]);
                int requestCode = Integer.valueOf(info[1]);
                if (1==typeType) {
                	activity.launchGame(ActionType.STAN, "", requestCode);
				}else if (2==typeType) {
	            	activity.launchGame(ActionType.SSALE, "", requestCode);
				}else if (3==typeType) {
					activity.launchGame(ActionType.SPACE, "", requestCode);
				}
           	  break;
            case 96:
            	if (activity.loadingDialog!=null&&activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
            	// Unlike 95, this case leaves the main screen open after the toast.
            	Toast.makeText(activity, "网络异常,连接服务器失败!", Toast.LENGTH_SHORT).show();
            	break;
       
        }
        super.handleMessage(msg);
    }
}
