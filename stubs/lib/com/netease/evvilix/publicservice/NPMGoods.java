// Stand-in for the host's goods (commodity) record of a trade partner.
package com.netease.evvilix.publicservice;

public class NPMGoods {
    private final String goodsName;

    public NPMGoods(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
