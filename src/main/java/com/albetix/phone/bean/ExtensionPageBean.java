package com.albetix.phone.bean;

/**
 * One extension page of the app config (ExtensionPage of Home.getConfig). The config keeps the
 * parsed list; no screen reads a field of it.
 */
public class ExtensionPageBean {
}
