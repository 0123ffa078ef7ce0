package com.jalrario.network;

import java.io.Serializable;

/**
 * Envelope of paged list responses: the data list plus "meta":{"count":..,"hasMore":0|1}.
 */
public class BaseListResponseEntity<T> extends BaseResponseEntity<T> {
    private MetaBean meta;

    public MetaBean getMeta() {
        return this.meta;
    }

    public static class MetaBean implements Serializable {
        /**
         * Total number of items on the server.
         */
        private int count;

        /**
         * 1 when another page exists, 0 otherwise.
         */
        private int hasMore;

        public int getCount() {
            return this.count;
        }

        public int isHasMore() {
            return this.hasMore;
        }
    }
}
