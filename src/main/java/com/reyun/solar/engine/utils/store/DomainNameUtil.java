/*
 * Holds a fixed public list of three base URLs, filled by the initializer block of an anonymous
 * ArrayList subclass.
 */
package com.reyun.solar.engine.utils.store;

import java.util.ArrayList;
import java.util.List;

public final class DomainNameUtil {
    /**
     * 合法的url地址
     */
    public final static List mValidDomainNameList = new ArrayList<String>() {
        {
            add("https://api-receiver.detailroi.com/");
            add("https://test5-solar.detailroi.com/");
            add("https://vg-api-receiver.detailroi.com/");
        }
    };
}
