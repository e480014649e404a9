/*
 * MyBatis mapper for circle_label: it reads by example or by key and writes records that carry the
 * JSON rules.
 */
package com.meltero.face.front.dao.mysql.mapper.meta;

import com.meltero.face.front.dao.mysql.po.meta.CircleLabel;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelExample;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelWithBLOBs;

import java.util.List;

public interface CircleLabelMapper {
    long countByExample(CircleLabelExample example);

    /**
     * Returns CircleLabel rows, which have no circleRule field; selectByExampleWithBLOBs and
     * selectByPrimaryKey return CircleLabelWithBLOBs, which has it.
     */
    List<CircleLabel> selectByExample(CircleLabelExample example);

    List<CircleLabelWithBLOBs> selectByExampleWithBLOBs(CircleLabelExample example);

    CircleLabelWithBLOBs selectByPrimaryKey(Integer circleId);

    int insertSelective(CircleLabelWithBLOBs record);

    int updateByPrimaryKeySelective(CircleLabelWithBLOBs record);
}
