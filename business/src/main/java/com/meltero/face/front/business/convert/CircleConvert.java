/*
 * Copies each CircleLabel field by field into a new CircleRecordVO, keeping the input order. A
 * null or empty input gives an empty, mutable list, never null.
 */
package com.meltero.face.front.business.convert;

import com.meltero.face.front.business.vo.circle.CircleRecordVO;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CircleConvert {
  public static List<CircleRecordVO> convertCircleLabel2RecordVo(List<CircleLabel> sources) {
    List<CircleRecordVO> targets = new ArrayList<>();
    // Null and empty inputs both fall through to the empty list created above.
    if (CollectionUtils.isNotEmpty(sources)) {
      for (CircleLabel source : sources) {
        CircleRecordVO target = new CircleRecordVO();
        target.setCircleId(source.getCircleId());
        target.setCircleName(source.getCircleName());
        target.setCircleNum(source.getCircleNum());
        target.setCreateTime(source.getCreateTime());
        target.setRemark(source.getRemark());
        target.setUpdateType(source.getUpdateType());
        target.setLastUpdateTime(source.getLastUpdateTime());
        targets.add(target);
      }
    }
    return targets;
  }
}
