// Stand-in for the host's trade partner and ini services; values from stubs/host/data/services.json.
package host;

import com.netease.evvilix.publicservice.NPMGoods;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;

import java.util.List;
import java.util.Map;

public class HostServices implements NPMTradePartnerService, NPMIniService {
    public String currentPartnerId;
    public String recommendPartnerId;
    public List<String> supportPartners;
    /** partnerId -> goodsId -> goods name. */
    public Map<String, Map<String, String>> goods;
    public Map<String, Boolean> shut;
    public Map<String, String> shutDesc;
    public Map<String, String> shutUrl;
    /** Host configuration texts (Tools.getConfigParam). */
    public Map<String, String> config;
    /** Extend-ini sections: section -> key -> value. */
    public Map<String, Map<String, String>> extendIni;

    @Override
    public String getCurrentPartnerId() {
        return currentPartnerId;
    }

    @Override
    public void setCurrentPartnerId(String partnerId) {
        currentPartnerId = partnerId;
    }

    @Override
    public String getOpenAccountRecommendPartnerId() {
        return recommendPartnerId;
    }

    @Override
    public NPMGoods getGoodsById(String partnerId, String goodsId) {
        Map<String, String> names = goods.get(partnerId);
        String name = names == null ? null : names.get(goodsId);
        return name == null ? null : new NPMGoods(name);
    }

    @Override
    public boolean isPartnerOpenAccountShut(String partnerId) {
        return Boolean.TRUE.equals(shut.get(partnerId));
    }

    @Override
    public String getPartnerShutOpenAccountDesc(String partnerId) {
        return shutDesc.get(partnerId);
    }

    @Override
    public String getPartnerShutOpenAccountUrl(String partnerId) {
        return shutUrl.get(partnerId);
    }

    @Override
    public List<String> getSupportPartners() {
        return supportPartners;
    }
}
