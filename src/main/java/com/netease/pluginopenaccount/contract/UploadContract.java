/*
 * Declares an upload contract whose Callbacks holds only a result listener. View2 runs the upload,
 * shows toasts and dialogs by string resource id, and has one init method for each layout variant.
 */
package com.netease.pluginopenaccount.contract;

import android.support.annotation.StringRes;

public interface UploadContract {

	interface Callbacks {
		interface UploadListener {

			void onUploadSuccess();

			void onUploadFail(int customCode, String message);

		}
	}

	interface View2 {
		void uploadImage();

		void goToBindCard();

		void onUploadImageSuccess();

		void onUploadImageFail(String message);

		void showToast(@StringRes int resId);

		void showLoading(String msg);

		void dismissLoading();

		void showCustomerDialog(@StringRes int resId);

		void initNjsLayout();

		void initSgeLayout();

		void initCommonOpenAccountLayout();

		void initHhtLayout();

		void initPmecLayout();

		void initUploadLayout();

	}
}
