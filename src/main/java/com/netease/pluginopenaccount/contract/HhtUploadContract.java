package com.netease.pluginopenaccount.contract;

public interface HhtUploadContract {

	interface Callbacks {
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

		/**
		 * The view failure takes only a message, while the listener failure also gets a code.
		 */
		void onUploadImageFail(String message);
	}
}
