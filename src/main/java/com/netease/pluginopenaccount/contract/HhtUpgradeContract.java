/*
 * Declares the contract for upgrading an account by partner id. The listener and View2 each report
 * general failure and fund shortage as separate cases, and both carry a custom code and a message.
 */
package com.netease.pluginopenaccount.contract;

public interface HhtUpgradeContract {

	interface Callbacks {
		void upgradeAccount(String partnerId);

		interface HhtUpgradeListener {

			void onUpgradeAccountSuccess();

			void onUpgradeAccountFail(int customCode, String message);

			void onHandleUpgradeAccountFundShortage(int customCode, String message);
		}
	}

	interface View2 {

		void showLoading(String message);

		void dismissLoading();

		void handleHhtUpgradeSuccess();

		void handleHhtUpgradeFail(int customCode, String message);

		void handleUpgradeAccountFundShortage(int customCode, String message);

	}
}
