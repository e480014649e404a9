package com.meltero.face.front.dao.clickhouse.mapper.custom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Runs on ClickHouse. The sql arguments are statements that the code builds as text, run as they are.
 */
public interface FaceCustomMapper {
    void dropTable(@Param("sql") String sql);

    void createTable(@Param("sql") String sql);

    int countBySql(@Param("sql") String sql);

    List<Integer> selectMemberIdsBySql(@Param("sql") String sql);

    List<LinkedHashMap<String, Object>> selectMembersBySql(@Param("sql") String sql);

    Map<String, Object> selectByMemberId(@Param("memberId") Integer memberId);
}
