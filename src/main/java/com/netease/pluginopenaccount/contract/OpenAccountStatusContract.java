package com.netease.pluginopenaccount.contract;

public interface OpenAccountStatusContract {

	interface Callbacks {
		void getAccountInfo();

		void queryWhiteList(String partnerId);

		void queryPartnerMaintain(String partnerId, int accountType);

		interface StatusListener {
			/**
			 * The open right from the whitelist query comes through as one raw string.
			 */
			void onQueryWhiteListSuccess(String openRight);

			void onQueryWhiteListFail(int customCode, String message);

			void onPartnerMaintainSuccess();

			void onPartnerMaintainFail(int customCode, String message);

			/**
			 * Carries only the sge payment flag, with no code or message, unlike the fail callbacks.
			 */
			void handleAccountStatus(boolean sgePaymentOn);

		}

	}

	interface View2 {

		void showLoading();

		void hideLoading();

		void openWeb(String url);

		void finishActivity();

		void showDialog(String msg);

		void goToWaitingActivity(String partnerId, boolean needCheckPayStatus);

		void goToOpenAccount(String partnerId);

		void showSignedToast(String msg);

		void showPmecShutDialog();
	}
}
