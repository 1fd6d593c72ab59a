/*
 * Contract with a single callback, AppData, for implementing classes to define.
 */
package com.dalrotia.republic26january;

public interface AppDataInterface {
    void AppData();
}
