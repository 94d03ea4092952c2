// Stand-in for the host's trade partner service: current and recommended partner, goods.
package com.netease.evvilix.publicservice;

public interface NPMTradePartnerService {
    String getCurrentPartnerId();

    void setCurrentPartnerId(String partnerId);

    String getOpenAccountRecommendPartnerId();

    NPMGoods getGoodsById(String partnerId, String goodsId);
}
