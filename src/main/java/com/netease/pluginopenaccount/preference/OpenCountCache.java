/*
 * Caches the city and bank lists as JSON files in app-private storage and falls back to
 * AccountPreference when a file is missing or empty. When a read finds no content, the list is
 * loaded from the preference and written to file, and a successful write then clears the
 * preference copy, so each list moves from preference to file once. The list methods do nothing
 * and return null while no context is set; writeFile and readFile need setContext to have been
 * called first.
 */
package com.netease.pluginopenaccount.preference;

import android.content.Context;
import android.text.TextUtils;

import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.param.NPMProvince;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class OpenCountCache {

	/**
	 * Created on the first getInstance call; every caller shares this one object and its context.
	 */
	private static OpenCountCache instance = null;

	protected Context context = null;

	/**
	 * 获取OpenCountCache实例
	 */
	public static OpenCountCache getInstance() {
		if (null == instance) {
			instance = new OpenCountCache();
		}
		return instance;
	}

	/**
	 * Writes to the shared instance and not to this object, so a context set through any reference
	 * is the one that every getInstance caller sees.
	 */
	public void setContext(Context cx) {
		instance.context = cx;
	}

	/**
	 * Replaces the whole file (MODE_PRIVATE, no append). IO errors are printed and give false. The
	 * default charset matches readFile.
	 */
	public boolean writeFile(String fileName, String content) {
		try {
			FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			outStream.write(content.getBytes());
			outStream.flush();
			outStream.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads the whole file in 1024-byte chunks and decodes it with the default charset. A missing
	 * file or an IO error gives an empty string, so a caller cannot tell either case apart from an
	 * empty file.
	 */
	public String readFile(String fileName) {
		try {
			FileInputStream ins = context.openFileInput(fileName);
			byte[] b = new byte[1024];
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int len = 0;
			while ((len = ins.read(b)) != -1) {
				outStream.write(b, 0, len);
			}
			ins.close();
			outStream.close();
			return new String(outStream.toByteArray());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public void saveCityList(List<NPMProvince> value) {
		if (context != null) {
			if (value == null) {
				// A null list leaves the file empty, and getCityList later treats that like a
				// missing file, falling back to the preference.
				writeFile("openCountCityLst.json", "");
			} else {
				// Only after a successful file write is the preference copy cleared, so the list is
				// kept in one place only.
				if (writeFile("openCountCityLst.json", JsonSerializer.getInstance().serialize(value))) {
					AccountPreference.getInstance().saveCityList(null);
				}
			}
		}
    }

    public List<NPMProvince> getCityList() {
        List<NPMProvince> list = null;
		if (context != null) {
			String json = readFile("openCountCityLst.json");
			if (!TextUtils.isEmpty(json)) {
				// Deserializes a List of NPMProvince elements, the same shape that saveCityList
				// serialized.
				list = JsonSerializer.getInstance().deserialize(json, List.class, NPMProvince.class);
			} else {
				// The file is empty or missing, so the list is loaded from the preference and
				// moved to file. If the preference also gives null, this writes an empty file and
				// returns null.
				list = AccountPreference.getInstance().getCityList();
				saveCityList(list);
			}
        }
        return list;
    }

	public void saveBankList(List<NPMPartnerBank> value) {
		if (context != null) {
			if (value == null) {
				writeFile("openCountBankLst.json", "");
			} else {
				if (writeFile("openCountBankLst.json", JsonSerializer.getInstance().serialize(value))) {
					AccountPreference.getInstance().saveBankList(null);
				}
			}
        }
    }

	public List<NPMPartnerBank> getBankList() {
        List<NPMPartnerBank> list = null;
		if (context != null) {
			String json = readFile("openCountBankLst.json");
			if (!TextUtils.isEmpty(json)) {
				list = JsonSerializer.getInstance().deserialize(json, List.class, NPMPartnerBank.class);
			} else {
				// Same fallback and move as in getCityList, applied to the bank file and the bank
				// preference.
				list = AccountPreference.getInstance().getBankList();
				saveBankList(list);
			}
        }
        return list;
    }
}
