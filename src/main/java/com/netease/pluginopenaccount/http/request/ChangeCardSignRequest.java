/*
 * Carries the new card's details, which the constructor takes and post later reads, and builds the
 * request for changeCardSign.do. getPath gives the fixed URL. post turns the fields into a String
 * map, tags it with changeType "1", and hands it to the inherited addEncryptedParam to build the
 * body. Both methods, and _access$super, go through the static $ledeIncementalChange hook.
 */
package com.netease.pluginopenaccount.http.request;

import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginopenaccount.http.EncryptRequestBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Posts the new card's bank id, card number, reserved phone and city to changeCardSign.do, with
 * the parameters passed through addEncryptedParam.
 */
public class ChangeCardSignRequest extends EncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String mPartnerId; // 业务方
    private String mBankId;
    private String mBankCardNo; // 银行卡号
    private String mBankPhone; //银行预留手机号
    private String mBankCityId; // 城市编码

    /**
     * Sent as changeType on every call; VerifyChangeCardRequest sends the same value in the
     * matching verification step.
     */
    private static final String TYPE_WITH_HOLD_GOODS = "1";

    public ChangeCardSignRequest(String partnerId,
                                 String bankId,
                                 String bankCardNo,
                                 String bankPhone,
                                 String bankCityId) {
        mPartnerId = partnerId;
        mBankId = bankId;
        mBankCardNo = bankCardNo;
        mBankPhone = bankPhone;
        mBankCityId = bankCityId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454, new Object[0]);
        }

        return "https://finance.example/interfaces/mobapp/trade/card/changeCardSign.do";
    }

    @Override
    public RequestBody post() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949667321, new Object[0])) {
            return (RequestBody) $ledeIncementalChange.accessDispatch(this, -1949667321, new Object[0]);
        }

        Map<String, String> entity = new HashMap<String, String>();
        entity.put("partnerId", mPartnerId);
        // The bank id passed to the constructor goes out under the key bankName.
        entity.put("bankName", mBankId);
        entity.put("bankCardNo", mBankCardNo);
        entity.put("bankPhone", mBankPhone);
        // The city code is the only optional entry. A null or "" value leaves out the key, while
        // the other fields are put even when null.
        if (!TextUtils.isEmpty(mBankCityId)) {
            entity.put("bankCityId", mBankCityId);
        }
        entity.put("changeType", TYPE_WITH_HOLD_GOODS);

        // Builds the body from the builder that addEncryptedParam returns for this map.
        return addEncryptedParam(entity).build();
    }

    // Lets a hot patch call the superclass implementation of post().
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the post id maps to super.post(); any other id returns null, and target and args
        // are ignored.
        return methodId == -1949667321 ? super.post() : null;
    }
}
