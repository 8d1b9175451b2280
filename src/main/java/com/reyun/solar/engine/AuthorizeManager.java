/*
 * Each instance takes its preferences store from the Global singleton when it is created.
 */
package com.reyun.solar.engine;

import com.reyun.solar.engine.utils.store.SPUtils;

public class AuthorizeManager {

    public SPUtils sePreferences = Global.getInstance().getSharedPreferences();

}
