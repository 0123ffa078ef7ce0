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

    public void setMeta(MetaBean paramMetaBean) {
        this.meta = paramMetaBean;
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

        public void setCount(int paramInt) {
            this.count = paramInt;
        }

        public int isHasMore() {
            return this.hasMore;
        }

        public void setHasMore(int paramInt) {
            this.hasMore = paramInt;
        }
    }
}
