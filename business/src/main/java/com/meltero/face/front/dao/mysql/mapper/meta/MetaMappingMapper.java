/*
 * MyBatis mapper for meta_mapping that reads, adds, updates and deletes source-system id mappings.
 */
package com.meltero.face.front.dao.mysql.mapper.meta;

import com.meltero.face.front.dao.mysql.po.meta.MetaMapping;
import com.meltero.face.front.dao.mysql.po.meta.MetaMappingExample;

import java.util.List;

public interface MetaMappingMapper {
    List<MetaMapping> selectByExample(MetaMappingExample example);

    int insertSelective(MetaMapping record);

    /**
     * Takes a whole MetaMapping, while the other meta mappers update through
     * updateByPrimaryKeySelective.
     */
    int updateByPrimaryKey(MetaMapping record);

    int deleteByExample(MetaMappingExample example);
}
