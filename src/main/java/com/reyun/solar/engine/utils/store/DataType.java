/*
 * Empty interface with no methods or constants.
 */
package com.reyun.solar.engine.utils.store;

public interface DataType {

}
