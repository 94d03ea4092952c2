/*
 * Holds a bank card number and builds a query to getBankCardInfoByNo.do. The number goes into the
 * URL as a query parameter rather than into a request body. getPath and get both consult the
 * static $ledeIncementalChange hook before running their own code.
 */
package com.netease.pluginopenaccount.http.request;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.HttpUrl;

public class GetBankCardInfoByNumRequest extends RequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String mBankNum; // 银行卡号

    /**
     * The bankCardNo argument is stored as mBankNum and sent as the bankCardNo query parameter.
     */
    public GetBankCardInfoByNumRequest(String bankCardNo) {
        mBankNum = bankCardNo;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454, new Object[0]);
        }

        return "https://finance.example/interfaces/common/integration/getBankCardInfoByNo.do";
    }

    /**
     * Adds to the HttpUrl.Builder the caller passes in and returns nothing. When the call is
     * patched, it returns without adding the parameter.
     */
    public void get(HttpUrl.Builder httpBuilder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{httpBuilder})) {
            $ledeIncementalChange.accessDispatch(this, -244459514, new Object[]{httpBuilder});
            return;
        }

        // The key is bankCardNo, even though the field is named mBankNum.
        httpBuilder.addQueryParameter("bankCardNo",mBankNum);
    }

}
