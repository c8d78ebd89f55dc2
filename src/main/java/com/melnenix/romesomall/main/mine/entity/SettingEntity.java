/*
 * Wraps the Android version in a nested bean, so reaching the version string takes two steps:
 * getAndriod(), then getVersions().
 */
package com.melnenix.romesomall.main.mine.entity;

/**
 * The latest app version.
 */
public class SettingEntity {

    /**
     * This field is null until it is set, so check getAndriod() for null before calling
     * getVersions() on it.
     */
    private AndriodBean andriod;

    public AndriodBean getAndriod() {
        return andriod;
    }

    public void setAndriod(AndriodBean andriod) {
        this.andriod = andriod;
    }

    public static class AndriodBean {
        /**
         * versions : "1.2.3"
         */
        private String versions;

        public String getVersions() {
            return versions;
        }

        public void setVersions(String versions) {
            this.versions = versions;
        }
    }
}
