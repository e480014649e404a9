/*
 * MyBatis mapper for meta_category: reads by example, plus inserts, updates and deletes by record,
 * key or example.
 */
package com.meltero.face.front.dao.mysql.mapper.meta;

import com.meltero.face.front.dao.mysql.po.meta.MetaCategory;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategoryExample;

import java.util.List;

public interface MetaCategoryMapper {
    List<MetaCategory> selectByExample(MetaCategoryExample example);

    int insertSelective(MetaCategory record);

    int updateByPrimaryKeySelective(MetaCategory record);

    /**
     * Takes the category id, as held in MetaCategory.categoryId.
     */
    int deleteByPrimaryKey(Integer categoryId);

    int deleteByExample(MetaCategoryExample example);
}
