// Stand-in for the host's ini service: supported partners and per-partner open-account shut flags.
package com.netease.evvilix.publicservice;

import java.util.List;

public interface NPMIniService {
    boolean isPartnerOpenAccountShut(String partnerId);

    String getPartnerShutOpenAccountDesc(String partnerId);

    String getPartnerShutOpenAccountUrl(String partnerId);

    List<String> getSupportPartners();
}
