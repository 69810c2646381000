/*
 * Holds the server's list of supported plate regions as two lists, ordinary cars and new-energy
 * cars, where each entry is a province prefix. Everything is filled through setters. Only the
 * ordinary list and its beans' prefix, isAll and citys can be read back, and toString prints both
 * lists through the beans' own toString for logs.
 */
package com.bririrex.app.sdk.bz.usermgr.model.traffic;

import java.util.List;

/** The plates the traffic services support: by province prefix, the cities' letters. */
public class TrafficSupportArea {

    /**
     * This is null until setCommonCar runs, and getCommonCar returns it as it is.
     */
    private List<CommonCarBean> commonCar;
    private List<NewCarBean> newCar;

    public List<CommonCarBean> getCommonCar() {
        return commonCar;
    }

    public void setCommonCar(List<CommonCarBean> commonCar) {
        this.commonCar = commonCar;
    }

    public void setNewCar(List<NewCarBean> newCar) {
        this.newCar = newCar;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' toString, and a list that was never set prints as
        // null.
        return "TrafficSupportArea{commonCar=" + commonCar + ", newCar=" + newCar + "}";
    }

    /** A province prefix of plates and its cities' letters; isAll 1: all letters. */
    public static class CommonCarBean {
        private int isAll;
        private String name;
        private String prefix;
        private List<String> citys;

        public int getIsAll() {
            return isAll;
        }

        public void setIsAll(int isAll) {
            this.isAll = isAll;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public List<String> getCitys() {
            return citys;
        }

        public void setCitys(List<String> citys) {
            this.citys = citys;
        }

        @Override
        public String toString() {
            // For example, name X, prefix Y and citys [A, B] print as X(Y)[A, B], and unset fields
            // print as null.
            return name + "(" + prefix + ")" + citys;
        }
    }

    /** A province prefix of new-energy plates. */
    public static class NewCarBean {
        private int isAll;
        private String name;
        private String prefix;

        public void setIsAll(int isAll) {
            this.isAll = isAll;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public String toString() {
            // Prints the isAll flag where CommonCarBean prints its city list, for example X(Y)1.
            return name + "(" + prefix + ")" + isAll;
        }
    }
}
