/*
 * Stores crowd membership in Redis bitsets through Redisson, one key per crowd (crowd_id_ plus the
 * id), where bit n marks member n. crowdSet replaces a crowd's bits, crowdGet and mulityGet test
 * one member against one or many crowds, and remove deletes the key.
 */
package com.meltero.face.front.business.bitmap;

import com.google.common.collect.Maps;
import com.thebeastshop.kit.redis.util.RedisClient;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

import org.redisson.api.RBitSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CrowdBitMap {

    private static final String BIT_KEY_PRE = "crowd_id_";

    @Autowired
    RedisClient redisClient;

    public void crowdSet(Integer crowdId, List<Integer> memberIds) {
        RBitSet rBitSet = redisClient.getRedissonClient().getBitSet(BIT_KEY_PRE + crowdId);
        // Clearing first drops members absent from the new list.
        rBitSet.clear();
        BitSet bitSet = new BitSet();
        for (Integer memberId : memberIds) {
            // Member ids are bit indexes; a negative id makes BitSet throw
            // IndexOutOfBoundsException.
            bitSet.set(memberId);
        }
        rBitSet.set(bitSet);
    }

    public Map<Integer, Boolean> mulityGet(Integer[] crowdIds, Integer memberId) {
        Map<Integer, Boolean> map = Maps.newHashMap();
        for (Integer crowdId : crowdIds) {
            // Duplicate crowd ids collapse into one map entry.
            map.put(crowdId, crowdGet(crowdId, memberId));
        }
        return map;
    }


    public boolean crowdGet(Integer crowdId, Integer memberId) {
        RBitSet bitSet = redisClient.getRedissonClient().getBitSet(BIT_KEY_PRE + crowdId);
        return bitSet.get(memberId);
    }

    public void remove(Integer crowId) {
        redisClient.delCache(BIT_KEY_PRE + crowId);
    }

}
