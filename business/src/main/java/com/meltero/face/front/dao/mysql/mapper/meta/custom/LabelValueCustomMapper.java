package com.meltero.face.front.dao.mysql.mapper.meta.custom;

import org.apache.ibatis.annotations.Param;

/**
 * The values of one label, in the label's own table (its dtsTable): ref_field holds the member id,
 * value_field the value. The table name comes from the label metadata only.
 */
public interface LabelValueCustomMapper {
    int insertValue(@Param("tableName") String tableName, @Param("memberId") String memberId,
                    @Param("labelValue") String labelValue);

    int deleteByMember(@Param("tableName") String tableName, @Param("memberId") String memberId);

    int moveMember(@Param("tableName") String tableName, @Param("fromMemberId") String fromMemberId,
                   @Param("toMemberId") String toMemberId);
}
