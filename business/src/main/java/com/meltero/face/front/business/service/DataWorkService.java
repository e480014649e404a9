/*
 * Routes each data job to a domain class: the ShuYun label join, the Sensors label sync and
 * sync-table creation, and face-table creation. It holds no state of its own.
 */
package com.meltero.face.front.business.service;

import com.meltero.face.front.business.domain.MetaDataDomain;
import com.meltero.face.front.business.domain.SensorsDataDomain;
import com.meltero.face.front.business.domain.ShuYunDataDomain;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据加工: hands each data-work job to its domain class.
 */
@Service
public class DataWorkService {

    @Autowired
    private ShuYunDataDomain shuYunDataDomain;

    @Autowired
    private SensorsDataDomain sensorsDataDomain;

    @Autowired
    private MetaDataDomain metaDataDomain;

    /**
     * Returns whatever string joinShuYunSql produces, unchanged.
     */
    public String shuyunLabelJoin() {
        return shuYunDataDomain.joinShuYunSql();
    }

    public void syncLabelData() {
        sensorsDataDomain.syncLabelData();
    }

    public void createSyncTable() {
        sensorsDataDomain.createDataWordsSyncTable();
    }

    public void createFaceTable() {
        metaDataDomain.createFaceTable();
    }
}
