/*
 * Calls OpenAccountService against the in-process server and checks the answer, the login fields
 * it sends, and that every callback runs on the main looper. onMain is written inside the
 * callbacks and read by the tests after the await, and query wraps queryOpenAccount so each call
 * returns its AccountResponse.
 */
package com.netease.pluginopenaccount.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.pluginopenaccount.http.response.AccountResponse;
import com.netease.pluginopenaccount.http.response.QueryOpenAccountTabInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import host.Host;
import host.server.Server;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountServiceTest {
    private boolean onMain;

    @Test
    public void aServiceRequestReachesTheServerAndAnswersOnTheMainThread() {
        Host.boot();
        AtomicReference<QueryOpenAccountTabInfoResponse> got = new AtomicReference<>();
        OpenAccountService.getInstance().queryOpenAccountTabInfo("njs", response -> {
            // Records the callback's thread; the assertion reads it only after the await has seen
            // the response.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            got.set((QueryOpenAccountTabInfoResponse) response);
        });
        assertTrue(Host.await(() -> got.get() != null));
        assertTrue(onMain);
        assertEquals(200, got.get().getRetCode());
        assertEquals(Server.config.path("notices").path("njs").path("desc").asText(), got.get().getRet().getDesc());
        // Here login_id and login_token both travel as plain POST fields.
        Map<String, String> sent = Server.received.get("POST /interfaces/mobapp/trade/account/queryOpenAccountTabInfo.do");
        assertEquals("u1001", sent.get("login_id"));
        assertEquals("tk-7d41c2", sent.get("login_token"));
    }

    @Test
    public void queryOpenAccountGivesTheSignedInUsersAccountsAndOthers411() {
        Host.boot();
        // account builds the server-side record; the LinkedHashMap keeps its fields in insertion
        // order.
        Server.state().accounts.put("njs", account("njs", "3100000042", 2));
        Server.state().accounts.put("hht", account("hht", "3100000043", 3));
        // Two accounts exist but only the one for hht comes back, with its own firmId and status.
        AccountResponse mine = query("hht");
        assertTrue(onMain);
        assertEquals(200, mine.getRetCode());
        List<NPMExchangeAccount> list = mine.getRet().getAccountList();
        assertEquals(1, list.size());
        assertEquals("3100000043", list.get(0).getFirmId());
        assertEquals(3, list.get(0).getStatus());

        // Once the server's token no longer matches the client's, the call answers 411; signing
        // out gives the same code, and in both cases the callback still receives a response whose
        // code can be read.
        Server.state().loginToken = "tk-other";
        assertEquals(411, query(null).getRetCode());
        Host.login.signOut();
        assertEquals(411, query(null).getRetCode());
    }

    private AccountResponse query(String partnerIds) {
        AtomicReference<AccountResponse> got = new AtomicReference<>();
        OpenAccountService.getInstance().queryOpenAccount((response, error) -> {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            got.set(response);
        }, partnerIds);
        assertTrue(Host.await(() -> got.get() != null));
        return got.get();
    }

    private static Map<String, Object> account(String partnerId, String firmId, int status) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("partnerId", partnerId);
        account.put("firmId", firmId);
        account.put("status", status);
        return account;
    }
}
