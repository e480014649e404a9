/*
 * MyBatis mapper for meta_label: it counts and reads by example, reads by label id, and inserts,
 * updates or deletes records.
 */
package com.meltero.face.front.dao.mysql.mapper.meta;

import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

public interface MetaLabelMapper {
    long countByExample(MetaLabelExample example);

    List<MetaLabel> selectByExample(MetaLabelExample example);

    /**
     * RowBounds passes an offset and a limit to MyBatis, which skips and caps the rows of the
     * result.
     */
    List<MetaLabel> selectByExampleWithRowbounds(MetaLabelExample example, RowBounds rowBounds);

    MetaLabel selectByPrimaryKey(Integer labelId);

    int insertSelective(MetaLabel record);

    int updateByPrimaryKeySelective(MetaLabel record);

    int deleteByExample(MetaLabelExample example);
}
