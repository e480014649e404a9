/*
 * Holds its own id plus a data source, a mapping type, and the local and source ids, with nothing
 * beyond accessors.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import java.io.Serializable;

/**
 * meta_mapping: ties a category or label to its id in the source system.
 */
public class MetaMapping implements Serializable {
    private Integer id;
    private Integer dataSource;
    /**
     * The kind of record, category or label, that metaDataId points at, kept as free text with no
     * check.
     */
    private String mappingType;
    /**
     * The local id, a MetaCategory.categoryId or a MetaLabel.labelId depending on mappingType.
     */
    private Integer metaDataId;
    /**
     * The matching id in the source system, an Integer like the local one.
     */
    private Integer sourceDataId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    public String getMappingType() {
        return mappingType;
    }

    public void setMappingType(String mappingType) {
        this.mappingType = mappingType;
    }

    public Integer getMetaDataId() {
        return metaDataId;
    }

    public void setMetaDataId(Integer metaDataId) {
        this.metaDataId = metaDataId;
    }

    public Integer getSourceDataId() {
        return sourceDataId;
    }

    public void setSourceDataId(Integer sourceDataId) {
        this.sourceDataId = sourceDataId;
    }
}
