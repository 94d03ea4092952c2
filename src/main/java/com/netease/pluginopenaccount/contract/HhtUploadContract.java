/*
 * Declares an image-upload contract: uploadImage takes a request string and a map of paths. View2
 * gets failure as a message only, without the listener's custom code.
 */
package com.netease.pluginopenaccount.contract;

import java.util.Map;

public interface HhtUploadContract {

	interface Callbacks {
		void uploadImage(String requestParam, Map<String, Object> loadPathMap);

		interface UploadListener {
			void onUploadSuccess();

			void onUploadFail(int customCode, String message);
		}
	}

	interface View2 {

		void initHhtLayout();

		void showLoading(String msg);

		void dismissLoading();

		void handleHhtUploadSuccess();

		void onUploadImageFail(String message);
	}
}
