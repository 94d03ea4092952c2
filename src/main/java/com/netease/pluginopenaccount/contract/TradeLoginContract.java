/*
 * Declares a contract whose Callbacks holds only an upload result listener and no request methods;
 * View2 shows loading, dialogs and login navigation.
 */
package com.netease.pluginopenaccount.contract;

public interface TradeLoginContract {

	interface Callbacks {
		interface UploadListener {

			void onUploadSuccess();

			void onUploadFail(int customCode, String message);

		}
	}

	interface View2 {

		void showLoading();

		void hideLoading();

		void showSuccessDialog(String message);

		void showErrDialog(String message);

		void goToTradeLogin();

		void goToUrsLogin();
	}
}
