/*
 * Declares the account-submit contract: Callbacks takes an OpenAccountParam, SubmitListener
 * reports success or a coded failure, and View2 shows loading, the result and errors.
 */
package com.netease.pluginopenaccount.contract;

import com.netease.pluginopenaccount.http.param.OpenAccountParam;

public interface AccountSubmitContract {

	interface Callbacks {
		void submitAccountInfo(OpenAccountParam param);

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
