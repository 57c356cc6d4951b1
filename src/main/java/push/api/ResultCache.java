/*
 * Keeps the latest server-pushed payload for each command type from 1 to 4, each stamped with the
 * time it was stored. put overwrites the entry for its type and ignores any other type number. get
 * returns the entry for an index only while it is under five seconds old, and returns null
 * otherwise. An expired entry stays in the map until the same type is put again.
 */
package push.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存Server推送回来的结果
 *
 */
public final class ResultCache {

    /**
     * 缓存结构体
     */
    final class CachedResult {
        private String type;
        private String payload;
        /**
         * Milliseconds from System.currentTimeMillis() taken at put time; get measures the entry's
         * age against it.
         */
        private long timestamp;

        public CachedResult(String type, String payload, long timestamp) {
            this.type = type;
            this.payload = payload;
            this.timestamp = timestamp;
        }

        public final String getPayload() {
            return payload;
        }

        public final long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Keyed by the integer type; ConcurrentHashMap lets put and get run on different threads
     * without extra locking.
     */
    private ConcurrentHashMap<Integer, CachedResult> entries = new ConcurrentHashMap<Integer, CachedResult>();

    /**
     * 获取缓存结果，超过5秒的结果视为过期
     */
    public final CachedResult get(int index) {
        CachedResult cacheResult = null;

        if (entries != null) {
            cacheResult = entries.get(index);
            // The age check is inclusive: an entry stored at 1000 ms is returned at 5999 ms but
            // yields null from 6000 ms on; the stale entry is only hidden, not removed.
            if (cacheResult != null && System.currentTimeMillis() - cacheResult.getTimestamp() >= 5 * 1000) {
                cacheResult = null;
            }
        }
        return cacheResult;
    }

    /**
     * 根据类型编号更新缓存
     *
     * @param type 类型编号
     * @param payload 回调的数据
     */
    public final void put(int type, String payload) {
        if (null != entries ) {
            long timestamp = System.currentTimeMillis();
            // Each case stores under its own number with the type recorded as the matching string,
            // so type 3 stores key 3 with "3"; a later put of that type replaces both payload and
            // timestamp.
            switch (type) {
                case 1:
                    {
                        CachedResult result = new CachedResult("1", payload, timestamp);
                        entries.put(Integer.valueOf(1), result);
                        break;
                    }
                case PendingResult.BIND:
                    {
                        CachedResult bResult = new CachedResult("2", payload, timestamp);
                        entries.put(Integer.valueOf(PendingResult.BIND), bResult);
                        break;
                    }
                case 3:
                    {
                        CachedResult result = new CachedResult("3", payload, timestamp);
                        entries.put(Integer.valueOf(3), result);
                        break;
                    }
                case 4:
                    {
                        CachedResult result = new CachedResult("4", payload, timestamp);
                        entries.put(Integer.valueOf(4), result);
                        break;
                    }
                // Types outside 1 to 4 leave the map unchanged.
                default:
                    break;
            }
        }
    }
}
