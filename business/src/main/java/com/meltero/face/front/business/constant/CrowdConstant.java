/*
 * Integer codes for a crowd's update mode.
 */
package com.meltero.face.front.business.constant;

public class CrowdConstant {

    public static final int UPDATE_TIMING = 1;

    public static final int UPDATE_MANUAL = 2;
}
