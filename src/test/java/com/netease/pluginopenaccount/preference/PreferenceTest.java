/*
 * Checks the plugin's stored data against the real SharedPreferences file of the Robolectric app:
 * AccountPreference must read and rewrite an older array form of the exchange-account list and
 * keep one entry per partner, and OpenCountCache must move the city and bank lists out of the
 * preference into files. account builds an NPMExchangeAccount through JsonSerializer from a
 * two-field JSON object.
 */
package com.netease.pluginopenaccount.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.param.NPMProvince;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    private static NPMExchangeAccount account(String partnerId, int status) {
        return (NPMExchangeAccount) JsonSerializer.getInstance().deserialize(
                "{\"partnerId\":\"" + partnerId + "\",\"status\":" + status + "}", NPMExchangeAccount.class);
    }

    @Test
    public void accountsAreKeptReplacedAndOldListsConverted() {
        Host.boot();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(BasePreference.FILE_NAME, Context.MODE_PRIVATE);
        // Seeds the older form directly, a bare JSON array under the account-list key, using
        // commit so it is written before the preference reads it.
        prefs.edit().putString(".exchangeaccountList", "[{\"partnerId\":\"sge\",\"status\":-1}]").commit();
        AccountPreference preference = AccountPreference.getInstance();
        assertEquals(-1, preference.getExchangeAccount("sge").getStatus());
        // Reading converts the stored value: it now starts with an object brace instead of the
        // array bracket.
        assertTrue(prefs.getString(".exchangeaccountList", "").startsWith("{"));

        // Saving njs twice replaces the first entry, so the list holds sge and njs, size 2, and
        // njs has the later status 2.
        preference.saveExchangeAccount(account("njs", 0));
        preference.saveExchangeAccount(account("njs", 2));
        // The saved accounts are still there after setContext on the same instance.
        preference.setContext(app);
        List<NPMExchangeAccount> accounts = preference.getAccounts().getAccountList();
        assertEquals(2, accounts.size());
        assertEquals(2, preference.getExchangeAccount("njs").getStatus());
        // An unknown partner gives null, not an empty account.
        assertNull(preference.getExchangeAccount("hht"));
    }

    @Test
    public void cityAndBankListsMoveOnceFromThePreferenceToFiles() {
        Host.boot();
        Application app = RuntimeEnvironment.getApplication();
        OpenCountCache cache = OpenCountCache.getInstance();
        List<NPMProvince> cities = cache.getCityList();
        List<NPMPartnerBank> banks = cache.getBankList();
        assertEquals("Guangdong", cities.get(1).getProvince());
        assertEquals(3, cities.get(1).getCityList().size());
        assertEquals("Bank Two", banks.get(1).getBankName());
        // After the cache read both lists are gone from AccountPreference, and the city list sits
        // in openCountCityLst.json under the files dir.
        assertNull(AccountPreference.getInstance().getCityList());
        assertNull(AccountPreference.getInstance().getBankList());
        assertTrue(new File(app.getFilesDir(), "openCountCityLst.json").length() > 0);

        // A second read after setContext still yields 4 provinces and 5 banks, matching the counts
        // PluginStartTest expects.
        cache.setContext(app);
        assertEquals(4, cache.getCityList().size());
        assertEquals(5, cache.getBankList().size());
    }
}
