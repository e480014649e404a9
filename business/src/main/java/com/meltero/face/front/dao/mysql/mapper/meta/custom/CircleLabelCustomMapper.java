/*
 * Reads one page of circle_label rows; the CircleLabelPageExample bundles the filter example with
 * the offset and the limit.
 */
package com.meltero.face.front.dao.mysql.mapper.meta.custom;

import com.meltero.face.front.dao.mysql.po.meta.CircleLabel;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelPageExample;

import java.util.List;

public interface CircleLabelCustomMapper {
    List<CircleLabel> selectByExampleForPage(CircleLabelPageExample pageExample);
}
