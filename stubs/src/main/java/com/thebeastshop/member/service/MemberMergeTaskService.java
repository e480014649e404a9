// Replacement for the member system's client library: its remote merge-task service (Dubbo).
package com.thebeastshop.member.service;

import com.thebeastshop.member.dto.FinishTaskDTO;

public interface MemberMergeTaskService {
    void finishTask(FinishTaskDTO finishTaskDTO);
}
