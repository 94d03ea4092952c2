// Stand-in for the open-account server: what the server holds for one user (tests may read and set it).
package host.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class State {

    public String loginId;
    public String loginToken;
    public String realname = "";
    public String certNo = "";
    public String partnerOrder = "";
    public int plan;
    public int auditStatus = 1;
    public int realUploadStatus;
    public int uploadStatus;
    public int uploadStatus2;
    public int sgePaymentOn;
    /** partnerId -> account (PartnerAccount keys plus paymentStatus, paymentMsg). */
    public Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    /** Accounts in status 0 that one query has shown already; the next query binds them. */
    public Set<String> seen = new HashSet<>();
    public int customerLevel;
    public int applyStatus;
    public int riskResult;
    public int idCardStatus;
    public String idCardReason;
    public double capital;
    /** Partners whose trade login is not live: their trade calls answer 436 until the host's trade login. */
    public Set<String> tradeLoginExpired = new HashSet<>();
    /** signValue -> SMS sent by sendSMSMob.do. */
    public Map<String, Sms> sms = new HashMap<>();
    /** SMS of the pending card change (changeCardSign.do). */
    public Sms cardSign;
    public String lastSmsCode;
    /** Card changes confirmed by verifyChangeCard.do (the signed parameters). */
    public java.util.List<Map<String, String>> cardChanges = new java.util.ArrayList<>();
    /** Uploaded files: "<endpoint>/<part>" -> data. */
    public Map<String, byte[]> files = new HashMap<>();

    public static class Sms {
        public String to;
        public String code;
        public long expires;
        public boolean verified;
        public Map<String, String> fields;
    }
}
