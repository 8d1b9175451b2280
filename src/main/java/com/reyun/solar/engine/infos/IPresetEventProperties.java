/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.reyun.solar.engine.infos;

public interface IPresetEventProperties {

}
