package com.umeng.update;

/**
 * Stand-in for the update service's answer (no registry serves the service): a newer version and
 * what it changes.
 */
public class UpdateResponse {
    public String version;
    public String updateLog;
}
