/*
 * Reads the source system's directories and tags from MySQL.
 */
package com.meltero.face.front.dao.mysql.mapper.sensors;

import com.meltero.face.front.dao.mysql.po.sensors.SensorsDirectory;
import com.meltero.face.front.dao.mysql.po.sensors.SensorsLabel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SensorsMapper {
    List<SensorsDirectory> getDirectoryByParent(@Param("parentId") Integer parentId);

    /**
     * Looks up tags by a list of ids, bound to the query as tagIds.
     */
    List<SensorsLabel> getTagByIds(@Param("tagIds") List<Integer> tagIds);
}
