// Stand-in for the open-account server: the endpoints, each answer computed from the request and the user's state.
package host.server;

import org.codehaus.jackson.JsonNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Api {

    private static final long SMS_TTL = 300_000;
    private static final Random RANDOM = new SecureRandom();
    private static long firmIds = 3100000000L;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static Map<String, Object> reply(int code, String desc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("retCode", code);
        reply.put("retDesc", desc);
        reply.put("errorDesc", desc);
        return reply;
    }

    private static Map<String, Object> ok(Object ret) {
        Map<String, Object> reply = reply(200, "");
        reply.put("ret", ret);
        return reply;
    }

    static Map<String, Object> answer(Server.Req r) throws Exception {
        try {
            return route(r);
        } catch (Fail f) {
            return reply(f.code, f.getMessage());
        }
    }

    private static Map<String, Object> route(Server.Req r) throws Exception {
        switch (r.host + r.path.replaceFirst("^/interfaces/", "/")) {
            case "finance.example/mobapp/integration/sendSMSMob.do": return sendSms(r);
            case "finance.example/mobapp/integration/verifySMSMob.do": return verifySms(r);
            case "finance.example/common/integration/queryPartnerMaintaince.do": return maintenance(r);
            case "finance.example/mobapp/trade/account/integration/openAccount.do": return openAccount(r);
            case "finance.example/mobapp/trade/account/integration/legacyBindcard.do": return legacyBind(r);
            case "finance.example/mobapp/trade/account/integration/queryOpenAccount.do": return accounts(r);
            case "finance.example/mobapp/trade/account/queryOpenAccountTabInfo.do":
                return ok(Server.config.path("notices").get(need(r, "partnerId")));
            case "finance.example/mobapp/trade/card/changeCardSign.do": return changeCardSign(r);
            case "finance.example/mobapp/trade/card/verifyChangeCard.do": return verifyChangeCard(r);
            case "finance.example/common/integration/getBankCardInfoByNo.do": return cardInfo(r);
            case "finance.example/mobapp/trade/account/integration/promoteAccount.do": return promote(r);
            case "finance.example/mobapp/trade/promoteDetail.do": return promoteDetail(r);
            case "finance.example/common/queryCommodityInfo": return commodities(r);
            case "finance.example/mobapp/account/queryWhiteList": return whiteList(r);
            case "trade.example/mobapp/img/integration/upload.do":
            case "trade.example/mobapp/img/integration/reUpload.do":
            case "api.example/mobapp/img/integration/upload.do":
            case "api.example/mobapp/img/integration/reUpload.do": return upload(r);
            case "api.example/mobapp/trade/card/uploadFiles.do": return uploadFiles(r);
            default: throw new Fail(404, "No such service: " + r.host + r.path);
        }
    }

    private static State user(Server.Req r) {
        State s = Server.USERS.get(r.get("login_id"));
        if (s == null || !s.loginToken.equals(r.get("login_token"))) {
            throw new Fail(411, "Please sign in again.");
        }
        return s;
    }

    private static void tradeSession(State s, String partnerId) {
        if (!Server.config.path("partners").has(partnerId)) {
            throw new Fail(400, "Unknown partner " + partnerId + ".");
        } else if (s.tradeLoginExpired.contains(partnerId)) {
            throw new Fail(436, "Please log in to trade again.");
        }
    }

    private static String need(Server.Req r, String key) {
        String value = r.get(key);
        if (value.isEmpty()) {
            throw new Fail(400, "Missing " + key + ".");
        }
        return value;
    }

    /** The plain value, or the one behind the server's "*Encry" form. */
    private static String value(Server.Req r, String key) {
        String encrypted = r.get(key + "Encry");
        if (!r.get(key).isEmpty() || encrypted.isEmpty()) {
            return need(r, key);
        }
        try {
            return Server.decrypt(encrypted);
        } catch (Exception e) {
            throw new Fail(400, "Invalid " + key + "Encry.");
        }
    }

    private static int num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static String mask(String value) {
        int n = value.length();
        return n < 8 ? value : value.substring(0, 3) + "*".repeat(n - 7) + value.substring(n - 4);
    }

    private static void checkIdentity(State s, String name, String certNo) {
        if (name.isEmpty() || !certNo.matches("\\d{17}[\\dXx]|\\d{15}")
                || !s.certNo.isEmpty() && !s.certNo.equalsIgnoreCase(certNo)
                || !s.realname.isEmpty() && !s.realname.equals(name)) {
            throw new Fail(520, "The name or ID number is wrong.");
        }
    }

    private static JsonNode bin(String cardNo) {
        if (!cardNo.matches("\\d{12,19}")) {
            throw new Fail(400, "Invalid bank card number.");
        }
        for (int n = cardNo.length(); n > 0; n--) {
            JsonNode bin = Server.bins.get(cardNo.substring(0, n));
            if (bin != null) {
                return bin;
            }
        }
        throw new Fail(404, "Unknown bank card.");
    }

    private static void checkCard(String cardNo, String bankId) {
        JsonNode bin = bin(cardNo);
        if (!bin.path("bankId").asText().equals(bankId) || "credit".equals(bin.path("cardType").asText())) {
            throw new Fail(400, "The card is not a debit card of the chosen bank.");
        }
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "Invalid mobile number.");
        }
        return mobile;
    }

    private static State.Sms sms(State s, String to, Map<String, String> fields) {
        State.Sms sms = new State.Sms();
        sms.to = to;
        sms.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.expires = System.currentTimeMillis() + SMS_TTL;
        sms.fields = fields;
        s.lastSmsCode = sms.code;
        System.out.println("[sms] " + to + ": " + sms.code);
        return sms;
    }

    private static State.Sms checkSms(State.Sms sms, String code, String partnerId) {
        if (sms == null || System.currentTimeMillis() > sms.expires || !partnerId.equals(sms.fields.get("partnerId"))) {
            throw new Fail(400, "The SMS code has expired, please request a new one.");
        }
        if (!sms.code.equals(code)) {
            throw new Fail(400, "Wrong SMS code.");
        }
        return sms;
    }

    private static Map<String, Object> sendSms(Server.Req r) {
        State s = user(r);
        String partnerId = need(r, "partnerId");
        tradeSession(s, partnerId);
        String mobile = mobile(value(r, "mobile"));
        String name = r.get("realname").isEmpty() ? s.realname : r.get("realname");
        String certNo = value(r, "certNo");
        checkIdentity(s, name, certNo);
        String cardNo = value(r, "bankCardNo");
        checkCard(cardNo, need(r, "bankId"));
        Map<String, String> fields = new HashMap<>(r.params);
        fields.put("mobile", mobile);
        fields.put("realname", name);
        fields.put("certNo", certNo);
        fields.put("bankCardNo", cardNo);
        String signValue = "sv" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        s.sms.put(signValue, sms(s, mobile, fields));
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("fromEpay", 0);
        ret.put("signValue", signValue);
        ret.put("expiredTime", String.valueOf(SMS_TTL / 1000));
        return ok(ret);
    }

    private static Map<String, Object> verifySms(Server.Req r) {
        State s = user(r);
        tradeSession(s, need(r, "partnerId"));
        checkSms(s.sms.get(need(r, "signValue")), need(r, "smsCode"), need(r, "partnerId")).verified = true;
        return ok(null);
    }

    private static Map<String, Object> maintenance(Server.Req r) {
        JsonNode desc = Server.config.path("maintenance").get(need(r, "partnerId"));
        need(r, "type");
        Map<String, Object> reply = reply(200, desc == null ? "" : desc.asText());
        reply.put("ret", desc == null ? 0 : 1);
        return reply;
    }

    private static void setCard(Map<String, Object> account, String bankId, String cardNo, String cityId) {
        account.put("bankId", bankId);
        account.put("bankCardNo", mask(cardNo));
        account.put("bankCardNoEncry", Server.encrypt(cardNo));
        account.put("bankCityId", cityId != null && cityId.matches("\\d{1,9}") ? Integer.parseInt(cityId) : 0);
    }

    private static Map<String, Object> openAccount(Server.Req r) {
        State s = user(r);
        String partnerIds = need(r, "partnerIds");
        String signValue = r.get("signValue");
        if (signValue.isEmpty() && partnerIds.equals("sge")) {
            return takeOver(s, need(r, "firmId"));
        }
        State.Sms sms = s.sms.get(need(r, "signValue"));
        if (sms == null || !sms.verified) {
            throw new Fail(400, "Please verify the SMS code first.");
        }
        if (need(r, "jysPass").equals(need(r, "fundPass"))) {
            throw new Fail(400, "The trade and fund passwords must differ.");
        }
        String name = r.get("realname").isEmpty() ? sms.fields.get("realname") : r.get("realname");
        String certNo = value(r, "certNo");
        String cardNo = value(r, "bankCardNo");
        String bankId = need(r, "bankId");
        checkIdentity(s, name, certNo);
        checkCard(cardNo, bankId);
        if (!cardNo.equals(sms.fields.get("bankCardNo")) || !certNo.equalsIgnoreCase(sms.fields.get("certNo"))) {
            throw new Fail(400, "The details differ from those the SMS code was sent for.");
        }
        List<String> partners = Arrays.asList(partnerIds.split(","));
        for (String partnerId : partners) {
            Map<String, Object> old = s.accounts.get(partnerId);
            if (!Server.config.path("partners").has(partnerId) || old != null && num(old, "status") >= 0) {
                throw new Fail(400, "No account can be opened for " + partnerId + ".");
            }
        }
        List<Object> ret = new ArrayList<>();
        for (String partnerId : partners) {
            String desc = Server.config.path("partners").path(partnerId).asText();
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("partnerId", partnerId);
            account.put("partnerName", desc);
            account.put("partnerDesc", desc);
            account.put("firmId", String.valueOf(++firmIds));
            account.put("realname", name);
            account.put("certNo", mask(certNo));
            account.put("certNoEncry", Server.encrypt(certNo));
            account.put("mobile", mask(sms.to));
            account.put("mobileEncry", Server.encrypt(sms.to));
            setCard(account, bankId, cardNo, r.get("bankCityId"));
            account.put("status", 0);
            account.put("epayFlag", 0);
            account.put("uploadStatus", s.uploadStatus);
            account.put("errorCode", 0);
            account.put("errorMsg", "");
            account.put("paymentStatus", partnerId.equals("sge") && s.sgePaymentOn == 1 ? 0 : -2);
            account.put("paymentMsg", "");
            s.accounts.put(partnerId, account);
            s.seen.remove(partnerId);
            ret.add(account);
        }
        s.realname = name;
        s.certNo = certNo;
        s.sms.remove(signValue);
        return ok(ret);
    }

    private static Map<String, Object> takeOver(State s, String firmId) {
        if (firmId.length() < 10 || firmId.length() > 12) {
            throw new Fail(467, "A firm id has 10 to 12 characters.");
        }
        Map<String, Object> account = s.accounts.get("sge");
        if (account == null) {
            throw new Fail(400, "There is no sge account to take over.");
        }
        account.put("firmId", firmId);
        account.put("status", 2);
        account.put("errorCode", 0);
        account.put("errorMsg", "");
        return ok(Collections.singletonList(account));
    }

    private static Map<String, Object> legacyBind(Server.Req r) {
        State s = user(r);
        String partnerId = need(r, "partnerId");
        Map<String, Object> account = s.accounts.get(partnerId);
        if (account == null || num(account, "status") != 1 || num(account, "epayFlag") != 0) {
            throw new Fail(400, "There is no active account to bind a card to.");
        }
        String signValue = need(r, "signValue");
        State.Sms sms = checkSms(s.sms.get(signValue), need(r, "smsCode"), partnerId);
        setCard(account, sms.fields.get("bankId"), sms.fields.get("bankCardNo"), sms.fields.get("bankCityId"));
        account.put("mobile", mask(sms.to));
        account.put("mobileEncry", Server.encrypt(sms.to));
        account.put("status", 2);
        s.realname = sms.fields.get("realname");
        s.certNo = sms.fields.get("certNo");
        s.sms.remove(signValue);
        return ok(account);
    }

    private static Map<String, Object> accounts(Server.Req r) {
        State s = user(r);
        List<String> only = r.get("partnerIds").isEmpty() ? null : Arrays.asList(r.get("partnerIds").split(","));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> account : s.accounts.values()) {
            String partnerId = (String) account.get("partnerId");
            if (num(account, "status") == 0 && !s.seen.add(partnerId)) {
                account.put("status", 2);
                if (num(account, "paymentStatus") == 0) {
                    account.put("paymentStatus", 1);
                }
            }
            if (only == null || only.contains(partnerId)) {
                list.add(account);
            }
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("accountList", list);
        ret.put("auditStatus", s.auditStatus);
        ret.put("realname", s.realname);
        ret.put("certNo", mask(s.certNo));
        ret.put("certNoEncry", s.certNo.isEmpty() ? "" : Server.encrypt(s.certNo));
        ret.put("partnerOrder", s.partnerOrder);
        ret.put("plan", s.plan);
        ret.put("realUploadStatus", s.realUploadStatus);
        ret.put("uploadStatus", s.uploadStatus);
        ret.put("uploadStatus2", s.uploadStatus2);
        ret.put("SgePaymentOn", s.sgePaymentOn);
        return ok(ret);
    }

    private static Map<String, Object> openAccountOf(State s, String partnerId) {
        Map<String, Object> account = s.accounts.get(partnerId);
        if (account == null || num(account, "status") < 2) {
            throw new Fail(400, "There is no open account for " + partnerId + ".");
        }
        return account;
    }

    private static Map<String, Object> changeCardSign(Server.Req r) {
        State s = user(r);
        openAccountOf(s, need(r, "partnerId"));
        if (!"1".equals(r.get("changeType"))) {
            throw new Fail(400, "Unknown changeType.");
        }
        String phone = mobile(need(r, "bankPhone"));
        checkCard(need(r, "bankCardNo"), need(r, "bankName"));
        s.cardSign = sms(s, phone, new HashMap<>(r.params));
        return ok(null);
    }

    private static Map<String, Object> verifyChangeCard(Server.Req r) {
        State s = user(r);
        String partnerId = need(r, "partnerId");
        Map<String, Object> account = openAccountOf(s, partnerId);
        State.Sms sms = checkSms(s.cardSign, need(r, "smsCode"), partnerId);
        setCard(account, sms.fields.get("bankName"), sms.fields.get("bankCardNo"), sms.fields.get("bankCityId"));
        s.cardChanges.add(sms.fields);
        s.cardSign = null;
        return ok(null);
    }

    private static Map<String, Object> cardInfo(Server.Req r) {
        JsonNode bin = bin(need(r, "bankCardNo"));
        Map<String, Object> reply = ok(Collections.singletonMap("bankId", bin.path("bankId").asText()));
        reply.put("cardType", bin.path("cardType").asText());
        return reply;
    }

    private static Map<String, Object> promote(Server.Req r) {
        State s = user(r);
        tradeSession(s, need(r, "partnerId"));
        double threshold = Server.config.path("seniorCapital").asDouble();
        if (s.customerLevel == 1 || s.applyStatus == 1 || s.applyStatus == 2) {
            throw new Fail(500, "An application is under review or already granted.");
        } else if (s.riskResult == 0) {
            throw new Fail(580, "Please complete the risk assessment first.");
        } else if (s.idCardStatus != 1 && s.idCardStatus != 2) {
            throw new Fail(401, "Please upload your ID card photos first.");
        } else if (s.capital < threshold) {
            throw new Fail(528, String.format("A senior account needs capital of %.0f; you hold %.2f.", threshold, s.capital));
        }
        s.applyStatus = 1;
        Map<String, Object> reply = reply(200, "");
        reply.put("resultDesc", "The application was submitted for review.");
        return reply;
    }

    private static Map<String, Object> promoteDetail(Server.Req r) {
        State s = user(r);
        tradeSession(s, need(r, "partnerId"));
        Map<String, Object> reply = reply(200, "");
        reply.put("customerLevel", s.customerLevel);
        reply.put("applyStatus", s.applyStatus);
        reply.put("riskResult", s.riskResult);
        reply.put("idCardStatus", s.idCardStatus);
        reply.put("idCardReason", s.idCardReason);
        reply.put("currentCapital", s.capital);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> commodities(Server.Req r) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonNode node : Server.commodities.path(need(r, "partnerId"))) {
            Map<String, Object> commodity = Server.JSON.readValue(node, Map.class);
            commodity.remove("goodsName");
            list.add(commodity);
        }
        return ok(list);
    }

    private static Map<String, Object> whiteList(Server.Req r) {
        State s = user(r);
        need(r, "partnerId");
        boolean listed = false;
        for (JsonNode id : Server.config.path("whiteList")) {
            listed |= id.asText().equals(s.loginId);
        }
        return ok(Collections.singletonMap("openRight", listed ? "1" : "0"));
    }

    private static void store(State s, Server.Req r, String... parts) {
        for (String part : parts) {
            byte[] data = r.files.get(part);
            if (data == null || data.length == 0) {
                throw new Fail(400, "The photo " + part + " is missing.");
            }
        }
        for (String part : parts) {
            s.files.put(r.path.substring(r.path.lastIndexOf('/') + 1) + "/" + part, r.files.get(part));
        }
    }

    private static Map<String, Object> upload(Server.Req r) {
        State s = user(r);
        if (!"1".equals(r.get("hasPhoto"))) {
            String[] parts = {"file", "file2"};
            if (s.realUploadStatus == 3 && r.files.containsKey("file") != r.files.containsKey("file2")) {
                // The other side is on file: the side that comes replaces its own.
                parts = new String[]{r.files.containsKey("file") ? "file" : "file2"};
            }
            store(s, r, parts);
            s.idCardStatus = 1;
        } else if (s.realUploadStatus != 3) {
            throw new Fail(401, "No ID card photos are on file, please upload them.");
        } else if (s.idCardStatus != 2) {
            s.idCardStatus = 1;
        }
        s.uploadStatus = 1;
        s.uploadStatus2 = 1;
        s.realUploadStatus = 3;
        s.auditStatus = 0;
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("realName", s.realname);
        ret.put("certNo", mask(s.certNo));
        return ok(ret);
    }

    private static Map<String, Object> uploadFiles(Server.Req r) {
        State s = user(r);
        openAccountOf(s, need(r, "partnerId"));
        tradeSession(s, r.get("partnerId"));
        store(s, r, "file", "file2", "file3");
        return ok(null);
    }
}
