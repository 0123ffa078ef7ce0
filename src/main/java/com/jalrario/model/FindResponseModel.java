/*
 * Groups two keyword lists, hotHistory and myHistory, into one serializable response.
 */
package com.jalrario.model;

import java.io.Serializable;
import java.util.List;

public class FindResponseModel implements Serializable {
    private List<HotHistoryBean> hotHistory;
    private List<FindModel> myHistory;

    public List<HotHistoryBean> getHotHistory() {
        return hotHistory;
    }

    public List<FindModel> getMyHistory() {
        return myHistory;
    }

    public void setHotHistory(List<HotHistoryBean> hotHistory) {
        this.hotHistory = hotHistory;
    }

    public void setMyHistory(List<FindModel> myHistory) {
        this.myHistory = myHistory;
    }

    /**
     * A keyword entry that adds a total kept as a String. Like FindModel, its only constructor
     * takes the keyword, so it has no no-argument constructor.
     */
    public static class HotHistoryBean extends FindModel {
        public HotHistoryBean(String name) {
            super(name);
        }


        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

    }
}
