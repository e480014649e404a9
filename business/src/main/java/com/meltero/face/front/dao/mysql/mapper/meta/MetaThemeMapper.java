/*
 * MyBatis mapper for themes with a single read by example and no write methods.
 */
package com.meltero.face.front.dao.mysql.mapper.meta;

import com.meltero.face.front.dao.mysql.po.meta.MetaTheme;
import com.meltero.face.front.dao.mysql.po.meta.MetaThemeExample;

import java.util.List;

public interface MetaThemeMapper {
    List<MetaTheme> selectByExample(MetaThemeExample example);
}
