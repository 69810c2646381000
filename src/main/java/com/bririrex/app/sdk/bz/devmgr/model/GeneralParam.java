/*
 * Carries request parameters as two maps, one string-valued and one integer-valued, filled by
 * constructors or the nested Builder. Keys and values pair by index, and a repeated key keeps its
 * last value.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

import java.util.HashMap;

public class GeneralParam {
    public HashMap<String, String> strParam = new HashMap<>();
    public HashMap<String, Integer> intParam;

    public GeneralParam() {
        intParam = new HashMap<>();
    }

    public GeneralParam(String key, String value) {
        intParam = new HashMap<>();
        strParam.put(key, value);
    }

    /**
     * Loops over key.length, so a shorter value array throws ArrayIndexOutOfBoundsException; the
     * Integer array form below behaves the same.
     */
    public GeneralParam(String[] key, String[] value) {
        intParam = new HashMap<>();
        for (int i = 0; i < key.length; i++) {
            strParam.put(key[i], value[i]);
        }
    }

    public GeneralParam(String key, Integer value) {
        intParam = new HashMap<>();
        intParam.put(key, value);
    }

    public GeneralParam(String[] key, Integer[] value) {
        intParam = new HashMap<>();
        for (int i = 0; i < key.length; i++) {
            intParam.put(key[i], value[i]);
        }
    }

    /**
     * Adopts the builder's maps themselves rather than copies, so calling the same builder after
     * build() changes this object's parameters.
     */
    public GeneralParam(Builder builder){
        intParam = new HashMap<>();
        strParam = builder.strParam;
        intParam = builder.intParam;
    }

    public static class Builder {
        private HashMap<String, String> strParam = new HashMap<>();
        private HashMap<String, Integer> intParam = new HashMap<>();

        public GeneralParam build() {
            return new GeneralParam(this);
        }

        public Builder param(String key, String value) {
            strParam.put(key, value);
            return this;
        }

        /**
         * Unequal array lengths turn the whole call into a no-op, unlike the array constructors,
         * which throw.
         */
        public Builder params(String[] key, String[] value) {
            if (key.length != value.length) {
                return this;
            }
            for (int i = 0; i < key.length; i++) {
                strParam.put(key[i], value[i]);
            }
            return this;
        }

        public Builder param(String key, Integer value) {
            intParam.put(key, value);
            return this;
        }

        public Builder params(String[] key, Integer[] value) {
            if (key.length != value.length) {
                return this;
            }
            for (int i = 0; i < key.length; i++) {
                intParam.put(key[i], value[i]);
            }
            return this;
        }
    }
}
