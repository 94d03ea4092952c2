package com.netease.pluginopenaccount.contract;

public interface AccountSubmitContract {

	interface Callbacks {
		/**
		 * Submit outcome. The fail path carries a custom code and a message.
		 */
		interface SubmitListener {

			void onSubmitSuccess();

			void onSubmitFail(int customCode, String message);
		}
	}

	interface View2 {

		void showLoading(String message);

		void dismissLoading();

		void onAccountSubmitSuccess();

		void onAccountSubmitFail(int customCode, String message);

		void showError(String message);
	}
}
