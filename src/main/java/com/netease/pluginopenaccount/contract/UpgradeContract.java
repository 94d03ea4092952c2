/*
 * Declares an account-upgrade contract keyed by partner id. Success carries a result description
 * string, and fund shortage is reported apart from other failures, each with a code and a message.
 */
package com.netease.pluginopenaccount.contract;

public interface UpgradeContract {

	interface Callbacks {
		void upgradeAccount(String partnerId);

		interface UpgradeListener {

			void upgradeSuccess(String resultDesc);

			void upgradeFail(int customCode, String message);

			void upgradeAccountFundShortage(int customCode, String message);

		}
	}

	interface View2 {

		void showLoading(String message);

		void dismissLoading();

		void handleUpgradeRequestSuccess();

		void handleUpgradeAccountFundShortage(int customCode, String message);

		void showError(String message);

	}
}
