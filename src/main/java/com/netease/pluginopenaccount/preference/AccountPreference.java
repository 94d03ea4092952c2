/*
 * Stores open-account data in SharedPreferences as JSON: province/city lists, partner bank lists,
 * exchange accounts keyed by partner id, and a comma-joined trade-login string. Each method first
 * calls checkPrefs() and does nothing, or returns null or empty, when prefs is still null
 * afterwards. Exchange accounts live under one key as a serialized NPMAccounts. getAccounts
 * rewrites a value there that fails to parse as NPMAccounts, and saveExchangeAccount reads that
 * object, replaces or appends by partner id and writes it all back. Writes go through apply(), so
 * they finish asynchronously.
 */
package com.netease.pluginopenaccount.preference;

import android.content.SharedPreferences;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.param.NPMProvince;
import com.netease.pluginopenaccount.http.response.NPMAccounts;

import java.util.ArrayList;
import java.util.List;

public class AccountPreference extends BasePreference {

	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile AccountPreference instance = null;

	private AccountPreference() {

	}
	
	public static AccountPreference getInstance() {
		
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both saw null from each creating an instance.
		if(instance == null){
			synchronized (AccountPreference.class) {
				if(instance == null){
					instance = new AccountPreference();
				}
			}
		}
		
		return instance;
	}
	
	
	
	public void saveCityList(List<NPMProvince> cityList) {
		checkPrefs();
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (cityList == null) {
				// Putting null removes the key in SharedPreferences, so a later getCityList
				// returns null instead of stale data.
				editor.putString("open_account_city_list", null);
			} else {
				editor.putString("open_account_city_list", JsonSerializer.getInstance().serialize(cityList));
			}
			editor.apply();
		}
	}

	public List<NPMProvince> getCityList() {
		checkPrefs();
		List<NPMProvince> resultCityList = null;
		if (prefs != null) {
			String json = prefs.getString("open_account_city_list", null);
			if (json != null) {
				// The deserializer is given the element class, so the list holds NPMProvince
				// objects; the cast to the generic type is unchecked.
				resultCityList = (List<NPMProvince>) JsonSerializer.getInstance().deserialize(json, List.class, NPMProvince.class);
			}
		}

		return resultCityList;
	}

	public void saveBankList(List<NPMPartnerBank> bankList) {
		checkPrefs();
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (bankList == null) {
				editor.putString("open_account_bank_list", null);
			} else {

				editor.putString("open_account_bank_list", JsonSerializer.getInstance().serialize(bankList));
			}
			editor.apply();
		}
	}

	public List<NPMPartnerBank> getBankList() {
		checkPrefs();
		List<NPMPartnerBank> resultBankList = null;
		if (prefs != null) {
			String json = prefs.getString("open_account_bank_list", null);
			if (json != null) {
				resultBankList = (List<NPMPartnerBank>) JsonSerializer.getInstance().deserialize(json, List.class, NPMPartnerBank.class);
			}
		}

		return resultBankList;
	}

	/**
	 * Linear scan; returns the first stored account whose partner id equals partnerId, or null for
	 * an empty id, missing prefs or no match.
	 */
	public NPMExchangeAccount getExchangeAccount(String partnerId) {
		if (!Tools.isEmpty(partnerId)) {
			checkPrefs();
			if (prefs != null) {
				NPMAccounts accounts = getAccounts();
				if (accounts != null && accounts.getAccountList() != null) {
					for (NPMExchangeAccount account : accounts.getAccountList()) {
						if (partnerId.equals(account.getPartnerId()))
							return account;
					}
				}
			}
		}
		return null;
	}

	public NPMAccounts getAccounts() {
		checkPrefs();

		List<NPMExchangeAccount> list = null;
		NPMAccounts accounts = null;
		if (prefs != null) {
			String json = prefs.getString(".exchangeaccountList", null);
			if (json != null) {
				try {
					// A value that parses as NPMAccounts returns here; any exception falls through
					// to the list-based read below.
					accounts = (NPMAccounts) JsonSerializer.getInstance().deserialize(json, NPMAccounts.class);
					return accounts;
				} catch (Exception e) {
					// older data was stored as a plain list of accounts
					list = loadAccountList();

					accounts = new NPMAccounts();
					accounts.setAccountList(list);

					// Writing the wrapped list back means the next read parses as NPMAccounts
					// directly and skips this fallback.
					saveAccounts(accounts);
				}
			}
		}

		// Null when the key is absent or prefs is unavailable.
		return accounts;
	}

	private List<NPMExchangeAccount> loadAccountList() {

		checkPrefs();
		List<NPMExchangeAccount> list = null;
		if (prefs != null) {
			String json = prefs.getString(".exchangeaccountList", null);
			if (json != null) {
				list = (List<NPMExchangeAccount>) JsonSerializer.getInstance().deserialize(json, List.class, NPMExchangeAccount.class);
			}
		}
		return list;
	}

	public void saveAccounts(NPMAccounts accounts) {

		checkPrefs();
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (accounts == null) {
				editor.putString(".exchangeaccountList", null);
			} else {
				editor.putString(".exchangeaccountList", JsonSerializer.getInstance().serialize(accounts));
			}
			editor.apply();
		}
	}


	public void saveExchangeAccount(NPMExchangeAccount account) {
		checkPrefs();
		if (prefs != null && account != null) {
			NPMAccounts accounts = getAccounts();
			if (accounts == null) {
				accounts = new NPMAccounts();
				accounts.setAccountList(new ArrayList<NPMExchangeAccount>());
			}
			// Stays -1 when no stored account has the same partner id.
			int accountIndex = -1;
			for (int i = 0; i < accounts.getAccountList().size(); i++) {
				NPMExchangeAccount currAccount = accounts.getAccountList().get(i);
				if (account.getPartnerId().equals(currAccount.getPartnerId())) {
					accountIndex = i;
					break;
				}
			}
			// A match is replaced in place, keeping list order; otherwise the account is appended,
			// so each partner id appears once.
			if (accountIndex >= 0 && accountIndex < accounts.getAccountList().size()) {
				accounts.getAccountList().set(accountIndex, account);
			} else if (accountIndex == -1) {
				accounts.getAccountList().add(account);
			}
			saveAccounts(accounts);
		}

	}


	private String getTradeLogin() {
		checkPrefs();
		if (prefs != null) {
			// Empty string, not null, when nothing is stored.
			return prefs.getString("trade_login", "");
		}
		return "";

	}


	public void removeTradeLogin(String removeValue) {
		checkPrefs();
		if (prefs != null) {
			String tradelogin = getTradeLogin();
			if (!Tools.isEmpty(tradelogin)) {
				// Example: stored ",a,b,a" with removeValue "a" splits into "", "a", "b", "a"; the
				// empty entry and both "a" entries are dropped, leaving ",b". Each kept entry gets
				// a leading comma, and removing every entry stores "".
				String[] loginArray = tradelogin.split(",");
				StringBuffer sb = new StringBuffer();
				for (String login : loginArray) {
					if (!removeValue.equals(login) && Tools.isNotEmpty(login)) {
						sb.append("," + login);
					}
				}
				// The rebuilt string is written even when nothing matched.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("trade_login", sb.toString());
				editor.apply();

			}
		}
	}

}
