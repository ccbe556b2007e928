/*
 * Checks and sends feedback when the submit button is pressed. Fast repeated clicks are ignored,
 * and the content must not be empty. A non-empty contact must look like a phone number, a QQ
 * number or an email address. Only then is a UserAdviseThread started with the fragment's
 * resultHandler.
 */
package com.teltenor.ui;

import android.view.View;
import android.widget.Toast;

import com.teltenor.bankbind.UserAdviseThread;
import com.teltenor.util.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackFragment owner;

    FeedbackSubmitListener(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A fast repeat click falls into this empty branch and is dropped.
        if(CommonUtils.isFastClick()){
            //判断是否重复点击
        }else{
            // The content is checked as typed, without trimming. The contact is trimmed first.
            String content = owner.contentInput.getText().toString();
            String contact = owner.contactInput.getText().toString().trim();

            if ("".equals(content)) {
            	Toast.makeText(owner.getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
            	boolean legal = true;
            	
            	// An empty contact is allowed and is sent as an empty string.
            	if(!"".equals(contact)) {
            		//手机号
            		Pattern pPhone = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
            		//QQ
    				Pattern pQQ = Pattern.compile("^[1-9][0-9]{4,9}$");
    				//email
    				Pattern pEmail = Pattern.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(.[a-zA-Z0-9_-])");
    				// The phone rule here is stricter than on the bind page: after 18 only 0 or 5
    				// to 9 are accepted. QQ numbers must be 5 to 10 digits not starting with 0.
    				Matcher matchPhone = pPhone.matcher(contact);
    				Matcher matchQQ = pQQ.matcher(contact);
    				Matcher matchEmail = pEmail.matcher(contact);
    					
    				if(matchPhone.find() || matchQQ.find() || matchEmail.find()){
    					
    				}else{
    					legal = false;
    				}
    				
            	}
            	
            	if(legal)
                    new UserAdviseThread(owner.getActivity(), owner.resultHandler, contact, content).start();
                else
                	Toast.makeText(owner.getActivity(), "请填写正确的联系方式!", Toast.LENGTH_SHORT).show();
            }
        }

        
    }
}
