/*
 * Adds nothing to BaseQueryCond and only gives that condition its own type.
 */
package com.meltero.face.front.business.cond;

import com.thebeastshop.common.BaseQueryCond;

public class CircleLabelCond extends BaseQueryCond {

}
