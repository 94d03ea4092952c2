package com.netease.pluginopenaccount.contract;

import com.netease.pluginopenaccount.http.param.LegacyBindcardParam;
import com.netease.pluginopenaccount.http.param.SendSMSMobParam;
import com.netease.pluginopenaccount.http.param.VerifySMSMobParam;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.response.LegacyBindcardResponse;
import com.netease.pluginopenaccount.http.response.SendSMSMobResponse;

/**
 * Contract for the bind-card screen. Callbacks receives request results, and View2 lists what the
 * screen has to show or do.
 */
public interface BindCardContract {

	interface Callbacks {
		void getBankCardInfoByNum(String bankCardNo);

		void sendSms(SendSMSMobParam param);

		void verifySms(VerifySMSMobParam param);

		void oldUserBindCard(LegacyBindcardParam param);

		void changeCardSign(String partnerId, String bankId, String bankCardNo, String bankPhone, String bankCityId);

		void verifyChangeCard(String partnerId, String smsCode);

		/**
		 * Each request has a success and a fail method. The fail methods pass a custom code along
		 * with a message.
		 */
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
		 * The two boolean flags choose whether the dialog shows set-password and call options.
		 */
		public void showAlertDialog(String message, String title, String nickName, boolean isShowSetPassword, boolean isShowCall);

		public void verifySMS();

		public void verifyChangeCard();

		public void handleError(int customCode, String message);

		public void handleGetBankInfoByNumFail(int customCode, String message);

		public void handleGetBankInfoByNumSuccess(NPMPartnerBank partnerBankInfo);

	}

	/**
	 * Plain holder for the bind-card fields. No setter checks or trims its input, so any field
	 * stays null until it is set.
	 */
	public static class CardForm {
		private String cardNo;
		private String phone;
		private String name;
		private String idNumber;
		private String bankName;
		private String province;
		private String city;
		private String branch;

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public void setIdNumber(String idNumber) {
			this.idNumber = idNumber;
		}

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getBranch() {
			return branch;
		}

		public void setBranch(String branch) {
			this.branch = branch;
		}
	}
}
