/*
 * A mutable holder for one commodity's settings: an id, five NormalAndSeniorDiff values, one
 * PriceDiff and four Strings (point, tpDiff, slDiff, limitDiff). Getters return the stored
 * reference and setters replace it without checks, so the same NormalAndSeniorDiff or PriceDiff
 * object is shared between this holder and its callers. Each accessor first lets the static
 * $ledeIncementalChange take the call when isNeedPatch returns true for that accessor's id.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

public class CommodityInfo {
    /**
     * While null, every accessor only reads or writes its field.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Every field starts null and changes only through its setter.
     */
    private String commodityId; //商品ID
    /**
     * The limits are kept as separate objects per unit. Nothing here converts one unit into the
     * other or keeps the two consistent.
     */
    private NormalAndSeniorDiff customerOpenLimit;//普通客户开仓限量,单位手
    private NormalAndSeniorDiff customerOpenLimitKilogram;//普通客户开仓限量，单位千克
    private NormalAndSeniorDiff customerHoldLimit;//普通客户持仓限量，单位手
    private NormalAndSeniorDiff customerHoldLimitKilogram;//普通客户持仓限量，单位千克
    /**
     * The fee rate uses the same NormalAndSeniorDiff type as the limits, so it is read through the
     * same accessors of that type.
     */
    private NormalAndSeniorDiff customerFeeRate;//普通客户手续费率
    /**
     * point, tpDiff, slDiff and limitDiff are plain Strings; no parsing or range check happens
     * here, so callers convert them as needed.
     */
    private String point;//点位
    /**
     * The only field of type PriceDiff; it is stored and returned by reference like the others.
     */
    private PriceDiff diff;//价格微差
    private String tpDiff;//止盈
    private String slDiff;//止损
    private String limitDiff;//限价

    /**
     * Returns null until setCommodityId has been called.
     */
    public String getCommodityId() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 424913479, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 424913479, new Object[0]);
            }
        }
        ;
        return commodityId;
    }

    /**
     * Stores the id as given, null or empty included.
     */
    public void setCommodityId(String commodityId) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 685297015, new Object[] { commodityId })) {
                ledeIncementalChange.accessDispatch(this, 685297015, new Object[] { commodityId });
                return;
            }
        }
        ;
        this.commodityId = commodityId;
    }

    /**
     * Returns the very instance the setter stored, not a copy.
     */
    public NormalAndSeniorDiff getCustomerOpenLimit() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -1754782380, new Object[0])) {
                return (com.netease.pluginopenaccount.http.param.NormalAndSeniorDiff) ledeIncementalChange.accessDispatch(this, -1754782380, new Object[0]);
            }
        }
        ;
        return customerOpenLimit;
    }

    /**
     * Keeps a reference to the argument, so the caller and this holder share one object
     * afterwards.
     */
    public void setCustomerOpenLimit(NormalAndSeniorDiff customerOpenLimit) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 574539834, new Object[] { customerOpenLimit })) {
                ledeIncementalChange.accessDispatch(this, 574539834, new Object[] { customerOpenLimit });
                return;
            }
        }
        ;
        this.customerOpenLimit = customerOpenLimit;
    }

    /**
     * Returns null until setCustomerOpenLimitKilogram has been called; the open limit in the other
     * unit is read separately.
     */
    public NormalAndSeniorDiff getCustomerOpenLimitKilogram() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -584004612, new Object[0])) {
                return (com.netease.pluginopenaccount.http.param.NormalAndSeniorDiff) ledeIncementalChange.accessDispatch(this, -584004612, new Object[0]);
            }
        }
        ;
        return customerOpenLimitKilogram;
    }

    /**
     * Replaces only the kilogram open limit; the open limit in the other unit is left unchanged.
     */
    public void setCustomerOpenLimitKilogram(NormalAndSeniorDiff customerOpenLimitKilogram) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 251544210, new Object[] { customerOpenLimitKilogram })) {
                ledeIncementalChange.accessDispatch(this, 251544210, new Object[] { customerOpenLimitKilogram });
                return;
            }
        }
        ;
        this.customerOpenLimitKilogram = customerOpenLimitKilogram;
    }

    /**
     * Returns the stored hold-limit object itself, or null if none was set.
     */
    public NormalAndSeniorDiff getCustomerHoldLimit() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -946118647, new Object[0])) {
                return (com.netease.pluginopenaccount.http.param.NormalAndSeniorDiff) ledeIncementalChange.accessDispatch(this, -946118647, new Object[0]);
            }
        }
        ;
        return customerHoldLimit;
    }

    /**
     * Keeps a reference to the argument; passing null clears the field.
     */
    public void setCustomerHoldLimit(NormalAndSeniorDiff customerHoldLimit) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -126688219, new Object[] { customerHoldLimit })) {
                ledeIncementalChange.accessDispatch(this, -126688219, new Object[] { customerHoldLimit });
                return;
            }
        }
        ;
        this.customerHoldLimit = customerHoldLimit;
    }

    /**
     * Returns null until setCustomerHoldLimitKilogram has been called.
     */
    public NormalAndSeniorDiff getCustomerHoldLimitKilogram() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 2146206129, new Object[0])) {
                return (com.netease.pluginopenaccount.http.param.NormalAndSeniorDiff) ledeIncementalChange.accessDispatch(this, 2146206129, new Object[0]);
            }
        }
        ;
        return customerHoldLimitKilogram;
    }

    /**
     * Replaces only the kilogram hold limit; the hold limit in the other unit keeps its value.
     */
    public void setCustomerHoldLimitKilogram(NormalAndSeniorDiff customerHoldLimitKilogram) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -1011268739, new Object[] { customerHoldLimitKilogram })) {
                ledeIncementalChange.accessDispatch(this, -1011268739, new Object[] { customerHoldLimitKilogram });
                return;
            }
        }
        ;
        this.customerHoldLimitKilogram = customerHoldLimitKilogram;
    }

    /**
     * Returns the stored fee-rate object itself, or null if none was set.
     */
    public NormalAndSeniorDiff getCustomerFeeRate() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 976425727, new Object[0])) {
                return (com.netease.pluginopenaccount.http.param.NormalAndSeniorDiff) ledeIncementalChange.accessDispatch(this, 976425727, new Object[0]);
            }
        }
        ;
        return customerFeeRate;
    }

    /**
     * Keeps a reference to the argument, without a copy.
     */
    public void setCustomerFeeRate(NormalAndSeniorDiff customerFeeRate) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -180691729, new Object[] { customerFeeRate })) {
                ledeIncementalChange.accessDispatch(this, -180691729, new Object[] { customerFeeRate });
                return;
            }
        }
        ;
        this.customerFeeRate = customerFeeRate;
    }

    /**
     * Returns the String exactly as it was stored.
     */
    public String getPoint() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1762328415, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 1762328415, new Object[0]);
            }
        }
        ;
        return point;
    }

    /**
     * Stores the value unparsed, so any text, empty included, is accepted.
     */
    public void setPoint(String point) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1697481311, new Object[] { point })) {
                ledeIncementalChange.accessDispatch(this, 1697481311, new Object[] { point });
                return;
            }
        }
        ;
        this.point = point;
    }

    /**
     * Returns the stored PriceDiff itself, or null if none was set.
     */
    public PriceDiff getDiff() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 474991437, new Object[0])) {
                return (com.netease.pluginopenaccount.http.param.PriceDiff) ledeIncementalChange.accessDispatch(this, 474991437, new Object[0]);
            }
        }
        ;
        return diff;
    }

    /**
     * Keeps a reference to the argument; a later call replaces it.
     */
    public void setDiff(PriceDiff diff) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1890124231, new Object[] { diff })) {
                ledeIncementalChange.accessDispatch(this, 1890124231, new Object[] { diff });
                return;
            }
        }
        ;
        this.diff = diff;
    }

    /**
     * Returns the String exactly as it was stored, or null.
     */
    public String getTpDiff() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -1473114174, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, -1473114174, new Object[0]);
            }
        }
        ;
        return tpDiff;
    }

    /**
     * Stores the text unparsed; no check ties it to slDiff or limitDiff.
     */
    public void setTpDiff(String tpDiff) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -38152716, new Object[] { tpDiff })) {
                ledeIncementalChange.accessDispatch(this, -38152716, new Object[] { tpDiff });
                return;
            }
        }
        ;
        this.tpDiff = tpDiff;
    }

    /**
     * Returns the String exactly as it was stored, or null.
     */
    public String getSlDiff() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1736159877, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 1736159877, new Object[0]);
            }
        }
        ;
        return slDiff;
    }

    /**
     * Stores the text unparsed, with no range check.
     */
    public void setSlDiff(String slDiff) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 665095057, new Object[] { slDiff })) {
                ledeIncementalChange.accessDispatch(this, 665095057, new Object[] { slDiff });
                return;
            }
        }
        ;
        this.slDiff = slDiff;
    }

    /**
     * Returns the String exactly as it was stored, or null.
     */
    public String getLimitDiff() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 920688015, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 920688015, new Object[0]);
            }
        }
        ;
        return limitDiff;
    }

    /**
     * Stores the text unparsed; any earlier value is replaced.
     */
    public void setLimitDiff(String limitDiff) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 661641263, new Object[] { limitDiff })) {
                ledeIncementalChange.accessDispatch(this, 661641263, new Object[] { limitDiff });
                return;
            }
        }
        ;
        this.limitDiff = limitDiff;
    }
}
