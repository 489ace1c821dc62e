/*
 * Receives the result of an update check started from MoreFragment and turns each status into a UI
 * action: an update dialog when one is available, otherwise a short toast on the fragment's host
 * activity.
 */
package com.hn.client.ui;

import com.hn.client.util.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener {
	
	final MoreFragment fragment;
	
	AppUpdateListener(MoreFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// A status other than 0 to 3 matches no case and gives the user no feedback.
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(fragment.getHostActivity(), updateInfo);
			break;
		case 1: // has no update
			ToastUtils.show(fragment.getHostActivity(), "暂时没有更新");
			break;
		case 2: // none wifi
			ToastUtils.show(fragment.getHostActivity(), "没有wifi连接， 只在wifi下更新");
			break;
		case 3: // time out
			ToastUtils.show(fragment.getHostActivity(), "检查超时");
			break;
		}
	}
}
