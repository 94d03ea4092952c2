/*
 * Declares the card-binding contract and a form holder. Callbacks lists the requests: a card
 * lookup by number, sending and verifying an SMS, legacy-user binding and a two-call card change.
 * Listener has one success and one fail method for each request, and every failure carries a
 * custom code and a message. View2 lists the screen's side: loading state, SMS button refresh and
 * timer reset, dialogs, password setup and error handling. CardForm holds the mobile, cert and
 * card numbers, each in a plain and an encrypted copy, plus bank and city ids.
 */
package com.netease.pluginopenaccount.contract;

import com.netease.pluginopenaccount.http.param.LegacyBindcardParam;
import com.netease.pluginopenaccount.http.param.SendSMSMobParam;
import com.netease.pluginopenaccount.http.param.VerifySMSMobParam;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.response.LegacyBindcardResponse;
import com.netease.pluginopenaccount.http.response.SendSMSMobResponse;

public interface BindCardContract {

	interface Callbacks {
		void getBankCardInfoByNum(String bankCardNo);

		void sendSms(SendSMSMobParam param);

		void verifySms(VerifySMSMobParam param);

		void oldUserBindCard(LegacyBindcardParam param);

		/**
		 * Takes the card details as separate strings rather than as a param object, unlike
		 * sendSms, verifySms or oldUserBindCard.
		 */
		void changeCardSign(String partnerId, String bankId, String bankCardNo, String bankPhone, String bankCityId);

		/**
		 * Takes only the partner id and an SMS code, with no card details.
		 */
		void verifyChangeCard(String partnerId, String smsCode);

		public interface Listener {
			public void onSendSmsSuccess(SendSMSMobResponse mobResponse);

			public void onSendSmsFail(int customCode, String message);

			public void onVerifySmsSuccess();

			public void onVerifySmsFail(int customCode, String message);

			public void onOldUserBindCardSuccess(LegacyBindcardResponse response);

			public void onOldUserBindCardFail(int customCode, String message);

			public void onChangeCardSignSuccess();

			public void onChangeCardSignFail(int customCode, String message);

			public void onVerifyChangeCardSuccess();

			public void onVerifyChangeCardFail(int customCode, String message);

			/**
			 * Success hands back an NPMPartnerBank, the same type that
			 * View2.handleGetBankInfoByNumSuccess takes.
			 */
			public void onGetBankInfoByNumSuccess(NPMPartnerBank bank);

			public void onGetBankInfoByNumFail(int customCode, String message);

		}

	}

	interface View2 {

		public void showLoading(String message);

		public void hideLoading();

		public void refreshSmsBtn();

		public void resetTime();

		public void oldUserBindCard();

		public void handleOldUserBindCardFail(int customCode, String message);

		public void goToSetPassword(String token);

		/**
		 * The message, title and nick name come with two flags, isShowSetPassword and isShowCall,
		 * which are passed in separately for each call.
		 */
		public void showAlertDialog(String message, String title, String nickName, boolean isShowSetPassword, boolean isShowCall);

		public void verifySMS();

		public void verifyChangeCard();

		public void handleError(int customCode, String message);

		public void handleGetBankInfoByNumFail(int customCode, String message);

		public void handleGetBankInfoByNumSuccess(NPMPartnerBank partnerBankInfo);

	}

	/**
	 * Plain mutable holder with no checks: each setter stores its value as given, null included.
	 * The plain and encrypted copies of a number sit in separate fields, and nothing here keeps
	 * them in step.
	 */
	public static class CardForm {
		private String mobile;
		/**
		 * Kept apart from mobile, so setting one never changes the other.
		 */
		private String encryptedMobile;
		private String certNo;
		private String encryptedCertNo;
		private String bankId;
		private String bankCardNo;
		private String encryptedBankCardNo;
		private String bankCityId;

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getEncryptedMobile() {
			return encryptedMobile;
		}

		public void setEncryptedMobile(String encryptedMobile) {
			this.encryptedMobile = encryptedMobile;
		}

		public String getCertNo() {
			return certNo;
		}

		public void setCertNo(String certNo) {
			this.certNo = certNo;
		}

		public String getEncryptedCertNo() {
			return encryptedCertNo;
		}

		public void setEncryptedCertNo(String encryptedCertNo) {
			this.encryptedCertNo = encryptedCertNo;
		}

		public String getBankId() {
			return bankId;
		}

		public void setBankId(String bankId) {
			this.bankId = bankId;
		}

		public String getBankCardNo() {
			return bankCardNo;
		}

		public void setBankCardNo(String bankCardNo) {
			this.bankCardNo = bankCardNo;
		}

		public String getEncryptedBankCardNo() {
			return encryptedBankCardNo;
		}

		public void setEncryptedBankCardNo(String encryptedBankCardNo) {
			this.encryptedBankCardNo = encryptedBankCardNo;
		}

		public String getBankCityId() {
			return bankCityId;
		}

		public void setBankCityId(String bankCityId) {
			this.bankCityId = bankCityId;
		}
	}
}
